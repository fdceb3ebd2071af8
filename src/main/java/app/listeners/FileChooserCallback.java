/*
 * Turns a file picked in the chooser dialog into a content Uri through the FileProvider whose
 * authority is the package name plus ".provider". It stores the Uri and its display name in
 * FileUri and applies the same rounded 100 MB limit as the activity-result path. An accepted file
 * opens the code viewer after a loaded interstitial ad is dismissed, or at once when no ad is
 * loaded.
 */
package app.listeners;

import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lorbeto.binfileopener.MainActivity;
import com.obsez.android.lib.filechooser.ChooserDialog;

import common.FileUri;

import java.io.File;

/**
 * Callback when a file is chosen via the filechooser library.
 */
public final class FileChooserCallback implements ChooserDialog.OnChosenListener {
    public final MainActivity activity;

    public FileChooserCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen(File file) {
        FileUri.uri = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".provider", file);

        long fileSize = activity.getFileSize(FileUri.uri);

        float value = (float) Math.round((fileSize / 1024.0) / 1024.0);
        FileUri.title = FileUri.displayName(FileUri.uri, activity);

        if (value <= 100) {

            // With an ad loaded, the viewer is not opened here. The ResetMainScreenAction attached
            // below opens it when the ad is dismissed.
            if (activity.interstitialAd != null) {
                activity.interstitialAd.show(activity);
            } else {
                activity.clearAds();
                activity.loadInterstitialAd();
                activity.openCodeViewer();
            }
            if (activity.interstitialAd != null) {
                activity.interstitialAd.setCallback(new ResetMainScreenAction(activity));
            }
        } else {
            Toast.makeText(activity, "File size is too large, Size limit up to 100 Mb", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
