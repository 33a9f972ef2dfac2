package lannero.word.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import big.rainbow.drops.GameApp;
import handlers.MyPrefs;
import ui.UiWidgetHandler;

/** The banner: hidden on the main menu, shown a few seconds into a game. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Test
    public void bannerIsHiddenOnTheMenuAndShownIntoAGame() {
        Device device = Device.start();
        device.seconds(1);
        View banner = device.activity().adView;
        assertEquals(View.GONE, banner.getVisibility());

        // A second game: the first game's input choice is already behind the player.
        MyPrefs.inputSelectionShown();
        device.tap(device.label("Play"));
        assertTrue(GameApp.APP.getUiWidgetHandler().isState(UiWidgetHandler.PLAY_STATE));
        device.seconds(4);
        assertEquals(View.GONE, banner.getVisibility());
        device.seconds(2);
        // Now on the screen, over the game.
        assertTrue(banner.isShown());
    }
}
