package internal;

import android.content.Context;

import client.ClientSettings;

/**
 * Stand-in for the ad SDK: the ad client's flags.
 */
public final class AdFlags {
    public static final Flag appOpenBackgroundLoad = new Flag("app_open_background_load", false);

    public static void initialize(Context context) {
        ClientSettings.instance.flagValues.put(appOpenBackgroundLoad);
    }
}
