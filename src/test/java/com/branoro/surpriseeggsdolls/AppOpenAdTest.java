package com.branoro.surpriseeggsdolls;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Back in the foreground, the loaded app-open ad shows, and a fresh one loads after it.
 *  Alone in its class: the process lifecycle is the whole JVM's. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(message)).count();
    }

    @Test
    public void returningToTheAppShowsTheAdAndLoadsAFreshOne() {
        ActivityController<MainActivity> game = Player.launch();
        assertEquals(1, logged("AppOpenManager", "Can not show ad."));
        assertEquals(1, logged("AppOpenManager", "onAppOpenAdLoaded"));

        game.pause().stop();
        Player.wait(Duration.ofSeconds(1));
        game.start().resume();
        Player.idle();

        assertEquals(1, logged("Ads", "app open ad shown"));
        assertEquals(2, logged("AppOpenManager", "onAppOpenAdLoaded"));
    }
}
