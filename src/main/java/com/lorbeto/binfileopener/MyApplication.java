/*
 * Starts Mobile Ads initialization once per process when the application starts, registering
 * ApplicationStartupAction as a listener, and then creates an AppOpenManager. Under the manager's
 * lock, a running initialization only gains the listener, a finished one only has its status read,
 * and otherwise the manager is marked as initializing. The caller that marked it then sets up the
 * proxy under a second lock. It then runs initialization on a background executor, a serial
 * executor or the calling thread, depending on flags.
 */
package com.lorbeto.binfileopener;

import android.app.Application;
import android.os.RemoteException;

import com.lorbeto.java.util.AppOpenManager;

import adsupport.AdExecutors;
import adsupport.AdLogger;
import adsupport.AdapterCreator;
import adsupport.ConfigFlags;
import adsupport.InitFlags;

import mobileads.BackgroundInitializer;
import mobileads.ClientSettings;
import mobileads.InitializationCallback;
import mobileads.MobileAdsSettingManager;
import mobileads.QueuedInitializer;

import app.listeners.ApplicationStartupAction;

public class MyApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        ApplicationStartupAction listener = ApplicationStartupAction.instance;
        MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();
        // Mobile Ads initialization: a running or finished initialization only takes the listener
        initialization: {
            // Checking and setting isInitializing inside one lock lets only one caller reach the
            // proxy setup; callers arriving during that run are queued as listeners.
            synchronized (settingManager.lock) {
                if (settingManager.isInitializing) {
                    settingManager.listeners.add(listener);
                    break initialization;
                }
                if (settingManager.isInitialized) {
                    // On this path the listener is not added, and the returned status is
                    // discarded.
                    settingManager.getInitializationStatus();
                    break initialization;
                }
                // Set before the lock is released, so any later call takes the listener branch
                // above.
                settingManager.isInitializing = true;
                settingManager.listeners.add(listener);
            }
            synchronized (settingManager.proxyLock) {
                try {
                    settingManager.ensureProxy(this);
                    settingManager.proxy.setInitializationCallback(new InitializationCallback(settingManager));
                    settingManager.proxy.setAdapterCreator(new AdapterCreator());
                } catch (RemoteException e) {
                    AdLogger.error("MobileAdsSettingManager initialization failed", e);
                }
                ConfigFlags.initialize(this);
                // Both flags must hold for the background path, and it is checked before the
                // serial one; with ASYNC_INIT off, initialization runs on the calling thread
                // whatever the other flags say.
                if ((Boolean) InitFlags.backgroundInit.get()
                        && (Boolean) ClientSettings.INSTANCE.flags.get(ConfigFlags.ASYNC_INIT)) {
                    AdLogger.info("Initializing on bg thread");
                    AdExecutors.background.execute(new BackgroundInitializer(settingManager, this));
                } else if ((Boolean) InitFlags.serialInit.get()
                        && (Boolean) ClientSettings.INSTANCE.flags.get(ConfigFlags.ASYNC_INIT)) {
                    AdExecutors.serial.execute(new QueuedInitializer(settingManager, this));
                } else {
                    AdLogger.info("Initializing on calling thread");
                    settingManager.runInitialization(this);
                }
            }
        }
        // Reached on all three paths, since the breaks leave only the labelled block.
        new AppOpenManager(this);
    }
}
