/*
 * Drives the power-up icons above the rack through Device and checks their effects and costs. The
 * first test builds a board holding CAT with an S in hand. It taps each icon in turn, checks each
 * effect (a board tint, the hindsight overlay, the swap dialog, an emptied board), and checks that
 * every count drops from 5 to 4. The second taps all five before any word has been played and
 * expects no effect and no cost. The third checks that clue highlights go away with swapped tiles.
 * The helpers find icons by their texture region and scan board cells or stage actors for a
 * colour.
 */
package logic;

import static lannero.word.puzzle.Device.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;
import lannero.word.puzzle.Device;

/** The five power-ups: each used when its condition holds costs one and shows its effect. */
@RunWith(RobolectricTestRunner.class)
public class PowerUpsTest {
    private Device device;

    @Test
    public void eachPowerUpCostsOneAndShowsItsEffect() {
        // Restart is tapped last because it empties the board and returns to the first word. The
        // other power-ups are refused in that state, as the second test shows.
        playCatWithAnSInHand();

        device.tap(powerUp(Cons.WORD_CLUE_ID));
        assertTrue(boardShows(MyColors.wordClueBoardColor));
        device.tap(powerUp(Cons.RADAR_ID));
        assertTrue(boardShows(MyColors.radarColor));
        device.tap(powerUp(Cons.HIND_SIGHT_ID));
        // The hindsight overlay only appears after a delay, so the test waits before looking for
        // its texts.
        device.seconds(2.5f);
        assertTrue(device.shows("Highest possible word you could\nhave played last turn"));
        assertTrue(device.shows("Tap to continue"));
        // A tap near the right edge at mid-height dismisses the overlay. After that, "Tap to
        // continue" must no longer be shown.
        device.tap(Device.spot(Cons.VIR_WIDTH * 0.96f, Cons.VIR_HEIGHT / 2));
        assertFalse(device.shows("Tap to continue"));
        device.tap(powerUp(Cons.SWAP_PLUS_ID));
        assertTrue(device.shows("Choose tiles to swap"));
        // "Swap All" replaces the whole rack. After a second, Submit is visible again, which shows
        // the swap dialog has closed.
        device.tap(device.label("Swap All"));
        device.seconds(1);
        assertTrue(device.shows("Submit"));
        device.tap(powerUp(Cons.RESTART_ID));
        device.seconds(1);
        assertTrue(ui().getBoard().isEmpty());
        assertTrue(ui().getPlayWidget().isFirstWord());

        // Each count started at 5, as the refused test confirms, and was spent exactly once. The
        // power-up's name serves as the assertion message.
        for (int id = 0; id < 5; id++)
            assertEquals(Cons.GetPowerUpName(id), 4, MyPrefs.getPowerQtyOwned(id));
    }

    @Test
    public void refusedWithoutItsConditionOrWithNoneOwned() {
        device = Device.startSecondGame();
        // A change of -5 brings Swap Plus from 5 to 0. Its tap is then refused for lack of stock,
        // while the other four are refused because their condition is not met.
        MyPrefs.increasePowerUpQty(Cons.SWAP_PLUS_ID, -5); // none of these left
        // Before the first word there is nothing to clue, look back on, scan or restart.
        for (int id = 0; id < 5; id++)
            device.tap(powerUp(id));
        // The wait covers delayed effects such as the hindsight overlay, so their absence
        // afterwards means the taps were refused.
        device.seconds(3);
        assertFalse(device.shows("Choose tiles to swap"));
        assertFalse(device.shows("Tap to continue"));
        assertFalse(boardShows(MyColors.wordClueBoardColor) || boardShows(MyColors.radarColor));
        // Swap Plus stays at the 0 set above and the others stay at 5: a refused tap costs
        // nothing.
        for (int id = 0; id < 5; id++)
            assertEquals(Cons.GetPowerUpName(id), id == Cons.SWAP_PLUS_ID ? 0 : 5, MyPrefs.getPowerQtyOwned(id));
    }

    @Test
    public void clueHighlightsLeaveWithTheSwappedTiles() {
        playCatWithAnSInHand();
        device.tap(powerUp(Cons.WORD_CLUE_ID));
        device.seconds(1);
        assertTrue(showsClueHighlight());
        // This is the ordinary Swap button, not the Swap Plus icon. Swapping all tiles must also
        // take the clue highlight away with them.
        device.tap(device.label("Swap"));
        device.tap(device.label("Swap All"));
        device.seconds(2);
        assertFalse(showsClueHighlight());
    }

    private void playCatWithAnSInHand() {
        device = Device.startSecondGame();
        device.playAcross("AT", 5, 5); // the first word
        device.playAcross("C", 4, 5);  // CAT: two words played, C in the hand of the last turn
        device.dealt().get(0).getLabel().setText("S"); // an S in hand makes SCAT and CATS
    }

    /**
     * Matches the red, green and blue of wordClueColor on any stage actor and requires alpha above
     * 0.1. A highlight that has faded out therefore counts as gone.
     */
    private boolean showsClueHighlight() {
        for (Actor actor : device.stage().getActors())
            if (actor.getColor().r == MyColors.wordClueColor.r && actor.getColor().g == MyColors.wordClueColor.g
                    && actor.getColor().b == MyColors.wordClueColor.b && actor.getColor().a > 0.1f)
                return true;
        return false;
    }

    /** The power-up's icon in the bar over the rack. */
    private Label powerUp(int id) {
        // The icon is found by identity of its label background's region with Res.getPowerUp(id).
        // The first match is returned.
        for (Actor actor : device.stage().getActors())
            if (actor instanceof Label && ((Label) actor).getStyle().background instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Label) actor).getStyle().background).getRegion() == Res.getPowerUp(id))
                return (Label) actor;
        // Fails the test at once instead of returning null into a tap.
        throw new AssertionError("no power-up " + id);
    }

    private static boolean boardShows(Color color) {
        // Uses exact equality of the whole colour, alpha included. Returns false on the first cell
        // scan if no cell carries that tint.
        for (Label[] column : ui().getBoard().getLabelGrid())
            for (Label cell : column)
                if (cell.getColor().equals(color))
                    return true;
        return false;
    }
}
