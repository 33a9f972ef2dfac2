/*
 * Opens the instructions from both of their entry points and checks what is shown. One test walks
 * pages 1 to 5 with Next, checks that the Board Items page follows, and checks that one more Next
 * closes everything. The other goes through Play, the left button's menu and its INSTRUCTIONS row.
 */
package mellevo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import handlers.MyPrefs;
import handlers.Res;
import lannero.word.puzzle.Device;

/** The instructions: opened from the main menu's info button and from the in-game menu. */
@RunWith(RobolectricTestRunner.class)
public class InstructionsWidgetTest {

    @Test
    public void pagesOneToFiveThenBoardItemsThenCloses() {
        Device device = Device.start();
        device.tap(device.image(Res.infoIcon));
        device.seconds(0.5f);
        for (int page = 1; page <= 5; page++) {
            // Each page is found as an image by the texture region named "Page" plus its number.
            assertNotNull("page " + page, device.image(Res.getTextureRegion("Page" + page)));
            device.tap(device.label("Next"));
            device.seconds(0.5f);
        }
        // After the fifth Next no page image is left. The Board Items text takes its place.
        assertNull(device.image(Res.getTextureRegion("Page5")));
        assertTrue(device.shows("Board Items"));
        assertTrue(device.shows("Double letter multiplier"));

        device.tap(device.label("Next"));
        // The longer wait lets the closing finish before the titles are checked.
        device.seconds(1.5f);
        assertFalse(device.shows("Instructions"));
        assertFalse(device.shows("Board Items"));
    }

    @Test
    public void inGameMenuRowOneOpensTheInstructions() {
        Device device = Device.start();
        MyPrefs.inputSelectionShown();
        device.tap(device.label("Play"));
        device.seconds(2);
        device.tap(device.image(Res.leftPlayButton));
        device.seconds(1);
        // The row's text is matched as it stands, leading spaces included.
        device.tap(device.label("        INSTRUCTIONS"));
        device.seconds(0.5f);
        assertTrue(device.shows("Instructions"));
        assertNotNull(device.image(Res.getTextureRegion("Page1")));
    }
}
