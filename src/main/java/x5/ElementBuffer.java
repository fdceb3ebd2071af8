/*
 * Holds a 16-slot Object array with head and tail index fields that both start at zero.
 */
package x5;

public final class ElementBuffer<T> {
    public Object[] elements = new Object[16];
    public int head;
    public int tail;
}
