/*
 * Runs the first launch on a fresh install. startGame starts the launcher and taps Play, which
 * leads to the input choice. Choosing Drag & Drop, or the preselected Quick Place, opens the
 * matching tutorial, where CAT is placed down the centre column: by three drags, or by selecting
 * the tiles and making one swipe. submitAndStart then checks that the timed game takes over with
 * CAT scored. The tutorial's progress is checked in prefs and in the GameAnalytics log lines, in
 * the order they were sent.
 */
package raldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import big.rainbow.drops.GameApp;
import handlers.Cons;
import handlers.MyPrefs;
import lannero.word.puzzle.Device;
import logic.Letter;
import ui.UiWidgetHandler;

/** The first game on a fresh install: the input choice, then the drag or the quick-place tutorial. */
@RunWith(RobolectricTestRunner.class)
public class FirstGameTest {
    private Device device;
    /**
     * Re-read on each startGame, so it always refers to the latest launch.
     */
    private UiWidgetHandler handler;

    @Test
    public void asksForTheInputOnceAndDragStartsTheDragTutorial() {
        startGame();
        assertTrue(handler.isState(UiWidgetHandler.INPUT_SELECTION_STATE));
        assertTrue(device.shows("Input Mechanism"));

        device.tap(pictureUnder("Drag & Drop"));
        device.tap(device.label("Choose"));
        device.seconds(2);
        assertTrue(handler.isState(UiWidgetHandler.DRAG_TUTORIAL_STATE));
        assertTrue(device.shows("Welcome to Word Puzzle!"));
        assertTrue(MyPrefs.isInputMethodDrag());

        // the next launch keeps the prefs and goes straight into the game
        startGame();
        // The prefs written in the first launch persist within the test, so the input choice is
        // skipped this time.
        assertTrue(handler.isState(UiWidgetHandler.PLAY_STATE));
        assertFalse(device.shows("Input Mechanism"));
    }

    @Test
    public void dragTutorialPlaysCatAndHandsOverToTheGame() {
        startGame();
        device.tap(pictureUnder("Drag & Drop"));
        device.tap(device.label("Choose"));
        device.seconds(2);
        List<Letter> rack = handler.getLetterBufferWidget().getLetters();
        // The tutorial deals C, A and T in this order. The drags below depend on it.
        assertEquals("CAT", rack.get(0).getCharacter() + rack.get(1).getCharacter() + rack.get(2).getCharacter());

        device.tap(device.label("Welcome to Word Puzzle!"));
        device.tap(device.label("These are your tiles."));
        device.seconds(1);
        assertTrue(device.shows("Form your first word\nusing the center spot!"));
        // C, A, T down the centre column, T on the centre spot
        int c = Cons.BOARD_W / 2;
        for (int i = 0; i < 3; i++) {
            // i = 0 puts C on row c + 2, A goes on c + 1, and T lands on c, the centre spot. The
            // same centre value indexes both column and row.
            Vector2 to = centre(handler.getBoard().getLabelGrid()[c][c + 2 - i]);
            device.drag(rack.get(i).getLabel(), to.x, to.y);
            // Each drag settles for a second before the next one starts.
            device.seconds(1);
        }
        submitAndStart();
        // The step count and the exact sequence of analytics events, including the per-tile Step4
        // entries, must both match.
        assertEquals(6, MyPrefs.getTutorialStep());
        assertEquals(Arrays.asList("Step0", "Step1", "Step2", "Step3", "Step4 1", "Step4 2", "Step4 3", "Step4",
                "Step5"), events("Tutorial:Drag:"));
    }

    @Test
    public void quickPlaceTutorialPlaysCatAndHandsOverToTheGame() {
        startGame();
        // Quick Place is the preselected option
        device.tap(device.label("Choose"));
        device.seconds(2);
        assertTrue(handler.isState(UiWidgetHandler.QUICKPLACE_TUTORIAL_STATE));
        assertFalse(MyPrefs.isInputMethodDrag());

        device.tap(device.label("Welcome to Word Puzzle!"));
        device.tap(device.label("These are your tiles."));
        device.seconds(1);
        List<Letter> rack = handler.getLetterBufferWidget().getLetters();
        for (int i = 0; i < 3; i++) {
            // Each rack tile must hold the expected letter of CAT before it is tapped to select
            // it.
            assertEquals("CAT".substring(i, i + 1), rack.get(i).getCharacter());
            device.tap(rack.get(i).getLabel());
            device.seconds(1);
        }
        assertTrue(device.shows("Now drag your finger across\n the spots you want to place them in."));
        // swipe down the centre column from two above the centre spot to it
        int c = Cons.BOARD_W / 2;
        Vector2 to = centre(handler.getBoard().getLabelGrid()[c][c]);
        // A single swipe over three cells, from two above the centre down to it, places all the
        // selected tiles.
        device.drag(handler.getBoard().getLabelGrid()[c][c + 2], to.x, to.y);
        device.seconds(1);
        submitAndStart();
        // Quick Place keeps its own step counter, which ends at 7 here, apart from the drag
        // counter.
        assertEquals(7, MyPrefs.getQPlaceTutorialStep());
        assertEquals(Arrays.asList("Step0", "Step1", "Step2", "Step3", "Step4", "Step5", "Step6"),
                events("Tutorial:QuickPlace:"));
    }

    private void startGame() {
        device = Device.start();
        handler = GameApp.APP.getUiWidgetHandler();
        device.seconds(1);
        device.tap(device.label("Play"));
        // Four seconds let the input choice, or the game itself, appear after Play.
        device.seconds(4);
    }

    /** CAT lies on the board: submit it, close "Good Luck!" and the timed game runs with CAT scored. */
    private void submitAndStart() {
        assertTrue(device.shows("Press the submit button below."));
        device.tap(device.label("Submit"));
        device.seconds(1);
        device.tap(device.label("Good Luck!"));
        device.seconds(1);
        assertTrue(handler.isState(UiWidgetHandler.PLAY_STATE));
        assertFalse(device.shows("Good Luck!"));
        assertTrue(handler.getPlayWidget().hasGameStarted());
        // parseInt fails the test if the label is not a number. A value above 0 shows that CAT was
        // scored.
        assertTrue(Integer.parseInt(handler.getPlayWidget().getScoreLabel().getText().toString()) > 0);
    }

    /** The preview picture drawn under an option's title in the input choice. */
    private Actor pictureUnder(String title) {
        Label label = device.label(title);
        // The point is half the label's width across and two label heights below its bottom,
        // converted to stage coordinates. The hit test returns the topmost touchable actor there.
        Vector2 p = label.localToStageCoordinates(new Vector2(label.getWidth() / 2, -label.getHeight() * 2));
        return device.stage().hit(p.x, p.y, true);
    }

    private static Vector2 centre(Actor actor) {
        // Returns the actor's midpoint in stage coordinates, which is where the drags aim.
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** The analytics events under this prefix, prefix removed, in the order sent. */
    private static List<String> events(String prefix) {
        List<String> found = new ArrayList<>();
        // Only the GameAnalytics tag is read. The prefix may sit anywhere in a message, and the
        // text after it is kept. If no message matches, the list is empty.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameAnalytics")) {
            int at = item.msg.indexOf(prefix);
            if (at >= 0)
                found.add(item.msg.substring(at + prefix.length()));
        }
        return found;
    }
}
