package internal;

/**
 * Stand-in for the ad SDK: one of its on/off settings, with its default value.
 */
public final class Flag {
    public final String key;
    private final Boolean value;

    public Flag(String key, Boolean value) {
        this.key = key;
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
