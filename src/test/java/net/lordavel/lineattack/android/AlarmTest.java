/*
 * Checks the repair alarm and its notification on a launcher started by GameHarness. onStop
 * schedules nothing while no repair time is stored; otherwise it schedules one wake-up alarm for
 * the earliest repair end, and cancelAlarm removes it. AlarmReceiver's notification carries a
 * title, text, icon, tap target and sound, and it follows the notification on and sound settings.
 */
package net.lordavel.lineattack.android;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cynorix.la.services.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The repair alarm that onStop sets, and the notification that AlarmReceiver posts. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    @Test
    public void onStopSetsOneAlarmForTheSoonestRepair() {
        GameHarness harness = new GameHarness();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) harness.launcher.getSystemService(Context.ALARM_SERVICE));
        harness.launcher.onStop();
        // In the emptied preferences every repair time reads 0, so there is nothing to schedule.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        long now = System.currentTimeMillis();
        // PLAYER2 began its repair 4 minutes ago and PLAYER3 1 minute ago; with the ten-minute
        // repair they end in 6 and 9 minutes.
        harness.preferences.putLong("lastRepairTimePLAYER2", now - 240000).putLong("lastRepairTimePLAYER3", now - 60000).flush();
        harness.launcher.onStop();
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The soonest end wins: now + 600000 - 240000 = now + 360000. The 2 seconds of slack cover
        // the time the calls took.
        assertEquals(now + 360000, alarm.getTriggerAtMs(), 2000);
        // The pending intent carries the same action that the second test sends to AlarmReceiver.
        assertEquals("net.lordavel.lineattack.android.ALARM_RECEIVER", shadowOf(alarm.operation).getSavedIntent().getAction());

        harness.launcher.cancelAlarm(harness.launcher);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void theNotificationFollowsTheNotificationSettings() {
        GameHarness harness = new GameHarness();
        NotificationManager manager = (NotificationManager) harness.launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        Intent alarm = new Intent("net.lordavel.lineattack.android.ALARM_RECEIVER");
        new AlarmReceiver().onReceive(harness.launcher, alarm);

        Notification notification = notifications.getNotification(0);
        assertEquals("Mean Machines", notification.extras.getString(Notification.EXTRA_TITLE));
        // Either of the two texts is accepted.
        assertTrue(Arrays.asList("Your machine is ready- It's destruction time!", "Your machine was repaired. Get in there and unleash the fury!")
                .contains(notification.extras.getString(Notification.EXTRA_TEXT)));
        assertEquals(R.drawable.not_icon, notification.getSmallIcon().getResId());
        // Tapping the notification opens AndroidLauncher.
        assertEquals(AndroidLauncher.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(2130903041, R.raw.notificationbark);
        assertEquals(Uri.parse("android.resource://net.lordavel.lineattack.android/2130903041"), notification.sound);

        PreferenceHandler.putNotificationSound(false);
        new AlarmReceiver().onReceive(harness.launcher, alarm);
        // With sound off the notification is still posted, but it is silent.
        assertNull(notifications.getNotification(0).sound);

        PreferenceHandler.putNotificationOn(false);
        // The earlier notifications are cleared first, so a size of 0 proves that nothing new was
        // posted.
        manager.cancelAll();
        new AlarmReceiver().onReceive(harness.launcher, alarm);
        assertEquals(0, notifications.size());
    }
}
