/*
 * One click listener class serves three screens, and kind chooses the action. 0 shares the app
 * from MainActivity, 1 forwards the click to NumberBaseCalculatorActivity.Mod, and any other value
 * goes to NumberBaseConverterActivity.getDigit. target must be the activity that matches kind,
 * because each branch casts it.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.lorbeto.binfileopener.MainActivity;
import com.lorbeto.binfileopener.R;
import com.lorbeto.numbersystemcalculator.NumberBaseCalculatorActivity;
import com.lorbeto.numbersystemcalculator.NumberBaseConverterActivity;

import base.BaseActivity;

/**
 * Click listener shared by several activities; kind selects the action.
 */
public final class MenuClickListener implements View.OnClickListener {

    /**
     * kind is fixed at construction, and every value other than 0 and 1 takes the default branch.
     */
    public final int kind;
    public final BaseActivity target;

    public MenuClickListener(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException when a listener with kind 0 was built for a
                // different activity.
                MainActivity context = (MainActivity) target;

                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Sharing goes ahead only with an active, connected network; otherwise a short
                // toast is shown and nothing is sent. getActiveNetworkInfo can return null when no
                // network exists, which the null check covers.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    String subject = context.getString(R.string.app_name) + " - Download App";
                    String message = context.getString(R.string.share_message) + context.getPackageName();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    intent.setType("text/plain");
                    // createChooser makes the user pick the receiving app each time. The subject
                    // and text come from string resources, and the text has the package name
                    // appended.
                    context.startActivity(Intent.createChooser(intent, "Share App Using..."));

                } else {
                    Toast.makeText(context, "No internet connection found, Please Connect to the internet",
                            Toast.LENGTH_SHORT).show();

                }
                break;
            case 1:
                ((NumberBaseCalculatorActivity) target).Mod(view);
                break;
            default:
                ((NumberBaseConverterActivity) target).getDigit(view);
                break;
        }
    }
}
