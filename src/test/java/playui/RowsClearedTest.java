package playui;

import static lannero.word.puzzle.Device.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import handlers.MyPrefs;
import lannero.word.puzzle.Device;

/** Rows cleared: every 11 rows cleared give a swap, 5 coins and the hype bonus. */
@RunWith(RobolectricTestRunner.class)
public class RowsClearedTest {
    private Device device;

    @Test
    public void elevenRowsGiveASwapFiveCoinsAndTheHype() {
        device = Device.startSecondGame();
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

    /** Plays the word down a column from (col, row) (Device.playWord) and waits for the scoring. */
    private void play(String word, int col, int row) {
        device.playWord(word, col, row, 0, -1);
        device.seconds(0.25f * word.length() + 1); // the board shifts once the letters have scored
    }
}
