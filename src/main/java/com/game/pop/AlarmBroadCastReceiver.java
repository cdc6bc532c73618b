/*
 * Turns a fired alarm's intent extras into a notification on the "game" channel, and taps on it
 * start AppActivity. The requestCode extra serves twice, as the PendingIntent request code and as
 * the notification id, so each code keeps one notification and one tap intent of its own.
 */
package com.game.pop;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarms set by NotificationHelper and posts their notification under the
 * requestCode, so a later alarm with the same code replaces it; tapping it opens the game.
 */
public class AlarmBroadCastReceiver extends BroadcastReceiver
{
    private static final String CHANNEL_ID = "game";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels are required from Android 8 on. Creating one that already exists with the same
        // values does nothing, so this runs on every alarm.
        nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));

        // An intent without this extra falls back to 0 and shares id 0 with any other such alarm.
        int requestCode = intent.getIntExtra("requestCode", 0);
        PendingIntent open = PendingIntent.getActivity(context, requestCode, new Intent(context, AppActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("contenttext"))
                .setSubText(intent.getStringExtra("subtext"))
                .setAutoCancel(true)
                .setContentIntent(open)
                .build();
        nm.notify(requestCode, notification);
    }
}
