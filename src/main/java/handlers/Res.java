/*
 * Loads one texture atlas at once and queues five FreeType fonts on an AssetManager, then hands
 * out regions and fonts through static fields and lookup helpers. The constructor must run first:
 * it sets the static textureAtlas that every getter reads and fills every region field. The font
 * fields stay null until the manager has finished loading and initFontVariablesAndsaveFonts copies
 * the fonts out of it, so text measuring only works after that call. Most helpers build a region
 * name by appending an id to a fixed prefix and look that name up in the atlas.
 */
package handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import logic.Board;

/**
 * Shared fonts and texture regions. The constructor loads the atlas at once and queues the five
 * fonts; GameApp calls initFontVariablesAndsaveFonts once they are loaded.
 */
public class Res {

    /**
     * Instance field, unlike the static fonts: the fonts are fetched from this same manager by
     * key, so it has to be the manager that queued them.
     */
    public AssetManager assets;

    // Fonts, keyed by the .ttf asset they come from (font88 comes from "size108.ttf").
    public static BitmapFont font32;
    public static BitmapFont font48;
    public static BitmapFont font64;
    public static BitmapFont font88;
    public static BitmapFont font128;

    // One page holds every region and every image the particle files name.
    public static TextureAtlas textureAtlas;

    /**
     * Each region field is set once by the constructor from the atlas entry of the same name;
     * findRegion returns null for a name the atlas lacks, so a missing entry leaves its field null
     * rather than failing here.
     */
    public static TextureRegion tileBlank;
    public static TextureRegion filledCircle;
    public static TextureRegion emptyRegion;
    public static TextureRegion rectangleButtonX2;
    public static TextureRegion coin;
    public static TextureRegion coinRandom;
    public static TextureRegion timeBoardIcon;
    public static TextureRegion guiBox;
    public static TextureRegion guiRect;
    public static TextureRegion fullWidgetContainer;
    public static TextureRegion eventTitleLabelFull;
    public static TextureRegion eventTitleLabel;
    public static TextureRegion roundedBox;
    public static TextureRegion roundedBoxLong;
    public static TextureRegion roundedBoxLong5x;
    public static TextureRegion roundedLabelBackground;
    public static TextureRegion messageBox;
    public static TextureRegion hand;
    public static TextureRegion leftPlayButton;
    public static TextureRegion rightPlayButton;
    public static TextureRegion shuffleIcon;
    public static TextureRegion navBarBack;
    public static TextureRegion dragIcon;
    public static TextureRegion quickPlaceIcon;
    public static TextureRegion soundOn;
    public static TextureRegion soundOff;
    public static TextureRegion leaderboardButton;
    public static TextureRegion infiniteButton;
    public static TextureRegion infoIcon;
    public static TextureRegion backButton;
    public static TextureRegion noSign;
    public static TextureRegion buyButton;
    public static TextureRegion buyButton2;
    public static TextureRegion adIcon;
    public static TextureRegion darkSquare;
    public static TextureRegion rowTrackerIcon;
    public static TextureRegion rowTrackerIcon2;
    public static TextureRegion challengeBg1;
    public static TextureRegion challengeBg2;
    public static TextureRegion tile1;
    public static TextureRegion tileHighlight;
    public static TextureRegion letterBurstParticle;

    /**
     * Regions are read before the fonts are queued because the atlas load is synchronous and needs
     * no manager, while fonts exist only after the manager's loading completes.
     */
    public Res() {
        // The atlas is loaded right away: UiWidgetHandler needs the regions as soon as it is built.
        textureAtlas = new TextureAtlas(Gdx.files.internal("game.atlas"));
        tileBlank = getTextureRegion("tileBlank");
        filledCircle = getTextureRegion("filledCircle");
        emptyRegion = getTextureRegion("emptyRegion");
        rectangleButtonX2 = getTextureRegion("rectangleButtonX2");
        coin = getTextureRegion("coin");
        coinRandom = getTextureRegion("coinRandom");
        timeBoardIcon = getTextureRegion("timeBoardIcon");
        guiBox = getTextureRegion("guiBox");
        guiRect = getTextureRegion("guiRect");
        fullWidgetContainer = getTextureRegion("fullWidgetContainer");
        eventTitleLabelFull = getTextureRegion("eventTitleLabelFull");
        eventTitleLabel = getTextureRegion("eventTitleLabel");
        roundedBox = getTextureRegion("roundedBox");
        roundedBoxLong = getTextureRegion("roundedBoxLong");
        roundedBoxLong5x = getTextureRegion("roundedBoxLong5x");
        roundedLabelBackground = getTextureRegion("roundedLabelBackground");
        messageBox = getTextureRegion("messageBox");
        hand = getTextureRegion("hand");
        leftPlayButton = getTextureRegion("leftPlayButton");
        rightPlayButton = getTextureRegion("rightPlayButton");
        shuffleIcon = getTextureRegion("shuffleIcon");
        navBarBack = getTextureRegion("navBarBack");
        dragIcon = getTextureRegion("dragIcon");
        quickPlaceIcon = getTextureRegion("quickPlaceIcon");
        soundOn = getTextureRegion("soundOn");
        soundOff = getTextureRegion("soundOff");
        leaderboardButton = getTextureRegion("leaderboardButton");
        infiniteButton = getTextureRegion("infiniteButton");
        infoIcon = getTextureRegion("infoIcon");
        backButton = getTextureRegion("backButton");
        noSign = getTextureRegion("noSign");
        buyButton = getTextureRegion("buyButton");
        buyButton2 = getTextureRegion("buyButton2");
        adIcon = getTextureRegion("adIcon");
        darkSquare = getTextureRegion("darkSquare");
        rowTrackerIcon = getTextureRegion("rowTrackerIcon");
        rowTrackerIcon2 = getTextureRegion("rowTrackerIcon2");
        challengeBg1 = getTextureRegion("challengeBg1");
        challengeBg2 = getTextureRegion("challengeBg2");
        tile1 = getTextureRegion("tile1");
        tileHighlight = getTextureRegion("tileHighlight");
        letterBurstParticle = getTextureRegion("letterBurstParticle");

        // Fonts load asynchronously through FreeType; the asset key is the .ttf file name.
        FileHandleResolver resolver = new InternalFileHandleResolver();
        assets = new AssetManager(resolver);
        // FreetypeFontLoader first loads a FreeTypeFontGenerator for the .ttf as a dependency, so
        // this generator loader has to be registered as well or the font loads cannot proceed.
        assets.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // Registering with the ".ttf" suffix routes only keys ending in .ttf through FreeType;
        // other BitmapFont keys keep the manager's default loader.
        assets.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
        // files and sizes are parallel arrays read at the same index, so they must keep the same
        // length and order; index 3 pairs "size108.ttf" with a pixel size of 88.
        String[] files = {"size32.ttf", "size48.ttf", "size64.ttf", "size108.ttf", "size128.ttf"};
        int[] sizes = {32, 48, 64, 88, 128};
        for (int i = 0; i < files.length; i++) {
            FreeTypeFontLoaderParameter parameter = new FreeTypeFontLoaderParameter();
            // The file that is rasterised and the asset key passed to load are the same string,
            // which is why the fonts are later fetched by file name, not by size.
            parameter.fontFileName = files[i];
            parameter.fontParameters.size = sizes[i];
            // load only queues the font; nothing is built until the manager's update or
            // finishLoading runs.
            assets.load(files[i], BitmapFont.class, parameter);
        }
    }

    /**
     * Called once all five fonts are loaded.
     */
    public void initFontVariablesAndsaveFonts() {
        // AssetManager.get throws when the key is not loaded yet, so calling this early fails
        // loudly instead of leaving a null font.
        font32 = assets.get("size32.ttf", BitmapFont.class);
        font48 = assets.get("size48.ttf", BitmapFont.class);
        font64 = assets.get("size64.ttf", BitmapFont.class);
        font88 = assets.get("size108.ttf", BitmapFont.class);
        font128 = assets.get("size128.ttf", BitmapFont.class);
    }

    public static TextureRegion getTextureRegion(String name) {
        return textureAtlas.findRegion(name);
    }

    /**
     * Measures text in the font a key names; the keys are the ones PermanentText accepts.
     */
    public static GlyphLayout getGlyphLayout(String text, String fontKey) {
        BitmapFont font;
        // Two keys select each font and any unlisted key falls to font32 through default:
        // "baloo-64" gives font64, "22" or "size108.ttf" gives font88, and "72" gives font32. A
        // null key throws NullPointerException at the switch.
        switch (fontKey) {
            case "128":
            case "baloo-128":
                font = font128;
                break;
            case "64":
            case "baloo-64":
                font = font64;
                break;
            case "48":
            case "roboto-48":
                font = font48;
                break;
            case "22":
            case "size108.ttf":
                font = font88;
                break;
            case "32":
            case "roboto-32":
            default:
                font = font32;
                break;
        }
        // A new GlyphLayout each call; its width and height are the measured size of the whole
        // text in the chosen font.
        return new GlyphLayout(font, text);
    }

    /**
     * The label's text measured in font48, whatever font the label uses.
     */
    public static GlyphLayout getGlyphLayout_48only(Label label) {
        // Label.getText returns the label's StringBuilder, which is measured as it currently
        // stands; the result matches the drawn width only for labels that use font48.
        return new GlyphLayout(font48, label.getText());
    }

    // 0 WordClue, 1 SwapPlus, 2 HindSight, 3 Radar, 4 Restart; 5 is the store's empty slot.
    public static TextureRegion getPowerUp(int id) {
        // The name is the prefix plus the decimal id, so id 3 looks up "PowerUp3"; an id with no
        // matching region returns null.
        return getTextureRegion("PowerUp" + id);
    }

    public static TextureRegion getBoardSpot() {
        return getTextureRegion("BoardSpot");
    }

    public static TextureRegion getRoundTile() {
        return getTextureRegion("RoundTile");
    }

    // 0 Settings, 1 Challenges, 2 Play, 3 Store, 4 Leaderboards
    public static TextureRegion getNavigationButton(int i) {
        return getTextureRegion("NavButton" + i);
    }

    // 0 Quit, 1 Instructions, 2 input method, 3 menu header
    public static TextureRegion getPlayWidgetIcon(int i) {
        return getTextureRegion("PlayMenuIcon" + i);
    }

    public static TextureRegion getItemTag() {
        return getTextureRegion("ItemTag");
    }

    // 0 words played, 1 rows cleared, 2 coins collected
    public static TextureRegion getStatResultsIcon(int i) {
        return getTextureRegion("StatIcon" + i);
    }

    // Coin packs 0..5, growing with the tier.
    public static TextureRegion getCoinIapIcon(int id) {
        // Same prefix-plus-id scheme: id 5 looks up "CoinPack5".
        return getTextureRegion("CoinPack" + id);
    }

    // Event types 0..3
    public static TextureRegion getChallengeContainer(int typeId) {
        return getTextureRegion("ChallengeCard" + typeId);
    }

    // Same ids as Multiplier: 1 DL, 2 TL, 3 DW, 4 TW, 5 coin, 6 time.
    public static TextureRegion getBoardItem(int i) {
        // Only the five Board constants have their own case; every other id, including 6 and
        // out-of-range values such as 0 or 9, returns timeBoardIcon.
        switch (i) {
            case Board.DL:
                return getTextureRegion("L2xMultiplier");
            case Board.TL:
                return getTextureRegion("L3xMultiplier");
            case Board.DW:
                return getTextureRegion("W2xMultiplier");
            case Board.TW:
                return getTextureRegion("W3xMultiplier");
            case Board.CN:
                // Returns the shared coin field, so the board's coin item and the coin icon are
                // the same region object.
                return coin;
            default:
                return timeBoardIcon;
        }
    }

    /**
     * Always the single "PlayerSkin" region; no skin choice is read here.
     */
    public static TextureRegion getCurrentPlayerSkin() {
        return getTextureRegion("PlayerSkin");
    }

    public static TextureRegion getGameTitleArt() {
        return getTextureRegion("TitleArt");
    }

    public static TextureRegion getPowerUpBarContainer() {
        return getTextureRegion("PowerUpBar");
    }
}
