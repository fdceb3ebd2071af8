package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;

/**
 * Stand-in for the permission library's entry point: calls the handler at once when every
 * permission is already granted, otherwise asks the system through the activity's result registry
 * and calls it when all are granted. The rationale is not shown by this stand-in.
 */
public final class Permissions {

    private static int requests;

    public static void check(Context context, String[] permissions, String rationale, PermissionHandler handler) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            handler.onGranted();
            return;
        }
        Request request = new Request(handler);
        request.launcher = ((ComponentActivity) context).getActivityResultRegistry().register(
                "permissions" + requests++, new ActivityResultContracts.RequestMultiplePermissions(), request);
        request.launcher.launch(permissions);
    }

    private static final class Request implements ActivityResultCallback<Map<String, Boolean>> {
        final PermissionHandler handler;
        ActivityResultLauncher<String[]> launcher;

        Request(PermissionHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onActivityResult(Map<String, Boolean> result) {
            // A denial calls nothing here; the library calls onDenied.
            launcher.unregister();
            // An empty result means the request was cancelled.
            if (!result.isEmpty() && !result.containsValue(false)) {
                handler.onGranted();
            }
        }
    }
}
