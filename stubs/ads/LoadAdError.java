package ads;

/**
 * Stand-in for the ad SDK: why a load failed.
 */
public class LoadAdError {
    public String message;
}
