/*
 * Mode 0 opens the number base converter from the main screen, possibly after an interstitial ad.
 * Any other mode calls the calculator's copyToClipboard. The ad choice uses the static
 * MainActivity.adCounter, which it shares with the calculator and chart navigation listeners.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.lorbeto.binfileopener.MainActivity;
import com.lorbeto.numbersystemcalculator.NumberBaseCalculatorActivity;
import com.lorbeto.numbersystemcalculator.NumberBaseConverterActivity;

import ads.AdManager;
import base.BaseActivity;

public final class MainNavClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity host;

    public MainNavClickListener(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) host;
                AdManager ad;
                // The ad branch runs when the counter is 0 and an ad is loaded: the ad is shown
                // with a ConverterAdCallback, and nothing is started here. Otherwise clearAds and
                // loadInterstitialAd run, and the converter starts with NEW_TASK and CLEAR_TOP.
                if (MainActivity.adCounter == 0 && (ad = activity.interstitialAd) != null) {
                    ad.show(activity);
                    activity.interstitialAd.setCallback(new ConverterAdCallback(activity));
                } else {
                    activity.clearAds();
                    activity.loadInterstitialAd();
                    Intent activityIntent = new Intent(activity, NumberBaseConverterActivity.class);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(activityIntent);
                }
                // Runs on both branches: 0 becomes 1, and 1 becomes 2, which resets to 0.
                if (++MainActivity.adCounter == 2) {
                    MainActivity.adCounter = 0;
                }
                return;
            }
        }
        NumberBaseCalculatorActivity calculator = (NumberBaseCalculatorActivity) this.host;
        calculator.copyToClipboard(view);
    }
}
