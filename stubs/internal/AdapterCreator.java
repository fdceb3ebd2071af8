package internal;

/**
 * Stand-in for the ad SDK: makes mediation adapters for an ad client (there are none here).
 */
public final class AdapterCreator {
}
