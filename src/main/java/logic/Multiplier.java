/*
 * Shows a board item at a grid cell as a scene2d Image and keeps the board's multiplier grid in
 * step as the item moves. on() adds the image with a pop-in scale, and off() plays a scale-out and
 * fade and then removes it. shift() moves the item down by a number of rows, clearing its old grid
 * entry and writing its id into the new one, or queues it for removal when it drops below row 0.
 * update() swaps the multiplier graphic by whether the board reports its cell filled, and
 * collected() applies the item's reward and then turns it off.
 */
package logic;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import de.golfgl.gdxgameanalytics.GameAnalytics;

import handlers.Cons;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;

import ui.MyGenericWidget;
import ui.UiWidgetHandler;

import uievents.EventsWidget;

/**
 * Board item at grid cell (x, y). Id 1 and 2 are L 2x/3x multipliers, 3 and 4
 * are W 2x/3x, 5 is a coin and 6 is a time pickup.
 */
public class Multiplier extends MyGenericWidget
{
    private String TAG = "Multiplier";

    /**
     * Compared against the Board item constants; fixed for the item's life.
     */
    private final int id;
    /**
     * Grid cell; y drops in shift() and must stay in step with the grid entry written there.
     */
    int x,y;

    /**
     * Built once so update() can swap graphics each frame without new drawables; the plain L and W
     * icons are for filled cells.
     */
    private Drawable lMultiplier, l2xMultiplier, l3xMultiplier, wMultiplier, w2xMultiplier, w3xMultiplier;
    private Image image;


    public Multiplier(UiWidgetHandler uiWidgetHandler, int x, int y, int id)
    {
        super(uiWidgetHandler);

        /** Setting board grid x & y. */
        this.x = x;
        this.y = y;
        this.id = id;

        /** Getting Textures. */
        lMultiplier = new TextureRegionDrawable(Res.getTextureRegion("LMultiplier"));
        l2xMultiplier = new TextureRegionDrawable(Res.getTextureRegion("L2xMultiplier"));
        l3xMultiplier = new TextureRegionDrawable(Res.getTextureRegion("L3xMultiplier"));
        wMultiplier = new TextureRegionDrawable(Res.getTextureRegion("WMultiplier"));
        w2xMultiplier = new TextureRegionDrawable(Res.getTextureRegion("W2xMultiplier"));
        w3xMultiplier = new TextureRegionDrawable(Res.getTextureRegion("W3xMultiplier"));

        Label.LabelStyle labelStyle = new Label.LabelStyle(Res.font48, new Color(Color.BLACK).mul(1f,1f,1f, 1f));
        if(id == Board.CN)
        {
            labelStyle.background = new TextureRegionDrawable(Res.coin);
        }
        else
        {
            labelStyle.background = new TextureRegionDrawable( Res.darkSquare );
        }

        image = new Image();
        image.setSize(Cons.TILE_SIZE, Cons.TILE_SIZE);
        // Cell corner plus half a tile minus half the image width; since the image is one tile
        // wide, this is the cell's lower-left corner.
        image.setPosition(Board.BOARD_START_X + x * Cons.TILE_SIZE + Cons.TILE_SIZE/2f - image.getWidth()/2,
                            Board.BOARD_START_Y + y * Cons.TILE_SIZE + Cons.TILE_SIZE/2f - image.getWidth()/2);
        // A disabled actor takes no touch input, so touches reach what lies under it.
        image.setTouchable(Touchable.disabled);
        // Centred origin makes the scale actions in on() and off() grow and shrink about the
        // middle.
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);

        // LABEL.
        switch (id)
        {
            case Board.DL: labelStyle.background = new TextureRegionDrawable( Res.getTextureRegion("L2xMultiplier") );
                image.setDrawable(new TextureRegionDrawable( Res.getTextureRegion("L2xMultiplier") ));
                break;
            case Board.TL: labelStyle.background = new TextureRegionDrawable( Res.getTextureRegion("L3xMultiplier") );
                image.setDrawable(new TextureRegionDrawable( Res.getTextureRegion("L3xMultiplier") ));
                break;
            case Board.DW: labelStyle.background = new TextureRegionDrawable( Res.getTextureRegion("W2xMultiplier") );
                image.setDrawable(new TextureRegionDrawable( Res.getTextureRegion("W2xMultiplier") ));
                break;
            case Board.TW: labelStyle.background = new TextureRegionDrawable( Res.getTextureRegion("W3xMultiplier") );
                image.setDrawable(new TextureRegionDrawable( Res.getTextureRegion("W3xMultiplier") ));
                break;
            case Board.CN: image.setDrawable(new TextureRegionDrawable( Res.coin ));
                break;
            case Board.EXTRA_TIME_ID: image.setDrawable(new TextureRegionDrawable( Res.timeBoardIcon ));
                break;
        }
    }

    @Override
    public void update()
    {
        // A filled cell shows the plain L or W icon, an empty one the 2x or 3x value.
        if( uiWidgetHandler.getBoard().isFilled_Multiplier(x,y) )
            switch (id)
            {
                case Board.DL: image.setDrawable(lMultiplier);
                    break;
                case Board.TL: image.setDrawable(lMultiplier);
                    break;
                case Board.DW: image.setDrawable(wMultiplier);
                    break;
                case Board.TW: image.setDrawable(wMultiplier);
                    break;
            }
        else // cell not filled, show the multiplier value
            switch (id)
            {
                case Board.DL: image.setDrawable(l2xMultiplier);
                    break;
                case Board.TL: image.setDrawable(l3xMultiplier);
                    break;
                case Board.DW: image.setDrawable(w2xMultiplier);
                    break;
                case Board.TW: image.setDrawable(w3xMultiplier);
                    break;
            }
    }

    // on means active, which is checked by shift
    @Override
    public void on()
    {
        // Guard so the image is never added to the stage twice.
        if (on)
            return;

        // The flag is set before adding, so a repeat call returns at the guard above.
        on = true;
        stage.getActors().add(image);

        // Starts from zero scale, so the item grows into view over MY_INTERPOLATION_DUR.
        image.addAction(Actions.sequence(
                Actions.scaleTo(0f,0f),
                Actions.scaleTo(1f,1f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)
        ));
    }

    @Override
    public void off()
    {
        if (!on)
            return;

        // Marked off at once, but the image stays on the stage until the 3x scale-up and fade
        // finish, then the runnable removes it.
        on = false;
        // Runs only after the parallel scale-up and fade finish.
        RunnableAction runnableActionRemove = new RunnableAction();
        runnableActionRemove.setRunnable(new Runnable() {
            @Override
            public void run()
            {
                stage.getActors().removeValue(image, true);
            }
        });

        image.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(3f,3f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION),
                        Actions.alpha(0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)
                ),
                runnableActionRemove
        ));
    }

    /** Shifts both the graphic piece and the data in the grid array. */
    public void shift(int shiftOffset)
    {
        Gdx.app.log(TAG, " lengthOfCurrentWord: " + shiftOffset );

        if(!on)
            return;

        // gotta store those for the absolute movement, as MoveBy is relative
        int currentY = y;
        // The old cell is cleared first so the grid never holds the item in two cells.
        uiWidgetHandler.getPlayWidget().getBoard().getMultiplierGrid()[x][y] = 0;

        // Only a negative argument moves the item. For example, -3 gives a shift of 3, so y = 2
        // becomes -1 and the item leaves the board. A positive offset gives 0.
        int shiftAmount = Math.max(-shiftOffset, 0);
        y -= shiftAmount;

        if (y < 0)
        {
            // The board's removal list is filled here; the item itself only fades and turns off.
            uiWidgetHandler.getPlayWidget().getBoard().getMultipliersToRemove().add( this );

            RunnableAction runnableActionRemove = new RunnableAction();
            runnableActionRemove.setRunnable(new Runnable() {
                @Override
                public void run()
                {
                    Multiplier.this.off();
                }
            });

            // For currentY 2 it moves 3 tiles down, from row 2 to one row below row 0, fading over
            // one second before off().
            image.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.moveBy(0f, -Cons.TILE_SIZE*currentY - Cons.TILE_SIZE*1f, 1f),
                            Actions.alpha(0f, 1f)
                    ),
                    runnableActionRemove
            ));
            return;
        }

        // Written only after the bounds check, so no negative row index reaches the grid.
        uiWidgetHandler.getPlayWidget().getBoard().getMultiplierGrid()[x][y] = id;
        Gdx.app.log(TAG, "gridXY("+x+", "+y+") id: " + uiWidgetHandler.getPlayWidget().getBoard().getMultiplierGrid()[x][y]
                                                    +" lengthOfCurrentWord: " + shiftAmount);
        // moveBy is relative, so back-to-back shifts add up; a shiftAmount of 2 moves two tiles
        // down over FLUSH_DUR.
        image.addAction(Actions.moveBy( 0f, -Cons.TILE_SIZE*(shiftAmount), Cons.FLUSH_DUR, Cons.MY_INTERPOLATION) );
    }

    public void collected()
    {
        if( id == Board.CN ) // coins, just add a coin plus money
        {
            // MathUtils.random includes both bounds, so 1 to 5 coins.
            int coinsGiven = MathUtils.random(1,5);
            MyPrefs.increaseCurrency1(coinsGiven);
            uiWidgetHandler.getBoard().increaseNumCoinsCollected( coinsGiven );

            // Sent only when analytics is available, with an amount of 1.0 whatever coinsGiven is.
            if( GameApp.APP.myRequestHandler.GetGameAnalytics() != null )
            {
                GameApp.APP.myRequestHandler.GetGameAnalytics().submitResourceEvent(GameAnalytics.ResourceFlowType.Source, "Coins", "CoinCollection", "SingleCoinFromBoard", 1.0f);
            }

            // Particles depend on the graphics setting; the sound plays either way.
            if(MyPrefs.isGfxOn())
                uiWidgetHandler.particleHandler.newCoinBurstEffect(
                    image.getX() + image.getWidth()/2, image.getY(), coinsGiven, Color.WHITE, Res.coin);
            GameApp.APP.sfx.synth_magical_coin2.play(Sfx.sfxMasterVolume);
        }
        else if(id == Board.EXTRA_TIME_ID ) // time pickup, adds extra time
        {
            uiWidgetHandler.getPlayWidget().increaseTimer( Cons.CLOCK_BOARD_ITEM_EXTRA_TIME );

            // This burst is not gated by the graphics setting.
            uiWidgetHandler.particleHandler.newCoinBurstEffect(
                    image.getX() + image.getWidth()/2, image.getY(), 5, Color.WHITE, Res.timeBoardIcon);
            uiWidgetHandler.getTextHandler().textOnceAt(getText(id),
                    image.getX() + image.getWidth()/2, image.getY() + image.getHeight()/2,
                    getColor(id), 0.4f );
            GameApp.APP.sfx.synth_time_pickup.play(Sfx.sfxMasterVolume);
        }
        else // multiplier pickup
        {
            // Any id other than coin or time lands here and counts toward the multiplier
            // objective.
            EventsWidget.incrementObjective(EventsWidget.MULTIPLIER_USED_OBJ);

            if(MyPrefs.isGfxOn())
                uiWidgetHandler.particleHandler.newMultiplierBurstEffect(
                        image.getX() + image.getWidth() / 2, image.getY(), 5, getColor(id));

            uiWidgetHandler.getTextHandler().textOnceAt(getText(id),
                                                            image.getX() + image.getWidth()/2, image.getY() + image.getHeight()/2,
                                                            getColor(id), 1.0f );
            GameApp.APP.sfx.synth_magical_coin3.play(Sfx.sfxMasterVolume);
        }

        // Every pickup ends by playing the scale-out and removing the image. If the item is
        // already off, nothing happens.
        off();
    }

    /**
     * Letter multipliers are purple, word multipliers orange, and an unknown id gives black.
     */
    private Color getColor(int id)
    {
        switch (id)
        {
            case Board.DL: return Color.PURPLE;
            case Board.TL: return Color.PURPLE;
            case Board.DW: return Color.ORANGE;
            case Board.TW: return Color.ORANGE;
            case Board.CN: return Color.WHITE;
            case Board.EXTRA_TIME_ID: return Color.GOLD;
        }
        return Color.BLACK;
    }

    /**
     * Labels shown by the text handler on pickup; an unknown id gives "nullId".
     */
    private String getText(int id)
    {
        switch (id)
        {
            case Board.DL: return "2x";
            case Board.TL: return "3x";
            case Board.DW: return "2x";
            case Board.TW: return "3x";
            case Board.CN: return "";
            case Board.EXTRA_TIME_ID: return "+30 seconds!";
        }
        return "nullId";
    }

    /**
     * Drawing is left to the stage the image was added to.
     */
    @Override
    public void render(){}
}
