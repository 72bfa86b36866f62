/*
 * Stand-in for Firebase Analytics, which no registry here serves: it sends nothing, and writes
 * each screen and event to the log under the tag "FirebaseAnalytics".
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "screen: " + screenName);
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event: " + name + " " + params);
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }
}
