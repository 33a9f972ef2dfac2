/*
 * Shows the player's coin count as a coin image with a number label to its right, faded in and out
 * with alpha actions. The constructor right-aligns the pair to x by subtracting the coin size, a
 * gap and the width of the current count text, and centres it vertically on y. update() re-reads
 * the count from MyPrefs while on. on() adds both actors and fades them in; off() fades them out
 * and removes both when the coin's fade ends.
 */
package ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyPrefs;
import handlers.Res;

public class CurrencyWidget extends MyGenericWidget {

	/**
	 * Space reserved between the coin and the count; the label itself starts a quarter gap right
	 * of the coin.
	 */
	private float gap = Cons.SEG_W * 0.1F;
	private float x;
	private float y;

	private Image currency;
	private Label currencyQty;

	public CurrencyWidget(UiWidgetHandler uiWidgetHandler,
						  float x,
						  float y,
						  float height) {
		super(uiWidgetHandler);
		this.x = x;
		this.y = y;

		// The coin is 80% of the given height.
		float size = height * 0.8F;

		currency = new Image(Res.coin);
		currency.setSize(size, size);
		// The text width is measured once here, so a later count with more digits is not
		// repositioned.
		currency.setPosition(
				x - currency.getWidth() - gap - Res.getGlyphLayout("" + MyPrefs.getCurrency1(), "roboto-48").width,
				y - currency.getHeight() / 2F);
		// Both start transparent so on() can fade them in from zero.
		currency.getColor().a = 0F;

		currencyQty = new Label("" + MyPrefs.getCurrency1(), new Label.LabelStyle(Res.font48, new Color(Color.WHITE)));
		currencyQty.setPosition(currency.getRight() + gap / 4F, currency.getY() + currency.getHeight() / 2F - currencyQty.getHeight() / 2F);
		currencyQty.setAlignment(Align.center);
		currencyQty.getColor().a = 0F;


	}

	@Override
	public void update() {
		if (on) {
			currencyQty.setText("" + MyPrefs.getCurrency1());
		}
	}

	@Override
	public void render() {

	}

	@Override
	public void on() {
		if (on) return;
		on = true;
		// A fade-out that off() left running is dropped with its removal, and nothing is added twice.
		currency.clearActions();
		currencyQty.clearActions();
		stage.getActors().removeValue(currency, true);
		stage.getActors().removeValue(currencyQty, true);
		stage.getActors().add(currency);
		stage.getActors().add(currencyQty);
		// The coin fades in over a fixed one second, while the count uses MY_INTERPOLATION_DUR.
		currency.addAction(Actions.sequence(
				Actions.alpha(0F),
				Actions.alpha(1F, 1F, Cons.MY_INTERPOLATION)
		));
		currencyQty.addAction(Actions.sequence(
				Actions.alpha(0F),
				Actions.alpha(1F, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)
		));
	}

	@Override
	public void off() {
		if (!on) return;
		on = false;

		// Removal of both actors runs only after the coin's fade ends; the count's fade runs
		// alongside without its own removal.
		RunnableAction removeAction = new RunnableAction();
		removeAction.setRunnable(new Runnable() {
			@Override
			public void run() {
				stage.getActors().removeValue(currency, true);
				stage.getActors().removeValue(currencyQty, true);
			}
		});
		currency.addAction(Actions.sequence(
				Actions.alpha(0F, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION),
				removeAction));
		currencyQty.addAction(Actions.alpha(0F, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));

	}

	/**
	 * Fades both out without removing them or clearing the on flag, so they stay on the stage and
	 * update() keeps changing the text.
	 */
	public void fadeOff() {

		currencyQty.addAction(Actions.alpha(0F, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
		currency.addAction(Actions.alpha(0F, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
	}

	/**
	 * Returns the coin's left edge, not the x given to the constructor, which marks the pair's
	 * right end.
	 */
	public float getX() {
		return currency.getX();
	}

	public Image getCoinImage() {
		return currency;
	}

}
