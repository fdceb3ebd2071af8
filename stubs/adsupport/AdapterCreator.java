package adsupport;

/**
 * Stand-in for the ad SDK: makes mediation adapters during initialization (there are none here).
 */
public final class AdapterCreator {
}
