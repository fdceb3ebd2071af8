package client;

import java.util.HashMap;
import java.util.Map;

import internal.Flag;

/**
 * Stand-in for the ad SDK: the values of the ad client's flags, set from their defaults when the
 * flags are initialized (no served configuration changes them: there is no network).
 */
public final class ClientSettings {
    public static final ClientSettings instance = new ClientSettings();
    public final FlagValues flagValues = new FlagValues();

    public static final class FlagValues {
        private final Map<String, Object> values = new HashMap<>();

        public void put(Flag flag) {
            values.putIfAbsent(flag.key, flag.get());
        }

        public Object read(Flag flag) {
            return values.get(flag.key);
        }
    }
}
