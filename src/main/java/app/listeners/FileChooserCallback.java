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
        MainActivity context = activity;
        int counter = MainActivity.adCounter;

        File file2 = file;

        // The content Uri is built through the provider registered under the package name plus
        // ".provider".
        FileUri.uri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".provider", file2);

        long fileSize = context.getFileSize(FileUri.uri);

        // This is the same rounded 100 MB limit as in ActivityResultHandler.
        float value = (float) Math.round((fileSize / 1024.0) / 1024.0);
        FileUri.title = FileUri.resolvePath(FileUri.uri, context);

        if (value <= 100) {

            // With an interstitial present, the viewer is not opened here. Without one, ads are
            // reset and the viewer opens at once.
            if (context.interstitialAd != null) {
                context.interstitialAd.show(context);
            } else {
                context.clearAds();
                context.loadInterstitialAd();
                context.openCodeViewer();
            }
            if (context.interstitialAd != null) {
                // ResetMainScreenAction opens the code viewer after clearing ads and loading the
                // next interstitial.
                context.interstitialAd.setCallback(new ResetMainScreenAction(context));
            }
        } else {
            Toast.makeText(context, "File size is too large, Size limit up to 100 Mb", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
