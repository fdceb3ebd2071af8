/*
 * On RESULT_OK, stores the returned Uri and its display name in the static FileUri fields. It then
 * opens the code viewer if the file's size rounds to at most 100 MB, and otherwise shows a toast.
 * Other result codes do nothing.
 */
package app.listeners;

import android.app.Activity;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lorbeto.binfileopener.MainActivity;

import common.FileUri;

/**
 * Handles an activity result that carries a file Uri.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        if (resultCode == Activity.RESULT_OK) {

            FileUri.uri = result.getData().getData();

            long fileSize = activity.getFileSize(FileUri.uri);
            // Bytes become whole megabytes by dividing twice by 1024 and rounding. 105,000,000
            // bytes gives 100.14, rounds to 100 and passes. 106,000,000 bytes gives 101.09, rounds
            // to 101 and is rejected.
            float value = (float) Math.round((fileSize / 1024.0) / 1024.0);
            // The title is stored even when the file is then rejected.
            FileUri.title = FileUri.displayName(FileUri.uri, activity);
            if (value <= 100) {
                activity.openCodeViewer();
            } else {
                Toast.makeText(activity, "File size is too large, Size limit up to 100 Mb", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
