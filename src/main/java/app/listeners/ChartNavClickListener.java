/*
 * Mode 0 opens the number system chart from the main screen, possibly after an interstitial ad.
 * Any other mode passes the click to the converter's getDigit. It shares MainActivity.adCounter
 * and the same ad logic with the calculator and converter navigation listeners.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.lorbeto.binfileopener.MainActivity;
import com.lorbeto.numbersystemcalculator.NumberBaseConverterActivity;
import com.lorbeto.numbersystemcalculator.NumberSystemChartActivity;

import ads.AdManager;
import base.BaseActivity;

public final class ChartNavClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity host;

    public ChartNavClickListener(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) host;
                AdManager ad;
                // With the counter at 0 and an ad loaded, the ad is shown and given a
                // ChartAdCallback, and no activity starts here. Otherwise the chart starts
                // directly with NEW_TASK and CLEAR_TOP.
                if (MainActivity.adCounter == 0 && (ad = activity.interstitialAd) != null) {
                    ad.show(activity);
                    activity.interstitialAd.setCallback(new ChartAdCallback(activity));
                } else {
                    activity.clearAds();
                    activity.loadInterstitialAd();
                    Intent activityIntent = new Intent(activity, NumberSystemChartActivity.class);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(activityIntent);
                }
                // Wraps at 2, so the ad branch is tried on at most every other click of the shared
                // counter.
                if (++MainActivity.adCounter == 2) {
                    MainActivity.adCounter = 0;
                }
                return;
            }
        }
        NumberBaseConverterActivity converter = (NumberBaseConverterActivity) this.host;
        converter.getDigit(view);
    }
}
