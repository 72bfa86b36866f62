package com.branoro.surpriseeggsdolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.branoro.surpriseeggsdolls.main.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Level up, review prompt, game completed; the board rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelTest {

    /** Each level's egg types with their quotas. */
    private static final String[] QUOTAS = {
            "balerina 3 butterfly 3 animal 3 kinder 5",
            "balerina 2 butterfly 2 loops 6 kid 6 animal 2 kinder 2",
            "balerina 3 butterfly 3 drive 6 work 5 kid 1 animal 1 kinder 1",
            "balerina 2 butterfly 2 sport 5 loops 2 drive 3 work 2 kid 2 kinder 2",
            "balerina 2 butterfly 2 sport 3 mermaid 6 loops 1 drive 2 work 2 kid 2",
            "balerina 3 butterfly 3 sport 3 mermaid 3 fashion 6 kinder 2",
            "balerina 2 butterfly 2 sport 2 mermaid 2 loops 2 fashion 2 kid 2 music 6",
            "butterfly 2 sport 1 mermaid 2 loops 2 drive 2 fashion 3 music 2 makeup 6",
            "balerina 2 loops 2 drive 2 pony 6 kid 2 music 3 makeup 3",
            "sport 2 men 6 loops 2 pony 2 fashion 4 music 2 makeup 2",
    };

    private static Button levelButton() {
        return Player.popup().getContentView().findViewById(R.id.btnStartAgain);
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(message));
    }

    @Test
    public void allTwelveOpenedShowTheLevelPopupWhoseButtonBuildsTheNextBoard() {
        MainActivity main = Player.start();
        View banner = ((ViewGroup) main.findViewById(R.id.ad_view_container)).getChildAt(0);

        Player.openBoard(main);

        PopupWindow popup = Player.popup();
        assertTrue(popup.isShowing());
        assertEquals("Level 2", levelButton().getText().toString());
        RatingBar stars = (RatingBar) ((ViewGroup) popup.getContentView()
                .findViewById(R.id.ratingBarLayout)).getChildAt(0);
        assertTrue(stars.getRating() < 5f);
        Player.wait(Duration.ofMillis(1200));
        assertEquals(5f, stars.getRating(), 0f);

        Player.tap(levelButton());

        assertFalse(popup.isShowing());
        assertTrue(Player.board(main).stream().allMatch(egg -> QUOTAS[1].contains(egg.replace("_egg", ""))));
        assertEquals(R.drawable.lvl2bg, shadowOf(main.findViewById(R.id.activity_main).getBackground()).getCreatedFromResId());
        assertTrue(logged("Ads", "interstitial shown"));
        View newBanner = ((ViewGroup) main.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertNotSame(banner, newBanner);
        assertTrue(logged("waterfall", "AdMob loaded"));
        assertTrue(logged("FirebaseAnalytics", "level=2"));
    }

    @Test
    public void theLevelThreePopupAsksForAReviewAtTheSecondLaunch() {
        MainActivity main = Player.start();
        main.getSharedPreferences(Constants.RATER_SE_Dolls, Context.MODE_PRIVATE).edit()
                .putLong(Constants.LAUNCH_COUNT, 2).commit();
        Player.openBoard(main);
        Player.tap(levelButton());
        assertFalse(logged("Review", "Review Completed"));

        Player.openBoard(main);

        assertEquals("Level 3", levelButton().getText().toString());
        assertTrue(logged("Review", "Review Completed"));
    }

    @Test
    public void everyLevelsBoardKeepsToItsTypesAndQuotasWithoutRepeatedToysAndTheTenthCompletesTheGame() {
        MainActivity main = Player.start();
        for (int level = 1; level <= 10; level++) {
            Map<String, Integer> quota = new HashMap<>();
            String[] words = QUOTAS[level - 1].split(" ");
            for (int i = 0; i < words.length; i += 2) {
                quota.put(words[i] + "_egg", Integer.parseInt(words[i + 1]));
            }
            List<String> board = Player.board(main);
            for (String egg : board) {
                assertTrue(level + ": " + egg, quota.containsKey(egg));
                assertTrue(level + ": " + egg, Collections.frequency(board, egg) <= quota.get(egg));
            }
            int background = level == 10 ? R.drawable.lvl5bg : Player.id("lvl" + level + "bg");
            assertEquals(background, shadowOf(main.findViewById(R.id.activity_main).getBackground()).getCreatedFromResId());

            Player.openBoard(main);

            List<String> toys = Player.board(main);
            assertEquals(level + ": " + toys, 12, new HashSet<>(toys).size());
            if (level < 10) {
                Player.tap(levelButton());
            }
        }

        Intent completed = shadowOf(main).getNextStartedActivity();
        assertEquals(Completed.class.getName(), completed.getComponent().getClassName());
        Completed screen = Robolectric.buildActivity(Completed.class, completed).setup().get();
        Player.tap(screen.findViewById(R.id.btnStartAgain));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
