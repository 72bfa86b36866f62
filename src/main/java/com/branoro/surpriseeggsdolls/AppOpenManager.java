/*
 * Shows an app-open ad each time the app comes to the foreground, provided one loaded within the
 * last four hours is cached. The constructor hooks into both the per-activity callbacks and the
 * process lifecycle. Activity starts and resumes record currentActivity, and the process ON_START
 * event shows the ad on that activity and counts a launch for AppRater. fetchAd loads
 * asynchronously, and the load callback stores the ad and its time; dismissing a shown ad clears
 * it and fetches the next one. The static isShowingAd flag keeps a second show from starting while
 * one is on screen.
 */
package com.branoro.surpriseeggsdolls;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.branoro.IdeaMkApps.MyLog;
import com.branoro.surpriseeggsdolls.main.AppRater;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID_APP_OPEN = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private AppOpenAd appOpenAd = null;
    /**
     * Static, so every AppOpenManager instance shares it; it becomes true only once the ad reports
     * itself on screen.
     */
    private static boolean isShowingAd = false;
    /**
     * Milliseconds since the epoch when appOpenAd arrived; it stays 0 until the first load, but
     * isAdAvailable checks appOpenAd first.
     */
    private long loadTime = 0;
    private final MyApplication myApplication;
    /**
     * Static; holds the last started or resumed activity, which is where ads are shown and
     * launches are counted.
     */
    private static Activity currentActivity;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void fetchAd() {
        // A fresh cached ad makes a new request unnecessary; a stale one, older than four hours,
        // falls through and is replaced when the new load succeeds.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        MyLog.LogMsg(LOG_TAG, "onAppOpenAdLoaded " );
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        MyLog.LogMsg(LOG_TAG, "onAppOpenAdFailedToLoad " + loadAdError.getMessage() );
                    }
                };
        AdRequest request = getAdRequest();
        // The load is asynchronous: appOpenAd is set only in onAdLoaded, and a failure leaves its
        // previous value in place.
        AppOpenAd.load(
                myApplication, AD_UNIT_ID_APP_OPEN, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        if(appOpenAd != null)
            MyLog.LogMsg(LOG_TAG, "loaded AppOpenAd");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        MyLog.LogMsg(LOG_TAG, "onStart");
        showAdIfAvailable();
    }

    /**
     * Both ON_START handlers run when the whole process moves to the foreground, not on each
     * change of activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        Log.d("Yeeey", "App in foreground");
        AppRater.increaseLaunchCount(currentActivity);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // For example, with numHours 4 the limit is 3,600,000 × 4 = 14,400,000 ms, so an ad loaded
        // 5 hours ago (18,000,000 ms) counts as expired.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            MyLog.LogMsg(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad before fetchAd makes isAdAvailable return false, so
                            // a new load actually starts.
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        } else {
            MyLog.LogMsg(LOG_TAG, "Can not show ad.");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        MyLog.LogMsg(LOG_TAG, "onActivityCreated" + activity.getPackageName());
    }
    @Override
    public void onActivityStarted(Activity activity) {
        MyLog.LogMsg(LOG_TAG, "onActivityStarted" + activity.getPackageName());
        currentActivity = activity;
    }
    @Override
    public void onActivityResumed(Activity activity) {
        MyLog.LogMsg(LOG_TAG, "onActivityResumed" + activity.getPackageName());
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MyLog.LogMsg(LOG_TAG, "onActivityStopped" + activity.getPackageName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MyLog.LogMsg(LOG_TAG, "onActivityPaused" + activity.getPackageName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        MyLog.LogMsg(LOG_TAG, "onActivitySaveInstanceState" + activity.getPackageName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MyLog.LogMsg(LOG_TAG, "onActivityDestroyed" + activity.getPackageName());

    }
}
