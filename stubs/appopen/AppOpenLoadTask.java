package appopen;

import android.content.Context;
import android.os.RemoteException;

import ads.AdRequest;
import client.AdManager;
import client.AdManagerTask;
import client.AdSizeConfig;
import client.ClientRegistry;
import client.RequestConverter;
import internal.AdLog;
import internal.AdapterCreator;
import internal.AppOpenLoadListener;

/**
 * Stand-in for the ad SDK: an app-open load run on a background thread.
 */
public final class AppOpenLoadTask implements Runnable {
    private final Context context;
    private final String adUnitId;
    private final AdRequest request;
    private final AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenLoadTask(Context context, String adUnitId, AdRequest request,
            AppOpenAd.AppOpenAdLoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.loadCallback = loadCallback;
    }

    @Override
    public void run() {
        try {
            AdManager adManager = (AdManager) new AdManagerTask(ClientRegistry.instance.factory, context,
                    AdSizeConfig.appOpen(), adUnitId, new AdapterCreator()).create(context, true);
            adManager.setLoadListener(new AppOpenLoadListener(loadCallback, adUnitId));
            adManager.loadAd(RequestConverter.INSTANCE.convert(context, request.data));
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }
}
