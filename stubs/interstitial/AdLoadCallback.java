package interstitial;

import ads.LoadAdError;

/**
 * Stand-in for the ad SDK: the callback of an interstitial load.
 */
public abstract class AdLoadCallback {

    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
