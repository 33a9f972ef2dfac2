package ui;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import big.rainbow.drops.GameApp;
import handlers.MyPrefs;
import lannero.word.puzzle.Device;
import logic.Letter;

/** The timer runs out: the game ends in the game-over state. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    @Test
    public void gameEndsWhenTheTimeIsUp() {
        Device device = Device.start();
        MyPrefs.inputSelectionShown(); // a second game: no input choice, no tutorial
        device.tap(device.label("Play"));
        device.seconds(4);

        // The first word, AT, starts the 60 s timer with 2 s more for its letters. The last
        // resort deals it: the two tiles' labels get its letters.
        List<Letter> dealt = new ArrayList<>(GameApp.APP.getUiWidgetHandler().getLetterBufferWidget().getLetters());
        dealt.removeIf(tile -> tile.getCharacter().equals("_")); // a blank would open its picker
        for (int i = 0; i < 2; i++) {
            Letter tile = dealt.get(i);
            tile.getLabel().setText("AT".substring(i, i + 1));
            Label cell = GameApp.APP.getUiWidgetHandler().getBoard().getLabelGrid()[5 + i][5];
            device.drag(tile.getLabel(), cell.getX() + cell.getWidth() / 2, cell.getY() + cell.getHeight() / 2);
        }
        device.tap(GameApp.APP.getUiWidgetHandler().getPlayWidget().getSubmitButton());

        device.seconds(58);
        assertTrue(GameApp.APP.getUiWidgetHandler().isState(UiWidgetHandler.PLAY_STATE));
        device.seconds(6);
        assertTrue(GameApp.APP.getUiWidgetHandler().isState(UiWidgetHandler.GAME_OVER_STATE));
        device.seconds(1);
        assertTrue(device.shows(" Next ")); // the game-over screen
    }
}
