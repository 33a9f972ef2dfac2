/*
 * Runs a step-by-step tutorial overlay on the game stage. It uses a full-screen shade, a message
 * box with a "Tap To Continue" label, an animated hand pointer and three letter hints. A tap on
 * the shade or the message box calls buttonNextStep, which acts on the step stored in MyPrefs.
 * setState lays out the other steps when the caller passes a step number: it restacks actors,
 * moves the hand and rewrites the message. Stacking works by removing an actor from the stage's
 * actor array and adding it again at the end, so later entries draw over earlier ones and are hit
 * first.
 */
package raldatra;

import static handlers.Cons.BOARD_W;
import static handlers.Cons.MY_INTERPOLATION;
import static handlers.Cons.SCALE32_F;
import static handlers.Cons.SEG_H;
import static handlers.Cons.SEG_W;
import static handlers.Cons.SHADE_ALPHA;
import static handlers.Cons.TILE_SIZE;
import static handlers.Cons.TILE_SIZE_ON_HAND;
import static logic.Board.BOARD_START_X;
import static logic.Board.BOARD_START_Y;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;

import ui.MyGenericWidget;
import ui.UiWidgetHandler;

import utilities.MyUtilFunctions;

/**
 * Uses the stage, uiWidgetHandler and on fields of MyGenericWidget.
 */
public class QuickPlaceTutorial extends MyGenericWidget {

	/**
	 * Holds the last value passed to setState; only that method's switch reads it.
	 */
	private int currentState;

	/**
	 * Stays null until step 1 of buttonNextStep creates it; setState cases 3, 4 and 5 dereference
	 * it, so those cases depend on that step having run.
	 */
	private Image hand;
	/**
	 * Created in setState case 5 and taken off the stage by removeHintLabel, which case 6 calls.
	 */
	private Label hintLabelC, hintLabelA, hintLabelT;
	/**
	 * A y just above the letter tray: banner height plus the letters container's y plus one hand
	 * tile plus a quarter segment; recomputed at the start of both step methods.
	 */
	private float messageBoxY;

	/**
	 * Cleared with setText("") in steps 1 and 3 and set again in step 7, so the prompt shows only
	 * while a tap is expected.
	 */
	private final CharSequence TAP_TO_CONTINUE_TEXT = "Tap To Continue";

	private String TAG = QuickPlaceTutorial.class.getSimpleName();

	/**
	 * Box is 90% of the virtual width and 34% as tall as it is wide; for a width of 720 that gives
	 * 648 by about 220.
	 */
	private float WIDTH = Cons.VIR_WIDTH * 0.9f;
	private float HEIGHT = WIDTH * 0.34f;

	/**
	 * Board's place in the stage order, saved in case 5 before the board is lifted and restored in
	 * case 6.
	 */
	int boardOriginalIndex = 0;

	/**
	 * dur is the hand's long slide in seconds; shortDur times each pulse step and each fade.
	 */
	float dur = 1.5f, shortDur = .1f;

	/**
	 * Full-screen and touchable even at alpha 0, so it takes hits over the area behind the overlay
	 * until step 1 or off removes it.
	 */
	private Image invisibleBox;
	/**
	 * Black full-screen image faded to SHADE_ALPHA by on(); actors lifted above it stay bright
	 * while the rest is dimmed.
	 */
	private Image shade;
	private Label messageBox;
	private Label tapToContinue;

	public QuickPlaceTutorial(UiWidgetHandler uiWidgetHandler) {
		super(uiWidgetHandler);

		invisibleBox = new Image(Res.tileBlank);
		invisibleBox.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
		invisibleBox.getColor().a = 0f;

		shade = new Image(Res.tileBlank);
		shade.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
		shade.setColor(new Color(Color.BLACK));
		shade.getColor().a = 0f;

		// A tap (not a drag) on the shade advances the tutorial
		shade.addCaptureListener(new InputListener() {
			// Press point, used to judge whether the finger moved too far for a tap.
			private float xTouch, yTouch;
			private boolean wasDragged = false;

			@Override
			public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer, int button) {
				// Reset on every press; returning true makes this listener receive the drag and
				// release events of this touch.
				wasDragged = false;
				this.xTouch = xTouch;
				this.yTouch = yTouch;
				return true;
			};

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Once the finger is more than SCALE32_F from the press point, the release no
				// longer counts as a tap.
				if (MyUtilFunctions.distanceFromAndTo(xTouch,yTouch,x,y) > SCALE32_F) {
					wasDragged = true;									
				}
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!wasDragged) {
					buttonNextStep();
				}

			};
		});

		Label.LabelStyle messageBoxStyle = new Label.LabelStyle(Res.font48, new Color(Color.BLACK));
		messageBoxStyle.background = new TextureRegionDrawable(Res.messageBox);
		messageBox = new Label("", messageBoxStyle);
		messageBox.setSize(WIDTH, HEIGHT);
		messageBox.setAlignment(Align.center);
		messageBox.setOrigin(messageBox.getWidth() / 2f, messageBox.getHeight() / 2f);
		messageBox.getColor().a = 0f;

		// Same tap rule as the shade, so tapping the box itself also advances the tutorial.
		messageBox.addCaptureListener(new InputListener() {
			private float xTouch, yTouch;
			private boolean wasDragged = false;

			@Override
			public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer, int button) {
				wasDragged = false;
				this.xTouch = xTouch;
				this.yTouch = yTouch;
				return true;
			};

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (MyUtilFunctions.distanceFromAndTo(xTouch,yTouch,x,y) > SCALE32_F) {
					wasDragged = true;									
				}
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!wasDragged) {
					buttonNextStep();
				}

			};
		});

		Label.LabelStyle tapToContinueStyle = new Label.LabelStyle(Res.font32, new Color(Color.GRAY));
		tapToContinue = new Label(TAP_TO_CONTINUE_TEXT, tapToContinueStyle);
		tapToContinue.setAlignment(Align.center);
		// Starts transparent through an instant alpha action; on() fades it in to 1.
		tapToContinue.addAction(Actions.alpha(0f));
		// Not touchable, so taps on the prompt fall through to the message box or the shade.
		tapToContinue.setTouchable(Touchable.disabled);

	}

	/**
	 * Plays the button sound, then switches on the stored step. Steps 0 and 1 increment the stored
	 * step before changing the screen, step 7 closes the overlay, and any other value does nothing
	 * past the sound and log.
	 */
	private void buttonNextStep() {

		// Recomputed on each tap because it is read from the live banner height and container
		// position.
		messageBoxY = GameApp.APP.myRequestHandler.getBannerHeight() + uiWidgetHandler.getLetterBufferWidget().lettersContainer.getY()
				+ Cons.TILE_SIZE_ON_HAND + SEG_H / 4f;

		GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
		Gdx.app.log(TAG, "lettersContainer.touchUp(): " + "| tutorialStep#: "
				+ MyPrefs.getQPlaceTutorialStep() + " | getLabel: " );

		switch (MyPrefs.getQPlaceTutorialStep()) {
		case 0:
			MyPrefs.nextQPlaceTutorialStep();
			// Step 0 adds no actors: it rewrites the text and lifts every letter above the shade.
			messageBox.setText("These are your tiles.");
			uiWidgetHandler.getLetterBufferWidget().bringToTopAllLetters();

			break;
			
		case 1:
			MyPrefs.nextQPlaceTutorialStep();			
			tapToContinue.setText("");

			messageBox.setText("Tap the tiles 'C', 'A' and 'T'");
			
			// BOARD_W * TILE_SIZE * 0 is zero, so the box's centre moves to BOARD_START_Y over one
			// second.
			messageBox.addAction(Actions.moveTo(messageBox.getX(),
					BOARD_START_Y + BOARD_W * TILE_SIZE * 0  - messageBox.getHeight() / 2f,
					1, MY_INTERPOLATION));

			// invisibleBox goes first so the tiles are no longer covered; messageBox is moved to
			// the end to draw on top.
			stage.getActors().removeValue(invisibleBox, true);
			stage.getActors().removeValue(messageBox, true);
			stage.getActors().add(messageBox);

			shade.setPosition(0, 0);
			stage.getActors().removeValue(shade, true);
			stage.getActors().add(shade);

			// Restacks shade, box and prompt at the top, then letter 0 above them all, so only
			// that tile is lit and tappable.
			this.bringToTop();
			uiWidgetHandler.getLetterBufferWidget().bringToTopLetter(0);

			hand = new Image(Res.hand);
			hand.setTouchable(Touchable.disabled);
			hand.setSize(SEG_W * 2f, SEG_W * 2f);

			// Centres the hand horizontally on letter 0's label; handY puts the hand's top edge at
			// the label's vertical centre.
			float handX = uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
					.get(0).getLabel().getX()
					+ uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
							.get(0).getLabel().getWidth() / 2f - hand.getWidth() / 2f;
			float handY = uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
					.get(0).getLabel().getY()
					+ uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
							.get(0).getLabel().getHeight() / 2f - hand.getHeight();
			hand.setPosition(handX, handY);

			float targetX = uiWidgetHandler.getBoard().getLabelGrid()[BOARD_W / 2][BOARD_W / 2].getX()
					+ TILE_SIZE / 2f - hand.getWidth() / 2f;
			float targetY = uiWidgetHandler.getBoard().getLabelGrid()[BOARD_W / 2][BOARD_W / 2].getY()
					+ TILE_SIZE / 2f + TILE_SIZE / 4f - hand.getHeight();

			SequenceAction handLoop = null;

			// Pulse: scale to 1.05, 0.95 and back to 1 over 0.1 s each, wait 0.5 s, then snap to
			// the start point in zero time; one cycle takes 0.8 s.
			handLoop = Actions.sequence(
					Actions.scaleTo(1.05f, 1.05f, shortDur, Interpolation.smooth),
					Actions.scaleTo(.95f, .95f, shortDur, Interpolation.smooth),
					Actions.scaleTo(1f, 1f, shortDur, Interpolation.smooth),
					Actions.delay(.5f),
					Actions.moveTo(handX + TILE_SIZE_ON_HAND * 0 , handY, 0, Interpolation.smooth)
					);
			
			// A count of -1 makes repeat loop forever, until clearActions or removal stops it.
			hand.addAction(Actions.repeat(-1, handLoop));
			
			stage.getActors().add(hand);
			break;

		case 7:
			off();
			// Tells the play widget the game has started once the overlay is gone.
			uiWidgetHandler.getPlayWidget().setGameStarted();
			break;
		}
	}

	/**
	 * Every call recomputes messageBoxY and logs; only states 0, 3, 4, 5, 6 and 7 change the
	 * screen.
	 */
	public void setState(int state) {
		currentState = state;
		Gdx.app.log(TAG, "DragTutorial.setState(): " + currentState);

		messageBoxY = GameApp.APP.myRequestHandler.getBannerHeight() + uiWidgetHandler.getLetterBufferWidget().lettersContainer.getY()
				+ Cons.TILE_SIZE_ON_HAND + SEG_H / 4f;

		switch (currentState) {
		
		case 0:
			// on() treats y as the box centre, so adding half the height puts the box bottom at
			// messageBoxY.
			on(messageBoxY + messageBox.getHeight() / 2, "Welcome to Word Puzzle!");
			break;

		case 3:
			
			tapToContinue.setText("");
			
			shade.setPosition(0, 0);
			stage.getActors().removeValue(shade, true);
			stage.getActors().add(shade);

			this.bringToTop();

			// Lifts only letter 1 above the restacked shade, so the next tile to tap is the one
			// lit.
			uiWidgetHandler.getLetterBufferWidget().bringToTopLetter(1);

			// The hand is re-added after bringToTop so it draws over the shade and the message
			// box.
			stage.getActors().removeValue(hand, true);
			stage.getActors().add(hand);

			float handX = uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
					.get(1).getLabel().getX()
					+ uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
							.get(1).getLabel().getWidth() / 2f - hand.getWidth() / 2f;
			float handY = uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
					.get(1).getLabel().getY()
					+ uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
							.get(1).getLabel().getHeight() / 2f - hand.getHeight();

			// Stops the old loop first; without this its snap-back moveTo would keep pulling the
			// hand to the previous letter.
			hand.clearActions();
			hand.setPosition(handX, handY);

			SequenceAction handLoop = Actions.sequence(
					Actions.scaleTo(1.05f, 1.05f, shortDur, Interpolation.smooth),
					Actions.scaleTo(.95f, .95f, shortDur, Interpolation.smooth),
					Actions.scaleTo(1f, 1f, shortDur, Interpolation.smooth),
					Actions.delay(.5f),
					Actions.moveTo(handX, handY, 0, Interpolation.smooth)
					);
			
			hand.addAction(Actions.repeat(-1, handLoop));
			break;
			
		case 4:

			shade.setPosition(0, 0);
			stage.getActors().removeValue(shade, true);
			stage.getActors().add(shade);

			this.bringToTop();

			uiWidgetHandler.getLetterBufferWidget().bringToTopLetter(2);

			stage.getActors().removeValue(hand, true);
			stage.getActors().add(hand);

			// These are the handX, handY and handLoop declared in case 3; a switch body is one
			// scope, so they are only assigned here.
			handX = uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
					.get(2).getLabel().getX()
					+ uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
							.get(2).getLabel().getWidth() / 2f - hand.getWidth() / 2f;
			handY = uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
					.get(2).getLabel().getY()
					+ uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
							.get(2).getLabel().getHeight() / 2f - hand.getHeight();

			hand.clearActions();
			hand.setPosition(handX, handY);

			handLoop = Actions.sequence(
					Actions.scaleTo(1.05f, 1.05f, shortDur, Interpolation.smooth),
					Actions.scaleTo(.95f, .95f, shortDur, Interpolation.smooth),
					Actions.scaleTo(1f, 1f, shortDur, Interpolation.smooth),
					Actions.delay(.5f),
					Actions.moveTo(handX, handY, 0, Interpolation.smooth)
					);
			
			hand.addAction(Actions.repeat(-1, handLoop));
			break;

		case 5:
			
			stage.getActors().removeValue(shade, true);
			stage.getActors().add(shade);

			// Saved before bringBoardToTop changes it, so case 6 can put the board back at the
			// same depth.
			boardOriginalIndex = uiWidgetHandler.getPlayWidget().getBoard().getBoxIndex();
			uiWidgetHandler.getPlayWidget().bringBoardToTop();

			stage.getActors().removeValue(messageBox, true);
			stage.getActors().removeValue(tapToContinue, true);
			stage.getActors().add(messageBox);
			stage.getActors().add(tapToContinue);

			handX = uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
					.get(0).getLabel().getX()
					+ uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
							.get(0).getLabel().getWidth() / 2f - hand.getWidth() / 2f;
			handY = uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
					.get(0).getLabel().getY()
					+ uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters()
							.get(0).getLabel().getHeight() / 2f - hand.getHeight();
			hand.setPosition(handX, handY);

			float targetX = uiWidgetHandler.getBoard().getLabelGrid()[BOARD_W / 2][BOARD_W / 2].getX()
					+ TILE_SIZE / 2f - hand.getWidth() / 2f;
			float targetY = uiWidgetHandler.getBoard().getLabelGrid()[BOARD_W / 2][BOARD_W / 2].getY()
					+ TILE_SIZE * .75f - hand.getHeight();
			

			// Overrides the position set just before: the hand starts two tiles right of and above
			// the board origin.
			float handStartX = BOARD_START_X + TILE_SIZE * 2f;
			float handStartY = BOARD_START_Y + TILE_SIZE * 2f;
			hand.setPosition(handStartX, handStartY);

			hand.clearActions();

			// Loop: rise to two tiles above the target in 0.75 s, fade in, slide down onto the
			// target in 1.5 s, fade out; about 2.45 s per cycle.
			handLoop = Actions.sequence(
					Actions.moveTo(targetX, TILE_SIZE*2f + targetY, dur /2f, Interpolation.smooth),
					Actions.alpha(1f, shortDur),
					Actions.moveTo(targetX, targetY, dur, Interpolation.smooth),
					Actions.alpha(0f, shortDur)
					);

			// Before looping, the hand is set to half alpha and glides to one tile left of the
			// target in 0.5 s.
			hand.addAction(Actions.sequence(
					Actions.alpha(.5f),
					Actions.moveTo(targetX - TILE_SIZE, targetY, .5f, Interpolation.smooth),
					Actions.repeat(-1, handLoop)
					));
			
			// Hints stack down one column at x of five tiles: C seven tiles above BOARD_START_Y, A
			// six, T five.
			float labelX = BOARD_START_X + TILE_SIZE * 5f;
			float labelTopY = BOARD_START_Y + TILE_SIZE * 8f;
			Color hintColor = new Color(Color.GRAY);
			// One gray-tinted circle style is shared by all three labels, and none of them takes
			// touches.
			Label.LabelStyle hintLabelStyle = new Label.LabelStyle(Res.font64, Color.WHITE);
			hintLabelStyle.background = new TextureRegionDrawable(Res.filledCircle).tint(hintColor);
			hintLabelC = new Label("C", hintLabelStyle);
			hintLabelC.setSize(TILE_SIZE, TILE_SIZE);
			hintLabelC.setPosition(labelX, labelTopY - TILE_SIZE * 1);
			hintLabelC.setAlignment(Align.center);
			hintLabelC.setFontScale(.75f, .75f);
			hintLabelC.setTouchable(Touchable.disabled);

			hintLabelA = new Label("A", hintLabelStyle);
			hintLabelA.setSize(TILE_SIZE, TILE_SIZE);
			hintLabelA.setPosition(labelX, labelTopY - TILE_SIZE * 2);
			hintLabelA.setAlignment(Align.center);
			hintLabelA.setFontScale(.75f, .75f);
			hintLabelA.setTouchable(Touchable.disabled);

			hintLabelT = new Label("T", hintLabelStyle);
			hintLabelT.setSize(TILE_SIZE, TILE_SIZE);
			hintLabelT.setPosition(labelX, labelTopY - TILE_SIZE * 3);
			hintLabelT.setAlignment(Align.center);
			hintLabelT.setFontScale(.75f, .75f);
			hintLabelT.setTouchable(Touchable.disabled);

			stage.getActors().add(hintLabelC, hintLabelA, hintLabelT);

			stage.getActors().removeValue(hand, true);
			stage.getActors().add(hand);
			
			// The box moves to be centred on the board's top edge, clear of the area the hand
			// sweeps.
			messageBox.setText("Now drag your finger across\n the spots you want to place them in.");
			messageBox.addAction(Actions.moveTo(messageBox.getX(),
					BOARD_START_Y + BOARD_W * TILE_SIZE - messageBox.getHeight() / 2f,
					1, MY_INTERPOLATION));

			break;

		case 6:

			// Board goes back to its saved depth, under the shade again, and the submit button and
			// placed letters are lifted above it.
			uiWidgetHandler.getPlayWidget().bringBoardBack(boardOriginalIndex);

			stage.getActors().removeValue(hand, true);

			this.bringToTop();

			shade.setPosition(0, 0);

			uiWidgetHandler.getPlayWidget().bringSubmitButtonToTop();

			uiWidgetHandler.getBoard().bringCurrentLettersOnBoardToTop();

			// The box returns to its place above the letter tray.
			messageBox.addAction(Actions.moveTo(messageBox.getX(),
					messageBoxY, 1, MY_INTERPOLATION));
			messageBox.setText("Press the submit button below.");
			
			removeHintLabel();

			break;

		case 7:

			uiWidgetHandler.getLetterBufferWidget().off();
			uiWidgetHandler.getLetterBufferWidget().on();

			uiWidgetHandler.getBoard().bringCurrentLettersOnBoardToTop();

			this.bringToTop();
			
			messageBox.setText("Good Luck!");
			// Showing the prompt again tells the player a tap is needed; a tap calls
			// buttonNextStep, which closes the overlay only if the stored step is 7.
			tapToContinue.setText(TAP_TO_CONTINUE_TEXT);

			break;
		}
	}

	/**
	 * Leaves the order shade, message box, prompt at the end of the list; anything lifted after
	 * this call lands above all three.
	 */
	private void bringToTop() {
		stage.getActors().removeValue(messageBox, true);
		stage.getActors().removeValue(shade, true);
		stage.getActors().removeValue(tapToContinue, true);

		stage.getActors().add(shade);
		stage.getActors().add(messageBox);
		stage.getActors().add(tapToContinue);
	}

	/**
	 * The first call adds the overlay actors and fades them in over one second; later calls only
	 * re-centre the box horizontally and replace the text. y is the box centre.
	 */
	private void on(float y, String s) {
		Gdx.app.log(TAG, "DragTutorial.on(): " + on + " | s: " + s);
		if (on) {
			messageBox.setPosition(Cons.VIR_WIDTH * .5f - messageBox.getWidth() / 2f,
					y - messageBox.getHeight() / 2f);
			messageBox.setText(s);
			return;
		} else {
			on = true;

			messageBox.setPosition(Cons.VIR_WIDTH * .5f - messageBox.getWidth() / 2f,
					y - messageBox.getHeight() / 2f);
			messageBox.setText(s);

			stage.getActors().add(invisibleBox);
			stage.getActors().add(shade);
			stage.getActors().add(messageBox);
			stage.getActors().add(tapToContinue);

			shade.addAction(Actions.alpha(SHADE_ALPHA, 1, Interpolation.smooth));
			messageBox.addAction(Actions.alpha(1f, 1, Interpolation.smooth));
			tapToContinue.addAction(Actions.alpha(1f, 1, Interpolation.smooth));
		}
	}

	@Override
	public void on() { }

	@Override
	public void update() {
		// Each call centres the prompt horizontally and sets it 10% of the box height above the
		// box bottom, so it follows the box as its moveTo actions run.
		tapToContinue.setPosition(Cons.VIR_WIDTH * .5f - tapToContinue.getWidth() / 2f,
				(messageBox.getY() + messageBox.getHeight() * .10f));
	}

	@Override
	public void render() { }

	@Override
	public void off() {
		// Takes the four overlay actors off the stage, then hands control to the handler's
		// PLAY_STATE.
		stage.getActors().removeValue(invisibleBox, true);
		stage.getActors().removeValue(shade, true);
		stage.getActors().removeValue(messageBox, true);
		stage.getActors().removeValue(tapToContinue, true);
		
		uiWidgetHandler.manuallySetStateId(UiWidgetHandler.PLAY_STATE);
	}
	
	/**
	 * Removal matches by identity, so only these exact label instances are taken off the stage.
	 */
	public void removeHintLabel() {
		stage.getActors().removeValue(hintLabelC, true);
		stage.getActors().removeValue(hintLabelA, true);
		stage.getActors().removeValue(hintLabelT, true);			
	}

}
