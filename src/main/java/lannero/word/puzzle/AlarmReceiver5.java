/*
 * On each broadcast it shows a short toast and forwards a fixed title, an indexed description and
 * the day number 5 to AndroidLauncher.createNotification. The description comes from a private
 * switch that maps indices 0 to 3 onto fixed texts and builds a placeholder for any other value.
 */
package lannero.word.puzzle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class AlarmReceiver5 extends BroadcastReceiver {
    String TAG ="AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Foka Go Toast #2", Toast.LENGTH_SHORT).show();

        String notiTitle = "Word Challenge";
        // With 0, the switch returns the day-5 habit message.
        String notiDescription = getNotiDescriptionDay5(0);
        // This is the only per-day number handed on; the title and text are fixed strings.
        int day = 5;
        AndroidLauncher.createNotification(context, notiTitle, notiDescription, day);
    }

    private String getNotiDescriptionDay5(int number) {
        String description;
        switch (number) {
            case 0:
                description = "Meditative word practice day 5! Don't miss today and you are on your way to creating healthy habits!";
                break;
            case 1:
                description = "Score over 100 points in your first game today to show us you are a true master!";
                break;
            case 2:
                description = "Day 5 of awesome-fuzzy word play. This is your hairy reminder to come play!";
                break;
            case 3:
                description = "Would you like to see statistics on your performance so far? Let us know!";
                break;
            // For example, index 6 would give "Day 6 Description".
            default:
                description = "Day " + number + " Description";
                break;
        }
        return description;
    }
}
