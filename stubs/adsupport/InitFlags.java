package adsupport;

import internal.Flag;

/**
 * Stand-in for the ad SDK: the local switches of background and queued initialization.
 */
public final class InitFlags {
    public static final Flag backgroundInit = new Flag("background_init", false);
    public static final Flag serialInit = new Flag("serial_init", false);
}
