package client;

/**
 * Stand-in for the ad SDK: the format of an ad slot (the app uses only the app-open one).
 */
public final class AdSizeConfig {

    public static AdSizeConfig appOpen() {
        return new AdSizeConfig();
    }
}
