package lannero.word.puzzle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import handlers.MyPrefs;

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

        device.playToTheEnd(); // first game: the ad waits
        assertTrue(ad.isLoaded());
        device.playToTheEnd(); // second game: the ad is shown
        assertFalse(ad.isLoaded());
        assertFalse(MyPrefs.isTimeForInterstitialAd());
        device.playToTheEnd(); // third game: none was ready, so one is loaded
        assertTrue(ad.isLoaded());
    }
}
