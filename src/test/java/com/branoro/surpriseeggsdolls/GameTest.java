package com.branoro.surpriseeggsdolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

/** Unwrap, collect, play, pick. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    private static String typeOf(MainActivity main, String tag) {
        return Player.name(Player.slot(main, tag)).replace("_egg", "");
    }

    @Test
    public void fiveTapsUnwrapTheEggWithItsSoundsToAToyOfItsType() {
        MainActivity main = Player.start();
        String type = typeOf(main, "1");
        ImageView egg = main.findViewById(R.id.eggButton);
        String[] stages = {type + "_egg_2", type + "_egg_3", "kinder_egg_4", "kinder_egg_5"};
        for (int i = 0; i < stages.length; i++) {
            Player.tap(egg);
            assertTrue(stages[i], Player.shows(egg, stages[i]));
            Object sound = Player.sound("unwrap_" + (i + 1));
            assertTrue(Player.until(() -> Player.played.contains(sound)));
        }

        Player.tap(egg);

        ImageView toy = main.findViewById(R.id.toyButton);
        assertEquals(View.VISIBLE, toy.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.eggBack).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.eggfront).getVisibility());
        List<String> figures = Player.figures(type);
        assertTrue(Player.until(() -> figures.contains(Player.shown(toy))));
        assertTrue(Player.until(() -> Player.played.contains(Player.sound("open_egg"))));
    }

    @Test
    public void tappingTheBoxPutsTheToyIntoItsSlotAndTheSecondEggRequestsAnInterstitial() {
        MainActivity main = Player.start();
        Player.unwrap(main);
        ImageView toy = main.findViewById(R.id.toyButton);
        assertTrue(Player.until(() -> Player.shown(toy) != null));
        String figure = Player.shown(toy);

        Player.tap(toy);

        assertEquals(figure + "_small", Player.name(Player.slot(main, "1")));
        assertEquals(View.GONE, main.findViewById(R.id.eggBack).getVisibility());
        assertNull(main.adMobInterstitialAd);

        Player.open(main, "2");

        assertNotNull(main.adMobInterstitialAd);
    }

    @Test
    public void twoTapsPlayWithTheToyAndTheThirdStartsAnotherClosedEgg() {
        MainActivity main = Player.start();
        Player.unwrap(main);
        ImageView toy = main.findViewById(R.id.toyButton);
        Player.tap(toy);
        ImageView egg = main.findViewById(R.id.eggButton);

        Player.tap(toy);
        Player.tap(toy);
        assertEquals(View.VISIBLE, toy.getVisibility());

        Player.tap(toy);

        assertEquals(View.INVISIBLE, toy.getVisibility());
        assertTrue(Player.until(() -> String.valueOf(Player.shown(egg)).endsWith("_egg_1")));
        Player.tap(egg);
        assertTrue(Player.until(() -> String.valueOf(Player.shown(egg)).endsWith("_egg_2")));
    }

    @Test
    public void pickingAClosedEggStartsItAndAnOpenedOneOnlyShakes() {
        MainActivity main = Player.start();
        ImageView egg = main.findViewById(R.id.eggButton);
        String type = typeOf(main, "5");

        Player.tap(Player.slot(main, "5"));
        assertTrue(Player.shows(egg, type + "_egg_1"));
        Player.unwrap(main);
        Player.tap(main.findViewById(R.id.toyButton));
        Player.tap(Player.slot(main, "7"));
        Player.tap(egg);
        String stage = typeOf(main, "7") + "_egg_2";
        assertTrue(Player.shows(egg, stage));

        Player.slot(main, "5").performClick();

        assertNotNull(Player.slot(main, "5").getAnimation());
        assertTrue(Player.until(() -> IntStream.rangeClosed(1, 9)
                .anyMatch(i -> Player.played.contains(Player.sound("beep" + i)))));
        assertEquals(stage, Player.shown(egg));
    }

    @Test
    public void overlappingSoundsLeaveOnlyTheNewestPlayerPlaying() throws Exception {
        MainActivity main = Player.start();
        Runnable sound = new SingleMP(main, R.raw.unwrap_1);
        List<MediaPlayer> made = new CopyOnWriteArrayList<>();
        CountDownLatch secondDone = new CountDownLatch(1);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            made.add(player);
            if (made.size() == 1) {
                try {
                    secondDone.await(1, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });

        // Two sounds at once: the second runs while the first one's player is being made.
        Thread first = new Thread(sound);
        first.start();
        assertTrue(Player.until(() -> made.size() == 1));
        Thread second = new Thread(() -> {
            sound.run();
            secondDone.countDown();
        });
        second.start();
        first.join();
        second.join();

        MediaPlayer current = SingleMP.mp;
        assertEquals(2, made.size());
        for (MediaPlayer player : made) {
            assertEquals(player == current ? ShadowMediaPlayer.State.STARTED : ShadowMediaPlayer.State.END,
                    shadowOf(player).getState());
        }

        // The end of a sound that a newer one replaced leaves the newer one playing.
        MediaPlayer.OnCompletionListener ended = shadowOf(current).getOnCompletionListener();
        sound.run();
        MediaPlayer newest = SingleMP.mp;
        ended.onCompletion(current);

        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(newest).getState());
    }
}
