/*
 * When the full-screen ad closes, resets the ad state and asks for a new interstitial. It then
 * starts NumberBaseConverterActivity with the NEW_TASK and CLEAR_TOP flags.
 */
package app.listeners;

import android.content.Intent;

import com.lorbeto.binfileopener.MainActivity;
import com.lorbeto.numbersystemcalculator.NumberBaseConverterActivity;

/**
 * Resets the ad state and starts NumberBaseConverterActivity.
 */
public final class ConverterAdCallback extends ads.FullScreenContentCallback {

    public final MainActivity activity;

    public ConverterAdCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.clearAds();
        activity.loadInterstitialAd();
        Intent intent = new Intent(activity, NumberBaseConverterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
