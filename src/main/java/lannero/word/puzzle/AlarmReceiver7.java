/*
 * Responds to a broadcast by showing a short toast and calling AndroidLauncher.createNotification
 * with a fixed title, an indexed description and the day number 7. The private lookup maps indices
 * 0 to 3 to fixed texts and falls back to a generated placeholder, and the receiver stores nothing
 * between calls.
 */
package lannero.word.puzzle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class AlarmReceiver7 extends BroadcastReceiver {
    String TAG ="AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Foka Go Toast #2", Toast.LENGTH_SHORT).show();

        String notiTitle = "Let's word it!";
        // Index 0 resolves to the seven-day mastery message.
        String notiDescription = getNotiDescriptionDay7(0);
        int day = 7;
        AndroidLauncher.createNotification(context, notiTitle, notiDescription, day);
    }

    private String getNotiDescriptionDay7(int number) {
        String description;
        switch (number) {
            case 0:
                description = "After 7 days of word walls you are now a master. Come show us your grand skills!";
                break;
            case 1:
                description = "Have you checked the leaderboards? I heard you made a mark!";
                break;
            case 2:
                description = "Every word you form will make you smarter! Don't believe me? Play now and see!";
                break;
            case 3:
                description = "It's been a 7 day journey. But tell us. How many 7 letter words have you formed?";
                break;
            // Values other than 0 to 3 yield a placeholder, such as "Day 8 Description" for 8.
            default:
                description = "Day " + number + " Description";
                break;
        }
        return description;
    }
}
