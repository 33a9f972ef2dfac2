/*
 * Drives the store screen under Robolectric with the Device helper. One test taps each of six
 * coin-pack price buttons and records which PurchaseObserver callbacks billing fires. It then
 * hands paid transactions straight to the game's observer and checks the coin balance after each
 * one. The other test closes the purchase-success message two ways and checks that the stage
 * returns to its earlier actor count.
 */
package uistore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import big.rainbow.drops.GameApp;
import handlers.Cons;
import handlers.MyPrefs;
import handlers.Res;
import lannero.word.puzzle.Device;
import ui.UiWidgetHandler;

/** Coin packs: each asks billing for its own item; only a paid purchase credits the pack's coins. */
@RunWith(RobolectricTestRunner.class)
public class IapTagTest {
    /**
     * PRICES and COINS are parallel by pack index, so PRICES[2] "$4.99" is the button of the pack
     * showing COINS[2], 340.
     */
    private static final String[] PRICES = {"$0.99", "$1.99", "$4.99", "$9.99", "$19.99", "$49.99"};
    private static final int[] COINS = {60, 120, 340, 680, 1360, 3320};

    @Test
    public void coinPacksGoThroughBilling() throws Exception {
        Device device = Device.start();
        device.tap(device.label("Store"));
        device.seconds(1);

        // The stand-in answers every known item unpaid (a cancel) and an unknown one with an error.
        Field installed = PurchaseManagerGoogleBilling.class.getDeclaredField("observer");
        // The field is private, so reflection must open it before it can be read and replaced.
        installed.setAccessible(true);
        // The game's own observer is kept so the proxy can forward to it, and so the paid loop
        // below can call it directly without being recorded.
        PurchaseObserver observer = (PurchaseObserver) installed.get(GameApp.APP.purchaseManager);
        List<String> heard = new ArrayList<>();
        // Every PurchaseObserver call now goes through this handler, which records the method name
        // and then invokes the same method on the game's observer, so the game still reacts as
        // before.
        installed.set(GameApp.APP.purchaseManager, Proxy.newProxyInstance(PurchaseObserver.class.getClassLoader(),
                new Class<?>[]{PurchaseObserver.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return method.invoke(observer, args);
                }));
        for (int i = 0; i < 6; i++) {
            // Each pack's coin count must be on screen before its price is tapped.
            assertTrue(device.shows(String.valueOf(COINS[i])));
            assertTrue("a coin on the price", coinOn(device, device.label(PRICES[i])));
            device.tap(device.label(PRICES[i]));
            device.seconds(1);
        }
        // Six taps on known items must give exactly six cancels in order, so any
        // handlePurchaseError or handlePurchase here fails the test.
        assertEquals(Collections.nCopies(6, "handlePurchaseCanceled"), heard);
        // Cancels credit nothing, so the fresh install's 100 coins stand and the store stays open.
        assertEquals(100, MyPrefs.getCurrency1());
        assertTrue(GameApp.APP.getUiWidgetHandler().isState(UiWidgetHandler.STORE_STATE));

        // Paid purchases, as billing would deliver them, credit each pack's coins.
        int coins = 100;
        for (int i = 0; i < 6; i++) {
            Transaction paid = new Transaction();
            // Identifiers run from wordswallcoins1 to wordswallcoins6 by index, so i = 2 gives
            // wordswallcoins3, whose credit is COINS[2], 340.
            paid.setIdentifier("wordswallcoins" + (i + 1));
            paid.setPurchaseCost(99);
            paid.setPurchaseCostCurrency("USD");
            observer.handlePurchase(paid);
            // The balance is read only after two frames have run.
            device.frames(2);
            // Running total: 100, 160, 280, 620, 1300, 2660, 5980.
            coins += COINS[i];
            assertEquals(coins, MyPrefs.getCurrency1());
        }
        // The final 5980 must also show on screen, not only in the prefs.
        assertTrue(device.shows(String.valueOf(coins)));
    }

    @Test
    public void thePurchaseMessageClosesWithContinueOrTheShade() {
        Device device = Device.start();
        // Actor count before the message opens; each way of closing must bring the stage back to
        // this count.
        int shown = device.stage().getActors().size;
        Device.ui().showPurchaseSucessWidget();
        // The wait lets the message come in fully before its Continue label is tapped.
        device.seconds(3);
        device.tap(device.label("Continue"));
        device.seconds(2);
        assertEquals(shown, device.stage().getActors().size);

        Device.ui().showPurchaseSucessWidget();
        device.seconds(0.5f);
        device.tap(Device.spot(Cons.VIR_WIDTH / 2, Cons.VIR_HEIGHT * 0.95f)); // the shade, before the message shows
        device.seconds(3);
        assertEquals(shown, device.stage().getActors().size);
    }

    /** Whether a coin image lies on the button. */
    private static boolean coinOn(Device device, Label button) {
        // Scans only the stage's direct actors for a visible Image drawn from the Res.coin region
        // whose bounds lie wholly inside the label's bounds. An image nested in a group is not
        // found.
        for (Actor a : device.stage().getActors())
            if (a instanceof Image && a.isVisible() && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == Res.coin
                    && a.getX() >= button.getX() && a.getRight() <= button.getRight()
                    && a.getY() >= button.getY() && a.getTop() <= button.getTop())
                return true;
        return false;
    }
}
