package internal;

/**
 * Stand-in for the ad SDK: the local switch of background loads.
 */
public final class LoadFlags {
    public static final Flag backgroundLoad = new Flag("background_load", false);
}
