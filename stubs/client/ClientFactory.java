package client;

/**
 * Stand-in for the ad SDK: makes ad clients.
 */
public final class ClientFactory {

    public AdManager create() {
        return new AdManager();
    }
}
