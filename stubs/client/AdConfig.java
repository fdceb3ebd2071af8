package client;

/**
 * Stand-in for the ad SDK: how an app-open ad is shown (1 = portrait).
 */
public final class AdConfig {
    public final int orientation;

    public AdConfig(int orientation) {
        this.orientation = orientation;
    }
}
