/*
 * Loads a fixed set of short sound clips from internal asset files when constructed and keeps them
 * in public fields for other code to play. The static master volume is shared by every instance
 * and is passed to the clips played by the two cycling methods. Two private counters step through
 * ordered sequences: three multiplier clips and seven letter-score clips, each wrapping back to
 * its first clip. dispose releases every loaded clip and must be the last call on an instance.
 */
package handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class Sfx  {
    // Game Audio related Stuff
    public static float sfxMasterVolume = 1F;

    /**
     * Only affects sounds started after the call; clips that are already playing keep the volume
     * they were started with.
     */
    public static void setSfxVolume(float sfxVolume) {
        sfxMasterVolume = sfxVolume;
    }

    private AssetManager assetManager;
    private final String TAG = "Sfx";

    /**
     * Index 0 to 6 of the next clip in the letterScore1..letterScore7 sequence.
     */
    private int letterScoreCounter;
    /**
     * Index 0 to 2 of the next clip in the mult1..mult3 sequence.
     */
    private int scoreAdditionCounter;
    public Sound coinReward;
    public Sound coinTransaction;
    public Sound introMagicWoosh;
    public Sound button1;
    public Sound buttonWrong;
    public Sound tilePlace;
    public Sound mult1;
    public Sound mult2;
    public Sound mult3;
    public Sound softWoosh1;
    public Sound softWoosh2;
    public Sound softWoosh3;
    public Sound letterScore1;
    public Sound letterScore2;
    public Sound letterScore3;
    public Sound letterScore4;
    public Sound letterScore5;
    public Sound letterScore6;
    public Sound letterScore7;
    public Sound newTile;
    public Sound tile7Draw;
    public Sound dung1;
    public Sound wink1;
    public Sound wink2;
    public Sound wink3;
    public Sound tileTouchDown;
    public Sound scoreUp;
    public Sound clockTicks;
    public Sound synth_magical_coin;
    public Sound synth_magical_coin2;
    public Sound synth_magical_coin3;
    public Sound synth_notification_1;
    public Sound synth_notification_hypestart;
    public Sound synth_time_pickup;
    public Sound synth_challenge_gold_reward;

    /**
     * Needs a running libGDX application because it uses Gdx.audio and Gdx.files; newSound throws
     * if a file cannot be loaded, which aborts construction partway.
     */
    public Sfx() {
        coinReward = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/CoinReward.mp3"));
        coinTransaction = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/CoinTransaction.mp3"));
        introMagicWoosh = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/intromagicwoosh2.mp3"));
        button1 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/Tech_Bip22.mp3"));
        buttonWrong = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/buttonWrong.mp3"));
        tilePlace = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/tilePlace2.mp3"));
        mult1 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/multiplier1.mp3"));
        mult2 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/multiplier2.mp3"));
        mult3 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/multiplier3.mp3"));
        softWoosh1 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/softwoosh.mp3"));
        softWoosh2 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/softwoosh2.mp3"));
        softWoosh3 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/softwoosh3.mp3"));
        letterScore1 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/letterScore1.mp3"));
        letterScore2 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/letterScore2.mp3"));
        letterScore3 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/letterScore3.mp3"));
        letterScore4 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/letterScore4.mp3"));
        letterScore5 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/letterScore5.mp3"));
        letterScore6 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/letterScore6.mp3"));
        letterScore7 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/letterScore7.mp3"));
        newTile = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/dung-2.mp3"));
        tile7Draw = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/7TileDrawPen.mp3"));
        dung1 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/dung.mp3"));
        // wink1, wink2 and wink3 load the same file into three separate Sound objects, so each one
        // is disposed on its own.
        wink1 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/wink1-2.mp3"));
        wink2 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/wink1-2.mp3"));
        wink3 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/wink1-2.mp3"));
        // Same file as softWoosh3 but a separate Sound object with its own playback and disposal.
        tileTouchDown = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/softwoosh3.mp3"));
        scoreUp = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/ScoreUp.mp3"));
        clockTicks = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/wordgame/ClockTicks.mp3"));
        synth_magical_coin = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/mixkit-arcade-score-interface-217.mp3"));
        synth_magical_coin2 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/mixkit-clinking-coins-1993.mp3"));
        synth_magical_coin3 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/mixkit-magical-coin-win-1936.mp3"));
        synth_notification_1 = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/NewHighScoreNotification.mp3"));
        synth_notification_hypestart = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/NotificationHypeStart2.mp3"));
        synth_time_pickup = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/TimePickup.mp3"));
        synth_challenge_gold_reward = Gdx.audio.newSound(Gdx.files.
                internal("Sfx/ChallengeGoldReward.mp3"));

        // Starting both counters at 0 makes the first call of each cycling method play the first
        // clip of its sequence.
        letterScoreCounter = 0;
        scoreAdditionCounter = 0;

        // play silently once so these sounds are warmed up before first use
        wink1.play(0f);
        // stop() halts every playing instance of this sound, so the silent start ends immediately.
        wink1.stop();
        wink2.play(0f);
        wink2.stop();
        wink3.play(0f);
        wink3.stop();

        introMagicWoosh.play(0f);
        introMagicWoosh.stop();
    }

    /**
     * Successive calls play mult1, mult2, mult3, then mult1 again, so four calls give mult1,
     * mult2, mult3, mult1; this counter has no reset method, so the cycle carries on across uses.
     */
    public void scoreAdditionSound() {
        switch (scoreAdditionCounter) {
            case 0:
                mult1.play(sfxMasterVolume);
                break;
            case 1:
                mult2.play(sfxMasterVolume);
                break;
            case 2:
                mult3.play(sfxMasterVolume);
                break;
        }
        // Incrementing and then wrapping at 3 keeps the counter in 0..2, so the switch always
        // matches a case.
        scoreAdditionCounter++;
        if (scoreAdditionCounter >= 3) {
            scoreAdditionCounter = 0;
        }
    }

    /**
     * Disposes all 35 Sound fields exactly once; the fields still point at the disposed sounds, so
     * nothing may play them afterwards.
     */
    public void dispose() {
        // dispose of the multiplier sounds
        mult1.dispose();
        mult2.dispose();
        mult3.dispose();
        // and of every other loaded sound
        for (Sound sound : new Sound[] {coinReward, coinTransaction, introMagicWoosh, button1, buttonWrong, tilePlace,
                softWoosh1, softWoosh2, softWoosh3, letterScore1, letterScore2, letterScore3, letterScore4, letterScore5,
                letterScore6, letterScore7, newTile, tile7Draw, dung1, wink1, wink2, wink3, tileTouchDown, scoreUp,
                clockTicks, synth_magical_coin, synth_magical_coin2, synth_magical_coin3, synth_notification_1,
                synth_notification_hypestart, synth_time_pickup, synth_challenge_gold_reward})
            sound.dispose();
    }

    /**
     * Plays the seven letter-score clips in order and wraps; for example, after five calls the
     * counter is 5, so the sixth call plays letterScore6 and the eighth plays letterScore1 again.
     */
    public void playLetterScore() {
        switch (letterScoreCounter) {
            case 0:
                letterScore1.play(sfxMasterVolume);
                break;
            case 1:
                letterScore2.play(sfxMasterVolume);
                break;
            case 2:
                letterScore3.play(sfxMasterVolume);
                break;
            case 3:
                letterScore4.play(sfxMasterVolume);
                break;
            case 4:
                letterScore5.play(sfxMasterVolume);
                break;
            case 5:
                letterScore6.play(sfxMasterVolume);
                break;
            case 6:
                letterScore7.play(sfxMasterVolume);
                break;
        }
        letterScoreCounter++;
        // Wrapping at 7 keeps the counter in 0..6, matching the seven cases.
        if (letterScoreCounter >= 7) {
            letterScoreCounter = 0;
        }
    }

    /**
     * The next playLetterScore plays letterScore1; the multiplier counter is left unchanged.
     */
    public void resetLetterScoreCounter() {
        letterScoreCounter = 0;
    }
}
