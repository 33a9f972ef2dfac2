package playui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import big.rainbow.drops.GameApp;
import handlers.MyPrefs;
import lannero.word.puzzle.Device;
import logic.Letter;
import ui.UiWidgetHandler;

/** Rows cleared: every 11 rows cleared give a swap, 5 coins and the hype bonus. */
@RunWith(RobolectricTestRunner.class)
public class RowsClearedTest {
    private Device device;

    @Test
    public void elevenRowsGiveASwapFiveCoinsAndTheHype() {
        device = Device.start();
        MyPrefs.inputSelectionShown(); // a second game: no input choice, no tutorial
        device.tap(device.label("Play"));
        device.seconds(4);
        int coins = MyPrefs.getCurrency1();

        // Each vertical word is centred on the middle row (5): one from row 10 clears 5 rows.
        play("ORANGE", 5, 10);          // first word, down through the centre cell
        play("GARDEN", 6, 10);          // its N beside ORANGE's O makes "on"
        assertEquals("10/11", device.label("10/11").getText().toString());
        assertEquals(coins, MyPrefs.getCurrency1());
        play("NO", 7, 6);               // its O beside GARDEN's G makes "go": row 11

        assertEquals(coins + 5, MyPrefs.getCurrency1());
        assertTrue(device.shows("+1 Swap"));
        assertTrue(device.shows("+30"));  // the hype's extra time
        assertEquals(2, ui().getPlayWidget().getNumSwapsLeft());
    }

    private static UiWidgetHandler ui() {
        return GameApp.APP.getUiWidgetHandler();
    }

    /**
     * Deals the word into the rack (the last resort: the tiles' labels get its letters), drags it
     * down a column from (col, row) and submits it.
     */
    private void play(String word, int col, int row) {
        List<Letter> rack = new ArrayList<>(ui().getLetterBufferWidget().getLetters());
        rack.sort(Comparator.comparing(tile -> tile.getCharacter().equals("_"))); // blanks last
        for (int i = 0; i < word.length(); i++) {
            Letter tile = rack.get(i);
            String letter = word.substring(i, i + 1);
            boolean blank = tile.getCharacter().equals("_");
            if (!blank)
                tile.getLabel().setText(letter);
            Label cell = ui().getBoard().getLabelGrid()[col][row - i];
            device.drag(tile.getLabel(), cell.getX() + cell.getWidth() / 2, cell.getY() + cell.getHeight() / 2);
            if (blank) { // a blank drawn by chance becomes the letter in its picker
                device.seconds(0.5f);
                device.tap(device.label(letter));
            }
        }
        device.tap(ui().getPlayWidget().getSubmitButton());
        device.seconds(0.25f * word.length() + 1); // the board shifts once the letters have scored
    }
}
