package com.branoro.surpriseeggsdolls;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.branoro.surpriseeggsdolls.main.AppRater;
import com.branoro.surpriseeggsdolls.main.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The launch-count rules that the review prompt and the launch counter rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    private static SharedPreferences rater() {
        return Player.app().getSharedPreferences(Constants.RATER_SE_Dolls, Context.MODE_PRIVATE);
    }

    @Test
    public void theReviewIsAskedForOnlyAtTheSecondFourthAndSixthLaunchAndNeverAfterDontShowAgain() {
        MainActivity main = Player.start();
        StringBuilder asked = new StringBuilder();
        for (long count = 0; count <= 7; count++) {
            rater().edit().putLong(Constants.LAUNCH_COUNT, count).commit();
            ShadowLog.clear();
            AppRater.Review(main.manager, main);
            if (!ShadowLog.getLogsForTag("Review").isEmpty()) {
                asked.append(count);
            }
        }
        assertEquals("246", asked.toString());

        rater().edit().putLong(Constants.LAUNCH_COUNT, 2).putBoolean(Constants.DONTSHOWAGAIN, true).commit();
        ShadowLog.clear();
        AppRater.Review(main.manager, main);
        assertEquals(0, ShadowLog.getLogsForTag("Review").size());
    }

    @Test
    public void appLaunchedCountsUntilDontShowAgainIsSet() {
        AppRater.app_launched(Player.app());
        AppRater.app_launched(Player.app());
        assertEquals(2, rater().getLong(Constants.LAUNCH_COUNT, 0));

        rater().edit().putBoolean(Constants.DONTSHOWAGAIN, true).commit();
        AppRater.app_launched(Player.app());

        assertEquals(2, rater().getLong(Constants.LAUNCH_COUNT, 0));
    }
}
