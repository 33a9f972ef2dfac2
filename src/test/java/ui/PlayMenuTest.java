package ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import big.rainbow.drops.GameApp;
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
        device = Device.start();
        MyPrefs.inputSelectionShown(); // a second game: no input choice, no tutorial
        device.tap(device.label("Play"));
        device.seconds(4);
        // The first word, AT (the last resort deals it: two tiles' labels get its letters), then
        // one more tile left on the board.
        for (int i = 0; i < 2; i++) {
            Letter tile = dealt().get(i);
            tile.getLabel().setText("AT".substring(i, i + 1));
            place(tile, 5 + i, 5);
        }
        device.tap(ui().getPlayWidget().getSubmitButton());
        device.seconds(2);
        place(dealt().get(0), 8, 8);
        List<Letter> tiles = new ArrayList<>(ui().getLetterBufferWidget().getLetters());
        for (Letter[] column : ui().getBoard().getLetterGrid())
            for (Letter letter : column)
                if (letter != null && !tiles.contains(letter))
                    tiles.add(letter);

        // Closed by the dim box (beside the challenges panel), then by the cover over the nav bar.
        Actor dimBox = spot(Cons.VIR_WIDTH * 0.04f, Cons.VIR_HEIGHT * 0.75f);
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
        device.tap(spot(Cons.VIR_WIDTH * 0.96f, Cons.VIR_HEIGHT / 2)); // its shade, beside the window
        device.seconds(2);
        assertFalse(device.shows("Instructions"));
        device.tap(device.label(ROW + "QUIT"));
        device.seconds(1);
        assertTrue(ui().isState(UiWidgetHandler.MAIN_STATE));
        assertTrue(device.shows("Play"));
    }

    private static UiWidgetHandler ui() {
        return GameApp.APP.getUiWidgetHandler();
    }

    /** The rack's tiles but blanks, which would open the letter picker. */
    private static List<Letter> dealt() {
        List<Letter> tiles = new ArrayList<>(ui().getLetterBufferWidget().getLetters());
        tiles.removeIf(tile -> tile.getCharacter().equals("_"));
        return tiles;
    }

    private boolean shown(Letter tile) {
        return device.stage().getActors().contains(tile.getLabel(), true);
    }

    /** A point of the screen to tap, as a finger does where no actor of the test's own is. */
    private static Actor spot(float stageX, float stageY) {
        Actor spot = new Actor();
        spot.setPosition(stageX, stageY);
        return spot;
    }

    private void place(Letter tile, int col, int row) {
        Label cell = ui().getBoard().getLabelGrid()[col][row];
        device.drag(tile.getLabel(), cell.getX() + cell.getWidth() / 2, cell.getY() + cell.getHeight() / 2);
    }
}
