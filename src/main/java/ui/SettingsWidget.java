/*
 * Builds a full-screen settings panel inside one Group: a tinted title, a label with a MyToggle
 * switch for each setting, and a Back button that sets the UiWidgetHandler to MAIN_STATE. Each
 * toggle reads its starting position from MyPrefs and writes changes back; the sound toggle also
 * sets the Sfx volume. Four numbered game-mode test buttons and a description label store the
 * chosen test id in MyPrefs and can step a static score threshold. on() fades the group in over
 * one second, while off() disables touch, fades it out and then removes it from the stage. Every
 * tappable actor uses the same listener pattern, which ignores a release once the pointer has
 * moved more than Cons.SCALE32_F from where it went down.
 */
package ui;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;

import utilities.MyUtilFunctions;

public class SettingsWidget extends MyGenericWidget {

	// settings values
	private final int numSettings = 2;

	// test values
	public static int TIME_TEST_1 = 0;
	public static int TIME_TEST_2 = 1;
	public static int TIME_TEST_3 = 2;
	/**
	 * Declared final because a switch case label needs a constant; test ids 0 to 3 match the test
	 * button indices.
	 */
	public static final int TIME_TEST_4 = 3;
	/**
	 * Static, so it is shared by every instance and outlives this widget. It starts at 20 and the
	 * fourth test button steps it through 20 to 120.
	 */
	public static int scoreThresholdForExtraTime = 20;

	// ui constants
	private final float SPACING = Cons.SEG_H; // spacing between options
	private Color fontColor = new Color(Color.DARK_GRAY);

	// actors
	private Image container;
	private Label title;
	private Group group;
	private Label[] options;
	private MyToggle[] toggles;
	private Label backButton;

	// extra time tests vars
	private Label[] testButtons;
	private Label testDescription;

	public SettingsWidget(UiWidgetHandler uiWidgetHandler) {
		super(uiWidgetHandler);

		// container for entire widget
		container = new Image(Res.tileBlank);

		container.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
		container.setColor(MyColors.uiBoneColor);
		// touchDown returns true so the same listener also receives the drag and release. A tap on
		// the background that is not a drag calls requestIDFA on the app's request handler.
		container.addCaptureListener(new InputListener() {

			private float xTouch;
			private float yTouch;
			private boolean wasDragged = false;

			public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer, int button) {
				wasDragged = false;
				this.xTouch = xTouch;
				this.yTouch = yTouch;

				return true;
			}

			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				float dist = MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y);
				if (dist > Cons.SCALE32_F) {
					wasDragged = true;
				}
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

				if (!wasDragged) {
					GameApp.APP.myRequestHandler.requestIDFA();
				}
			}
		});

		// title
		LabelStyle style = new LabelStyle(Res.font64, Color.WHITE);
		style.background = new TextureRegionDrawable(Res.tileBlank)
				.tint(new Color(MyColors.playerColor).mul(1, 1, 1, 1));
		title = new Label("Settings", style);
		// The title spans the full virtual width at 1.2 times its text height, so the tinted band
		// crosses the screen and centered alignment keeps the text in the middle.
		title.setSize(Cons.VIR_WIDTH, title.getHeight() * 1.2f);
		title.setPosition(Cons.VIR_WIDTH * 0.5f - title.getWidth() / 2, Cons.VIR_HEIGHT * 0.8f);
		title.setAlignment(Align.center);

		// group
		group = new Group();
		group.addActor(container);
		group.addActor(title);

		// setting labels & toggle
		options = new Label[numSettings];
		toggles = new MyToggle[numSettings];

		// add setting labels
		for (int i = 0; i < numSettings; i++) {

			LabelStyle optionStyle = new LabelStyle(Res.font48, fontColor);
			Label text = new Label(getSettingName(i), optionStyle);
			// Each row is one SPACING below the last. Row 0's label sits 0.85 SPACING under the
			// title and its toggle another half SPACING lower; row 1's label sits 1.85 SPACING
			// under the title.
			text.setPosition(
					Cons.VIR_WIDTH * 0.5f - text.getWidth() / 2,
					title.getY() - SPACING * i - SPACING * 0.85f);

			// toggle
			MyToggle toggle = new MyToggle(
					i,
					Cons.VIR_WIDTH * 0.5f,
					text.getY() - SPACING / 2);

			group.addActor(text);
			// The toggle adds its own background and knob to the group rather than being added as
			// an actor.
			toggle.on(group);

			// keep ref's to these to edit them later
			options[i] = text;
			toggles[i] = toggle;
		}

		// back button
		float backButtonWidth = Cons.SEG_W * 2.25f;
		LabelStyle backButtonStyle = new LabelStyle(Res.font64, Color.WHITE);
		backButtonStyle.background = new TextureRegionDrawable(Res.rectangleButtonX2).tint(MyColors.uiGreen);

		backButton = new Label("Back", backButtonStyle);
		backButton.setSize(backButtonWidth, backButtonWidth / 2);
		backButton.setPosition(
				Cons.VIR_WIDTH * 0.5f - backButton.getWidth() / 2,
				Cons.VIR_HEIGHT * 0.15f);
		backButton.setAlignment(Align.center);

		backButton.addCaptureListener(new InputListener() {

			private float xTouch;
			private float yTouch;
			private boolean wasDragged = false;

			public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer, int button) {
				wasDragged = false;
				this.xTouch = xTouch;
				this.yTouch = yTouch;

				return true;
			}

			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				float dist = MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y);
				if (dist > Cons.SCALE32_F) {
					wasDragged = true;
				}
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

				if (!wasDragged) {
					// handle stuff at scene level
					GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);

					// The button sound plays before the handler changes state, so it still plays
					// even if the state change hides this widget.
					uiWidgetHandler.setState(UiWidgetHandler.MAIN_STATE);
				}
			}
		});

		group.addActor(backButton);
		// The group starts fully transparent so that the first on() visibly fades it from 0 to 1.
		group.addAction(Actions.alpha(0));


		// test buttons
		testButtons = new Label[4];
		float testButtonSize = Cons.VIR_WIDTH * 0.15f;


		LabelStyle testButtonStyle = new LabelStyle(Res.font64, Color.BLACK);
		testButtonStyle.background = new TextureRegionDrawable(Res.roundedBox);

		// make 4 test buttons
		for (int i = 0; i < testButtons.length; i++) {
			Label testButton = new Label((i+1)+"", testButtonStyle);
			testButton.setSize(testButtonSize, testButtonSize);
			// Button centers fall at 20, 40, 60 and 80 percent of the virtual width. The row sits
			// one SPACING below the last toggle, so the toggles must already exist at this point.
			testButton.setPosition(
					Cons.VIR_WIDTH * 0.2f + Cons.VIR_WIDTH * 0.2f *i - testButton.getWidth() / 2,
					toggles[toggles.length-1].getY() - SPACING * 1);
			testButton.setAlignment(Align.center);

			// logic specific to each button here
			final int testId = i;
			testButton.addCaptureListener(new InputListener() {

				private float xTouch;
				private float yTouch;
				private boolean wasDragged = false;

				public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer, int button) {
					wasDragged = false;
					this.xTouch = xTouch;
					this.yTouch = yTouch;

					return true;
				}

				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					float dist = MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y);
					if (dist > Cons.SCALE32_F) {
						wasDragged = true;
					}
				}

				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

					if (!wasDragged) {
						// handle stuff at scene level

						// HANDLE BUTTON LOGIC HERE DIFFERNETIATE BETWEEN TESTS

						switch (testId) {
						case TIME_TEST_4:
							// Only a second tap on an already selected test 4 changes the
							// threshold, because the selection is stored after this switch. The
							// step wraps from 120 to 140 and back to 20, so the value cycles
							// through 20, 40, ..., 120.
							if (testId == MyPrefs.getGameModeTestId()) {
								// second time clicked, make change
								scoreThresholdForExtraTime +=20;

								if (scoreThresholdForExtraTime > 120) scoreThresholdForExtraTime = 20;
							}
							break;
						default:
							break;
						}

						// Every button is recolored so that only the tapped one stays green.
						for (int i = 0; i < testButtons.length; i++) {
							if (testId == i) testButtons[i].setColor(Color.GREEN);
							else testButtons[i].setColor(Color.WHITE);
						}

						MyPrefs.setGameModeTest(testId);
						// The description is read back after the store, so it shows the new id
						// and, for test 4, the updated threshold.
						testDescription.setText(getTestDescription(MyPrefs.getGameModeTestId()));

					}
				}
			});

			testButtons[i] = testButton;

			// highlight the currently selected test
			if (i == MyPrefs.getGameModeTestId()) testButtons[i].setColor(Color.GREEN);
			else testButtons[i].setColor(Color.WHITE);
		}

		LabelStyle testDescriptionStyle = new LabelStyle(Res.font32, fontColor);
		testDescription = new Label(getTestDescription(MyPrefs.getGameModeTestId()), testDescriptionStyle);
		testDescription.setPosition(
				Cons.VIR_WIDTH * 0.5f - testDescription.getWidth() / 2,
				testButtons[0].getY() - Cons.SEG_H * 0.25f);
		testDescription.setAlignment(Align.center);

	}

	/**
	 * Ids outside 0 to 3 return "no name". The text for test 4 includes the current threshold, so
	 * it has to be fetched again whenever the threshold changes.
	 */
	private CharSequence getTestDescription(int id) {
		CharSequence name = "no name";

		switch (id) {
		case 0:
			name = "Score == Time";
			break;
		case 1:
			name = "Score == Time + Multipliers";
			break;
		case 2:
			name = "1 second per row climbed";
			break;
		case TIME_TEST_4:
			name = "Time every " + scoreThresholdForExtraTime + " score";
			break;
		}

		return name;
	}

	@Override
	public void update() {}

	@Override
	public void render() {}

	@Override
	public void on() {
		if (on) return;
		on = true;

		// basic setup intro
		group.setTouchable(Touchable.enabled);
		stage.getActors().add(group);
		group.addAction(Actions.alpha(1, 1, Cons.MY_INTERPOLATION));
	}

	@Override
	public void off() {
		if (!on) return;
		on = false;
		// Touch is disabled at once so that taps during the fade-out do nothing.
		group.setTouchable(Touchable.disabled);

		// When off make a runnable
		RunnableAction run = new RunnableAction();
		// Inside the sequence, this runnable fires only after the one-second fade completes, so
		// the group stays on stage until it is fully transparent.
		run.setRunnable(new Runnable() {
			@Override
			public void run() {
				stage.getActors().removeValue(group, true);
			}
		});

		// sequence the exit after the added effect
		group.addAction(Actions.sequence( // delay the run until the action is done
				Actions.alpha(0, 1, Cons.MY_INTERPOLATION), run));
	}

	public int getTimeEveryNScoreThreshold() {
		return scoreThresholdForExtraTime;
	}

	/**
	 * Maps a row index to its label text. Only 0 and 1 are reached while numSettings is 2; case 2
	 * lines up with id 2 in MyToggle's preference switches.
	 */
	private CharSequence getSettingName(int i) {
		CharSequence name = "no name";

		switch (i) {
		case 0:
			name = "Sound Effects";
			break;
		case 1:
			name = "Graphic Effects";
			break;
		case 2:
			name = "Hype Extra Time";
			break;
		}
		return name;
	}

	/**
	 * This on field shadows the widget's own on flag and tracks the switch position; id selects
	 * which preference the switch controls.
	 */
	public class MyToggle {
		private boolean on;
		private float W = Cons.SEG_W * 1.25f;
		/**
		 * The switch is half as tall as it is wide, and the knob is 90 percent of that height so
		 * it fits inside with a small margin.
		 */
		private float H = W * 0.5f;
		private float KNOB_S = H * 0.9f;
		private float duration = 0.25f;

		private Image background;
		private Image knob;
		private int id;

		public MyToggle(int id, float x, float y) {
			this.id = id;
			background = new Image(Res.rectangleButtonX2);
			background.setSize(W, H);
			background.addCaptureListener(new InputListener() {

				private float xTouch;
				private float yTouch;
				private boolean wasDragged = false;

				public boolean touchDown(
						InputEvent event,
						float xTouch,
						float yTouch,
						int pointer,
						int button) {
					wasDragged = false;
					this.xTouch = xTouch;
					this.yTouch = yTouch;

					return true;
				}

				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					float dist =
							MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y);
					if (dist > Cons.SCALE32_F) {
						wasDragged = true;
					}
				}

				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

					if (!wasDragged) {
						// handle stuff at scene level
						toggleSettings(id);

						// toggleSettings flips only the sound preference (id 0). This branch then
						// sets the preference explicitly through makeSureItsOff or makeSureItsOn,
						// so every id ends matching the new on value. The knob then animates to 25
						// percent (off) or 75 percent (on) of the background width over duration
						// seconds.
						if (on) {
							on = false;
							makeSureItsOff(id);
							knob.addAction(
									Actions.moveTo(
											background.getX()
													+ background.getWidth()
													* 0.25f
													- knob.getWidth()
													/ 2,
											background.getY()
													+ background.getHeight()
													/ 2
													- knob.getHeight()
													/ 2,
											duration,
											Cons.MY_INTERPOLATION));

							knob.setColor(new Color(Color.GRAY));
						} else {
							on = true;
							makeSureItsOn(id);
							knob.setColor(new Color(Color.GREEN));
							knob.addAction(
									Actions.moveTo(
											background.getX()
													+ background.getWidth()
													* 0.75f
													- knob.getWidth()
													/ 2,
											background.getY()
													+ background.getHeight()
													/ 2
													- knob.getHeight()
													/ 2,
											duration,
											Cons.MY_INTERPOLATION));
						}

						GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
					}
				}
			});

			knob = new Image(Res.filledCircle);
			knob.setSize(KNOB_S, KNOB_S);
			// The knob ignores touch so that taps on it fall through to the background's listener.
			knob.setTouchable(Touchable.disabled);
			background.setPosition(x - background.getWidth() / 2, y);

			// The knob is placed without animation, and the stored state is applied again so that
			// the Sfx volume matches the preference as soon as the widget is built.
			if (isSettingOn(id)) {
				makeSureItsOn(id);
				knob.setPosition(
						background.getX() + background.getWidth() * 0.75f - knob.getWidth() / 2,
						background.getY() + background.getHeight() / 2 - knob.getHeight() / 2);
				knob.setColor(new Color(Color.GREEN));
			} else {
				makeSureItsOff(id);
				knob.setPosition(
						background.getX() + background.getWidth() * 0.25f - knob.getWidth() / 2,
						background.getY() + background.getHeight() / 2 - knob.getHeight() / 2);
				knob.setColor(new Color(Color.GRAY));
			}
		}

		private void makeSureItsOn(int id) {
			switch (id) {
			case 0:
				Sfx.setSfxVolume(1);
				MyPrefs.sfxOn();
				break;
			case 1:
				MyPrefs.gfxOn();
				break;
			case 2:
				MyPrefs.hypeOn();
				break;
			}
		}

		private void makeSureItsOff(int id) {
			switch (id) {
			case 0:
				Sfx.setSfxVolume(0);
				MyPrefs.sfxOff();
				break;
			case 1:
				MyPrefs.gfxOff();
				break;
			case 2:
				MyPrefs.hypeOff();
				break;
			}
		}

		private boolean isSettingOn(int id) {

			boolean on = false;

			switch (id) {
			case 0:
				on = MyPrefs.isSfxOn();
				break;
			case 1:
				on = MyPrefs.isGfxOn();
				break;
			case 2:
				on = MyPrefs.isHypeOn();
				break;
			}

			return on;
		}

		/**
		 * Only id 0 is handled; other ids rely on makeSureItsOn or makeSureItsOff in the tap
		 * handler.
		 */
		private void toggleSettings(int id) {
			switch (id) {
			case 0:
				MyPrefs.toggleSfx();
				if (MyPrefs.isSfxOn()) Sfx.setSfxVolume(1);
				else Sfx.setSfxVolume(0);
				break;
			}
		}

		public void on(Group group) {
			if (on) return;
			// The position flag is loaded from the preference here, when the toggle is attached,
			// before its actors join the group.
			on = isSettingOn(id);

			group.addActor(background);
			group.addActor(knob);
		}

		public void off() {
		}

		/**
		 * The settings widget reads this to place the row of test buttons below the last toggle.
		 */
		public float getY() {

			return background.getY();
		}
	}
}
