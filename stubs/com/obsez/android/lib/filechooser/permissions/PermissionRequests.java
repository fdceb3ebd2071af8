package com.obsez.android.lib.filechooser.permissions;

import com.obsez.android.lib.filechooser.PermissionListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the old file chooser library's permission bookkeeping: the listeners kept by
 * request code, and the random source of those codes.
 */
public final class PermissionRequests {
    public static final Map<Integer, PermissionListener> listeners = new HashMap<>();
    public static final Random random = new Random();
}
