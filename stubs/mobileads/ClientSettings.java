package mobileads;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK: the values of the configuration flags.
 */
public final class ClientSettings {
    public static final ClientSettings INSTANCE = new ClientSettings();
    public final Map<String, Object> flags = new HashMap<>();
}
