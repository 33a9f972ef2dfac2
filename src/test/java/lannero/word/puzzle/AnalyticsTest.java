package lannero.word.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Analytics: a short session's state changes, play mode, tutorial step, challenge and store events. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void aShortSessionReportsItsEvents() {
        Device device = Device.start();
        device.seconds(1);
        // Buy a power-up in the store, back to the menu, then the first game's input choice and tutorial.
        device.tap(device.label("Store"));
        device.seconds(1);
        device.tap(device.label("  10"));
        device.tap(device.label("Play"));
        device.seconds(1);
        device.tap(device.label("Play"));
        device.seconds(3);
        device.tap(device.label("Choose"));
        device.seconds(2);
        device.tap(device.label("Welcome to Word Puzzle!"));

        List<String> events = new ArrayList<>();
        int challenges = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameAnalytics")) {
            // The fresh install's challenges are drawn at random: count them apart.
            if (item.msg.startsWith("design: Event:Assigned:Type "))
                challenges++;
            else
                events.add(item.msg);
        }
        assertTrue(challenges > 0);
        assertEquals(Arrays.asList(
                "session start: build 0, platform 1",
                "design: SetState:00 Main",
                "design: SetState:08 Store",
                "resource: Sink 10.0 Coins PowerUpType:HindSight",
                "resource: Source 1.0 PowerUp PowerUpType:HindSight",
                "design: SetState:00 Main",
                "design: SetState:01 Play",
                "design: Play:Mode 2",
                "design: SetState:09 Tutorial Input Selection",
                "design: SetState:11 Tutorial QuickPlace Input",
                "design: Tutorial:QuickPlace:Step0"), events);
    }
}
