package internal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the ad SDK: the executor of background loads.
 */
public final class AdExecutors {
    public static final Executor background = Executors.newCachedThreadPool();
}
