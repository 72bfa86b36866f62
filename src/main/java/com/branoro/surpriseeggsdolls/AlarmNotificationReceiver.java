/*
 * Posts a reminder notification each time its broadcast arrives, showing one of several randomly
 * picked messages and opening MainActivity when tapped. On Android 8 and later it first registers
 * a notification channel and posts under id 1100; older versions skip channels and post under id
 * 1. Posting again with the same id replaces the earlier notification, so each branch keeps at
 * most one reminder on screen.
 */
package com.branoro.surpriseeggsdolls;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Random;

public class AlarmNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Notification channels exist only from API 26, so the channel-based builder is used there
        // and the plain builder below is used otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intentActivity = new Intent(context, MainActivity.class);
            // Request code 0 with FLAG_ONE_SHOT gives an intent that can be sent only once;
            // tapping the notification launches MainActivity through it.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentActivity, PendingIntent.FLAG_ONE_SHOT);

            String CHANNEL_ID = "default";

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Primary chanel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle("Surprise Eggs")
                    .setContentText(getRandomMessage())
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.notif_egg)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setColor(Color.MAGENTA).setColorized(true)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(true);
            // These channel settings are made before createNotificationChannel below, because a
            // channel takes its light colour and lockscreen visibility when it is registered.
            channel.setLightColor(Color.GREEN);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel has to exist before notify, since on Android 8 and later a notification
            // naming an unknown channel is not shown.
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(1100, builder.build());
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            Intent intentActivity = new Intent(context, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentActivity, PendingIntent.FLAG_ONE_SHOT);
            // Two setDefaults calls are chained here; the later one replaces the first, so only
            // sound and lights apply.
            builder.setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.notif_egg)
                    .setContentTitle("Surprise Eggs")
                    .setContentIntent(pendingIntent)
                    .setContentText(getRandomMessage())
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .setContentInfo("Info");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(1, builder.build());
        }

    }

    /**
     * Picks one of five distinct messages from a draw of six values; for example, a draw of 3
     * returns "Eggs with a surprise!".
     */
    private String getRandomMessage() {
        String msg="Get new surprise toy today!";
        Random rand = new Random();
        // nextInt(6) returns 0 to 5. Cases 1 and 2 share a message, so "What's hidden inside?"
        // comes up two times in six.
        int randomInt = rand.nextInt(6);
        switch(randomInt)
        {
            case 0:
                msg = "Get new surprise toy today!";
                break;
            case 1:
                msg = "What's hidden inside?";
                break;
            case 2:
                msg = "What's hidden inside?";
                break;
            case 3:
                msg = "Eggs with a surprise!";
                break;
            case 4:
                msg = "Get ready for fun!";
                break;
            case 5:
                msg = "Who like to open eggs?";
                break;
        }
        return msg;
    }

}
