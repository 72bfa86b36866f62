package com.branoro.surpriseeggsdolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.stream.IntStream;

/** Jobs 2-5: unwrap, collect, play, pick. */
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
}
