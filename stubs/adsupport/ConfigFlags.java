package adsupport;

import android.content.Context;

import mobileads.ClientSettings;

/**
 * Stand-in for the ad SDK: the configuration flags of initialization, set to their defaults (no
 * served configuration changes them: there is no network).
 */
public final class ConfigFlags {
    public static final String ASYNC_INIT = "async_init";

    public static void initialize(Context context) {
        ClientSettings.INSTANCE.flags.putIfAbsent(ASYNC_INIT, false);
    }
}
