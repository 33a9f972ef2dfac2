/*
 * Shows a modal purchase panel over a darkened full-screen shade. The panel groups a title, a
 * translucent band with text, slowly spinning rays with a coin on top, and a Continue button. on()
 * puts the shade on the stage at once, and after a delay and a fade it adds the panel group and
 * animates it to full size. A tap on the shade or on Continue calls off(), which fades everything
 * and then takes it off the stage.
 */
package uistore;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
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

public class PurchaseSucessWidget extends MyGenericWidget {

	/**
	 * The panel is 80% of the virtual width by 60% of the virtual height, and the reward icon is a
	 * quarter of the panel width.
	 */
	private static float WIDTH = Cons.VIR_WIDTH * 0.8f;
	public static float HEIGHT = Cons.VIR_HEIGHT * 0.6f;
	public static float ICON_S = WIDTH * 0.25f;

	private float x, y;

	private Image container, rays, divBox, rewardIcon;
	private Label okButton, title, description;
	private Image shade;

	private Group group;
	/**
	 * The time, in seconds, that the group takes to fade and scale in when it appears.
	 */
	float dur = 0.25f;

	public PurchaseSucessWidget(UiWidgetHandler uiWidgetHandler) {
		super(uiWidgetHandler);

		x = Cons.VIR_WIDTH * 0.5f;
		y = Cons.VIR_HEIGHT * 0.5f;

		// shade
		shade = new Image(Res.tileBlank);
		shade.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
		// A copy of the UI blue, darkened to 15% on each channel, so the shared colour stays
		// unchanged.
		shade.setColor(new Color(MyColors.blueUIColor).mul(0.15f, 0.15f, 0.15f, 1f));
		shade.addAction(Actions.alpha(0.85f));
		// The shade lies beneath the panel, so a tap outside the panel dismisses it. Taps on the
		// panel hit the group's actors instead and never reach this listener.
		shade.addCaptureListener(new InputListener() {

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
				if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
					wasDragged = true;
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!wasDragged) {
					off();
				}
			}

		});

		// container
		container = new Image(Res.tileBlank);
		container.setSize(WIDTH, HEIGHT);
		container.setPosition(Cons.VIR_WIDTH * 0.5f - container.getWidth() / 2, Cons.VIR_HEIGHT * 0.5f - container.getHeight() / 2);

		// title
		Label.LabelStyle titleStyle = new Label.LabelStyle(Res.font48, Color.WHITE);
		title = new Label("Choose your favorite", titleStyle);
		// The label is 85% of the panel width and 1.75 times its own natural height, centred 95%
		// of the way up the panel.
		title.setSize(WIDTH * 0.85f, title.getHeight() * 1.75f);
		title.setPosition(container.getX() + container.getWidth() / 2 - title.getWidth() / 2, container.getY() + container.getHeight() * 0.95f - title.getHeight() / 2);
		title.setAlignment(Align.center);

		// rays
		rays = new Image(Res.getTextureRegion("CircularRays"));
		rays.setSize(WIDTH * 0.5f, WIDTH * 0.5f);
		// The rays make one turn every 20 s, forever; the origin set below makes them spin about
		// their centre.
		rays.addAction(Actions.forever(Actions.rotateBy(360f, 20f)));
		rays.setPosition(container.getX() + container.getWidth() / 2 - rays.getWidth() / 2, container.getY() + container.getHeight() * 0.4f - rays.getHeight() / 2);
		rays.setOrigin(rays.getWidth() / 2, rays.getHeight() / 2);
		// This alpha action runs on the actor's first act, after the setColor below, so the rays
		// end up cyan at 35% opacity.
		rays.addAction(Actions.alpha(0.35f));
		rays.setColor(getParticleColor(0));

		// divBox
		divBox = new Image(Res.tileBlank);
		divBox.setSize(WIDTH, HEIGHT * 0.225f);
		divBox.setColor(new Color(Color.BLACK));
		divBox.addAction(Actions.alpha(0.25f));
		// The band is vertically centred between the title's bottom and the rays' top.
		divBox.setPosition(container.getX() + container.getWidth() / 2 - divBox.getWidth() / 2, (title.getY() + rays.getTop()) / 2 - divBox.getHeight() / 2);

		// description
		Label.LabelStyle descriptionStyle = new Label.LabelStyle(Res.font32, Color.WHITE);
		description = new Label(getLongDescription(0), descriptionStyle);
		description.setPosition(divBox.getX() + divBox.getWidth() / 2 - description.getWidth() / 2, divBox.getY() + divBox.getHeight() * 0.75f - description.getHeight() / 2);
		description.setAlignment(Align.center);

		// rewardIcon
		rewardIcon = new Image(Res.coinRandom);
		rewardIcon.setSize(ICON_S, ICON_S);
		// The icon is centred on the rays, so it stays in the middle while they rotate.
		rewardIcon.setPosition(rays.getX() + rays.getWidth() / 2 - rewardIcon.getWidth() / 2, rays.getY() + rays.getHeight() / 2 - rewardIcon.getHeight() / 2);

		// okButton
		Label.LabelStyle okStyle = new Label.LabelStyle(Res.font48, Color.WHITE);
		okStyle.background = new TextureRegionDrawable(Res.roundedBoxLong).tint(MyColors.blueUIColor);
		okButton = new Label("Continue", okStyle);
		// The button is half the panel width wide and 12% of the panel width tall, centred 10% up
		// from the panel's bottom.
		okButton.setSize(WIDTH * 0.5f, WIDTH * 0.6f * 0.2f);
		okButton.setPosition(container.getX() + container.getWidth() / 2 - okButton.getWidth() / 2, container.getY() + container.getHeight() * 0.1f - okButton.getHeight() / 2);
		okButton.setAlignment(Align.center);
		okButton.addCaptureListener(new InputListener() {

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
				if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
					wasDragged = true;
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!wasDragged) {
					GameApp.APP.sfx.button1.play();
					off();
				}
			}

		});

		// group
		group = new Group();
		group.addActor(container);
		group.addActor(title);
		group.addActor(divBox);
		group.addActor(description);
		group.addActor(rays);
		group.addActor(rewardIcon);
		group.addActor(okButton);

	}

	private String getLongDescription(int index) {
		return "Description of purchase";
	}

	@Override
	public void on() {
		if (on) {
			return;
		}

		on = true;

		// This runs after the shade's fade. It brings the group back to full opacity and scale,
		// which matters after an earlier off() has left it at scale 0 and alpha 0.
		RunnableAction showGroup = new RunnableAction();
		showGroup.setRunnable(new Runnable() {

			@Override
			public void run() {
				stage.addActor(group);

				group.addAction(Actions.parallel(Actions.alpha(1.0f, dur), Actions.scaleTo(1.0f, 1.0f, dur, Cons.MY_INTERPOLATION)));
			}

		});

		// The panel is added only after a 1.6 s delay and a 0.3 s fade to Cons.SHADE_ALPHA, so it
		// is drawn above the shade.
		stage.getActors().add(shade);

		shade.addAction(Actions.sequence(Actions.delay(1.6f), Actions.alpha(Cons.SHADE_ALPHA, 0.3f, Cons.MY_INTERPOLATION), showGroup));
	}

	@Override
	public void off() {
		// A second tap during the fade-out returns here and queues no further removal.
		if (!on) {
			return;
		}

		on = false;

		// group.remove() takes the panel and all of its children off the stage together.
		RunnableAction removeActors = new RunnableAction();
		removeActors.setRunnable(new Runnable() {

			@Override
			public void run() {
				stage.getActors().removeValue(shade, true);

				stage.getActors().removeValue(container, true);
				stage.getActors().removeValue(title, true);
				stage.getActors().removeValue(divBox, true);
				stage.getActors().removeValue(description, true);
				stage.getActors().removeValue(rays, true);
				stage.getActors().removeValue(rewardIcon, true);
				group.remove();
			}

		});

		// A panel still waiting in on()'s delay is dropped, and the shade's fade ends with the removal.
		shade.clearActions();
		shade.addAction(Actions.sequence(Actions.alpha(0.0f, 1f), removeActors));

		// The group shrinks over 0.25 s and fades over 0.15 s; the shade's fade has removed it 1 s
		// after off(), before this sequence's own removal would run.
		group.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.25f, Cons.MY_INTERPOLATION), Actions.alpha(0.0f, 0.15f)), Actions.delay(1f), removeActors));
	}

	/**
	 * Index 0 gives cyan, 1 gives red, and any other index gives white. Each call returns a new
	 * Color, so changing the result leaves the library constants alone.
	 */
	private Color getParticleColor(int index) {
		switch (index) {
		case 0: {
			return new Color(Color.CYAN);
		}
		case 1: {
			return new Color(Color.RED);
		}
		}
		return new Color(Color.WHITE);
	}

	@Override
	public void update() {

	}

	@Override
	public void render() {

	}

}
