/*
 * Represents one coin pack in the store, whose icon, price, quantity and SKU all come from the
 * pack id. Its five actors are added to the stage separately rather than in a group. setPosition
 * must therefore lay them all out against the container, taking the card's top edge. A tap on the
 * price button that does not drift beyond a threshold pulses the card, logs the SKU, asks the
 * purchase manager to buy it and plays a click. on() adds and fades in all five actors; off()
 * fades them out and removes them when the container's fade ends.
 */
package uistore;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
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
import handlers.Res;

import ui.MyGenericWidget;
import ui.UiWidgetHandler;

import utilities.MyUtilFunctions;

public class IapTag extends MyGenericWidget  {
    public static final float WIDTH = Cons.VIR_WIDTH * 0.3f;
    public static final float HEIGHT = WIDTH * 1.21f;

    private final float ITEM_W = WIDTH * 0.5f;
    private final float ITEM_H = ITEM_W;

    /**
     * The button size comes from the measured height of "Buy" in roboto-48, not from the price
     * text, so every card's button has the same size whatever the price string.
     */
    private final float BUY_H = Res.getGlyphLayout("Buy", "roboto-48").height * 2.75f;
    private final float BUY_W = BUY_H * 2.8f;

    private String TAG = "IapTag";

    float finalY, y;

    private Image container;
    private Image item;
    private Label buyButton;

    private Image currency;
    private Label qty;


    public IapTag(UiWidgetHandler uiWidgetHandler, int id) {
        super(uiWidgetHandler);

        container = new Image(Res.getItemTag());
        container.setSize(WIDTH, HEIGHT);
        // A centred origin makes the tap pulse scale the card around its middle instead of its
        // bottom-left corner.
        container.setOrigin(container.getWidth()/2, container.getHeight()/2);

        item = new Image(Res.getCoinIapIcon(id));
        item.setSize(ITEM_W, ITEM_H);

        Label.LabelStyle buyButtonStyle = new Label.LabelStyle(Res.font48, Color.WHITE);
        buyButtonStyle.background = new TextureRegionDrawable(Res.buyButton).tint(MyColors.blueUIColor);
        buyButton = new Label(Cons.getIapPrice(id), buyButtonStyle);
        buyButton.setSize(BUY_W, BUY_H);
        buyButton.setAlignment(Align.center);
        buyButton.addCaptureListener(new InputListener() {
            private float xTouch, yTouch;
            private boolean wasDragged = false;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Cleared on every press so that a drag during an earlier press cannot suppress
                // this tap.
                wasDragged = false;
                xTouch = x;
                yTouch = y;
                // Returning true claims the press, so this listener also receives the drag and up
                // events.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Moving more than SCALE32_F from the press point marks a drag. Coming back near
                // the start does not clear the flag, so that press no longer buys.
                if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
                    wasDragged = true;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!wasDragged) {

                    // Scales to 1.1 and back, taking 0.15 s each way, 0.3 s in all.
                    container.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.15f), Actions.scaleTo(1.0f, 1.0f, 0.15f)));
                    Gdx.app.log(TAG, "Attempting Purchase of Sku: " + Cons.getSKU(id));
                    // Both branches make the same purchase request and play the same sound.
                    if (GameApp.APP.myRequestHandler.isIOS()) {
                        GameApp.APP.purchaseManager.purchase(Cons.getSKU(id));
                        GameApp.APP.sfx.button1.play();
                    } else {
                        GameApp.APP.purchaseManager.purchase(Cons.getSKU(id));
                        GameApp.APP.sfx.button1.play();
                    }
                }
            }
        });

        currency = new Image(Res.coin);
        currency.setSize(BUY_H * 0.8f, BUY_H * 0.8f);

        Label.LabelStyle qtyStyle = new Label.LabelStyle(Res.font32, Color.BLACK);
        // Ids outside 0 to 5 show a quantity of 0.
        qty = new Label("" + getQty(id), qtyStyle);
    }

    /**
     * Maps ids 0 to 5 to the six coin-quantity constants in order; any other id gives 0.
     */
    private int getQty(int id) {
        switch(id) {
            case 0:
                return Cons.IAP_COIN_QTY_1;
            case 1:
                return Cons.IAP_COIN_QTY_2;
            case 2:
                return Cons.IAP_COIN_QTY_3;
            case 3:
                return Cons.IAP_COIN_QTY_4;
            case 4:
                return Cons.IAP_COIN_QTY_5;
            case 5:
                return Cons.IAP_COIN_QTY_6;
            default:
                return 0;
        }
    }

    /**
     * finalY is the card's top edge. The container's y is its bottom, so with finalY 900 the
     * container starts at 900 - HEIGHT and every other actor is placed from it.
     */
    public void setPosition(float x, float finalY) {
        container.setPosition(x, finalY - HEIGHT);
        // The button is centred horizontally, 5% of the card height above the card's bottom.
        buyButton.setPosition(container.getX() + container.getWidth()/2 - buyButton.getWidth()/2, container.getY() + container.getHeight()*0.05f);
        // The coin sits 10% into the button from its left edge and is vertically centred on it.
        currency.setPosition(buyButton.getX() + buyButton.getWidth()*0.1f, buyButton.getY() + buyButton.getHeight()/2 - currency.getHeight()/2);
        // The icon's top edge lands at 90% of the card height.
        item.setPosition(container.getX() + container.getWidth()/2 - item.getWidth()/2, container.getY() + container.getHeight()*0.9f - item.getHeight());
        qty.setPosition(container.getX() + container.getWidth()/2 - qty.getWidth()/2, item.getY() - qty.getHeight());
        // This replaces the position set just above. The quantity is centred midway between the
        // button's top and the icon's bottom: with the button top at 200 and the icon at 400, its
        // centre is at 300.
        qty.setPosition(container.getX() + container.getWidth()/2 - qty.getWidth()/2, (buyButton.getTop() + item.getY())/2 - qty.getHeight()/2);
    }

    @Override
    public void update() {
    }

    @Override
    public void render() {
    }

    @Override
    public void on() {
        if (on) return;
        on = true;
        stage.getActors().add(container);
        stage.getActors().add(item);
        stage.getActors().add(buyButton);
        stage.getActors().add(currency);
        stage.getActors().add(qty);

        // Alpha is forced to 0 before the fade, so a card shown again fades in from invisible
        // rather than from its current alpha.
        container.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
        item.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
        buyButton.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
        currency.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
        qty.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
    }

    @Override
    public void off() {
        if (!on) return;
        on = false;
        // The removal is shared by all five actors but runs once, chained only to the container's
        // fade.
        RunnableAction removeActors = new RunnableAction();
        removeActors.setRunnable(new Runnable() {
            @Override
            public void run() {
                stage.getActors().removeValue(container, true);
                stage.getActors().removeValue(item, true);
                stage.getActors().removeValue(buyButton, true);
                stage.getActors().removeValue(currency, true);
                stage.getActors().removeValue(qty, true);
            }
        });
        // The other four fades use the same duration and interpolation, so they finish as the
        // container's removal runs.
        container.addAction(Actions.sequence(Actions.alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION), removeActors));
        item.addAction(Actions.alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
        buyButton.addAction(Actions.alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
        currency.addAction(Actions.alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
        qty.addAction(Actions.alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
    }

    /**
     * Returns the card's bottom edge, not the top edge passed to setPosition.
     */
    public float getY() {
        return container.getY();
    }
}
