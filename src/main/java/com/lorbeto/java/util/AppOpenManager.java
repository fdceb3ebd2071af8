/*
 * Keeps one app-open ad for the process and shows it when the app comes to the foreground. The
 * constructor registers this object for the lifecycle callbacks of every activity in the
 * application and for process lifecycle events. The activity callbacks keep currentActivity
 * pointing at the most recently started or resumed activity. loadAd loads the ad either on a
 * background executor or through an ad manager built on the calling thread, and both paths report
 * to the same callback, which stores appOpenAd. On process ON_START, onStart shows the stored ad
 * on currentActivity, or starts a load when there is nothing to show.
 */
package com.lorbeto.java.util;

import appopen.AppOpenAd;
import appopen.AppOpenLoadTask;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lorbeto.binfileopener.R;

import internal.AdExecutors;
import internal.AdFlags;
import internal.AdLog;
import internal.AdapterCreator;
import internal.AppOpenLoadListener;
import internal.Flag;
import internal.LoadFlags;

import client.AdConfig;
import client.AdManager;
import client.AdManagerTask;
import client.AdSizeConfig;
import client.ClientFactory;
import client.ClientRegistry;
import client.ClientSettings;
import client.RequestConverter;
import client.RequestData;

import common.Preconditions;

import ads.AdRequest;
import ads.LoadAdError;

import helper.AppOpenAdCallback;

public class AppOpenManager implements
        Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Stays null until the load callback delivers an ad; while it is non-null, loadAd returns at
     * once and onStart can show it.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * The field is static, so every instance shares it; when it is true, onStart skips showing and
     * falls through to loadAd.
     */
    public static boolean isShowingAd;
    public Activity currentActivity;
    public final Application application;

    public AppOpenManager(Application application) {

        this.application = application;
        // Both registrations are needed: activity callbacks supply currentActivity, and the
        // process observer receives the ON_START that triggers onStart.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    public final void loadAd() {


        // Only one ad is held at a time, so a repeat call while an ad is stored does nothing.
        if (appOpenAd != null) {
            return;
        }

        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public final void onAdLoaded(AppOpenAd ad) {

                        appOpenAd = ad;

                    }

                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load is only logged, and appOpenAd stays null, so the next
                        // onStart calls loadAd again.
                        Log.d("marlow", "Error= " + loadAdError.message);
                    }
                };


        AdRequest.Builder builder = new AdRequest.Builder();

        AdRequest request = new AdRequest(builder);
        Context context = application;
        String adUnitId = context.getString(R.string.open_ad);
        Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.");
        // Checks that the call comes from the main UI thread, which is what the message requires.
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        AdFlags.initialize(context);
        // When both flags allow it, the load runs on the background executor instead
        if ((Boolean) LoadFlags.backgroundLoad.get()) {
            Flag flag = AdFlags.appOpenBackgroundLoad;
            // This second flag is read from the client settings, and the load goes to the
            // background executor only when it is also true.
            if ((Boolean) ClientSettings.instance.flagValues.read(flag)) {
                AdExecutors.background.execute(new AppOpenLoadTask(context, adUnitId, request, loadCallback));
                // Returning here keeps the same request from also being loaded on the foreground
                // path.
                return;
            }
        }
        RequestData requestData = request.data;
        AdapterCreator adapterCreator = new AdapterCreator();
        RequestConverter converter = RequestConverter.INSTANCE;
        try {
            AdSizeConfig adSize = AdSizeConfig.appOpen();
            ClientFactory factory = ClientRegistry.instance.factory;
            AdManager adManager = (AdManager) new AdManagerTask(factory, context, adSize, adUnitId, adapterCreator).create(context, false);
            AdConfig config = new AdConfig(1);
            // If creating the manager yields null, no request is sent and neither callback method
            // runs.
            if (adManager != null) {
                adManager.setConfig(config);
                // The listener wraps loadCallback, so this path reports to the same onAdLoaded and
                // onAdFailedToLoad as the background path.
                adManager.setLoadListener(new AppOpenLoadListener(loadCallback, adUnitId));
                adManager.loadAd(converter.convert(context, requestData));
            }
        } catch (RemoteException e) {
            // A remote failure is logged and swallowed, which leaves appOpenAd null.
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // The ad is shown only when one is loaded and no ad is showing; in any other case the else
        // branch calls loadAd, which does nothing if an ad is already held.
        if (!isShowingAd && (appOpenAd != null)) {
            Log.d("marlow", "Will show ad.");

            AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(this);

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.d("marlow", "Can not show ad.");
            loadAd();
        }
        Log.d("marlow", "onStart");
    }


    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Destroying any activity clears the reference, so it stays null until another activity
        // starts or resumes.
        currentActivity = null;

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public final void onActivityStopped(Activity activity) {


    }

    @Override
    public final void onActivityPaused(Activity activity) {


    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {


    }
}
