/*
 * Builds one power-up shop card: a tag background, the power-up picture, a price label that works
 * as a buy button with a coin drawn over it, and a quantity label. The constructor creates and
 * sizes the actors, setPosition lays them out from the card's top edge, and on() and off() fade
 * all five in and out of the shared stage. A tap on the price that does not become a drag pulses
 * the card and tries the purchase, then plays a coin or error sound.
 */
package uistore;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import de.golfgl.gdxgameanalytics.GameAnalytics;

import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;

import ui.MyGenericWidget;
import ui.UiWidgetHandler;

import utilities.MyUtilFunctions;

public class PowerUpStoreTag extends MyGenericWidget {

	/**
	 * The card is 30% of the virtual width, and its height is 1.21 times that; for a 1080-wide
	 * virtual screen the card is 324 by about 392.
	 */
	public final static float WIDTH = Cons.VIR_WIDTH * 0.30f;
	public final static float HEIGHT = WIDTH * 1.21f;

	private Image container;
	private Image item;
	private Label buyButton;
	private Image currency;
	private Label qty;

	private final float ITEM_W = WIDTH * 0.50f;
	private final float ITEM_H = WIDTH * 0.50f;

	/**
	 * The button height follows the measured height of "Buy" in the roboto-48 font rather than the
	 * screen size, and the width is 2.8 times that height.
	 */
	private final float BUY_H = Res.getGlyphLayout("Buy", "roboto-48").height * 2.75f;
	private final float BUY_W = BUY_H * 2.80f;

	public PowerUpStoreTag(UiWidgetHandler uiWidgetHandler, int _index) {
		super(uiWidgetHandler);

		// container
		container = new Image(Res.getTextureRegion("ItemTag"));
		container.setSize(WIDTH, HEIGHT);

		// With the origin at the centre, the tap pulse grows the card around its middle instead of
		// from its bottom-left corner.
		container.setOrigin(container.getWidth() / 2, container.getHeight() / 2);

		// item
		item = new Image(Res.getPowerUp(_index));
		item.setSize(ITEM_W, ITEM_H);

		// buyButton
		Label.LabelStyle buyButtonStyle = new Label.LabelStyle(Res.font48, Color.WHITE);
		buyButtonStyle.background = new TextureRegionDrawable(Res.buyButton).tint(MyColors.blueUIColor);
		// The two leading spaces push the price to the right, which leaves room for the coin that
		// setPosition lays over the button's left side.
		buyButton = new Label("  " + Cons.getPowerUpPrice(_index), buyButtonStyle);
		buyButton.setSize(BUY_W, BUY_H);
		buyButton.setAlignment(Align.center);
		// A press counts as a tap only if the pointer stays within Cons.SCALE32_F of where it went
		// down, so a scroll across the shop buys nothing.
		buyButton.addCaptureListener(new InputListener() {

			private float xTouch, yTouch;
			private boolean wasDragged = false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				wasDragged = false;
				xTouch = x;
				yTouch = y;
				// Returning true claims the touch, so this listener also receives the drag and up
				// events.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
					wasDragged = true;
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!wasDragged) {
					// The card pulses to 110% and back over 0.3 s, whether or not the purchase
					// succeeds.
					container.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.15f), Actions.scaleTo(1.0f, 1.0f, 0.15f)));
					if (MyPrefs.attemptPowerUpPurchase(_index)) {
						// SUCCESS PURCHASE
						GameApp.APP.sfx.coinTransaction.play();
						PowerUpPurchaseMessage confirm = new PowerUpPurchaseMessage(uiWidgetHandler, Res.getPowerUp(_index), 1);
						confirm.setColor(new Color(Color.BLACK));
						
						// The analytics event is sent only when the handler returns an instance,
						// as a Source flow of one unit named after the power-up.
						if(GameApp.APP.myRequestHandler.GetGameAnalytics() != null)
						{
							GameApp.APP.myRequestHandler.GetGameAnalytics().submitResourceEvent(GameAnalytics.ResourceFlowType.Source, "PowerUp" ,"PowerUpType", Cons.GetPowerUpName(_index), 1);
						}
						
					} else {
						// FAIL PURCHASE
						GameApp.APP.sfx.buttonWrong.play();
					}
				}
			}

		});

		// currency
		currency = new Image(Res.coin);
		currency.setSize(BUY_H * 0.8f, BUY_H * 0.8f);
		// The coin is made untouchable, so touches on it fall through to the buy button beneath.
		currency.setTouchable(Touchable.disabled);

		// QTY
		Label.LabelStyle qtyStyle = new Label.LabelStyle(Res.font32, Color.BLACK);
		qty = new Label("1x", qtyStyle);
	}

	/**
	 * y is the card's top edge, so the container's bottom sits HEIGHT below it. The button is
	 * centred 5% up from the bottom, the coin sits 10% into the button, and the picture's top is
	 * at 90% of the height.
	 */
	public void setPosition(float x, float y) {
		container.setPosition(x, y - HEIGHT);
		buyButton.setPosition(container.getX() + container.getWidth() / 2 - buyButton.getWidth() / 2, container.getY() + container.getHeight() * 0.05f);
		currency.setPosition(buyButton.getX() + buyButton.getWidth() * 0.1f, buyButton.getY() + buyButton.getHeight() / 2 - currency.getHeight() / 2);
		item.setPosition(container.getX() + container.getWidth() / 2 - item.getWidth() / 2, container.getY() + container.getHeight() * 0.9f - item.getHeight());

		// The next statement moves the label so that it is centred between the button's top and
		// the picture's bottom. For a card of width w, the picture's bottom is at 0.9 × 1.21w −
		// 0.5w ≈ 0.59w.
		qty.setPosition(container.getX() + container.getWidth() / 2 - qty.getWidth() / 2, item.getY() - qty.getHeight());

		// center qty in slot
		qty.setPosition(container.getX() + container.getWidth() / 2 - qty.getWidth() / 2, (buyButton.getTop() + item.getY()) / 2 - qty.getHeight() / 2);

	}

	@Override
	public void on() {
		if (on) {
			return;
		}

		on = true;

		// The order of insertion is also the drawing order, so the coin draws over the button and
		// everything draws over the tag.
		stage.getActors().add(container);
		stage.getActors().add(item);
		stage.getActors().add(buyButton);
		stage.getActors().add(currency);
		stage.getActors().add(qty);

		container.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.alpha(1.0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
		item.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.alpha(1.0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
		buyButton.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.alpha(1.0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
		currency.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.alpha(1.0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
		qty.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.alpha(1.0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
	}

	@Override
	public void off() {
		if (!on) {
			return;
		}

		on = false;

		// Only the container's fade ends with this removal. The other fades use the same duration
		// and curve, so all five actors are already transparent when they leave.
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

		container.addAction(Actions.sequence(Actions.alpha(0.0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION), removeActors));
		item.addAction(Actions.alpha(0.0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
		buyButton.addAction(Actions.alpha(0.0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
		currency.addAction(Actions.alpha(0.0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
		qty.addAction(Actions.alpha(0.0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
	}

	@Override
	public void update() {

	}

	@Override
	public void render() {

	}

	/**
	 * Returns the card's bottom edge, which is the y given to setPosition minus HEIGHT.
	 */
	public float getY() {
		return container.getY();
	}

	/**
	 * Index 0 gives 100, and each following index doubles the amount up to 3200 at index 5; any
	 * other index gives 0.
	 */
	private int getQty(int index) {
		switch (index) {
		case 0:
			return 100;
		case 1:
			return 200;
		case 2:
			return 400;
		case 3:
			return 800;
		case 4:
			return 1600;
		case 5:
			return 3200;
		}
		return 0;
	}

}
