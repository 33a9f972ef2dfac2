/*
 * Checks that a blank tile can be placed, declined and then given a letter, and that it scores
 * nothing. A second game is started, and a blank is forced into the rack by swapping one tile
 * while the shared static all-blanks switch is on. The test then searches the rack and the letter
 * list for a dealt tile that makes a two-letter word with some second letter. The blank is placed
 * beside that tile, the picker is cancelled, and the blank is placed again. The picked letter is
 * confirmed and the word is submitted.
 */
package ui;

import static lannero.word.puzzle.Device.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import handlers.Cons;
import lannero.word.puzzle.Device;
import logic.Letter;
import logic.LetterBufferWidget;

/** A blank tile: placing it opens the letter picker, Cancel returns it, its letter scores 0. */
@RunWith(RobolectricTestRunner.class)
public class BlankTileTest {
    /**
     * Set at the start of the test and read by place, so the test must assign it before calling
     * the helper.
     */
    private Device device;

    @After
    public void fairDraws() {
        // The switch is static and outlives this test, so it is reset here even if an assertion
        // fails between turning it on and off.
        Cons.TESTING_ALL_BLANKTILES = false;
    }

    @Test
    public void blankTakesAPickedLetterWorthNothing() {
        device = Device.startSecondGame();
        List<Letter> rack = ui().getLetterBufferWidget().getLetters();

        // Swap the first tile; the game's own testing switch makes the new draw a blank.
        device.tap(device.label("Swap"));
        device.tap(rack.get(0).getLabel());
        // On only for the Swap All tap, so the marked slot-0 tile is the only draw that becomes a
        // blank.
        Cons.TESTING_ALL_BLANKTILES = true;
        device.tap(device.label("Swap All"));
        Cons.TESTING_ALL_BLANKTILES = false;
        device.seconds(1);
        // Read back from slot 0 of the same list taken above, where the swapped-out tile sat.
        Letter blank = rack.get(0);
        assertEquals("_", blank.getCharacter());

        // A dealt letter X and the letter the blank must become for the word X?.
        Letter real = null;
        // Stays null until the first match; the pick == null check keeps that first pair and
        // ignores later ones, and blank tiles are skipped as the first letter.
        String pick = null;
        for (Letter tile : rack)
            for (String letter : LetterBufferWidget.LETTERS_ONCE)
                if (pick == null && !tile.getCharacter().equals("_")
                        && ui().getTrie().isWordInList((tile.getCharacter() + letter).toLowerCase())) {
                    real = tile;
                    pick = letter;
                }
        // Fails when no dealt letter plus any single letter makes a listed two-letter word.
        assertNotNull(pick);
        place(real, 5, 5);
        // Sits right of the real tile on row 5, so the word reads real letter then blank.
        place(blank, 6, 5);
        assertTrue(device.shows("Choose a letter"));
        device.tap(device.label("Cancel"));
        device.seconds(1);
        assertFalse(device.shows("Choose a letter"));
        assertFalse(blank.isOnBoard());
        assertEquals("_", blank.getCharacter());
        // The rack lies below the board, so a y under the board's y means the tile went home.
        assertTrue(blank.getLabel().getY() < ui().getBoard().getY()); // back in the rack

        place(blank, 6, 5);
        device.tap(device.label(pick));
        device.seconds(1);
        assertFalse(device.shows("Choose a letter"));
        assertEquals(pick, blank.getCharacter());
        device.tap(ui().getPlayWidget().getSubmitButton());
        device.seconds(2);
        // The real tile's own value alone, e.g. a tile worth 1 must leave the label reading "1".
        String score = String.valueOf(Letter.getStaticValue(real.getCharacter())); // the blank adds 0
        assertEquals(score, ui().getPlayWidget().getScoreLabel().getText().toString());
    }

    /**
     * Drops the tile on a board cell and waits half a second for the drop to settle.
     */
    private void place(Letter tile, int col, int row) {
        device.dragToCell(tile.getLabel(), col, row);
        device.seconds(0.5f);
    }
}
