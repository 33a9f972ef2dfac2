/*
 * Keeps the game's persistent player state in one libGDX Preferences store named by PREFS_KEY:
 * high scores, level, coins, play count, power-up stock, tutorial progress, input, sound and
 * graphics settings, and one-time flags. Every method other than the constructor is static and
 * works through the static prefs field, which only the constructor assigns, so an instance must
 * exist before any accessor that touches prefs runs. Each writer puts its value and flushes at
 * once, so every change is saved immediately. attemptPowerUpPurchase ties coins and power-up stock
 * together and reports the spend to GameAnalytics.
 */
package handlers;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import de.golfgl.gdxgameanalytics.GameAnalytics;

import ui.SettingsWidget;

public class MyPrefs {

    public static final String LEVEL_KEY = "CurrentLevelKey";
    public static final String PREFS_KEY = "MainPrefsKey";
    private static String TAG = MyPrefs.class.getSimpleName();
    /**
     * Shared by all the static accessors and null until the constructor runs, so any accessor that
     * reads or writes it before then throws NullPointerException.
     */
    private static Preferences prefs;
    /**
     * This base key and the two below get an integer appended, giving each mode or id its own
     * slot; e.g. mode 3 uses highScoreForMode3.
     */
    private static String HIGH_SCORE_BASE_KEY = "highScoreForMode";
    private static String CHALLENGE_TYPE_BASE_KEY = "challengeTypeIdKey";
    private static String POWER_UP_QTY_KEY = "qtyPowerUpNOwned";
    private static String NUM_PLAYS_KEY = "numPlays";
    private static String INPUT_METHOD_DRAG_KEY = "InputMethod";
    private static String CURRENT_COLOR_KEY = "currentBoardColor";
    private static String TIME_FOR_INTER_AD_KEY = "timeForAd";
    private static String CURRENT_QPLACE_STEP_KEY = "currentQuickPlaceTutorial";
    private static String CURRENCY1_KEY = "Curreny1";
    private static final String SHOW_ADS_KEY = "showAds";
    private static String SFX_KEY = "SFX_KEY";
    private static String GFX_KEY = "GFX_KEY";

    public static void setHighScore(int gameMode, int score) {
        prefs.putInteger(HIGH_SCORE_BASE_KEY + gameMode, score);
        prefs.flush();
    }

    public static int getHighScore(int gameMode) {
        // Modes with no stored score report 0.
        return prefs.getInteger(HIGH_SCORE_BASE_KEY + gameMode, 0);
    }

    public MyPrefs() {
        // Each construction looks the store up by the same name again and overwrites the shared
        // field.
        prefs = Gdx.app.getPreferences(PREFS_KEY);

    }

    public static int getLevel() {
        // Levels count from 1, so an unset key reads as level 1.
        return prefs.getInteger(LEVEL_KEY, 1);
    }

    public static void increaseLevel() {
        // Uses the same default as getLevel, so the first call on a fresh store writes 2.
        prefs.putInteger(LEVEL_KEY, prefs.getInteger(LEVEL_KEY, 1) + 1);
        prefs.flush();
    }

    public static int getCurrency1() {
        return prefs.getInteger(CURRENCY1_KEY, 100);
    }

    /**
     * Negative amounts spend coins, and the default of 100 matches getCurrency1; e.g. on a fresh
     * store increaseCurrency1(25) stores 125. The balance is not checked here, so callers such as
     * attemptPowerUpPurchase check it first.
     */
    public static void increaseCurrency1(int increaseBy) {
        int temp = prefs.getInteger(CURRENCY1_KEY, 100);
        prefs.putInteger(CURRENCY1_KEY, temp + increaseBy);
        prefs.flush();
    }

    public static int numPlays() {
        return prefs.getInteger(NUM_PLAYS_KEY, 0);
    }

    public static void increaseNumPlays() {
        prefs.putInteger(NUM_PLAYS_KEY, prefs.getInteger(NUM_PLAYS_KEY, 0) + 1);
        prefs.flush();
    }

    public static void timeForAd(boolean yes) {
        prefs.putBoolean(TIME_FOR_INTER_AD_KEY, yes);
        prefs.flush();
    }

    /**
     * Stays set until a caller clears it with timeForAd(false).
     */
    public static boolean isTimeForInterstitialAd() {
        return prefs.getBoolean(TIME_FOR_INTER_AD_KEY, false);
    }

    public static boolean areAdsRemoved() {
        // True only after removeAds has stored true under SHOW_ADS_KEY; a fresh store reports
        // false.
        return prefs.getBoolean(SHOW_ADS_KEY, false);
    }

    public static void removeAds() {
        prefs.putBoolean(SHOW_ADS_KEY, true);
        prefs.flush();
    }


    /**
     * Returns an integer between 0 - 4 based on the current level,
     * repeating every 5 levels.
     */
    public static int getLevelDifficulty0_4() {
        // Java's remainder keeps the sign of the left operand, so the result stays in 0-4 only
        // while the stored level is at least 1; e.g. level 7 gives (7 - 1) % 5 = 1, and level 6
        // wraps back to 0.
        int difficulty = (getLevel() - 1) % 5;
        Gdx.app.log(TAG, "level: " + MyPrefs.getLevel() + " mod: " + difficulty);
        return difficulty;
    }

    public static int getDifficulty() {
        // Difficulty and grid size both default to 2 and use literal keys rather than the
        // constants above.
        return prefs.getInteger("NormalModeDifficulty", 2);
    }

    public static int getGridSize() {
        return prefs.getInteger("NormalModeGridSize", 2);
    }

    public static void setDifficulty(int difficulty) {
        prefs.putInteger("NormalModeDifficulty", difficulty);
        prefs.flush();
    }

    public static void setGridSize(int gridSize) {
        prefs.putInteger("NormalModeGridSize", gridSize);
        prefs.flush();
    }

    public static boolean timeForTutorial(int step) {
        // True only on an exact match, so each step fires once: after nextTutorialStep advances
        // the counter, the earlier step number no longer matches.
        if (prefs.getInteger("currentTutorialStep", 0) == step) {
            return true;
        }
        return false;
    }

    public static void nextTutorialStep() {
        // The log and the event name the step being completed, because both read the counter
        // before the increment below; e.g. stored step 0 sends Step0 and then stores 1.
        Gdx.app.log(TAG, "Tutorial:Drag:Step" + getTutorialStep());
        GameApp.APP.myRequestHandler.logFacebookEvent("Tutorial:Drag:Step" + getTutorialStep());
        prefs.putInteger("currentTutorialStep", prefs.getInteger("currentTutorialStep", 0) + 1);
        prefs.flush();
    }

    public static int getTutorialStep() {
        return prefs.getInteger("currentTutorialStep", 0);
    }


    public static boolean timeForQPlaceTutorial(int step) {
        // Same exact-match rule as the drag tutorial but with its own counter, so the two
        // tutorials advance independently.
        if (prefs.getInteger(CURRENT_QPLACE_STEP_KEY, 0) == step) {
            return true;
        }
        return false;
    }

    public static void nextQPlaceTutorialStep() {
        Gdx.app.log(TAG, "Tutorial:QuickPlace:Step" + getQPlaceTutorialStep());
        GameApp.APP.myRequestHandler.logFacebookEvent("Tutorial:QuickPlace:Step" + getQPlaceTutorialStep());
        prefs.putInteger(CURRENT_QPLACE_STEP_KEY, prefs.getInteger(CURRENT_QPLACE_STEP_KEY, 0) + 1);
        prefs.flush();
    }

    public static int getQPlaceTutorialStep() {
        return prefs.getInteger(CURRENT_QPLACE_STEP_KEY, 0);
    }

    public static boolean isInputMethodDrag() {
        return prefs.getBoolean(INPUT_METHOD_DRAG_KEY, true);
    }

    public static void toggleInputMethod() {
        // Drag is the default, so the first toggle on a fresh store writes false.
        if (MyPrefs.isInputMethodDrag()) {
            prefs.putBoolean(INPUT_METHOD_DRAG_KEY, false);
        } else {
            prefs.putBoolean(INPUT_METHOD_DRAG_KEY, true);
        }
        prefs.flush();
    }

    public static int getCurrentColorId() {

        return prefs.getInteger(CURRENT_COLOR_KEY, 0);
    }

    public static void setColor(int selectedColor) {
        prefs.putInteger(CURRENT_COLOR_KEY, selectedColor);
        prefs.flush();
    }


    public static int getPowerQtyOwned(int id) {
        // Power-ups with no stored count report 5 owned, so a new player starts with five of each
        // id.
        return prefs.getInteger(POWER_UP_QTY_KEY + id, 5);
    }

    public static void increasePowerUpQty(int id) {
        prefs.putInteger(POWER_UP_QTY_KEY + id, getPowerQtyOwned(id) + 1);
        prefs.flush();
    }

    public static void increasePowerUpQty(int id, int offset) {
        // Offset may be negative; attemptPowerUpUse passes -1.
        prefs.putInteger(POWER_UP_QTY_KEY + id, getPowerQtyOwned(id) + offset);
        prefs.flush();
    }

    public static boolean attemptPowerUpUse(int id) {
        // Consumes one only when at least one is owned, so this path never takes the count below
        // zero; e.g. a fresh id goes from 5 to 4 and returns true, while a count of 0 returns
        // false and writes nothing.
        if (getPowerQtyOwned(id) >= 1) {
            increasePowerUpQty(id, -1);
            return true;
        }

        return false;
    }

    public static int getCurrentChallengeType(int challengeId) {
        // -1 means no challenge type is stored for that id.
        return prefs.getInteger(CHALLENGE_TYPE_BASE_KEY + challengeId, -1);
    }

    public static boolean attemptPowerUpPurchase(int powerUpType) {
        // A price equal to the balance is affordable. Coins are deducted before the quantity is
        // raised, each step with its own flush; e.g. 100 coins and a price of 30 leave 70 coins
        // and one more power-up.
        if (MyPrefs.getCurrency1() >= Cons.getPowerUpPrice(powerUpType)) {
            MyPrefs.increaseCurrency1(-Cons.getPowerUpPrice(powerUpType));
            MyPrefs.increasePowerUpQty(powerUpType);

            // The analytics report is skipped when no GameAnalytics instance is available; the
            // purchase still counts.
            if (GameApp.APP.myRequestHandler.GetGameAnalytics() != null) {
                GameApp.APP.myRequestHandler.GetGameAnalytics().submitResourceEvent(GameAnalytics.ResourceFlowType.Sink, "Coins", "PowerUpType", Cons.GetPowerUpName(powerUpType), Cons.getPowerUpPrice(powerUpType));
            }

            return true;
        }
        return false;
    }

    public static boolean isDifficulty(int diff) {
        if (getDifficulty() == diff) {
            return true;
        }
        return false;
    }

    public static boolean hasShownInputSelection() {
        // One-time flags: each reads false until its setter stores true, and no method here sets
        // them back to false.
        return prefs.getBoolean("hasShownInputSelection", false);
    }

    public static void inputSelectionShown() {
        prefs.putBoolean("hasShownInputSelection", true);
        prefs.flush();
    }

    public static boolean userHasRatedApp() {
        return prefs.getBoolean("HasUserRatedApp", false);
    }

    public static void userRatedApp() {
        prefs.putBoolean("HasUserRatedApp", true);
        prefs.flush();
    }

    public static boolean hasInitializedIosPushNotifications() {
        return prefs.getBoolean("hasInitializedIOSPushNotifications", false);
    }

    public static void iosPushNotificationsInitialized() {
        prefs.putBoolean("hasInitializedIOSPushNotifications", true);
        prefs.flush();
    }

    public static void toggleSfx() {
        // Sound effects default to on, so the first toggle on a fresh store turns them off.
        if (MyPrefs.isSfxOn()) {
            prefs.putBoolean(SFX_KEY, false);
        } else {
            prefs.putBoolean(SFX_KEY, true);
        }
        prefs.flush();
    }

    public static void sfxOn() {
        prefs.putBoolean(SFX_KEY, true);
        prefs.flush();
    }

    public static void sfxOff() {
        prefs.putBoolean(SFX_KEY, false);
        prefs.flush();
    }

    public static boolean isSfxOn() {
        return prefs.getBoolean(SFX_KEY, true);
    }

    public static boolean isGfxOn() {
        return prefs.getBoolean(GFX_KEY, true);
    }

    public static void gfxOn() {
        prefs.putBoolean(GFX_KEY, true);
        prefs.flush();
    }

    public static void gfxOff() {
        prefs.putBoolean(GFX_KEY, false);
        prefs.flush();
    }

    public static void setGameModeTest(int mode) {
        prefs.putInteger("GameModeTest", mode);
        prefs.flush();
    }

    public static int getGameModeTestId() {
        // The test mode id defaults to 0, which isGameModeTestId compares against.
        return prefs.getInteger("GameModeTest", 0);
    }

    public static boolean isGameModeTestId(int id) {
        return getGameModeTestId() == id;
    }

    public static void hypeOn() {
        prefs.putBoolean("showHype", true);
        prefs.flush();
    }

    public static void hypeOff() {
        prefs.putBoolean("showHype", false);
        prefs.flush();
    }

    public static boolean isHypeOn() {
        return prefs.getBoolean("showHype", true);
    }

    public static int getCurrentTheme() {
        // Returns 0 without reading the stored preferences.
        return 0;
    }


}
