package appopen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import ads.FullScreenContentCallback;
import ads.LoadAdError;

/**
 * Stand-in for the ad SDK: a loaded app-open ad. It is blank: showing it calls the shown callback
 * and posts the dismissal.
 */
public class AppOpenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        callback.onShown();
        // Dismissed at once; a real ad waits for the user.
        new Handler(Looper.getMainLooper()).post(callback::onDismissed);
    }

    public abstract static class AppOpenAdLoadCallback {

        public abstract void onAdLoaded(AppOpenAd ad);

        public abstract void onAdFailedToLoad(LoadAdError loadAdError);
    }
}
