/*
 * After a full-screen ad is dismissed, clears the ad state, requests the next interstitial and
 * opens the code viewer. FileChooserCallback attaches it to a loaded ad.
 */
package app.listeners;

import com.lorbeto.binfileopener.MainActivity;

/**
 * Resets the ad state and opens the code viewer.
 */
public final class ResetMainScreenAction extends ads.FullScreenContentCallback {

    public final MainActivity activity;

    public ResetMainScreenAction(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.clearAds();
        activity.loadInterstitialAd();
        activity.openCodeViewer();
    }
}
