package logic;

import static lannero.word.puzzle.Device.ui;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import handlers.MyPrefs;
import lannero.word.puzzle.Device;

/** Board items: a coin cell under a played letter pays coins, a multiplier cell scores. */
@RunWith(RobolectricTestRunner.class)
public class BoardItemsTest {
    private final Random dice = MathUtils.random;
    private Device device;

    @After
    public void restoreDice() {
        MathUtils.random = dice;
    }

    @Test
    public void coinCellPaysAndLetterMultiplierScores() {
        device = Device.startSecondGame();
        // Loaded dice: items 1 to 5 come from random(1, 5), their side from randomSign. A word that
        // clears rows brings one item in on the top row, 5 +- (id - 1) columns across.
        Queue<Integer> fives = new ArrayDeque<>(Arrays.asList(4, 0, 2)); // a coin, a DL, 3 coins
        MathUtils.random = new RandomXS128() {
            @Override
            public int nextInt(int n) {
                return n == 5 && !fives.isEmpty() ? fives.poll() : super.nextInt(n);
            }

            @Override
            public int nextInt() {
                return -1; // randomSign: the left side
            }
        };

        play("ORANGE", 5, 10, 0, -1);   // clears 5 rows: a coin comes in at (1, 10)
        play("GARDEN", 6, 10, 0, -1);   // "on" across; 5 more rows: the coin at (1, 5), a DL at (5, 10)
        assertEquals(Board.CN, ui().getBoard().getMultiplierGrid()[1][5]);
        int coins = MyPrefs.getCurrency1();
        play("STRIN", 1, 5, 1, 0);      // STRING along row 5 with GARDEN's G: S on the coin
        assertEquals(coins + 3, MyPrefs.getCurrency1());

        int score = ui().getPlayWidget().getScore();
        play("GARDE", 5, 10, 0, -1);    // GARDEN down onto STRING's N: G (3) on the DL
        assertEquals(score + 3 * 2 + 1 + 1 + 2 + 1 + 1, ui().getPlayWidget().getScore());
        assertEquals(String.valueOf(ui().getPlayWidget().getScore()),
                ui().getPlayWidget().getScoreLabel().getText().toString());
    }

    @Test
    public void aWordBonusIsCreditedOnceOnItsCell() {
        device = Device.startSecondGame();
        ui().getBoard().getMultiplierGrid()[6][5] = Board.DW;
        play("CAT", 4, 5, 1, 0);        // T on the DW: the word counts twice
        Letter[][] grid = ui().getBoard().getLetterGrid();
        int cat = grid[4][5].getScore() + grid[5][5].getScore() + grid[6][5].getScore();
        assertEquals(2 * cat, ui().getPlayWidget().getScore());

        play("O", 6, 4, 0, -1);         // "to" down from the T, whose cell is plain now
        assertEquals(2 * cat + grid[6][5].getScore() + grid[6][4].getScore(), ui().getPlayWidget().getScore());
    }

    /** Plays the letters from (col, row) in steps of (dc, dr) (Device.playWord) and waits for the scoring. */
    private void play(String letters, int col, int row, int dc, int dr) {
        device.playWord(letters, col, row, dc, dr);
        device.seconds(0.25f * letters.length() + 2); // the board shifts once the letters have scored
    }
}
