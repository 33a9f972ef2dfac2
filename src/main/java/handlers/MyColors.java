/*
 * Shared palette of static Color objects, plus helpers that pick a random background or belt
 * color, map a color index to a belt color and a display name, and store the player's chosen index
 * in preferences while tinting playerColor to match. The palette entries are single shared
 * instances, so calling set or mul on one changes it for every holder.
 */
package handlers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

public class MyColors {

    public static Color noButtonColor = new Color(0.764705882F, 0.184313725F, 0.152941176F, 1);

    public static Color colorBg1 = new Color(0.945098039F, 0.443137254F, 0.019607843F, 1);
    public static Color colorBg2 = new Color(0.423529412F, 0.054901961F, 0.137254902F, 1);
    public static Color colorBg3 = new Color(0.337254902F, 0.08627451F, 0.262745098F, 1);
    public static Color colorBg4 = new Color(0.4392157F, 0.6392157F, 0.49803922F, 1);
    public static Color colorBg5 = new Color(0.25490198F, 0.39607844F, 0.5411765F, 1);

    public static Color uiColor = new Color(0, 0.49f, 0.69f, 1);
    public static Color playerColor = new Color(0, 0.49f, 0.69f, 0.5f);
    /**
     * Holds the same object as the library's Color.BLACK, not a copy.
     */
    public static Color fontColor = Color.BLACK;
    public static Color letterBoxColor = new Color(1, 0.82f, 0.34f, 1);

    public static Color blueUIColor = new Color(0, 0.49803922F, 0.69803923F, 1);
    public static Color backgroundColor = new Color(0, 0.49f, 0.69f, 1);


    /**
     * The color is copied before mul, so the library constant stays untouched; mul scales each
     * channel, and here only alpha changes, to 0.5.
     */
    public static Color boardTileColor = new Color(Color.BLACK).mul(1, 1, 1, 0.5f);
    /**
     * mul clamps each channel to 1, so the 20% boost brightens purple only up to full intensity.
     */
    public static Color wordClueColor = new Color(Color.PURPLE).mul(1.2f, 1.2f, 1.2f, 1);
    public static Color wordClueBoardColor = new Color(Color.PURPLE).mul(1.2f, 1.2f, 1.2f, 0.5f);
    public static Color uiBoneColor = new Color(0.9f, 0.9f, 0.9f, 1);

    public static Color hindsightColor = new Color(Color.GOLD);
    public static Color radarColor = new Color(Color.GREEN).mul(1,1,1,0.5f);
    public static Color boardSpotColor = new Color(Color.BLACK).mul(1, 1, 1, 0.6f);

    public static Color uiGreen = new Color(0.063F, 0.859F, 0.573F, 1);
    public static Color swapOrange = new Color(Color.ORANGE);
    public static Color subTitleGray = new Color(Color.GRAY);

    public static Color startSpotColor = new Color(Color.CYAN);

    /**
     * MathUtils.random(0, 3) is inclusive, so one of colorBg1 to colorBg4 is picked with equal
     * chance; the shared instance is returned, not a copy.
     */
    public static Color getRandomBgColor()
    {
        int randIndex = MathUtils.random(0, 3);

        Color randColor;
        switch (randIndex)
        {
            case 0:
                randColor = colorBg1;
                break;
            case 1:
                randColor = colorBg2;
                break;
            case 2:
                randColor = colorBg3;
                break;
            case 3:
                randColor = colorBg4;
                break;
            case 4:
                randColor = colorBg5;
                break;
            default:
                randColor = colorBg1;
        }

        return randColor;
    }

    public static Color colorBelt1 = new Color(0.3019608F, 0.6156863F, 0.8784314F, 1);
    public static Color colorBelt2 = new Color(0.23137255F, 0.69803923F, 0.4509804F, 1);
    public static Color colorBelt3 = new Color(0.88235295F, 0.33333334F, 0.32941177F, 1);
    public static Color colorBelt4 = new Color(0.46666667F, 0.40784314F, 0.68235296F, 1);
    public static Color colorBelt5 = new Color(1, 0.7372549F, 0.16078432F, 1);
    public static Color colorBelt6 = new Color(0.5764706F, 0.12156863F, 0.11372549F, 1);

    /**
     * The same inclusive 0-to-3 draw, so only colorBelt1 to colorBelt4 are ever returned.
     */
    public static Color getRandomBeltColor()
    {
        int randIndex = MathUtils.random(0, 3);

        Color randColor;
        switch (randIndex)
        {
            case 0:
                randColor = colorBelt1;
                break;
            case 1:
                randColor = colorBelt2;
                break;
            case 2:
                randColor = colorBelt3;
                break;
            case 3:
                randColor = colorBelt4;
                break;
            case 4:
                randColor = colorBelt5;
                break;
            case 5:
                randColor = colorBelt6;
                break;
            default:
                randColor = colorBelt1;
        }

        return randColor;
    }

    /**
     * Indices 0 to 5 select colorBelt1 to colorBelt6; any other index, including a negative one,
     * falls back to colorBelt1.
     */
    public static Color getWordPuzzleColors(int index)
    {
        switch (index)
        {
            case 0:
                return colorBelt1;
            case 1:
                return colorBelt2;
            case 2:
                return colorBelt3;
            case 3:
                return colorBelt4;
            case 4:
                return colorBelt5;
            case 5:
                return colorBelt6;
            default:
                return colorBelt1;
        }
    }

    /**
     * Stores the index first, then copies the belt color's channels into playerColor with set, so
     * every holder of playerColor sees the change; its 0.5 alpha becomes the belt's alpha of 1.
     */
    public static void setUiColor(int index)
    {
        MyPrefs.setColor(index);

        playerColor.set(MyColors.getWordPuzzleColors(index));
    }

    /**
     * Looks up the name for the index that MyPrefs reports as current.
     */
    public static String getCurrentBoardColorName() { return getColorName(MyPrefs.getCurrentColorId()); }

    /**
     * Follows the same 0-to-5 order as getWordPuzzleColors, so index 2 names colorBelt3; unknown
     * indices return a fallback text.
     */
    public static String getColorName(int index)
    {
        switch (index)
        {
            case 0:
                return "Carolina Blue";
            case 1:
                return "Medium Sea Green";
            case 2:
                return "Indian Red";
            case 3:
                return "Blue Violeta Crayon";
            case 4:
                return "Saffron";
            case 5:
                return "Ruby Red";
            default:
                return "Color Not Found";
        }
    }
}
