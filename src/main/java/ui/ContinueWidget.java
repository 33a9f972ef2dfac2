/*
 * Shows a modal continue prompt: a dimming full-screen overlay, a "Continue?" title, a pulsing
 * revive button with an ad icon, and a countdown shown as whole seconds in the panel. While on,
 * update() lowers the timer by frame time and calls GameApp.APP.setNewWidgetHandler() once it is
 * below zero. Tapping revive requests a rewarded video; reviveSuccess() stops the timer, hides the
 * prompt and sets the handler to PLAY_STATE. on() resets the timer to three seconds each time the
 * prompt is shown.
 */
package ui;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.Res;

import utilities.MyUtilFunctions;

public class ContinueWidget extends MyGenericWidget {


	/**
	 * Panel is 80% by 40% of the virtual screen; BUTTON_SIZE is 35% of panel width and also sets
	 * the height of the title and revive rows.
	 */
	private float WIDTH = Cons.VIR_WIDTH * 0.8F;
	private float HEIGHT = Cons.VIR_HEIGHT * 0.4F;
	private float BUTTON_SIZE = WIDTH * 0.35F;

	/**
	 * Seconds left before the exit; on() resets it to 3.
	 */
	private float countdown = 3F;
	/**
	 * Cleared by reviveSuccess() so the countdown stops.
	 */
	private boolean timerActive = true;


	private Color panelColor = new Color(0.42745098F, 0.54509807F, 0.6313726F, 1);
	private Color rightButtonColor = new Color(0.12941177F, 0.5686275F, 0.9843137F, 1);


	private Image box = new Image(Res.tileBlank);
	private Image container;

	private Label continueLabel;
	private Label reviveButton;
	private Label adIcon;
	private Label leftButton;
	private Label rightButton;

	private Label countdownLabel;


	public ContinueWidget(UiWidgetHandler uiWidgetHandler) {
		super(uiWidgetHandler);

		box.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
		box.setColor(new Color(Color.BLACK));
		// An instant alpha action sets the black overlay to 75% opacity on the stage's next act.
		box.addAction(Actions.alpha(0.75F));

		container = new Image(Res.tileBlank);
		container.setSize(WIDTH, HEIGHT);
		// Centres the panel on the virtual screen.
		container.setPosition(Cons.VIR_WIDTH * .5F - container.getWidth() / 2F, Cons.VIR_HEIGHT * .5F - container.getHeight() / 2F);
		container.setColor(panelColor);


		Label.LabelStyle style = new Label.LabelStyle(Res.font128, Color.WHITE);
		continueLabel = new Label("Continue?", style);
		continueLabel.setSize(WIDTH, BUTTON_SIZE);
		continueLabel.setPosition(
				container.getX() + container.getWidth() / 2F - continueLabel.getWidth() / 2F,
				container.getY() + container.getHeight() * .75F);
		continueLabel.setAlignment(Align.center);
		continueLabel.setColor(panelColor);

		Label.LabelStyle reviveButtonStyle = new Label.LabelStyle(Res.font128, Color.WHITE);
		reviveButtonStyle.background = new TextureRegionDrawable(Res.emptyRegion);
		reviveButton = new Label("     REVIVE!", reviveButtonStyle);
		reviveButton.setSize(WIDTH, BUTTON_SIZE);
		reviveButton.setPosition(
				container.getX() + container.getWidth() / 2F - reviveButton.getWidth() / 2F,
				container.getY() - reviveButton.getHeight() / 2F);
		reviveButton.setAlignment(Align.left);
		// Repeats a 1.5-second scale cycle: up to 1.2 over half a second, then back to 1 over one
		// second.
		reviveButton.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(1.2F, 1.2F, .5F, Interpolation.exp5In),
				Actions.scaleTo(1F, 1F, 1F, Interpolation.exp5Out))
		));
		reviveButton.addCaptureListener(new InputListener() {
			private float xTouch, yTouch;
			private boolean wasDragged = false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				wasDragged = false;
				xTouch = x;
				yTouch = y;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F)
					wasDragged = true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (wasDragged == false) {
					// Only requests a rewarded video with the revive reward id; nothing on this
					// widget changes here.
					GameApp.APP.showRewardedVideoAd(Cons.REVIVE_REWARD_ID);
				}
			}
		});


		Label.LabelStyle adIconStyle = new Label.LabelStyle(Res.font48, Color.WHITE);
		adIconStyle.background = new TextureRegionDrawable(Res.adIcon);
		adIcon = new Label("", adIconStyle);
		// Square 70% of the revive row's height, centred 75% of the way across the row, with the
		// same scale cycle as the button.
		adIcon.setSize(reviveButton.getHeight() * 0.7F, reviveButton.getHeight() * 0.7F);
		adIcon.setPosition(
				reviveButton.getX() + reviveButton.getWidth() * 0.75F - adIcon.getWidth() / 2F,
				reviveButton.getY() + reviveButton.getHeight() / 2F - adIcon.getHeight() / 2F);
		adIcon.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(1.2F, 1.2F, .5F, Interpolation.exp5In),
				Actions.scaleTo(1F, 1F, 1F, Interpolation.exp5Out))
		));
		// Disabled so taps on the icon fall through to the revive button under it.
		adIcon.setTouchable(Touchable.disabled);


		Label.LabelStyle leftButtonStyle = new Label.LabelStyle(Res.font128, Color.WHITE);
		leftButtonStyle.background = new TextureRegionDrawable(Res.leftPlayButton);
		leftButton = new Label("NO", leftButtonStyle);
		leftButton.setSize(BUTTON_SIZE, BUTTON_SIZE);
		leftButton.setPosition(
				container.getX() + container.getWidth() * 0.25F - leftButton.getWidth() / 2F,
				container.getY() - leftButton.getHeight() / 2F);
		leftButton.setAlignment(Align.center);
		leftButton.setColor(MyColors.noButtonColor);

		Label.LabelStyle rightButtonStyle = new Label.LabelStyle(Res.font128, Color.WHITE);
		// The flip is done on a new region copy so the shared left-button region stays unflipped.
		TextureRegion flipRegion = new TextureRegion(Res.leftPlayButton);
		flipRegion.flip(true, false);
		rightButtonStyle.background = new TextureRegionDrawable(flipRegion);
		rightButton = new Label("NO", rightButtonStyle);
		rightButton.setSize(BUTTON_SIZE, BUTTON_SIZE);
		rightButton.setPosition(
				container.getX() + container.getWidth() * 0.75F - rightButton.getWidth() / 2F,
				container.getY() - rightButton.getHeight() / 2F);
		rightButton.setAlignment(Align.center);
		rightButton.setColor(rightButtonColor);
		rightButton.addCaptureListener(new InputListener() {
			private float xTouch, yTouch;
			private boolean wasDragged = false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				wasDragged = false;
				xTouch = x;
				yTouch = y;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F)
					wasDragged = true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (wasDragged == false) {
					// Tapping takes the same exit as the timer running out.
					GameApp.APP.setNewWidgetHandler();
				}
			}
		});


		Label.LabelStyle countdownStyle = new Label.LabelStyle(Res.font128, Color.WHITE);
		countdownLabel = new Label(countdown + "", countdownStyle);
		countdownLabel.setFontScale(2F, 2F);
		countdownLabel.setAlignment(Align.center);
		// Sized to one "#" glyph at double size, matching the 2x font scale, so a single digit
		// fits centred in the panel.
		countdownLabel.setSize(
				Res.getGlyphLayout("#", "baloo-128").width * 2F,
				Res.getGlyphLayout("#", "baloo-128").height * 2F);
		countdownLabel.setPosition(
				container.getX() + container.getWidth() / 2F - countdownLabel.getWidth() / 2F,
				container.getY() + container.getHeight() / 2F - countdownLabel.getHeight() / 2F);

		// Set origins
		container.setOrigin(container.getWidth() / 2F, container.getHeight() / 2F);
		// Centred origins make scaling grow from the middle instead of the bottom-left corner.
		continueLabel.setOrigin(continueLabel.getWidth() / 2F, continueLabel.getHeight() / 2F);
		// continueLabel has the same WIDTH by BUTTON_SIZE size, so this is the revive button's own
		// centre.
		reviveButton.setOrigin(continueLabel.getWidth() / 2F, continueLabel.getHeight() / 2F);
		leftButton.setOrigin(leftButton.getWidth() / 2F, leftButton.getHeight() / 2F);
		rightButton.setOrigin(rightButton.getWidth() / 2F, rightButton.getHeight() / 2F);

	}

	@Override
	public void update() {
		if (on) {
			// The check runs before the decrement, so the exit fires on the frame after countdown
			// first goes negative.
			if (countdown < 0F) {
				GameApp.APP.setNewWidgetHandler();
			}
			if (timerActive) {
				countdown -= (Gdx.graphics.getDeltaTime());
			}
			// Truncation toward zero shows 3.0 minus a 0.016 frame, 2.984, as 2; the label then
			// reads 2, 1 and 0, and still 0 between 0 and -1.
			countdownLabel.setText((String.valueOf((int) (countdown))));
		}
	}

	@Override
	public void render() {

	}

	@Override
	public void on() {
		if (on) return;
		on = true;

		// Each show starts a fresh three-second countdown.
		countdown = 3F;
		timerActive = true;

		stage.getActors().add(box);
		stage.getActors().add(continueLabel);
		stage.getActors().add(reviveButton);
		stage.getActors().add(adIcon);
		stage.getActors().add(countdownLabel);
	}

	@Override
	public void off() {
		if (!on) return;
		on = false;

		stage.getActors().removeValue(box, true);
		stage.getActors().removeValue(continueLabel, true);
		stage.getActors().removeValue(reviveButton, true);
		stage.getActors().removeValue(adIcon, true);
		stage.getActors().removeValue(countdownLabel, true);
		stage.getActors().removeValue(leftButton, true);
		stage.getActors().removeValue(rightButton, true);
	}

	/**
	 * Stopping the timer before off() keeps update() from also taking the exit.
	 */
	public void reviveSuccess() {
		timerActive = false;
		off();
		uiWidgetHandler.setState(UiWidgetHandler.PLAY_STATE);
	}
}
