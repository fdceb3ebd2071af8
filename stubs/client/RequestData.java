package client;

/**
 * Stand-in for the ad SDK: the data of an ad request (the app's requests set none).
 */
public final class RequestData {
}
