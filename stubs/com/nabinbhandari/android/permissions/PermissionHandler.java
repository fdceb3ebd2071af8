package com.nabinbhandari.android.permissions;

/**
 * Stand-in for the permission library's handler: onGranted() is called once the asked
 * permissions are granted.
 */
public abstract class PermissionHandler {

    public abstract void onGranted();
}
