/*
 * Mode 0 starts choosing a file to open from the main screen, mode 1 passes the click to the
 * calculator's Divide, and any other mode passes it to the converter's getDigit. On Android 10 (Q)
 * and later, the system document picker is launched through the activity's activityResultLauncher.
 * On earlier versions, permission to read storage is requested first, and
 * StoragePermissionCallback receives the outcome.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.nabinbhandari.android.permissions.Permissions;
import com.lorbeto.binfileopener.MainActivity;
import com.lorbeto.numbersystemcalculator.NumberBaseCalculatorActivity;
import com.lorbeto.numbersystemcalculator.NumberBaseConverterActivity;

import base.BaseActivity;

public final class FileOpenClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity host;

    public FileOpenClickListener(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) host;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    // Any MIME type is accepted, and CATEGORY_OPENABLE limits the results to
                    // documents that can be opened as a stream. The grant flags ask for read
                    // access that can also be made persistable.
                    intent.setType("*/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    activity.activityResultLauncher.launch(intent);
                } else {
                    String[] permissionArray = {Manifest.permission.READ_EXTERNAL_STORAGE};
                    StoragePermissionCallback storagePermissionCallback = new StoragePermissionCallback(activity);
                    // Called with a single permission and null as the third argument.
                    Permissions.check(activity, permissionArray, null, storagePermissionCallback);
                }
                return;
            }
            case 1: {
                NumberBaseCalculatorActivity calculator = (NumberBaseCalculatorActivity) this.host;
                calculator.Divide(view);
                return;
            }
        }
        NumberBaseConverterActivity converter = (NumberBaseConverterActivity) this.host;
        converter.getDigit(view);
    }
}
