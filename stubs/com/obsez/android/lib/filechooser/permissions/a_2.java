package com.obsez.android.lib.filechooser.permissions;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the old file chooser library's permission bookkeeping: the listeners kept by
 * request code, and the random source of those codes.
 */
public final class a_2 {
    public static final Map<Integer, u4.c_2> a = new HashMap<>();
    public static final Random b = new Random();
}
