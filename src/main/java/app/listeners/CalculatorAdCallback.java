/*
 * When the full-screen ad is dismissed, clears the activity's ad state and requests the next
 * interstitial, then starts NumberBaseCalculatorActivity.
 */
package app.listeners;

import android.content.Intent;

import com.lorbeto.binfileopener.MainActivity;
import com.lorbeto.numbersystemcalculator.NumberBaseCalculatorActivity;

/**
 * Resets the ad state and starts NumberBaseCalculatorActivity.
 */
public final class CalculatorAdCallback extends ads.FullScreenContentCallback {

    public final MainActivity activity;

    public CalculatorAdCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.clearAds();
        activity.loadInterstitialAd();
        Intent intent = new Intent(activity, NumberBaseCalculatorActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task is brought forward and the
        // activities above it are finished, instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
