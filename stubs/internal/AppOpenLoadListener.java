package internal;

import appopen.AppOpenAd;

/**
 * Stand-in for the ad SDK: hands a loaded app-open ad to the app's load callback.
 */
public final class AppOpenLoadListener {
    private final AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenLoadListener(AppOpenAd.AppOpenAdLoadCallback loadCallback, String adUnitId) {
        this.loadCallback = loadCallback;
    }

    public void onAdLoaded() {
        loadCallback.onAdLoaded(new AppOpenAd());
    }
}
