package mobileads;

import android.content.Context;

/**
 * Stand-in for the ad SDK: initialization queued on the serial executor.
 */
public final class QueuedInitializer extends BackgroundInitializer {

    public QueuedInitializer(MobileAdsSettingManager settingManager, Context context) {
        super(settingManager, context);
    }
}
