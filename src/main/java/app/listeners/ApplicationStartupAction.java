package app.listeners;

import com.lorbeto.binfileopener.MyApplication;

/**
 * Initialization callback that does no further work.
 */
public final class ApplicationStartupAction implements d2.b_2 {

    /**
     * One shared instance is used, and it holds no state.
     */
    public static final ApplicationStartupAction instance = new ApplicationStartupAction();

    @Override
    public void a() {
        int defaultValue = MyApplication.INITIAL_VALUE;
    }
}
