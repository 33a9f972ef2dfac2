package lannero.word.puzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The Leaderboards icon of the navigation bar opens the leaderboard with the player's best score. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    @Test
    public void leaderboardIconOpensTheLeaderboard() {
        Device device = Device.start();
        device.activity().signIn(); // the game may ask to sign in: the one player is signed in already
        // The signed-in player's best, kept by the games service from an earlier game.
        Games.getLeaderboardsClient(device.activity(), GoogleSignIn.getLastSignedInAccount(device.activity()))
                .submitScore(AndroidLauncher.MODE_1_LEADERBOARD_ID, 42);
        device.tap(device.label("Leaderboards"));
        IntentForResult started = shadowOf(device.activity()).getNextStartedActivityForResult();
        assertEquals(9004, started.requestCode);
        assertEquals(AndroidLauncher.MODE_1_LEADERBOARD_ID, started.intent.getStringExtra("leaderboardId"));
        assertEquals(42, started.intent.getLongExtra("bestScore", -1));
    }
}
