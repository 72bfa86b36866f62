/*
 * Checks under Robolectric that starting the game schedules six reminder alarms at fixed day
 * offsets and that firing one posts a game notification. The alarms() and notifications() helpers
 * read Robolectric's shadow AlarmManager and NotificationManager for Player.app(), so each test
 * sees what the app registered through that context. The first test also builds MainActivity a
 * second time to show that a restart replaces the reminders rather than adding to them. The last
 * test fires the same alarm many times and checks that every reminder text turns up.
 */
package com.branoro.surpriseeggsdolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** Reminders: six alarms, and the notification that each one posts. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * The only texts a reminder may carry; the third test expects each of the five to appear at
     * least once.
     */
    private static final List<String> MESSAGES = Arrays.asList("Get new surprise toy today!", "What's hidden inside?",
            "Eggs with a surprise!", "Get ready for fun!", "Who like to open eggs?");

    private static List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) Player.app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) Player.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void startingSetsSixRemindersDaysAheadAndStartingAgainReplacesThem() {
        long now = System.currentTimeMillis();
        Player.start();

        List<ScheduledAlarm> alarms = alarms();
        assertEquals(6, alarms.size());
        // The day offsets are rounded because time passes between taking now and scheduling. For
        // example, an alarm 4 days after a slightly later start gives 3.9999… days, which rounds
        // to 4. The list is sorted, so the order of scheduling does not matter.
        assertEquals(Arrays.asList(1L, 4L, 8L, 13L, 19L, 26L), alarms.stream()
                .map(alarm -> Math.round((alarm.getTriggerAtMs() - now) / (double) AlarmManager.INTERVAL_DAY))
                .sorted().collect(Collectors.toList()));
        // A set of six distinct operations shows that no two alarms share a PendingIntent. Equal
        // intents would collapse in the set and make the count fall below six.
        assertEquals(6, new HashSet<>(alarms.stream().map(alarm -> alarm.operation).collect(Collectors.toList())).size());

        // Setting up MainActivity runs the start-up path again. A count still at six, not twelve,
        // shows that the same intents were replaced.
        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals(6, alarms().size());
    }

    @Test
    public void aReminderPostsTheNotificationThatOpensTheGame() throws Exception {
        Player.start();

        // Sends the first alarm's PendingIntent directly instead of advancing the clock.
        // Player.idle() is called before the notification list is read.
        alarms().get(0).operation.send();
        Player.idle();

        List<Notification> posted = notifications();
        // Exactly one notification shows that a single alarm posts once.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Surprise Eggs", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(MESSAGES.contains(notification.extras.getString(Notification.EXTRA_TEXT)));
        assertEquals("default", notification.getChannelId());
        PendingIntent tap = notification.contentIntent;
        // The tap action must name MainActivity and be an activity PendingIntent, so tapping the
        // notification opens the game.
        assertEquals(MainActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(tap).isActivity());
    }

    @Test
    public void overManyRemindersEveryMessageShows() throws Exception {
        Player.start();
        Set<String> shown = new HashSet<>();

        // Three hundred alarms give a text that comes up by chance many tries to appear, so the
        // final set comparison checks the full range of messages.
        for (int i = 0; i < 300; i++) {
            alarms().get(0).operation.send();
            Player.idle();
            shown.add(notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        }

        assertEquals(new HashSet<>(MESSAGES), shown);
    }
}
