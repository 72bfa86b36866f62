package com.branoro.surpriseeggsdolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startShowsTheLevelOneBoardAndEggOneAtStageOne() {
        MainActivity main = Player.start();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").stream()
                .anyMatch(log -> log.msg.startsWith("onAppOpenAdLoaded")));
        List<String> levelOne = Arrays.asList("balerina_egg", "butterfly_egg", "animal_egg", "kinder_egg");
        for (int slot = 1; slot <= 12; slot++) {
            ImageView egg = Player.slot(main, String.valueOf(slot));
            assertTrue(levelOne.contains(Player.name(egg)));
        }
        String firstType = Player.name(Player.slot(main, "1")).replace("_egg", "");
        assertTrue(Player.shows(main.findViewById(R.id.eggButton), firstType + "_egg_1"));
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.ad_view_container)).getChildCount());
    }
}
