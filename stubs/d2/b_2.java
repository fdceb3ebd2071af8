package d2;

/**
 * Stand-in for the ad SDK: the listener called when initialization completes ({@code a}).
 */
public interface b_2 {
    void a();
}
