/*
 * Robolectric tests for NotificationHelper's scheduling through AlarmManager and its exit path to
 * Lua. Alarms are read back from the shadow AlarmManager and fired by hand, and idling the main
 * looper delivers their broadcasts. What reached Lua is read from the stub bridge's recorded
 * calls.
 */
package com.game.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import java.util.AbstractMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest
{
    private AppActivity activity;
    private ShadowAlarmManager alarms;

    @Before
    public void start()
    {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        alarms = shadowOf((AlarmManager)activity.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void addAlarmRepeatSchedulesRepeatingOrOneShotAndReplacesTheSameCode()
    {
        // The helper reads the clock itself, so the trigger time must fall in the window between
        // these two readings.
        long before = System.currentTimeMillis();
        NotificationHelper.addAlarmRepeat("t", "c", "s", 1, 10, 20);
        // This uses the same code 1 as the previous call, so it replaces that alarm: a 60 s delay
        // and a 30-day repeat (30 × 86400 = 2,592,000 s).
        NotificationHelper.addAlarmRepeat("t", "c", "s", 1, 60, 30 * 86400);
        // An interval of 0 gives a one-shot alarm for code 2, so two alarms are expected in all.
        NotificationHelper.addAlarmRepeat("t", "c", "s", 2, 30 * 86400, 0);
        long after = System.currentTimeMillis();

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        assertFiresIn(60_000L, before, after, scheduled.get(0));
        // 30 days is 2,592,000,000 ms, above Integer.MAX_VALUE (2,147,483,647), so this passes
        // only if seconds become milliseconds in long arithmetic.
        assertEquals(30 * 86_400_000L, scheduled.get(0).getIntervalMs());
        assertFiresIn(30 * 86_400_000L, before, after, scheduled.get(1));
        assertEquals(0L, scheduled.get(1).getIntervalMs());
    }

    private static void assertFiresIn(long delayMs, long before, long after, ScheduledAlarm alarm)
    {
        long trigger = alarm.getTriggerAtMs();
        assertTrue(trigger + " not " + delayMs + " ms after the call", trigger >= before + delayMs && trigger <= after + delayMs);
    }

    @Test
    public void firedAlarmPostsItsNotification()
    {
        NotificationHelper.addAlarmRepeat("Lives", "Full again", "Come back", 5, 60, 0);

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // The fired broadcast reaches AlarmBroadCastReceiver only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getNotification(5);
        assertEquals("Lives", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Full again", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Come back", posted.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertEquals(AppActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void cancelAlarmLeavesOtherCodes()
    {
        NotificationHelper.addAlarmRepeat("t", "c", "s", 1, 60, 0);
        NotificationHelper.addAlarmRepeat("t", "c", "s", 2, 120, 0);

        NotificationHelper.cancelAlarm(1);

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(2, shadowOf(scheduled.get(0).operation).getRequestCode());
    }

    @Test
    public void exitEventReachesLuaOnceThenTheProcessEnds()
    {
        NotificationHelper.addNotificationAuto("x");
        shadowOf(Looper.getMainLooper()).idle();
        // With no handler set, nothing reaches Lua, yet the process is still ended.
        assertTrue(Cocos2dxLuaJavaBridge.calls.isEmpty());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Clears the kill record so the second half checks for a kill of its own.
        ShadowProcess.clearKilledProcesses();

        NotificationHelper.setNotificationHandler(7);
        NotificationHelper.addNotificationAuto("x");
        // The list is still empty before idling because the Lua call goes through runOnGLThread,
        // which the stub queues on the main looper.
        assertTrue(Cocos2dxLuaJavaBridge.calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(new AbstractMap.SimpleEntry<>(7, "x")), Cocos2dxLuaJavaBridge.calls);
        // A count of 0, rather than a missing entry, means handler 7 was retained and released the
        // same number of times, at least once.
        assertEquals(0, (int)Cocos2dxLuaJavaBridge.retainCounts.get(7));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
