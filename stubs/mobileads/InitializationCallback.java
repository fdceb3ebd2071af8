package mobileads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK: marks initialization complete and calls the listeners waiting for it.
 */
public final class InitializationCallback {
    private final MobileAdsSettingManager settingManager;

    public InitializationCallback(MobileAdsSettingManager settingManager) {
        this.settingManager = settingManager;
    }

    public void onInitialized() {
        List<InitializationCompleteListener> waiting;
        synchronized (settingManager.lock) {
            settingManager.isInitializing = false;
            settingManager.isInitialized = true;
            waiting = new ArrayList<>(settingManager.listeners);
            settingManager.listeners.clear();
        }
        for (InitializationCompleteListener listener : waiting) {
            listener.onInitializationComplete();
        }
    }
}
