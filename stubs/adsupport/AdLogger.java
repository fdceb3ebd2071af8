package adsupport;

import android.util.Log;

/**
 * Stand-in for the ad SDK: the log of its initialization.
 */
public final class AdLogger {

    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
