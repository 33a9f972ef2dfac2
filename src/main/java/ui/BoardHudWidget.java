/*
 * Builds the strip of HUD controls between the play widget's nav bar and the board: a power-up bar
 * backdrop, the power-ups, a coin readout, a rows-cleared bar and a swap button with a round
 * counter of swaps left. The constructor places each piece relative to ones built before it, so
 * the backdrop's position decides where the power-ups, currency, swap button and rows-cleared bar
 * sit, and the counter is placed off the swap button. update() refreshes the child widgets and
 * re-reads the swap count from the shared PlayWidget. on() and off() add or remove actors on the
 * shared stage and return early on repeat calls.
 */
package ui;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.Res;
import handlers.Sfx;

import logic.Board;
import logic.PowerUps;

import utilities.MyUtilFunctions;

public class BoardHudWidget extends MyGenericWidget {

	public static final float MARGIN_TOP = Cons.SEG_H * 0.1F;

	/**
	 * Margin between the swap button and the right edge of the virtual screen; it is a mutable
	 * static, so a change affects each instance built afterwards.
	 */
	public static float ITEM_SPACING = Cons.SEG_W * 0.1F;
	private String TAG = BoardHudWidget.class.getSimpleName();



	/**
	 * Holds the swap state; the button and counter only read and toggle it through this reference.
	 */
	private PlayWidget playWidget;

	private Image container;
	private Image powerUpsAndCurrencyContainer;
	private PowerUps powerUps;
	private CurrencyWidget currencyWidget;
	private Label swapButton;
	Label.LabelStyle counterStyleOn;
	Label.LabelStyle counterStyleOff;
	private Label swapCounter;

	private RowsClearedBar rowsClearedBar;

	public BoardHudWidget(final UiWidgetHandler uiWidgetHandler, Board board, PlayWidget playWidget) {
		super(uiWidgetHandler);

		this.playWidget = playWidget;

		container = new Image(Res.tileBlank);
		// Height is the distance from the nav bar top up to the board start; a nav bar top of 100
		// and BOARD_START_Y of 400 give a strip 300 tall.
		container.setSize(Cons.VIR_WIDTH, Board.BOARD_START_Y - playWidget.getNavBarImage().getTop());
		container.setPosition(0, playWidget.getNavBarImage().getTop());
		// Scales the player color's RGB to 35% and keeps it fully opaque.
		container.setColor(new Color(MyColors.playerColor).mul(.35f, .35f, .35f, 1f));


		powerUpsAndCurrencyContainer = new Image(Res.tileBlank);

		// --**  Set up the power ups **-- //
		powerUpsAndCurrencyContainer = new Image(Res.getPowerUpBarContainer());
		// The bar is 10% taller than a power-up icon.
		powerUpsAndCurrencyContainer.setSize(Cons.VIR_WIDTH, PowerUps.POWER_UP_ICON_HEIGHT * 1.1F);
		// Puts the bar's top edge on the strip's top edge.
		powerUpsAndCurrencyContainer.setPosition(0, container.getTop() - powerUpsAndCurrencyContainer.getHeight());
		powerUpsAndCurrencyContainer.setColor(new Color(MyColors.playerColor));


		// Passes a y 55% of the way up the bar, slightly above its middle, and the bar's height.
		powerUps = new PowerUps(uiWidgetHandler,
				powerUpsAndCurrencyContainer.getY() + powerUpsAndCurrencyContainer.getHeight() * .55F,
				powerUpsAndCurrencyContainer.getHeight());


		// --**  Set up the currency widget **-- //
		currencyWidget = new CurrencyWidget(uiWidgetHandler,
				Cons.VIR_WIDTH * 0.95F,
				powerUpsAndCurrencyContainer.getY() + powerUpsAndCurrencyContainer.getHeight() / 2F,
				powerUpsAndCurrencyContainer.getHeight());


		// --**  Set up the swap button **-- //
		float swapButtonWidth = Res.getGlyphLayout("Swap", "baloo-64").width * 1.1F;
		// Width is the "Swap" text width plus 10%, height 45% of that; text 200 wide gives a 220
		// by 99 button, and the 0.7 font scale set below shrinks the text inside it.
		float swapButtonHeight = swapButtonWidth * 0.45F;

		Label.LabelStyle swapButtonStyle = new Label.LabelStyle(Res.font64, Color.WHITE);
		swapButtonStyle.background = new TextureRegionDrawable(Res.rectangleButtonX2).tint(MyColors.swapOrange);

		swapButton = new Label("Swap", swapButtonStyle);
		swapButton.setSize(swapButtonWidth, swapButtonHeight);
		swapButton.setSize(swapButtonWidth, swapButtonHeight);
		// Right-aligned with ITEM_SPACING margin and centred vertically at 52.5% of the bar
		// height.
		swapButton.setPosition(
				Cons.VIR_WIDTH - swapButton.getWidth() - ITEM_SPACING,
				powerUpsAndCurrencyContainer.getY() + powerUpsAndCurrencyContainer.getHeight() * .525F - swapButton.getHeight() / 2F);
		swapButton.setAlignment(Align.center);
		swapButton.setFontScale(0.7F, 0.7F);
		// A press counts as a tap only if the finger never moves more than SCALE32_F from where it
		// went down.
		swapButton.addCaptureListener(new InputListener() {
			private float xTouch, yTouch;
			private boolean wasDragged = false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				wasDragged = false;
				xTouch = x;
				yTouch = y;
				// Returning true claims the touch, which is what lets touchDragged and touchUp
				// reach this listener.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Once set, the flag stays set until the next touchDown, so sliding back to the
				// start point does not make it a tap again.
				if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F)
					wasDragged = true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (wasDragged == false) {
					// Toggle tile swapping off, or on if a swap is still available.
					if (BoardHudWidget.this.playWidget.isTileSwapping()) {
						BoardHudWidget.this.playWidget.tileSwapOff();
					} else {
						if (BoardHudWidget.this.playWidget.tileSwapAvailable()) {
							BoardHudWidget.this.playWidget.tileSwapOn(false);
						} else {
							// Reached when swapping is off and no swap is available.
							GameApp.APP.sfx.buttonWrong.play(Sfx.sfxMasterVolume);
						}
					}
				}
			}
		});


		// --**  Set up the swap counter **-- //
		float size = powerUpsAndCurrencyContainer.getHeight() * 0.8F;
		// Diameter is 0.8 times 0.45, i.e. 36% of the bar height; a bar 100 high gives a circle 36
		// across.
		size *= 0.45F;
		counterStyleOn = new Label.LabelStyle(Res.font32, Color.WHITE);
		counterStyleOn.background = new TextureRegionDrawable(Res.filledCircle).tint(MyColors.letterBoxColor);

		counterStyleOff = new Label.LabelStyle(Res.font32, Color.WHITE);
		counterStyleOff.background = new TextureRegionDrawable(Res.filledCircle).tint(Color.RED);

		swapCounter = new Label("" + this.playWidget.getNumSwapsLeft(), counterStyleOn);
		swapCounter.setSize(size, size);
		// Centres the circle 5% in from the button's left edge and lets it stick out above the
		// button's top by a quarter of its height.
		swapCounter.setPosition(
				swapButton.getX() + swapButton.getWidth() * 0.05F - swapCounter.getWidth() / 2F,
				swapButton.getY() + swapButton.getHeight() - swapCounter.getHeight() * .75F
		);
		swapCounter.setAlignment(Align.center);


		// Centred between the power-ups' right edge and the swap button's left edge, so both must
		// already be built.
		rowsClearedBar = new RowsClearedBar(uiWidgetHandler, board,
				(powerUps.getRight() + swapButton.getX()) / 2F,
				powerUpsAndCurrencyContainer.getY() + powerUpsAndCurrencyContainer.getHeight() / 2F);

	}

	@Override
	public void update() {

		rowsClearedBar.update();
		powerUps.update();

		currencyWidget.update();
		// Text and style are rebuilt from getNumSwapsLeft each frame instead of only on change.
		swapCounter.setText("" + playWidget.getNumSwapsLeft());
		// One or more swaps uses the normal style; zero or fewer switches to the red circle.
		if (playWidget.getNumSwapsLeft() >= 1)
			swapCounter.setStyle(counterStyleOn);
		else
			swapCounter.setStyle(counterStyleOff);

	}

	@Override
	public void render() {
		// Power-ups draw through their own render call, only while the HUD is on.
		if (on)
			powerUps.render();
	}

	@Override
	public void on() {
		if (on) return;
		on = true;
		Gdx.app.log(TAG, "on()");
		stage.getActors().add(powerUpsAndCurrencyContainer);
		powerUps.on();
		rowsClearedBar.on();
		stage.getActors().add(swapButton);
		// Added after swapButton so the circle draws over the button's corner.
		stage.getActors().add(swapCounter);

	}

	@Override
	public void off() {
		if (!on) return;
		on = false;
		currencyWidget.off();
		stage.getActors().removeValue(container, true);
		stage.getActors().removeValue(powerUpsAndCurrencyContainer, true);
		powerUps.off();
		rowsClearedBar.off();
		stage.getActors().removeValue(swapButton, true);
		stage.getActors().removeValue(swapCounter, true);
	}

	/**
	 * Both getters return the bottom edge of the power-up bar.
	 */
	public float getY() {
		return powerUpsAndCurrencyContainer.getY();
	}


	public float getPowerUpBarY() {
		return powerUpsAndCurrencyContainer.getY();
	}
}
