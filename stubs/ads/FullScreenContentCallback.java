package ads;

/**
 * Stand-in for the ad SDK: the callback of a full-screen ad (interstitial, app-open).
 */
public abstract class FullScreenContentCallback {

    /** The ad is on screen. */
    public void onShown() {
    }

    /** The ad was dismissed. */
    public abstract void onDismissed();
}
