package mobileads;

import android.content.Context;

/**
 * Stand-in for the ad SDK: runs initialization off the calling thread.
 */
public class BackgroundInitializer implements Runnable {
    private final MobileAdsSettingManager settingManager;
    private final Context context;

    public BackgroundInitializer(MobileAdsSettingManager settingManager, Context context) {
        this.settingManager = settingManager;
        this.context = context;
    }

    @Override
    public void run() {
        settingManager.runInitialization(context);
    }
}
