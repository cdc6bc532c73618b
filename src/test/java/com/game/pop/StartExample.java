/*
 * Exercises each helper in turn. It schedules, fires and cancels an alarm, lists apps and opens
 * the store, logs a level and a purchase, then takes the exit path to Lua. Robolectric shadows
 * answer for the system services, so results are read from them and printed rather than asserted.
 */
package com.game.pop;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.android.billingclient.api.Purchase;
import com.game.stats.StatsLuaHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

/**
 * Starts the game as Android does, then calls each helper once as the Lua scripts would, and
 * prints what came back. Run with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
    @Test
    public void run() throws Exception
    {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        // The clock is read before the call, so the printed delay is 60 s unless more than a
        // second passes before the alarm is read.
        long now = System.currentTimeMillis();
        // Code 2 fires first in 60 s and then every 86400 s.
        NotificationHelper.addAlarmRepeat("Lives", "Your lives are full", "Play now", 2, 60, 86400);
        ShadowAlarmManager alarms = shadowOf((AlarmManager)activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        System.out.println("alarm scheduled: in " + (alarm.getTriggerAtMs() - now) / 1000 + " s, every " + alarm.getIntervalMs() / 1000 + " s");
        alarms.fireAlarm(alarm);
        // Idling delivers the fired broadcast, so the receiver posts notification 2.
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf((NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        System.out.println("notification posted: " + posted.extras.getString(Notification.EXTRA_TITLE) + " / " + posted.extras.getString(Notification.EXTRA_TEXT) + " / " + posted.extras.getString(Notification.EXTRA_SUB_TEXT));
        NotificationHelper.cancelAlarm(2);
        // Prints 0, since code 2 was the only alarm.
        System.out.println("alarms after cancelAlarm(2): " + alarms.getScheduledAlarms().size());

        System.out.println("installed apps: \"" + TaskHelper.getInstalledAppList() + "\"");
        TaskHelper.download("com.other.game", "&referrer=pop");
        System.out.println("store page opened: " + shadowOf(activity).getNextStartedActivity().getDataString());

        StatsLuaHelper.log("logLevelEnd", "{\"level\":\"12\",\"success\":\"true\",\"playTimeInSec\":\"95\",\"isMoveAdded\":true}");
        System.out.println("logLevelEnd logged");
        // The table must price the bought SKU before logPay, which looks the price up there.
        AppsFlyerHelper.setPriceItem("{\"coins_100\":\"99\"}");
        StatsLuaHelper.logPay(new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"coins_100\"}", "signature"));
        System.out.println("purchase of coins_100 logged at price " + AppsFlyerHelper.getPriceItem().optString("coins_100"));

        NotificationHelper.setNotificationHandler(1);
        NotificationHelper.addNotificationAuto("item_7");
        shadowOf(Looper.getMainLooper()).idle();
        // The recorded call prints as [1=item_7], the entry's key=value form.
        System.out.println("Lua side got: " + Cocos2dxLuaJavaBridge.calls + ", process ended: " + ShadowProcess.wasKilled(Process.myPid()));
    }
}
