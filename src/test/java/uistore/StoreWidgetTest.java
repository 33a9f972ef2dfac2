/*
 * Exercises the store under Robolectric. One test buys power-ups with coins, scrolls to the last
 * row and buys until the coins run short, checking the balance, owned counts, on-screen text and
 * the sounds played. The other test switches a CurrencyWidget on again while it fades out and
 * checks that its actors are on the stage only once. The coin and wrong sounds are replaced by
 * Device.recording objects tied to the played list.
 */
package uistore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import big.rainbow.drops.GameApp;
import handlers.Cons;
import handlers.MyPrefs;
import lannero.word.puzzle.Device;
import ui.CurrencyWidget;

/** The store: power-ups for coins, refused with too few coins. */
@RunWith(RobolectricTestRunner.class)
public class StoreWidgetTest {
    /**
     * Holds the sound names in the order they play. JUnit makes a new instance for each test
     * method, so every test starts with an empty list.
     */
    private final List<String> played = new ArrayList<>();

    @Test
    public void powerUpsAreBoughtForCoinsUntilTheCoinsRunShort() {
        Device device = Device.start();
        GameApp.APP.sfx.coinTransaction = Device.recording("coins", played);
        GameApp.APP.sfx.buttonWrong = Device.recording("wrong", played);
        device.tap(device.label("Store"));
        device.seconds(1);
        assertTrue(device.shows("100"));        // a fresh install's coins
        assertFalse(device.shows("6"));         // and five of each power-up

        device.tap(device.label("  10"));       // Hindsight for 10
        device.seconds(1);
        // 100 − 10 = 90 coins, and Hindsight goes from the starting five to 6.
        assertEquals(90, MyPrefs.getCurrency1());
        assertEquals(6, MyPrefs.getPowerQtyOwned(Cons.HIND_SIGHT_ID));
        assertTrue(device.shows("90"));
        assertTrue(device.shows("6"));

        // The last row lies below the screen: the player scrolls the store up.
        device.drag(device.label("Power ups"), Cons.VIR_WIDTH / 2, Cons.VIR_HEIGHT * 0.9f);
        device.seconds(2);
        for (int i = 0; i < 4; i++) {           // Restart for 25: three bought, the fourth refused
            device.tap(device.label("  25"));
            device.seconds(1);
        }
        // 90 − 3 × 25 = 15, which is less than 25, so the fourth tap buys nothing; Restart goes
        // from 5 to 8.
        assertEquals(15, MyPrefs.getCurrency1());
        assertEquals(8, MyPrefs.getPowerQtyOwned(Cons.RESTART_ID));
        assertTrue(device.shows("15"));
        assertTrue(device.shows("8"));
        // One coin sound for Hindsight and three for Restart, then the wrong sound for the refused
        // fourth tap.
        assertEquals(Arrays.asList("coins", "coins", "coins", "coins", "wrong"), played);
    }

    @Test
    public void aCoinCountShownAgainWhileFadingOutIsOnTheScreenOnce() {
        Device device = Device.start();
        int before = device.stage().getActors().size;
        CurrencyWidget coins = new CurrencyWidget(Device.ui(), Cons.VIR_WIDTH / 2, Cons.VIR_HEIGHT / 2, 100);
        coins.on();
        coins.off();
        coins.on();                             // before off()'s fade has ended
        // The widget adds two actors. The second on() during the fade must not add two more, and a
        // second later the fade must not have removed them.
        assertEquals(before + 2, device.stage().getActors().size);
        device.seconds(1);
        assertEquals(before + 2, device.stage().getActors().size);
    }
}
