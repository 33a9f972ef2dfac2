package lannero.word.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import big.rainbow.drops.GameApp;
import ui.UiWidgetHandler;

/** The start: the launcher runs as on a phone, prints the game's log and ends at the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsAtTheMainMenu() {
        ShadowLog.stream = System.out;
        Device device = Device.start();
        device.seconds(1);
        assertTrue(GameApp.APP.getUiWidgetHandler().isState(UiWidgetHandler.MAIN_STATE));
        assertTrue(device.label("Play").isTouchable());
        ShadowLog.stream = null; // the other tests keep the log to themselves
    }

    @Test
    public void aTallerScreenFitsTheGameToItsWidth() {
        Device.start();
        GameApp.APP.resize(1080, 2340);
        assertEquals(new Rectangle(0, 210, 1080, 1920), GameApp.APP.viewport); // bars above and below
    }
}
