package lannero.word.puzzle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import big.rainbow.drops.GameApp;
import handlers.MyPrefs;
import ui.UiWidgetHandler;

/** The interstitial: loaded at the start, shown after Next of every second game, loaded again when none is ready. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    @Test
    public void shownAfterEverySecondGameAndLoadedAgain() throws Exception {
        Device device = Device.start();
        MyPrefs.inputSelectionShown(); // later games: no first-game tutorial
        Field field = AndroidLauncher.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(device.activity());
        assertTrue(ad.isLoaded());

        playToTheEnd(device); // first game: the ad waits
        assertTrue(ad.isLoaded());
        playToTheEnd(device); // second game: the ad is shown
        assertFalse(ad.isLoaded());
        assertFalse(MyPrefs.isTimeForInterstitialAd());
        playToTheEnd(device); // third game: none was ready, so one is loaded
        assertTrue(ad.isLoaded());
    }

    /** Plays a game until its timer runs out (a whole-rack swap starts the clock), then taps Next. */
    private static void playToTheEnd(Device device) {
        device.tap(device.label("Play"));
        device.seconds(3);
        device.tap(device.label("Swap"));
        device.tap(device.label("Swap All"));
        device.seconds(60);
        assertTrue(GameApp.APP.getUiWidgetHandler().isState(UiWidgetHandler.GAME_OVER_STATE));
        device.seconds(1);
        device.tap(device.label(" Next "));
        device.seconds(1);
    }
}
