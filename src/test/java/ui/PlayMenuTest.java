package ui;

import static lannero.word.puzzle.Device.ui;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import handlers.Cons;
import handlers.MyPrefs;
import lannero.word.puzzle.Device;
import logic.Letter;

/** The in-game menu: closing brings every tile back; input method, instructions, quit. */
@RunWith(RobolectricTestRunner.class)
public class PlayMenuTest {
    private static final String ROW = "        "; // the rows' text starts with room for the icon
    private Device device;

    @Test
    public void menuClosesBackToEveryTileSwitchesInputAndQuits() {
        device = Device.startSecondGame();
        // The first word, AT (the last resort deals it: two tiles' labels get its letters), then
        // one more tile left on the board.
        device.playAcross("AT", 5, 5);
        device.dragToCell(device.dealt().get(0).getLabel(), 8, 8);
        List<Letter> tiles = new ArrayList<>(ui().getLetterBufferWidget().getLetters());
        for (Letter[] column : ui().getBoard().getLetterGrid())
            for (Letter letter : column)
                if (letter != null && !tiles.contains(letter))
                    tiles.add(letter);

        // Closed by the dim box (beside the challenges panel), then by the cover over the nav bar.
        Actor dimBox = Device.spot(Cons.VIR_WIDTH * 0.04f, Cons.VIR_HEIGHT * 0.75f);
        for (Actor closer : new Actor[]{dimBox, ui().getPlayWidget().getSubmitButton()}) {
            device.tap(ui().getPlayWidget().getLeftButton());
            device.seconds(1);
            assertTrue(device.shows("MENU"));
            assertFalse(shown(tiles.get(tiles.size() - 1))); // the board's tiles are hidden
            device.tap(closer);
            device.seconds(1);
            assertFalse(device.shows("MENU"));
            for (Letter tile : tiles)
                assertTrue(tile.getCharacter() + " after " + closer, shown(tile));
        }

        device.tap(ui().getPlayWidget().getLeftButton());
        device.seconds(1);
        device.tap(device.label(ROW + "DRAG"));
        assertTrue(device.shows(ROW + "QUICK PLACE"));
        assertFalse(MyPrefs.isInputMethodDrag());
        device.tap(device.label(ROW + "INSTRUCTIONS"));
        device.seconds(1);
        assertTrue(device.shows("Instructions"));
        device.tap(Device.spot(Cons.VIR_WIDTH * 0.96f, Cons.VIR_HEIGHT / 2)); // its shade, beside the window
        device.seconds(2);
        assertFalse(device.shows("Instructions"));
        device.tap(device.label(ROW + "QUIT"));
        device.seconds(1);
        assertTrue(ui().isState(UiWidgetHandler.MAIN_STATE));
        assertTrue(device.shows("Play"));
    }

    private boolean shown(Letter tile) {
        return device.stage().getActors().contains(tile.getLabel(), true);
    }
}
