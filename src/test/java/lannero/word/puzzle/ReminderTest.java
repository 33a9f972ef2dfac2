/*
 * Checks the reminder alarms that the first start of the launcher schedules, and what one of them
 * does when it fires. The shadow alarm manager's alarms are sorted and matched by index against
 * the MINUTES and RECEIVERS tables. Then the earliest alarm is fired and the main looper is
 * drained, so its toast and notification can be checked. A second Device.start must leave the
 * alarm count unchanged.
 */
package lannero.word.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Reminders: the first run schedules five alarms; a fired one posts its notification; later runs add none. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Minutes after start for each alarm. The tables are index-aligned with RECEIVERS once the
     * alarms are sorted, so index 3 expects AlarmReceiver5 about 12 minutes on.
     */
    private static final int[] MINUTES = {2, 4, 8, 12, 16};
    private static final String[] RECEIVERS = {AlarmReceiver.class.getName(), AlarmReceiver2.class.getName(),
            AlarmReceiver3.class.getName(), AlarmReceiver5.class.getName(), AlarmReceiver7.class.getName()};

    @Test
    public void firstRunSchedulesFiveRemindersThatPostNotifications() {
        // Taken before the start, so every trigger time is measured from a moment no later than
        // when the alarms were scheduled.
        long now = System.currentTimeMillis();
        Device.start();
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        // In trigger order: 2, 4, 8, 12 and 16 minutes on (seconds zeroed), one receiver each.
        List<ScheduledAlarm> scheduled = new ArrayList<>(alarms.getScheduledAlarms());
        // After sorting, scheduled.get(i) lines up with MINUTES[i] and RECEIVERS[i]; unsorted, the
        // pairing would depend on the shadow's storage order.
        Collections.sort(scheduled);
        assertEquals(5, scheduled.size());
        for (int i = 0; i < 5; i++) {
            ScheduledAlarm alarm = scheduled.get(i);
            assertEquals(RECEIVERS[i], shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            long after = alarm.getTriggerAtMs() - now;
            // The window allows up to a minute early because the seconds are zeroed, plus one
            // second of slack, and up to ten seconds late. For 2 minutes, after must lie between
            // 59,000 and 130,000 ms.
            assertTrue(after > (MINUTES[i] - 1) * 60_000L - 1_000 && after < MINUTES[i] * 60_000L + 10_000);
        }

        // The first alarm, 2 minutes on, goes to AlarmReceiver: toast and notification.
        alarms.fireAlarm(scheduled.get(0));
        // Draining the main looper runs the receiver's posted work, so the toast and the
        // notification exist before they are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("Foka Go Toast #1", ShadowToast.getTextOfLatestToast());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Join the fun!", shadowOf(notification).getContentTitle());
        assertEquals("10001", notification.getChannelId());
        assertEquals("Have you tried hard mode yet? I heard only pros can clear 100 lines in a single game.",
                shadowOf(notification).getContentText());
        // Tapping it opens the launcher.
        assertEquals(AndroidLauncher.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A later start finds the first-run flag and schedules nothing more.
        assertEquals(4, alarms.getScheduledAlarms().size());
        // Four alarms remain because the fired one is gone from the shadow's list. The same
        // application and prefs carry over to this start, so an unchanged count shows nothing new
        // was scheduled.
        Device.start();
        assertEquals(4, alarms.getScheduledAlarms().size());
    }
}
