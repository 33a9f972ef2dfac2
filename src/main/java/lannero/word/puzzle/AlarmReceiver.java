/*
 * Handles a broadcast by showing a short toast, logging through the libGDX application logger, and
 * then handing AndroidLauncher.createNotification a fixed title, a description chosen by index
 * from a switch, and the day number 1. The description lookup is private and used only from
 * onReceive, and the receiver keeps no state between broadcasts.
 */
package lannero.word.puzzle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;

public class AlarmReceiver extends BroadcastReceiver {
    String TAG = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Foka Go Toast #1", Toast.LENGTH_SHORT).show();
        // This line dereferences Gdx.app, so it needs the libGDX application object to be set in
        // the process when the broadcast arrives.
        Gdx.app.log(TAG, "AlarmReceiver.onReceive() | Notification #1");

        String notiTitle = "Join the fun!";
        // Index 0 selects the hard-mode message.
        String notiDescription = getNotiDescription(0);
        int day = 1;
        AndroidLauncher.createNotification(context, notiTitle, notiDescription, day);
    }

    private String getNotiDescription(int number) {
        String description;
        switch (number) {
            case 0:
                description = "Have you tried hard mode yet? I heard only pros can clear 100 lines in a single game.";
                break;
            case 1:
                description = "Come visit the events window. A new challenge might await you!";
                break;
            case 2:
                description = "Come get your daily dose of juicy word formation!";
                break;
            case 3:
                description = "Have you seen the leaderboards yet? Only the best players can leave a mark!";
                break;
            // Any index outside 0 to 3, negatives included, falls back to a generated text; for
            // example, 9 yields "Day 9 Description".
            default:
                description = "Day " + number + " Description";
                break;
        }
        return description;
    }
}
