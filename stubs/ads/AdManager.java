package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import interstitial.AdLoadCallback;

/**
 * Stand-in for the ad SDK: the interstitial ad. There is no network, so a load delivers a blank ad.
 */
public class AdManager {
    private FullScreenContentCallback callback;

    /** Delivers a blank ad to the callback, posted to the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new AdManager()));
    }

    public void setCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** The blank ad is shown and dismissed in one post, so a callback set just after show is called. */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Dismissed at once; a real interstitial waits for the user.
            callback.onShown();
            callback.onDismissed();
        });
    }
}
