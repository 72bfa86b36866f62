package com.branoro.surpriseeggsdolls;

import android.app.Application;

/**
 * The application named in the manifest. It creates the AppOpenManager, which follows the
 * activities and the process lifecycle from then on, and fetches the first app-open ad.
 */
public class MyApplication extends Application {

    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
        appOpenManager.fetchAd();
    }
}
