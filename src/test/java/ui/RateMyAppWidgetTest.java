/*
 * Checks the rating prompt shown after game over. The play counter is written straight into the
 * preferences before each game, so the game played through by playToTheEnd becomes the fifth and
 * then the tenth. No closes the prompt and leaves the rated flag unset. Yes sets the flag and
 * starts a view intent, which Robolectric records instead of opening.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import big.rainbow.drops.GameApp;
import handlers.MyPrefs;
import lannero.word.puzzle.Device;

/** Rate-my-app: after the fifth game's game over (and every fifth) the prompt lies over the main menu and answers. */
@RunWith(RobolectricTestRunner.class)
public class RateMyAppWidgetTest {
    @Test
    public void promptAfterEveryFifthGameAnswersNoAndYes() {
        Device device = Device.start();
        MyPrefs.inputSelectionShown(); // later games: no first-game tutorial
        // Set to 4 and flushed so the game played next counts as the fifth.
        Gdx.app.getPreferences(MyPrefs.PREFS_KEY).putInteger("numPlays", 4).flush();
        device.playToTheEnd(); // the fifth game
        assertTrue(device.shows("Rate us!"));
        device.tap(device.label(" No! "));
        device.seconds(1);
        assertFalse(device.shows("Rate us!"));
        assertFalse(MyPrefs.userHasRatedApp());
        assertTrue(GameApp.APP.getUiWidgetHandler().isState(UiWidgetHandler.MAIN_STATE));

        // Set to 9 so the next game is the tenth; the flag is still unset after No.
        Gdx.app.getPreferences(MyPrefs.PREFS_KEY).putInteger("numPlays", 9).flush();
        device.playToTheEnd(); // the tenth game
        device.tap(device.label(" Yes! "));
        assertTrue(MyPrefs.userHasRatedApp());
        // Robolectric's shadow returns the intent the activity asked to start.
        Intent page = shadowOf(device.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertNotNull(page.getData());
        device.seconds(1);
        assertFalse(device.shows("Rate us!"));
    }
}
