package mellevo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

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
        device.tap(shown(device, Res.infoIcon));
        device.seconds(0.5f);
        for (int page = 1; page <= 5; page++) {
            assertNotNull("page " + page, shown(device, Res.getTextureRegion("Page" + page)));
            device.tap(device.label("Next"));
            device.seconds(0.5f);
        }
        assertNull(shown(device, Res.getTextureRegion("Page5")));
        assertTrue(device.shows("Board Items"));
        assertTrue(device.shows("Double letter multiplier"));

        device.tap(device.label("Next"));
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
        device.tap(shown(device, Res.leftPlayButton));
        device.seconds(1);
        device.tap(device.label("        INSTRUCTIONS"));
        device.seconds(0.5f);
        assertTrue(device.shows("Instructions"));
        assertNotNull(shown(device, Res.getTextureRegion("Page1")));
    }

    /** The visible image on the stage drawing this region. */
    private static Actor shown(Device device, TextureRegion region) {
        return find(device.stage().getRoot(), region);
    }

    private static Actor find(Group group, TextureRegion region) {
        for (Actor child : group.getChildren()) {
            if (!child.isVisible())
                continue;
            Drawable d = child instanceof Image ? ((Image) child).getDrawable() : null;
            if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() == region)
                return child;
            if (child instanceof Group) {
                Actor inner = find((Group) child, region);
                if (inner != null)
                    return inner;
            }
        }
        return null;
    }
}
