package logic;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;
import java.util.Random;

import org.junit.After;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import big.rainbow.drops.GameApp;
import handlers.MyPrefs;
import lannero.word.puzzle.Device;
import ui.UiWidgetHandler;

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
        device = Device.start();
        MyPrefs.inputSelectionShown(); // a second game: no input choice, no tutorial
        device.tap(device.label("Play"));
        device.seconds(4);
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

    private static UiWidgetHandler ui() {
        return GameApp.APP.getUiWidgetHandler();
    }

    /**
     * Deals the letters into the rack (the last resort: the tiles' labels get them), drags them to
     * the cells from (col, row) in steps of (dc, dr) and submits.
     */
    private void play(String letters, int col, int row, int dc, int dr) {
        List<Letter> rack = new ArrayList<>(ui().getLetterBufferWidget().getLetters());
        rack.sort(Comparator.comparing(tile -> tile.getCharacter().equals("_"))); // blanks last
        for (int i = 0; i < letters.length(); i++) {
            Letter tile = rack.get(i);
            String letter = letters.substring(i, i + 1);
            boolean blank = tile.getCharacter().equals("_");
            if (!blank)
                tile.getLabel().setText(letter);
            Label cell = ui().getBoard().getLabelGrid()[col + i * dc][row + i * dr];
            device.drag(tile.getLabel(), cell.getX() + cell.getWidth() / 2, cell.getY() + cell.getHeight() / 2);
            if (blank) { // a blank drawn by chance becomes the letter in its picker
                device.seconds(0.5f);
                device.tap(device.label(letter));
            }
        }
        device.tap(ui().getPlayWidget().getSubmitButton());
        device.seconds(0.25f * letters.length() + 2); // the board shifts once the letters have scored
    }
}
