package data;

/**
 * Holds the content the viewer shows.
 */
public final class ActivityStatics {
    /**
     * Null after a failed load. replaceSelection swaps in a new array on each edit.
     */
    public byte[] bytes;
}
