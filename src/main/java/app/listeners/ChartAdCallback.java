/*
 * On dismissal of the full-screen ad, clears the ad state and requests the next interstitial. It
 * then starts NumberSystemChartActivity with the NEW_TASK and CLEAR_TOP flags.
 */
package app.listeners;

import android.content.Intent;

import com.lorbeto.binfileopener.MainActivity;
import com.lorbeto.numbersystemcalculator.NumberSystemChartActivity;

/**
 * Resets the ad state and starts NumberSystemChartActivity.
 */
public final class ChartAdCallback extends ads.FullScreenContentCallback {

    public final MainActivity activity;

    public ChartAdCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.clearAds();
        activity.loadInterstitialAd();
        Intent intent = new Intent(activity, NumberSystemChartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
