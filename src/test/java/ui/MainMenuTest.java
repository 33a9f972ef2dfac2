/*
 * Starts the app through Device.start for each test and reads the game's state through
 * GameApp.APP's widget handler. One test checks the menu's pictures, texts and nav icons, and
 * another checks that turning the menu off and on again leaves the same number of stage actors.
 * The mode test taps Easy, restarts on the same install to show the choice is kept, then taps
 * Hard. The settings test saves sound off before a restart, flips the toggles and returns with
 * Back. assertMode gathers every mode check in one place: the stored difficulty, the running mode,
 * the bar tint, the lit button and the board rule flag.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import big.rainbow.drops.GameApp;
import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;
import lannero.word.puzzle.Device;

/** The main menu, its Easy/Hard choice and the settings screen, played from the start. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void menuShowsTitlePlayModesInfoAndNavigationBar() {
        Device device = Device.start();
        device.seconds(1);
        assertTrue(GameApp.APP.getUiWidgetHandler().isState(UiWidgetHandler.MAIN_STATE));
        assertNotNull(device.drawing(Res.getGameTitleArt()));
        assertNotNull(device.drawing(Res.infoIcon));
        // Each text is passed as the assertion message, so a failure names the missing label.
        for (String text : new String[]{"Play", "Hard", "Easy",
                "Settings", "Challenges", "Store", "Leaderboards"})
            assertTrue(text, device.shows(text));
        // The nav bar has five icons, indices 0 to 4, each looked up by its texture.
        for (int i = 0; i < 5; i++)
            assertNotNull("nav icon " + i, device.drawing(Res.getNavigationButton(i)));
    }

    @Test
    public void theMenuLeftAndShownAgainHoldsEachPartOnce() {
        Device device = Device.start();
        MainWidget menu = GameApp.APP.getUiWidgetHandler().getMainWidget();
        // Baseline count taken while the menu is first shown.
        int shown = device.stage().getActors().size;
        menu.off();
        device.seconds(1);
        menu.on();
        device.seconds(1);
        // An equal count means the off/on cycle added no actor twice and lost none.
        assertEquals(shown, device.stage().getActors().size);
    }

    @Test
    public void easyAndHardSetTheModeAndSurviveARestart() {
        Device device = Device.start();
        device.tap(device.label("Easy"));
        // Easy is mode 0, and it turns on removal of earlier words from the board.
        assertMode(device, 0, true);

        // the launcher starts again on the same install: Easy is still chosen
        device = Device.start();
        // The wait lets the restarted menu finish building before its state is read.
        device.seconds(1);
        assertMode(device, 0, true);

        device.tap(device.label("Hard"));
        // Hard is mode 2, and it leaves earlier words on the board.
        assertMode(device, 2, false);
    }

    @Test
    public void settingsTogglesFlipTheirPrefsAndBackReturns() {
        Device.start();
        // Saved before the second start so that start reads sound as off.
        MyPrefs.sfxOff();
        Device device = Device.start();
        // The master volume follows the saved preference at startup, with an exact delta of 0.
        assertEquals(0f, Sfx.sfxMasterVolume, 0f);

        // Nav icon 0 opens the settings screen.
        device.tap(device.drawing(Res.getNavigationButton(0)));
        device.seconds(1);
        assertTrue(GameApp.APP.getUiWidgetHandler().isState(UiWidgetHandler.SETTINGS_STATE));

        // sound saved off: one tap turns it on, and the sound with it
        device.tap(Device.next(device.label("Sound Effects")));
        // The toggle is the actor placed right after its caption, and tapping it updates both the
        // pref and the live volume.
        assertTrue(MyPrefs.isSfxOn());
        assertEquals(1f, Sfx.sfxMasterVolume, 0f);
        device.tap(Device.next(device.label("Sound Effects")));
        assertFalse(MyPrefs.isSfxOn());
        assertEquals(0f, Sfx.sfxMasterVolume, 0f);
        // graphics saved on: one tap turns it off
        device.tap(Device.next(device.label("Graphic Effects")));
        // A fresh install has graphics on, so a single tap leaves it off.
        assertFalse(MyPrefs.isGfxOn());

        device.tap(device.label("Back"));
        device.seconds(1.5f);
        assertTrue(GameApp.APP.getUiWidgetHandler().isState(UiWidgetHandler.MAIN_STATE));
        assertFalse(device.shows("Sound Effects"));
        // Play taking touches again shows the menu regained input after the settings screen
        // closed.
        assertTrue(device.label("Play").isTouchable());
    }

    /** The difficulty kept, the game mode, the bar's colour, which button is lit, and the board rule. */
    private static void assertMode(Device device, int mode, boolean removeWords) {
        assertEquals(mode, MyPrefs.getDifficulty());
        assertEquals(mode, GameApp.APP.currentGameMode);
        assertEquals(MyColors.getWordPuzzleColors(mode),
                device.drawing(Res.getTextureRegion("NavBar_TopEdge")).getColor());
        assertEquals(mode == 0, lit(device.label("Easy")));
        assertEquals(mode == 2, lit(device.label("Hard")));
        assertEquals(removeWords, Cons.REMOVE_PREVIOUS_WORDS_FROM_BOARD);
    }

    private static boolean lit(Label label) {
        // A button counts as lit when its background sprite has nonzero alpha; the unlit one is
        // drawn with alpha 0.
        return ((SpriteDrawable) label.getStyle().background).getSprite().getColor().a > 0;
    }
}
