/*
 * Mode 0 moves from the main screen to the number base calculator, showing an interstitial ad
 * first on some clicks. Any other mode pastes the first clipboard item into the converter's number
 * field. The choice between the ad path and the direct path depends on MainActivity.adCounter, a
 * static count that the chart and converter navigation listeners also advance.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorbeto.binfileopener.MainActivity;
import com.lorbeto.numbersystemcalculator.NumberBaseCalculatorActivity;
import com.lorbeto.numbersystemcalculator.NumberBaseConverterActivity;

import ads.AdManager;
import base.BaseActivity;

import java.util.Objects;

public final class CalculatorNavClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity host;

    public CalculatorNavClickListener(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) host;
                AdManager ad;
                // An ad is shown only when the counter is 0 and an ad is loaded; this branch
                // starts no activity itself and hands the ad a CalculatorAdCallback. Otherwise
                // clearAds and loadInterstitialAd run, and the calculator starts at once.
                if (MainActivity.adCounter == 0 && (ad = activity.interstitialAd) != null) {
                    ad.show(activity);
                    activity.interstitialAd.setCallback(new CalculatorAdCallback(activity));
                } else {
                    activity.clearAds();
                    activity.loadInterstitialAd();
                    Intent activityIntent = new Intent(activity, NumberBaseCalculatorActivity.class);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(activityIntent);
                }
                // Runs after either branch, so the counter cycles 0, 1, 0. From 0, the first click
                // may show an ad and sets the counter to 1; the next click goes straight through
                // and wraps it to 0.
                if (++MainActivity.adCounter == 2) {
                    MainActivity.adCounter = 0;
                }
                return;
            }
        }
        NumberBaseConverterActivity converter = (NumberBaseConverterActivity) this.host;
        ClipboardManager clipmanager = (ClipboardManager) converter.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            ClipData clipData = clipmanager.getPrimaryClip();
            // An empty clipboard throws here, and the catch below shows the paste error toast. An
            // item list with no entries fails at getItemAt and is caught the same way.
            Objects.requireNonNull(clipData);
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence text = item.getText();
            converter.numberView.setText(text);
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(converter, "Nothing to paste!", Toast.LENGTH_SHORT).show();
        }
    }
}
