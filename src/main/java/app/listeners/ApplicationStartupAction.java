package app.listeners;

import mobileads.InitializationCompleteListener;

/**
 * Initialization callback that does no further work.
 */
public final class ApplicationStartupAction implements InitializationCompleteListener {

    /**
     * One shared instance is used, and it holds no state.
     */
    public static final ApplicationStartupAction instance = new ApplicationStartupAction();

    @Override
    public void onInitializationComplete() {
    }
}
