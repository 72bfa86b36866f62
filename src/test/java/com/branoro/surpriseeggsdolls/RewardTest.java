/*
 * Drives the main screen through Player to check the two eggs earned by ads: the gift egg in egg21
 * and the wheel egg in egg23. With the ad stubs, showing a rewarded interstitial calls the reward
 * listener at once, so sitting through the countdown popup always earns the reward. Each test
 * first opens board eggs with openUntilShown until the special slot appears. It then checks that
 * the earned egg opens to a toy from the matching figure list and does not count toward the twelve
 * board eggs that bring up a popup. Two last tests cover the LuckyWheel screen's layout and the
 * spread of its random slice index.
 */
package com.branoro.surpriseeggsdolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import rubikstudio.library.LuckyWheelView;

/** The gift egg and the lucky wheel through rewarded ads; the LuckyWheel screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardTest {

    /**
     * The twelve wheel egg types. Their count gives the slice indices expected in the last test,
     * and their names match egg images with "_egg" removed.
     */
    private static final List<String> WHEEL = Arrays.asList("animal", "balerina", "butterfly", "drive",
            "fashion", "work", "kid", "kinder", "loops", "makeup", "music", "pony");

    /** Opens board eggs from this slot on until the slot with this id shows; gives the next closed slot. */
    private static int openUntilShown(MainActivity main, int id, int slot) {
        // The assertion fails the test instead of opening past slot 7 when the slot never shows.
        // The returned slot lets a second call carry on; for example, if egg21 shows after slot 3,
        // the call returns 4.
        while (main.findViewById(id).getVisibility() != View.VISIBLE) {
            assertTrue(slot <= 7);
            Player.open(main, String.valueOf(slot++));
        }
        return slot;
    }

    /** Taps the slot and lets the popup count down into the rewarded ad. */
    private static PopupWindow watchAd(View slot) {
        Player.tap(slot);
        PopupWindow popup = Player.popup();
        assertTrue(popup.isShowing());
        // One second in, the countdown must read 1 to 3. Three seconds later the popup has closed,
        // so the countdown spans about four seconds.
        Player.wait(Duration.ofSeconds(1));
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.btnCountDown)).getText().toString()
                .matches("Video starting in [1-3]"));
        Player.wait(Duration.ofSeconds(3));
        assertFalse(popup.isShowing());
        return popup;
    }

    private static String spinTheWheel(MainActivity main) {
        watchAd(Player.slot(main, "spinwhell"));
        PopupWindow wheel = Player.popup();
        assertNotNull(wheel.getContentView().findViewById(R.id.luckyWheel));
        Player.tap(wheel.getContentView().findViewById(R.id.btnSpinWhell));
        // Polls for the wheel egg in slot "23" for at most 30 × 100 ms = 3 s. The wheel popup must
        // still show then and close within one more second.
        for (int i = 0; i < 30 && Player.slot(main, "23") == null; i++) {
            Player.wait(Duration.ofMillis(100));
        }
        assertTrue(wheel.isShowing());
        Player.wait(Duration.ofSeconds(1));
        assertFalse(wheel.isShowing());
        // The egg type is the slot's image name without "_egg"; for example, "pony_egg" gives
        // "pony".
        return Player.name(Player.slot(main, "23")).replace("_egg", "");
    }

    @Test
    public void anEarnedGiftEggOpensToAGiftToyInTheGiftSlot() {
        MainActivity main = Player.start();
        openUntilShown(main, R.id.egg21, 1);
        ImageView gift = main.findViewById(R.id.egg21);
        // Before the reward, the gift slot's background animation is running.
        assertTrue(((AnimationDrawable) gift.getBackground()).isRunning());

        watchAd(gift);

        // The reward changes the slot's tag from "gift" to "21" and its image to the closed gift
        // egg.
        assertEquals("21", gift.getTag());
        assertEquals("gift_egg", Player.name(gift));
        Player.tap(gift);
        ImageView egg = main.findViewById(R.id.eggButton);
        assertTrue(Player.shows(egg, "gift_egg_1"));
        Player.tap(egg);
        assertTrue(Player.shows(egg, "gift_egg_2"));
        Player.tap(egg);
        Player.tap(egg);
        Player.tap(egg);
        Player.tap(egg);
        ImageView toy = main.findViewById(R.id.toyButton);
        List<String> figures = Player.figures("gift");
        // Player.until waits for the toy view to show a figure from the gift list.
        assertTrue(Player.until(() -> figures.contains(Player.shown(toy))));
        String figure = Player.shown(toy);
        Player.tap(toy);
        // Tapping the toy stores its small image in the gift slot, named figure + "_small".
        assertEquals(figure + "_small", Player.name(gift));
    }

    @Test
    public void noThanksClosesTheAdPopupWithoutAReward() {
        MainActivity main = Player.start();
        openUntilShown(main, R.id.egg21, 1);
        Player.tap(Player.slot(main, "gift"));
        PopupWindow popup = Player.popup();

        Player.tap(popup.getContentView().findViewById(R.id.btnNoThanks));
        // Waits five seconds, longer than the four-second countdown, so a late ad would already
        // have started. The tag still reading "gift" proves no reward was given.
        Player.wait(Duration.ofSeconds(5));

        assertFalse(popup.isShowing());
        assertEquals("gift", main.findViewById(R.id.egg21).getTag());
    }

    @Test
    public void theWheelsChosenEggTypeOpensInTheWheelSlot() {
        MainActivity main = Player.start();
        openUntilShown(main, R.id.egg23, 1);
        assertEquals("spin_whell", Player.name(Player.slot(main, "spinwhell")));

        String type = spinTheWheel(main);

        assertTrue(type, WHEEL.contains(type));
        Player.tap(Player.slot(main, "23"));
        ImageView egg = main.findViewById(R.id.eggButton);
        assertTrue(Player.shows(egg, type + "_egg_1"));
        Player.unwrap(main);
        ImageView toy = main.findViewById(R.id.toyButton);
        List<String> figures = Player.figures(type);
        assertTrue(type + " " + Player.shown(toy), Player.until(() -> figures.contains(Player.shown(toy))));
    }

    @Test
    public void giftAndWheelEggsAreNotCountedAsBoardEggs() {
        MainActivity main = Player.start();
        // The inner call opens eggs until egg21 shows and returns the next slot. The outer call
        // carries on from there until egg23 shows.
        int next = openUntilShown(main, R.id.egg23, openUntilShown(main, R.id.egg21, 1));
        watchAd(Player.slot(main, "gift"));
        Player.open(main, "21");
        spinTheWheel(main);
        Player.open(main, "23");
        // Opens the remaining board slots through 11 with no popup yet. Opening slot 12 then
        // brings it up, so the gift and wheel openings were not counted.
        for (int slot = next; slot < 12; slot++) {
            Player.open(main, String.valueOf(slot));
        }
        assertTrue(Player.popup() == null || !Player.popup().isShowing());

        Player.open(main, "12");

        assertTrue(Player.popup().isShowing());
    }

    @Test
    public void theLuckyWheelScreenOpensWithItsLayout() {
        // setup() runs the activity through create, start and resume, so its layout is inflated.
        LuckyWheel screen = Robolectric.buildActivity(LuckyWheel.class).setup().get();

        assertNotNull(screen.findViewById(R.id.luckyWheel));
        assertNotNull(screen.findViewById(R.id.btnSpinWhell));
    }

    @Test
    public void theWheelCanStopOnEverySlice() {
        // The LuckyWheel is made with new and given a wheel view through SetWhell, without any
        // activity lifecycle. Only getRandomIndex is exercised.
        LuckyWheel wheel = new LuckyWheel();
        wheel.SetWhell(new LuckyWheelView(Player.app(), null));
        Set<Integer> chosen = new HashSet<>();

        // Three thousand draws over twelve slices leave a slice that can be drawn little chance of
        // going unseen. The result must equal exactly the indices 0 to 11, no more and no fewer.
        for (int i = 0; i < 3000; i++) {
            chosen.add(wheel.getRandomIndex());
        }

        assertEquals(IntStream.range(0, WHEEL.size()).boxed().collect(Collectors.toSet()), chosen);
    }
}
