/*
 * Builds one shop tile for a power-up: a square backdrop, the power-up picture, a bubble showing
 * how many are owned, and a price button with a coin on it. Tapping the button without dragging
 * checks the stored coin balance. On success it deducts the price, adds one to the owned count and
 * shows a purchase message, and update() then redraws the count while the tile is on. on() adds
 * the five actors to the stage and slides them in, from the left for id 0 and from the right
 * otherwise. off() slides them out the same side, then removes them and puts them back at their
 * rest positions.
 */
package ui;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;

import uistore.PowerUpPurchaseMessage;

import utilities.MyUtilFunctions;

import static handlers.Cons.MY_INTERPOLATION;
import static handlers.Cons.MY_INTERPOLATION_DUR;
import static handlers.Cons.SCALE32_F;
import static handlers.Cons.SEG_W;
import static handlers.Cons.VIR_WIDTH;

public class ItemTag extends MyGenericWidget {

    /**
     * The tile is square and two segments wide, so SEG_W 100 gives a 200 by 200 tile.
     */
    private static final float WIDTH = SEG_W * 2f;
    public static final float HEIGHT = WIDTH;

    private final float ITEM_W = WIDTH * 0.6f;
    private final float ITEM_H = WIDTH * 0.6f;
    /**
     * The button height scales with the measured height of "Buy" in the roboto-48 font, and the
     * width is three heights. A glyph height of 20 gives a 50 by 150 button.
     */
    private final float BUY_H = Res.getGlyphLayout("Buy", "roboto-48").height * 2.5f;
    private final float BUY_W = BUY_H * 3f;

    /**
     * Power-up id. It selects the picture, the price, the owned count and the side the tile slides
     * in from.
     */
    private int id;
    private Image container;
    private Image item;
    private Label qtyOwnedBubble;
    private Label buyButton;
    private Image currency;

    /**
     * An ItemTag is both a visual representation of an item (aka power up) up for sale in the shop as
     * well as button for buying the item for the set price.
     * @param uiWidgetHandler the widget handler providing the stage
     * @param x x position
     * @param y y position
     * @param id the id of the power up represented by this ItemTag
     */
    public ItemTag(final UiWidgetHandler uiWidgetHandler, float x, float y, int id) {
        super(uiWidgetHandler);
        this.id = id;
        //INIT IMAGES
        container = new Image(Res.tileBlank);
        container.setSize(WIDTH, HEIGHT);
        // The given x and y are the tile's center: x 500 with a width of 200 puts the left edge at
        // 400.
        container.setPosition(x - container.getWidth()/2f, y - container.getHeight()/2f);

        item = new Image(Res.getPowerUp(id));
        item.setSize(ITEM_W, ITEM_H);
        // The picture is centered horizontally, with its center at three quarters of the tile's
        // height, which leaves the lower part for the price button.
        item.setPosition(container.getX() + container.getWidth()/2f - item.getWidth()/2f,
                container.getY() + container.getHeight() * 0.75f -item.getHeight()/2f);

        // The bubble is 30% of the picture width. It is centered 80% across the picture and dips
        // 10% of its own height below the picture's bottom edge.
        float bubbleSize = ITEM_W * 0.3f;
        Label.LabelStyle style = new Label.LabelStyle(Res.font32, Color.BLACK);
        style.background = new TextureRegionDrawable(Res.filledCircle).tint(new Color(MyColors.letterBoxColor));
        // The count is read once here; update() keeps it current after purchases.
        qtyOwnedBubble = new Label("" + MyPrefs.getPowerQtyOwned(id), style);
        qtyOwnedBubble.setSize(bubbleSize, bubbleSize);
        qtyOwnedBubble.setPosition(item.getX() + item.getWidth() * 0.8f - qtyOwnedBubble.getWidth()/2f, item.getY() - qtyOwnedBubble.getHeight()*0.1f);
        qtyOwnedBubble.setAlignment(Align.center);

        Label.LabelStyle buyStyle = new Label.LabelStyle(Res.font48, Color.WHITE);
        buyStyle.background = new TextureRegionDrawable(Res.buyButton2).tint(MyColors.blueUIColor);
        buyButton = new Label("  " + Cons.getPowerUpPrice(id), buyStyle);
        buyButton.setSize(BUY_W, BUY_H);
        // The button is centered horizontally, and because the height factor is zero its bottom is
        // flush with the tile's bottom.
        buyButton.setPosition(container.getX() + container.getWidth()/2f - buyButton.getWidth()/2f,
                container.getY() + container.getHeight() * 0f);
        buyButton.setAlignment(Align.center);

        // touchDown returns true so that this same listener also receives the drag and the release
        // of that touch.
        buyButton.addCaptureListener(new InputListener() {
            private boolean wasDragged = false;
            private float xTouch, yTouch;
            @Override
            public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer, int button) {
                wasDragged = false;
                this.xTouch = xTouch;
                this.yTouch = yTouch;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Coordinates are local to the button. Moving more than SCALE32_F from the press
                // point marks the touch as a drag, so a finger that scrolls across the button does
                // not buy.
                if(MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > SCALE32_F){
                    wasDragged = true;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // touchUp also arrives when the finger is lifted outside the button, so the drag
                // flag is the only check before buying.
                if(!wasDragged){
                    // On success a coin sound plays and a black purchase message for one unit of
                    // this power-up is created. On failure only the error sound plays and no
                    // stored value changes.
                    if(powerPurchaseSucess(ItemTag.this.id)){
                        GameApp.APP.sfx.coinTransaction.play();
                        new PowerUpPurchaseMessage(uiWidgetHandler, Res.getPowerUp(ItemTag.this.id), 1).setColor(Color.BLACK);
                    }else{
                        GameApp.APP.sfx.buttonWrong.play();
                    }
                }
            }
        });

        currency = new Image(Res.coin);
        // The coin is 80% of the button height, centered vertically and placed 10% of the button
        // width in from its left edge.
        currency.setSize(BUY_H * 0.8f, BUY_H * 0.8f);
        currency.setPosition(buyButton.getX() + buyButton.getWidth() * 0.1f, buyButton.getY() + buyButton.getHeight()/2f - currency.getHeight()/2f);
    }

    /**
     * Will attempt to purchase the power up.
     * @return true if successful, false if not
     */
    private boolean powerPurchaseSucess(int powerUpId) {
        // Buying needs a balance at least equal to the price. Balance 120 with price 100 leaves 20
        // and one more owned, while balance 90 returns false and changes nothing.
        if(MyPrefs.getCurrency1() >= Cons.getPowerUpPrice(powerUpId)){
            MyPrefs.increaseCurrency1(-Cons.getPowerUpPrice(powerUpId));
            MyPrefs.increasePowerUpQty(powerUpId);
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void update() {
        if(on){
            // This runs on every call while the tile is on, so a purchase shows in the bubble on
            // the next update.
            qtyOwnedBubble.setText("" + MyPrefs.getPowerQtyOwned(id));
        }
    }

    @Override
    public void render() {
    }

    @Override
    public void on() {
        // The guard keeps actors from being added twice. The add order sets the draw order, with
        // the backdrop first and the coin drawn over the button.
        if(on) return;
        on = true;
        stage.getActors().add(container);
        stage.getActors().add(item);
        stage.getActors().add(qtyOwnedBubble);
        stage.getActors().add(buyButton);
        stage.getActors().add(currency);
        // Each sequence first jumps the actor a full virtual width off-screen, then eases it back
        // by the same amount, so it ends where it started. This depends on the actors being at
        // their rest positions when on() runs, which off() restores.
        if(id == 0){
            //MOVE FROM LEFT SIDE
            container.addAction(Actions.sequence(Actions.moveBy(-VIR_WIDTH, 0f),
                            Actions.moveBy(VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            item.addAction(Actions.sequence(Actions.moveBy(-VIR_WIDTH, 0f),
                    Actions.moveBy(VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            qtyOwnedBubble.addAction(Actions.sequence(Actions.moveBy(-VIR_WIDTH, 0f),
                    Actions.moveBy(VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            buyButton.addAction(Actions.sequence(Actions.moveBy(-VIR_WIDTH, 0f),
                    Actions.moveBy(VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            currency.addAction(Actions.sequence(Actions.moveBy(-VIR_WIDTH, 0f),
                    Actions.moveBy(VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
        }else{
            //MOVE FROM RIGHT SIDE
            container.addAction(Actions.sequence(Actions.moveBy(VIR_WIDTH, 0f),
                    Actions.moveBy(-VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            item.addAction(Actions.sequence(Actions.moveBy(VIR_WIDTH, 0f),
                    Actions.moveBy(-VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            qtyOwnedBubble.addAction(Actions.sequence(Actions.moveBy(VIR_WIDTH, 0f),
                    Actions.moveBy(-VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            buyButton.addAction(Actions.sequence(Actions.moveBy(VIR_WIDTH, 0f),
                    Actions.moveBy(-VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            currency.addAction(Actions.sequence(Actions.moveBy(VIR_WIDTH, 0f),
                    Actions.moveBy(-VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
        }
    }

    @Override
    public void off() {
        if(!on) return;
        on = false;
        // Only the coin's sequence carries this action, so removal runs once. All five moves share
        // one duration, so it runs as they finish.
        RunnableAction action = new RunnableAction();
        action.setRunnable(new Runnable() {
            @Override
            public void run() {
                // For id 0, a tile at X 400 exits to 400 minus the virtual width, and adding the
                // width back below returns it to 400.
                stage.getActors().removeValue(container, true);
                stage.getActors().removeValue(item, true);
                stage.getActors().removeValue(qtyOwnedBubble, true);
                stage.getActors().removeValue(buyButton, true);
                stage.getActors().removeValue(currency, true);
                // Back in place, where the next on() slides them in to.
                for (Actor actor : new Actor[] {container, item, qtyOwnedBubble, buyButton, currency})
                    actor.moveBy(id == 0 ? VIR_WIDTH : -VIR_WIDTH, 0f);
            }
        });

        // The tile leaves by the side it came in from: id 0 to the left, every other id to the
        // right.
        if(id == 0){
            //EXIT OUT LEFT SIDE
            container.addAction(Actions.sequence(Actions.moveBy(-VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            item.addAction(Actions.sequence(Actions.moveBy(-VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            qtyOwnedBubble.addAction(Actions.sequence(Actions.moveBy(-VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            buyButton.addAction(Actions.sequence(Actions.moveBy(-VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            currency.addAction(Actions.sequence(Actions.moveBy(-VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION), action));
        }else{
            //EXIT OUT RIGHT SIDE
            container.addAction(Actions.sequence(Actions.moveBy(VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            item.addAction(Actions.sequence(Actions.moveBy(VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            qtyOwnedBubble.addAction(Actions.sequence(Actions.moveBy(VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            buyButton.addAction(Actions.sequence(Actions.moveBy(VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
            currency.addAction(Actions.sequence(Actions.moveBy(VIR_WIDTH, 0f, MY_INTERPOLATION_DUR, MY_INTERPOLATION), action));
        }
    }

    /**
     * Returns the bottom edge of the backdrop, which is also the bottom of the buy button.
     */
    public float getY() {
        return container.getY();
    }
}
