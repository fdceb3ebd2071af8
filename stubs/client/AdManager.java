package client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import internal.AppOpenLoadListener;

/**
 * Stand-in for the ad SDK: the client that loads an app-open ad. There is no network, so a load
 * delivers a blank ad to the listener, posted to the main looper.
 */
public class AdManager {
    private AdConfig config;
    private AppOpenLoadListener loadListener;

    public void setConfig(AdConfig config) throws RemoteException {
        this.config = config;
    }

    public void setLoadListener(AppOpenLoadListener loadListener) throws RemoteException {
        this.loadListener = loadListener;
    }

    public void loadAd(Bundle request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(loadListener::onAdLoaded);
    }
}
