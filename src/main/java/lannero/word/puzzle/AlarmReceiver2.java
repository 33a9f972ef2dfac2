/*
 * Handles a broadcast by showing a short toast and passing a fixed title, a description picked by
 * index, and the day number 2 to AndroidLauncher.createNotification. Unlike the day-one receiver,
 * it writes no log entry, and it holds no state between broadcasts.
 */
package lannero.word.puzzle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class AlarmReceiver2 extends BroadcastReceiver {

    String TAG ="AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Foka Go Toast #2", Toast.LENGTH_SHORT).show();

        String notiTitle = "Tap to play";
        // Passing 0 picks the word-walls challenge text from the switch below.
        String notiDescription = getNotiDescriptionDay2(0);
        int day = 2;
        AndroidLauncher.createNotification(context, notiTitle, notiDescription, day);
    }

    private String getNotiDescriptionDay2(int number) {
        String description;
        switch (number) {
            case 0:
                description = "It is the time of the day. Challenge your brain with some word walls!";
                break;
            case 1:
                description = "Challenge your mind with word walls!";
                break;
            case 2:
                description = "This is your daily reminder to come practice your vocabulary";
                break;
            case 3:
                description = "Some challenges are ending today! Don't miss out on rewards!";
                break;
            // Indices other than 0 to 3 get a placeholder built from the number, such as "Day 4
            // Description" for 4.
            default:
                description = "Day " + number + " Description";
                break;
        }
        return description;
    }
}
