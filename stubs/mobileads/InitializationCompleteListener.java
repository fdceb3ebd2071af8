package mobileads;

/**
 * Stand-in for the ad SDK: the listener called when initialization completes.
 */
public interface InitializationCompleteListener {
    void onInitializationComplete();
}
