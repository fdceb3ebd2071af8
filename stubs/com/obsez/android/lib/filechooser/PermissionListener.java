package com.obsez.android.lib.filechooser;

/**
 * Stand-in for the old file chooser library's permission listener: once the permissions are
 * granted it shows the chooser.
 */
public final class PermissionListener {
    final ChooserDialog chooser;

    public PermissionListener(ChooserDialog chooser) {
        this.chooser = chooser;
    }

    public void onGranted(String[] grantedPermissions) {
        chooser.show();
    }
}
