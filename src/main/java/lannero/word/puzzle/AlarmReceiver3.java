/*
 * Reacts to a broadcast by showing a short toast and then calling
 * AndroidLauncher.createNotification with a fixed title, a description selected from a four-way
 * switch, and the day number 3. The receiver keeps no state, so each delivery builds the same
 * notification inputs from scratch.
 */
package lannero.word.puzzle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class AlarmReceiver3 extends BroadcastReceiver {
    String TAG ="AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Foka Go Toast #2", Toast.LENGTH_SHORT).show();

        String notiTitle = "Word Play!";
        // Index 0 maps to the brain-health meditation text.
        String notiDescription = getNotiDescriptionDay3(0);
        int day = 3;
        AndroidLauncher.createNotification(context, notiTitle, notiDescription, day);
    }

    /**
     * Returns one of four fixed messages for indices 0 to 3; every branch assigns the string
     * before the single return.
     */
    private String getNotiDescriptionDay3(int number) {
        String description;
        switch (number) {
            case 0:
                description = "I heard word games are very important for a healthy brain. Tap here for some word infused meditation";
                break;
            case 1:
                description = "Did you know forming words is a natural tendency? Come satisfy your brain's cravings!";
                break;
            case 2:
                description = "Have you tried the quick-place feature? It will help you achieve higher scores!";
                break;
            case 3:
                description = "Have you tried enhancing your game play with power ups? There are 5 unique powers to choose from!";
                break;
            // Out-of-range indices produce a placeholder; for example, -1 gives "Day -1
            // Description".
            default:
                description = "Day " + number + " Description";
                break;
        }
        return description;
    }
}
