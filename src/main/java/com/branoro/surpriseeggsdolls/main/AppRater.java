/*
 * Keeps a launch counter in a private preferences file and uses it to decide when to ask Google
 * Play for an in-app review. Callers raise the count through increaseLaunchCount or app_launched,
 * and Review later reads that same stored count and the dontshowagain flag before it requests a
 * ReviewInfo and launches the review flow. Every outcome of the request and the flow is only
 * logged.
 */
package com.branoro.surpriseeggsdolls.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.branoro.IdeaMkApps.MyLog;

public class AppRater {


    private final static int DAYS_UNTIL_PROMPT = 1;
    private final static int LAUNCHES_UNTIL_PROMPT = 5;


    /**
     * Shared across calls; each successful request overwrites it before it is passed to
     * launchReviewFlow.
     */
    private static ReviewInfo reviewInfo;

    public static void Review(final ReviewManager manager, final Activity activity){
        if (showRateDialog(activity)){
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        reviewInfo = task.getResult();
                    // Despite the indentation, the flow is launched only inside the success
                    // branch, so a failed request never reaches it.
                    manager.launchReviewFlow(activity, reviewInfo).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            MyLog.LogMsg("Review", "Rating Failed" + e.getMessage());

                        }
                    }).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            MyLog.LogMsg("Review", "Review Completed, Thank You!");
                        }
                    });
                }

                }

            }).addOnFailureListener(new OnFailureListener() {
                // Reports a failure of requestReviewFlow itself; the launch step does not run in
                // that case.
                @Override
                public void onFailure(Exception e) {
                    MyLog.LogMsg("Review", "In-App Request Failed" + e.getMessage());
                }
            });
        }
    }

    /**
     * True only when the flag is unset and the stored count is exactly 2, 4 or 6; for example, 3
     * gives false, and from 7 on it stays false.
     */
    private static Boolean showRateDialog(Context mContext){

        Boolean show = false;

        // Every method here reads the same preferences file and keys.
        final SharedPreferences prefs = mContext.getSharedPreferences(Constants.RATER_SE_Dolls, Context.MODE_PRIVATE);
        if (prefs.getBoolean(Constants.DONTSHOWAGAIN, false)) {
            return show;
        }
        long launch_count = prefs.getLong(Constants.LAUNCH_COUNT, 0);
        if (launch_count == 2 || launch_count == 4 || launch_count == 6 )
            show = true;
        return show;

    }

    /**
     * Adds one to the stored count whatever the flag says and commits synchronously, so a later
     * showRateDialog read sees the new value.
     */
    public static void increaseLaunchCount( Context mContext ){

        final SharedPreferences prefs = mContext.getSharedPreferences(Constants.RATER_SE_Dolls, Context.MODE_PRIVATE);

        long launch_count = prefs.getLong(Constants.LAUNCH_COUNT, 0) + 1;

        MyLog.LogMsg("LAUNCH_COUNT", String.valueOf(launch_count));
        prefs.edit().putLong(Constants.LAUNCH_COUNT, launch_count).commit();

    }


    /**
     * Same increment as increaseLaunchCount, but once the flag is set the counter stops changing.
     */
    public static void app_launched(Context mContext) {
        final SharedPreferences prefs = mContext.getSharedPreferences(Constants.RATER_SE_Dolls, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        // The editor holds no changes here, so apply writes nothing before the early return.
        if (prefs.getBoolean(Constants.DONTSHOWAGAIN, false)) { editor.apply(); return ; }

        // Increment launch counter
        long launch_count = prefs.getLong(Constants.LAUNCH_COUNT, 0) + 1;

        MyLog.LogMsg("LAUNCH_COUNT", String.valueOf(launch_count));


        editor.putLong(Constants.LAUNCH_COUNT, launch_count);

        editor.commit();
    }



}
