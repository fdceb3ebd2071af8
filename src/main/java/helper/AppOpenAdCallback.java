package helper;

import ads.FullScreenContentCallback;

import com.lorbeto.java.util.AppOpenManager;

/**
 * Full-screen callback of the app-open ad: marks the ad as showing, and once it is dismissed drops
 * it and loads the next one.
 */
public final class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onShown() {
        // A static flag, shared by every manager.
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onDismissed() {
        // The shown ad is dropped and the flag cleared before the next load starts.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }
}
