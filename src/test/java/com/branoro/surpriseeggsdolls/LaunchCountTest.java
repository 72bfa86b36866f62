package com.branoro.surpriseeggsdolls;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.branoro.surpriseeggsdolls.main.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Each time the app comes to the foreground the launch count grows. Alone in its class:
 *  the process lifecycle is the whole JVM's. */
@RunWith(RobolectricTestRunner.class)
public class LaunchCountTest {

    @Test
    public void everyForegroundCountsOneLaunch() {
        ActivityController<MainActivity> game = Player.launch();
        game.pause().stop();
        Player.wait(Duration.ofSeconds(1));

        game.start().resume();
        Player.idle();

        assertEquals(2, Player.app().getSharedPreferences(Constants.RATER_SE_Dolls, Context.MODE_PRIVATE)
                .getLong(Constants.LAUNCH_COUNT, 0));
    }
}
