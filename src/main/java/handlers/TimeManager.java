/*
 * Keeps a fixed set of millisecond counters that grow with real time, both while the app runs and
 * between sessions, and stores them in a preferences store. The constructor loads each counter,
 * adds the time since the saved last log-in timestamp, and derives the whole seconds left before
 * each slot's deadline. update(), called every frame, adds 1000 ms to every counter once per
 * second, recomputes the remaining seconds, saves the advanced calendar time as the new timestamp
 * and flushes. The arrays are static and created by the constructor, so resetTimer and
 * getEventDeadlineInString need a TimeManager built first.
 */
package handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Calendar;
import java.util.Date;

import uievents.EventsWidget;

import utilities.MyUtilFunctions;

public class TimeManager
{
    private final String TAG = "TimeManager";

    /**
     * Slot count; slots 0 to 3 have event deadlines and any higher slot falls back to one hour.
     */
    public int numAccumTimes = 5;
    private int EVENT_1_ID = 0;
    private int EVENT_2_ID = 1;
    private int EVENT_3_ID = 2;
    private int EVENT_4_ID = 3;

    public static Preferences timePrefs = Gdx.app.getPreferences("TimePreferences");
    public static final String PREV_LOG_IN_TIME_KEY = "LastLogInTimeInMillis";

    public static int ONE_MIN_MILLIS = 60*1000;
    public static int ONE_HOUR_MILLIS = 60*ONE_MIN_MILLIS;
    public static int ONE_DAY_MILLIS = 24*ONE_HOUR_MILLIS;

    // corresponding timers
    public static long[] accumulatedTimes;
    public static long[] secondsToDeadline;
    public static String ACCUMULATED_TIME_BASE_KEY = "AccumulatedTime#";

    private Calendar calendar;

    public TimeManager()
    {
        accumulatedTimes = new long[numAccumTimes];
        secondsToDeadline = new long[numAccumTimes];

        calendar = Calendar.getInstance();

        // looks for timers we have
        for (int i = 0; i < numAccumTimes; i++)
            accumulatedTimes[i] = timePrefs.getLong(ACCUMULATED_TIME_BASE_KEY + i, 0);

        Gdx.app.log(TAG,"TimeManager.Start() | 1 MIN MILLIS: " + TimeManager.ONE_MIN_MILLIS);


        // current time from the Calendar class
        Calendar newCalendar = Calendar.getInstance();

        // On the first run no timestamp is stored, so the default makes the difference zero.
        long prevLogIn = timePrefs.getLong(PREV_LOG_IN_TIME_KEY, newCalendar.getTimeInMillis() ); // default value is the current time
        long newLogIn = newCalendar.getTimeInMillis();

        // time away is capped at one week
        long timeDiff = newLogIn - prevLogIn;
        // One week is 604,800,000 ms, which still fits in an int.
        timeDiff = Math.min(timeDiff, 7*TimeManager.ONE_DAY_MILLIS);

        Gdx.app.log(TAG,"TimeManager.Start() |  prevLogIn: " + prevLogIn + ", newLogIn" + newLogIn + ",  diff: " + timeDiff);

        // current time difference updated, written in Prefs
        for (int i = 0; i < numAccumTimes; i++)
        {
            Gdx.app.log(TAG,"TimeManager.Start() | BeforeTimeDiff | accumulatedTimes[" + i + "]: " + accumulatedTimes[i]);
            accumulatedTimes[i] += timeDiff;
            // Integer division drops part seconds: a deadline of 3,600,000 ms with 3,000,500
            // accumulated gives 599 seconds.
            secondsToDeadline[i] = Math.max((getEventDeadline(i) - accumulatedTimes[i]) / 1000, 0);
            // Stored but not flushed here; the first once-per-second tick in update() flushes it.
            timePrefs.putLong(ACCUMULATED_TIME_BASE_KEY + i, accumulatedTimes[i]);

            Gdx.app.log(TAG,"TimeManager.Start() | AfterTimeDiff | accumulatedTimes[" + i + "]: " + accumulatedTimes[i]);
        }
    }

    private float dt;
    public void update()
    {
        // Frame time in seconds; the fraction past one second is discarded by the reset below.
        dt += Gdx.graphics.getDeltaTime();
        if(dt >= 1.0f)
        {
            dt = 0.0f;

            // advances the calendar by one second
            Date newTime = new Date(calendar.getTime().getTime() + 1000);
            calendar.setTimeInMillis(newTime.getTime());

            // happens every second
            for (int i = 0; i < numAccumTimes; i++)
            {
                accumulatedTimes[i] += 1000;
                timePrefs.putLong(ACCUMULATED_TIME_BASE_KEY + i, accumulatedTimes[i]);

                // remaining seconds until the deadline, never below zero
                secondsToDeadline[i] = (getEventDeadline(i) - accumulatedTimes[i]) / 1000;
                secondsToDeadline[i] = Math.max(secondsToDeadline[i], 0);
            }

            // The last log-in time is the calendar advanced tick by tick, which the next
            // constructor subtracts from the current time.
            timePrefs.putLong(PREV_LOG_IN_TIME_KEY, calendar.getTimeInMillis() );

            timePrefs.flush();
        }
    }

    /**
     * Maps a slot to its deadline in milliseconds; any index other than 0 to 3 gets 3,600,000.
     */
    private long getEventDeadline(int i)
    {
        switch (i)
        {
            case 0:
                return EventsWidget.EVENT_1_DEADLINE;
            case 1:
                return EventsWidget.EVENT_2_DEADLINE;
            case 2:
                return EventsWidget.EVENT_3_DEADLINE;
            case 3:
                return EventsWidget.EVENT_4_DEADLINE;
            default:
                return TimeManager.ONE_HOUR_MILLIS;
        }
    }

    public static void resetTimer(int i)
    {
        // Remaining seconds for this slot are not recomputed until the next once-per-second tick.
        accumulatedTimes[i] = 0;
        timePrefs.putLong(ACCUMULATED_TIME_BASE_KEY + i, accumulatedTimes[i]);
        timePrefs.flush();
    }

    public static String getEventDeadlineInString(int index)
    {
        // The index must be below numAccumTimes; the long seconds value is cast to int before
        // formatting.
        return MyUtilFunctions.formatSecondsInto2TimeUnits((int)(TimeManager.secondsToDeadline[index]));
    }
}
