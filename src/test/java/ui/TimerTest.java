package ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import big.rainbow.drops.GameApp;
import lannero.word.puzzle.Device;

/** The timer runs out: the game ends in the game-over state. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    @Test
    public void gameEndsWhenTheTimeIsUp() {
        Device device = Device.startSecondGame();

        // The first word, AT, starts the 60 s timer with 2 s more for its letters. The last
        // resort deals it: two tiles' labels (blanks aside) get its letters. Submitted, then 2 s.
        device.playAcross("AT", 5, 5);

        device.seconds(56);            // 58 s after the submit
        assertTrue(GameApp.APP.getUiWidgetHandler().isState(UiWidgetHandler.PLAY_STATE));
        device.seconds(6);
        assertTrue(GameApp.APP.getUiWidgetHandler().isState(UiWidgetHandler.GAME_OVER_STATE));
        device.seconds(1);
        assertTrue(device.shows(" Next ")); // the game-over screen
    }
}
