package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import big.rainbow.drops.GameApp;
import handlers.Cons;
import handlers.MyPrefs;
import lannero.word.puzzle.AndroidLauncher;
import lannero.word.puzzle.Device;
import logic.Letter;

/** Game over: the timer ends the game, the panel counts up the score and shows the stats, Next goes home. */
@RunWith(RobolectricTestRunner.class)
public class GameOverWidgetTest {
    @Test
    public void timerEndsTheGameAndTheScoreIsKept() {
        Device device = Device.start();
        MyPrefs.inputSelectionShown(); // a later game: no first-game tutorial
        device.seconds(2); // the menu's opening particle burst, which draws random numbers, ends
        MathUtils.random.setSeed(7); // so the deal is the same on every run
        device.tap(device.label("Play"));
        device.seconds(3);
        UiWidgetHandler ui = GameApp.APP.getUiWidgetHandler();
        playAWord(device, ui); // the first word starts the clock
        int score = ui.getPlayWidget().getScore();
        assertTrue(score >= 2);

        for (int i = 0; i < 62 * 60 && !ui.isState(UiWidgetHandler.GAME_OVER_STATE); i++)
            device.frames(1);
        assertTrue(ui.isState(UiWidgetHandler.GAME_OVER_STATE));
        assertEquals("1", valueAfter(device, "Score")); // counting up from the first frame
        device.seconds(2);
        assertEquals(String.valueOf(score), valueAfter(device, "Score"));
        assertEquals("1", valueAfter(device, "Words Played"));
        assertEquals("0", valueAfter(device, "Rows Cleared"));
        assertEquals(String.valueOf(ui.getBoard().getNumCoinsCollected()), valueAfter(device, "Coins Collected"));

        // Hard (mode 2) is the mode of a fresh install: its high score and its leaderboard keep the score.
        assertEquals(score, MyPrefs.getHighScore(2));
        assertEquals(score, device.activity().getSharedPreferences("leaderboards", Context.MODE_PRIVATE)
                .getLong(AndroidLauncher.MODE_2_LEADERBOARD_ID, -1));

        device.tap(device.label(" Next "));
        device.seconds(1);
        assertTrue(GameApp.APP.getUiWidgetHandler().isState(UiWidgetHandler.MAIN_STATE));
        assertTrue(device.shows("Play"));
    }

    /** The text shown next to a caption on the panel (the value follows its caption in the panel). */
    private static String valueAfter(Device device, String caption) {
        return ((Label) Device.next(device.label(caption))).getText().toString();
    }

    /** Drags a two- or three-letter word from the rack onto the board from the middle cell, and submits it. */
    private static void playAWord(Device device, UiWidgetHandler ui) {
        Letter[] rack = ui.getLetterBufferWidget().getLetters().toArray(new Letter[0]);
        for (int n = 2; n <= 3; n++)
            for (int k = 0; k < 7 * 7 * 7; k++) {
                int[] at = {k / 49, k / 7 % 7, k % 7}; // rack slots of the letters
                if (at[0] == at[1] || n == 2 && at[2] > 0 || n == 3 && (at[2] == at[0] || at[2] == at[1]))
                    continue;
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < n; i++)
                    text.append(rack[at[i]].getCharacter().toLowerCase());
                if (text.indexOf(Cons.BLANK_TILE_CHAR) >= 0 || !ui.getTrie().isWordInList(text.toString()))
                    continue;
                int mid = Cons.BOARD_W / 2;
                for (int i = 0; i < n; i++) {
                    Label cell = ui.getBoard().getLabelGrid()[mid + i][mid];
                    Vector2 p = cell.localToStageCoordinates(new Vector2(cell.getWidth() / 2, cell.getHeight() / 2));
                    device.drag(rack[at[i]].getLabel(), p.x, p.y);
                    device.seconds(0.5f);
                }
                device.tap(device.label("Submit"));
                return;
            }
        throw new AssertionError("no short word on the rack");
    }
}
