package client;

import android.content.Context;
import android.os.RemoteException;

import internal.AdapterCreator;

/**
 * Stand-in for the ad SDK: makes the ad client of one slot through the factory.
 */
public final class AdManagerTask {
    private final ClientFactory factory;

    public AdManagerTask(ClientFactory factory, Context context, AdSizeConfig adSize, String adUnitId,
            AdapterCreator adapterCreator) {
        this.factory = factory;
    }

    public Object create(Context context, boolean background) throws RemoteException {
        return factory.create();
    }
}
