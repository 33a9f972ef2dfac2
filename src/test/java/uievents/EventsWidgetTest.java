package uievents;

import static lannero.word.puzzle.Device.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import handlers.MyPrefs;
import handlers.TimeManager;
import lannero.word.puzzle.Device;
import logic.Letter;

/** Challenges: three assigned, advanced by play, described, claimed for coins, and gone when expired. */
@RunWith(RobolectricTestRunner.class)
public class EventsWidgetTest {
    private Device device;

    @Test
    public void challengesAdvanceAreClaimedAndExpire() {
        device = Device.start();
        MyPrefs.inputSelectionShown(); // the games below are not the first
        device.tap(device.label("Challenges"));
        device.seconds(1);
        List<EventTag> tags = ui().getEventsWidget().getTags();
        assertEquals(3, tags.size());
        assertEquals(3, EventsWidget.questPrefs.getInteger(EventsWidget.NUM_EXISTING_QUESTS_KEY));
        for (EventTag tag : tags)
            assertTrue(device.shows("  " + EventTag.getTitle(type(tag))));

        // A six-letter word down to the centre clears rows in Hard: 6+ letter words (type 3) or
        // rows cleared (type 2); one of them is always assigned. Bring it one step from its goal.
        int target = has(3) ? 3 : 2;
        int other = has(2) ? 2 : 3;
        String key = EventsWidget.EVENT_BASE_KEY + target;
        int goal = EventsWidget.questPrefs.getInteger(key + EventsWidget.COUNTGOAL_KEY);
        EventsWidget.questPrefs.putInteger(key + EventsWidget.COUNT_KEY, goal - 1);
        EventsWidget.questPrefs.flush();
        int otherCount = count(other);

        device.tap(device.label("Play"));       // the bar's Play: back to the main menu
        device.seconds(1);
        MathUtils.random.setSeed(5);            // a deal that holds a six-letter word
        device.tap(device.label("Play"));       // a Hard game (the default)
        device.seconds(4);
        playSixLetterWordDownToTheCentre();
        device.tap(ui().getPlayWidget().getLeftButton());
        device.tap(device.label("        QUIT"));
        device.seconds(1);

        device.tap(device.label("Challenges"));
        device.seconds(1);
        assertTrue(device.shows(goal + "/" + goal));
        if (other != target)
            assertEquals(otherCount + (other == 3 ? 1 : 5), count(other));

        // The card opens its description; Claim pays 50 to 100 coins and the card goes.
        Label title = device.label("  " + EventTag.getTitle(target));
        device.tap(Device.spot(title.getX() + title.getWidth() * 1.5f, title.getY() + title.getHeight() / 2));
        device.seconds(1);
        assertTrue(device.shows(EventTag.getLongDescription(target).toString()));
        int coins = MyPrefs.getCurrency1();
        device.tap(device.label("Claim"));
        device.seconds(4);
        int paid = MyPrefs.getCurrency1() - coins;
        assertTrue("paid " + paid, paid >= 50 && paid <= 100);
        assertTrue(device.shows(String.valueOf(coins + paid)));
        assertFalse(device.shows("  " + EventTag.getTitle(target)));
        assertEquals(2, ui().getEventsWidget().getTags().size());
        assertEquals(3, EventsWidget.questPrefs.getInteger(EventsWidget.NUM_EXISTING_QUESTS_KEY));

        // A remaining challenge whose time ran out an hour ago, while the game was closed, goes away.
        int expired = type(ui().getEventsWidget().getTags().get(0));
        int kept = type(ui().getEventsWidget().getTags().get(1));
        long[] deadlines = {EventsWidget.EVENT_1_DEADLINE, EventsWidget.EVENT_2_DEADLINE,
                EventsWidget.EVENT_3_DEADLINE, EventsWidget.EVENT_4_DEADLINE};
        TimeManager.timePrefs.putLong(TimeManager.ACCUMULATED_TIME_BASE_KEY + expired,
                deadlines[expired] + TimeManager.ONE_HOUR_MILLIS);
        TimeManager.timePrefs.flush();
        device = Device.start();
        device.tap(device.label("Challenges"));
        device.seconds(2);
        assertFalse(device.shows("  " + EventTag.getTitle(expired)));
        assertTrue(device.shows("  " + EventTag.getTitle(kept)));
        assertEquals(3, EventsWidget.questPrefs.getInteger(EventsWidget.NUM_EXISTING_QUESTS_KEY));
    }

    private static int type(EventTag tag) {
        return Integer.parseInt(tag.getBaseKey().substring(EventsWidget.EVENT_BASE_KEY.length()));
    }

    private static boolean has(int type) {
        return EventsWidget.questPrefs.contains(EventsWidget.EVENT_BASE_KEY + type);
    }

    private static int count(int type) {
        return EventsWidget.questPrefs.getInteger(EventsWidget.EVENT_BASE_KEY + type + EventsWidget.COUNT_KEY);
    }

    /** Finds a six-letter word on the rack, drags it down column 5 from row 10 and submits it. */
    private void playSixLetterWordDownToTheCentre() {
        List<Letter> word = null;
        for (String w : Gdx.files.internal("enable1.txt").readString().split("\n")) {
            if (w.length() != 6)
                continue;
            List<Letter> tiles = Device.tilesFor(w);
            if (tiles.size() == 6) {
                word = tiles;
                break;
            }
        }
        assertTrue("no six-letter word on the rack", word != null);
        for (int i = 0; i < 6; i++) {
            device.dragToCell(word.get(i).getLabel(), 5, 10 - i);
            device.frames(30);
        }
        device.tap(ui().getPlayWidget().getSubmitButton());
        device.seconds(3);
    }
}
