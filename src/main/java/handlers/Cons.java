/*
 * Holds game-wide settings and constants, many derived from the screen size when the class loads:
 * the virtual resolution, tile size and Box2D scale feed later fields, and small lookup methods
 * map power-up ids and store indices to names, prices and SKUs. Java runs static initializers top
 * to bottom, so each derived field sees only the values set above it, including the wide-screen
 * override.
 */
package handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;

public class Cons {

    //-----------------------------------------------------------

    public static final boolean DARK_MODE = false;

    public static final boolean ROUND_STYLE = true;

    /**
     * These are read from the platform at class load, so Gdx.graphics must already exist when Cons
     * is first touched.
     */
    public static float VIR_WIDTH = Gdx.graphics.getWidth();
    public static float VIR_HEIGHT = Gdx.graphics.getHeight();
    public static boolean IS_WIDE_TABLET = false;

    /**
     * Height over width, taken from the real screen before the static block can change the virtual
     * size; 1080x1920 gives about 1.78.
     */
    public static final float ASPECT_RATIO = VIR_HEIGHT / VIR_WIDTH;

    public static float NUM_HOR_CUBES_IN_1_VIR_WIDTH = 13;

    // Wide screens fall back to a fixed portrait virtual resolution
    static
    {
        // Ratios at or below 1.5 switch to a fixed 1080x1920 virtual size; for example, 1536x2048
        // gives 1.33, and any landscape screen also qualifies.
        if (ASPECT_RATIO <= 1.5f)
        {
            VIR_WIDTH = 1080;
            VIR_HEIGHT = 1920;
            IS_WIDE_TABLET = true;
        }
    }

    /**
     * Declared after the static block, so this field and every one below it see the overridden
     * size; an eighth of a 1080 width is 135.
     */
    public static final float SEG_W = VIR_WIDTH * 1f/8f;
    public static final float SEG_H = VIR_HEIGHT * 1f/8f;

    //FULL SIZE BOARD DETAILS :
    public static int BOARD_W = 11;
    /**
     * The border is 10% of the width and BOARD_S is the other 90%: 108 and 972 at width 1080.
     */
    public static float BOARD_BORDER = VIR_WIDTH * 0.1f;
    public static float BOARD_S = VIR_WIDTH - BOARD_BORDER;

    /**
     * With 13 tiles across, a 1080 width gives tiles about 83.08 units wide.
     */
    public static float TILE_SIZE = VIR_WIDTH / NUM_HOR_CUBES_IN_1_VIR_WIDTH;

    public static float TILE_SIZE_ON_HAND = Cons.VIR_WIDTH / 8;

    /**
     * Uses one more tile than the board width to leave a margin: width 9 gives 10 tiles, each 108
     * wide at width 1080. Fields computed from TILE_SIZE or BOARD_W at load, such as REAL_PPM and
     * NUM_ROWS_CLEARED_REQ, keep their earlier values.
     */
    public static void setNewBoardW(int new_boardW)
    {
        BOARD_W = new_boardW;
        NUM_HOR_CUBES_IN_1_VIR_WIDTH = BOARD_W + 1;
        TILE_SIZE = VIR_WIDTH / NUM_HOR_CUBES_IN_1_VIR_WIDTH;
    }

    public static final float CUBE_SIZE_BOX2D = 1f/2;
    /**
     * Pixels per Box2D unit. A tile is CUBE_SIZE_BOX2D, 0.5 units, so this is twice TILE_SIZE,
     * about 166.15 at width 1080.
     */
    public static final float REAL_PPM = TILE_SIZE / CUBE_SIZE_BOX2D;

    /**
     * Uses the real screen size, not the virtual one, so on screens that took the override these
     * differ from VIR_WIDTH / REAL_PPM.
     */
    public static final float VIR_WIDTH_BOX2D = Gdx.graphics.getWidth() / REAL_PPM;
    public static final float VIR_HEIGHT_BOX2D = Gdx.graphics.getHeight() / REAL_PPM;

    /**
     * Scales 32 by the width relative to 1920: 18 at width 1080, which makes SCALE1_F 0.5625.
     */
    public static final float SCALE32_F = 32 * VIR_WIDTH/1920;
    public static final float SCALE1_F = SCALE32_F/32;

    public static final float SCALE1_F_BOX2D = 0.5f;

    /**
     * An eighth of SEG_H, which is 1/64 of the height: 30 for a height of 1920.
     */
    public static float MARGIN_H_1 = SEG_H * 1f / 8f;

    public static int EXTRA_LOOT_AMOUNT = 100;

    public static Interpolation MY_INTERPOLATION = Interpolation.exp10;
    public static float MY_INTERPOLATION_DUR = 0.85f;
    public static float MY_INTERPOLATION_POP_DUR = 0.25f;

    public static int INTERSTITIAL_FREQ = 2;
    public static int RATE_MY_APP_SHOW_FREQ = 5;

    //-----------------------------------------------------------
    //-----------------------------------------------------------

    public static final int EASY_MODE = 0;
    public static final int INFINITE_MODE = 1;
    public static final int HARD_MODE = 2;

    public static final int SWAP_TIME_PENALTY = 10;

    public static float INIT_TIME = 60;
    public static final boolean SCORE_INCREASES_TIME = true;
    public static boolean DEV_MODE = false;

    public static boolean TESTING_ALL_BLANKTILES = false;

    public static boolean REMOVE_PREVIOUS_WORDS_FROM_BOARD = true;
    public static boolean CENTER_WORD = true;

    public static int BONUS_7_LETTER = 50;

    public static final String GA_COINS_KEY = "Coins";

    public static final String GA_IAPPURCHASE_TYPE = "IapPurchase";
    public static final String GA_POWERUP_TYPE = "PowerUpType";
    public static final String GA_EVENTREWARD_TYPE = "EventRewardType";

    public static final String BLANK_TILE_CHAR = "_";

    public static int CHOOSE_INPUT_TUT_STEP = 100;

    public static int TUT_STEP_0 = 0;
    public static int TUT_STEP_1 = 1;
    public static int TUT_STEP_2 = 2;
    public static int TUT_STEP_3 = 3;
    public static int TUT_STEP_4 = 4;
    public static int TUT_STEP_5 = 5;
    public static int TUT_STEP_6 = 6;
    public static int TUT_STEP_7 = 7;
    public static int TUT_STEP_8 = 8;

    //-----------------------------------------------------------

// USED FOR POWER UPS

    public static float SHADE_ALPHA = 0.75f;

    public static final int WORD_CLUE_ID = 0;
    public static final int SWAP_PLUS_ID = 1;
    public static final int HIND_SIGHT_ID = 2;
    public static final int RADAR_ID = 3;
    public static final int RESTART_ID = 4;

    /**
     * Unknown ids return the NoPowerUp name instead of failing.
     */
    public static String GetPowerUpName(int id)
    {
        switch (id)
        {
            case WORD_CLUE_ID:
                return "WordClue";

            case SWAP_PLUS_ID:
                return "SwapPlus";

            case HIND_SIGHT_ID:
                return "HindSight";

            case RADAR_ID:
                return "Radar";

            case RESTART_ID:
                return "Restart";
        }

        return "NoPowerUp";
    }

    /**
     * Unknown ids cost 0.
     */
    public static int getPowerUpPrice(int id)
    {
        switch (id)
        {
            case WORD_CLUE_ID:
                return 15;

            case SWAP_PLUS_ID:
                return 20;

            case HIND_SIGHT_ID:
                return 10;

            case RADAR_ID:
                return 15;

            case RESTART_ID:
                return 25;
        }

        return 0;
    }

    public static final String SKU_1 = "wordswallcoins1";
    public static final String SKU_2 = "wordswallcoins2";
    public static final String SKU_3 = "wordswallcoins3";
    public static final String SKU_4 = "wordswallcoins4";
    public static final String SKU_5 = "wordswallcoins5";
    public static final String SKU_6 = "wordswallcoins6";

    public static int IAP_COIN_QTY_1 = 60;
    public static int IAP_COIN_QTY_2 = 120;
    public static int IAP_COIN_QTY_3 = 340;
    public static int IAP_COIN_QTY_4 = 680;
    public static int IAP_COIN_QTY_5 = 1360;
    public static int IAP_COIN_QTY_6 = 3320;

    /**
     * Uses the same 0-to-5 indexing as getSKU; any other index returns the text Null rather than a
     * null reference.
     */
    public static String getIapPrice(int index)
    {
        switch (index)
        {
            case 0:
                return "$0.99";

            case 1:
                return "$1.99";

            case 2:
                return "$4.99";

            case 3:
                return "$9.99";

            case 4:
                return "$19.99";

            case 5:
                return "$49.99";
        }

        return "Null";
    }

    /**
     * Index 0 maps to SKU_1 through index 5 to SKU_6, one off from the constant names; other
     * indices get a placeholder string.
     */
    public static String getSKU(int index)
    {
        switch (index)
        {
            case 0:
                return SKU_1;

            case 1:
                return SKU_2;

            case 2:
                return SKU_3;

            case 3:
                return SKU_4;

            case 4:
                return SKU_5;

            case 5:
                return SKU_6;
        }

        return "noSkuForThisId";
    }

    //-----------------------------------------------------------
    //-----------------------------------------------------------

    public static int NUM_ROWS_CLEARED_REQ = BOARD_W;

    public static float FLUSH_DUR = 0.5f;

    /**
     * A tenth of the virtual height: 192 at height 1920.
     */
    public static float SCREEN_TITLE_H = VIR_HEIGHT * 0.1f;

    public static float TWEEN = 0.2f;

    //-----------------------------------------------------------
    //-----------------------------------------------------------

    public static final int EXTRA_LOOT_REWARD_ID = 0;
    public static final int REVIVE_REWARD_ID = 1;

    public static int BOARD_CLEAR_COIN_REWARD = 5;

    public static int HYPE_EXTRA_TIME = 30;
    public static int CLOCK_BOARD_ITEM_EXTRA_TIME = 30;

    //-----------------------------------------------------------
    //-----------------------------------------------------------
}
