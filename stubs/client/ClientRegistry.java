package client;

/**
 * Stand-in for the ad SDK: holds the factory of ad clients.
 */
public final class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();
    public final ClientFactory factory = new ClientFactory();
}
