package mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import adsupport.AdapterCreator;

/**
 * Stand-in for the ad SDK: the process-wide initialization state and the listeners waiting for it.
 */
public final class MobileAdsSettingManager {
    private static MobileAdsSettingManager instance;

    public final Object lock = new Object();
    public final Object proxyLock = new Object();
    public final List<InitializationCompleteListener> listeners = new ArrayList<>();
    public boolean isInitializing;
    public boolean isInitialized;
    public Proxy proxy;

    public static synchronized MobileAdsSettingManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsSettingManager();
        }
        return instance;
    }

    public boolean getInitializationStatus() {
        return isInitialized;
    }

    public void ensureProxy(Context context) throws RemoteException {
        if (proxy == null) {
            proxy = new Proxy();
        }
    }

    /** Starts initialization; its callback completes it on the main looper. */
    public void runInitialization(Context context) {
        new Handler(Looper.getMainLooper()).post(proxy.initializationCallback::onInitialized);
    }

    /** The ad service initialization is handed to; here it runs in the app's process. */
    public static final class Proxy {
        private InitializationCallback initializationCallback;

        public void setInitializationCallback(InitializationCallback callback) throws RemoteException {
            initializationCallback = callback;
        }

        public void setAdapterCreator(AdapterCreator adapterCreator) throws RemoteException {
        }
    }
}
