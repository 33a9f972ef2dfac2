/*
 * Models one letter tile as a set of scene2d actors: the letter label, a score label, a highlight
 * image, a quick-place order badge and an underscore shown on blank tiles. These actors are added
 * to and removed from the shared stage together. Hand tiles are built from a LetterBufferWidget
 * and react to touch. In drag mode the label follows the pointer in update() and is dropped onto a
 * board cell through setOnBoard(). In click mode taps toggle quick-place selection or swap the
 * order of selected tiles. update() has to run every frame, because it re-derives the origins,
 * font scales and positions of all the other actors from the label's current geometry.
 */
package logic;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sizeTo;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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
import handlers.Sfx;

import java.util.Collections;

import ui.BlankTileSelectionWidget;
import ui.MyGenericWidget;
import ui.UiWidgetHandler;

import utilities.MyUtilFunctions;

/**
 * The label is the master actor: its text is the tile's only record of its letter, and every other
 * actor copies its size and position in update().
 */
public class Letter extends MyGenericWidget {
    private boolean selected = true;
 	private LetterBufferWidget letterBufferWidget;
	private Label label;
	private Image tileHighlight;
	private Label valueLabel;
	/**
	 * Measured once, so that update() can hang the value label a fixed glyph height below 85% of
	 * the label's height, whatever the scale.
	 */
	private float valueGlyphHeight;

	private String TAG = Letter.class.getSimpleName();
	/**
	 * Slot in the hand. The resting left edge is (index + 0.5) hand tiles, so index 2 rests at 2.5
	 * * TILE_SIZE_ON_HAND.
	 */
	private int index;

	private boolean dragSet = false;
	/**
	 * Reset on each drag pickup and increased by the frame delta in update() while the finger is
	 * down.
	 */
	private float touchDownStartDt;
	private float HOLD_TIME = 0.25f;

	private boolean onBoard;

	/**
	 * Both are -1 while the tile is not on the board; isOnBoard() is the flag to test.
	 */
	private int gridX = -1, gridY = -1;
	private boolean touchDown;
	/**
	 * Duration in seconds of the grow, shrink and fade animations used on pickup, drop and
	 * selection.
	 */
	float dur = 0.1f;

	/**
	 * Set at the end of the hand constructor when the drawn letter is "_". It makes getValue()
	 * return 0 and lets on() show the underscore actor.
	 */
	private boolean isBlankTile = false;
	private Label blankTileUnderscore;
	private Label quickPlaceOrderLabel;

	/**
	 * Reset to 0 every time the tile is picked up in drag mode, so a previous placement's bonus
	 * does not carry over.
	 */
	private int extraScoreFromWordMultiplier = 0;
	private boolean boardActionOff;
	/**
	 * Written by submitToBoard() and read by on() and by the on-board tap branch. isSubmitted()
	 * does not read it.
	 */
	private boolean isSubmitted;

	// quick mode
	private boolean markedForFastPlacement;

	// swap tiles
	private boolean markedForSwap; // used for select tiles to swap

	// Letters on hand
	protected Letter(final LetterBufferWidget letterBufferWidget, final int index) {
		// Hand constructor. It lays the tile out in its slot inside the buffer's letters
		// container, takes a random letter from the buffer and starts an entrance animation whose
		// timing depends on whether the buffer is already initialized.
		super(letterBufferWidget.getUiWidgetHandler());
		this.letterBufferWidget = letterBufferWidget;
        this.index = index;

		// A fresh Color is used so that changing this label's colour cannot alter the shared
		// Color.BLACK constant.
		Label.LabelStyle labelStyle = new Label.LabelStyle(Res.font64, new Color(Color.BLACK));
		labelStyle.background = new TextureRegionDrawable(Res.getRoundTile());

		// The highlight is 1.4 hand tiles wide, stays invisible through alpha(0) until
		// wordClueHighlight() fades it in, and ignores touches so they reach the label.
		tileHighlight = new Image(Res.filledCircle);
		tileHighlight.setSize(Cons.TILE_SIZE_ON_HAND * 1.4f, Cons.TILE_SIZE_ON_HAND * 1.4f);
		tileHighlight.addAction(alpha(0));
		tileHighlight.setTouchable(Touchable.disabled);

		blankTileUnderscore = new Label("_", new Label.LabelStyle(Res.font64, new Color(Color.BLACK)));
		// It starts with zero height and later copies the label's size in update().
		blankTileUnderscore.setSize(Cons.TILE_SIZE_ON_HAND * 1f, Cons.TILE_SIZE_ON_HAND * 0f);
		blankTileUnderscore.setAlignment(Align.center);
		blankTileUnderscore.setOrigin(blankTileUnderscore.getWidth() / 2, blankTileUnderscore.getHeight() / 2);
		blankTileUnderscore.setPosition(Cons.TILE_SIZE_ON_HAND / 2f + Cons.TILE_SIZE_ON_HAND * index, letterBufferWidget.lettersContainer.getY() + letterBufferWidget.lettersContainer.getHeight() / 2 - blankTileUnderscore.getHeight() / 2);
		blankTileUnderscore.setTouchable(Touchable.disabled);

		label = new Label(letterBufferWidget.getRandomLetter(), labelStyle);
		// Zero height at start: the entrance sizeTo grows it, and because update() scales the font
		// by height / TILE_SIZE_ON_HAND, the letter grows with it.
		label.setSize(Cons.TILE_SIZE_ON_HAND * 1f, Cons.TILE_SIZE_ON_HAND * 0f);
		label.setAlignment(Align.center);
		label.setOrigin(label.getWidth() / 2, label.getHeight() / 2);
		// With height 0, y lands exactly on the container's vertical centre line. The entrance
		// moveBy later drops the grown tile by half a tile to centre it.
		label.setPosition(Cons.TILE_SIZE_ON_HAND / 2f + Cons.TILE_SIZE_ON_HAND * index, letterBufferWidget.lettersContainer.getY() + letterBufferWidget.lettersContainer.getHeight() / 2 - label.getHeight() / 2);


		// Registered as a capture listener, so it handles the touch in the capture phase before
		// any ordinary listener on the label.
		label.addCaptureListener(new InputListener() {


			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Drag detection starts fresh on every touch; touchDragged compares later points
				// against this start point.
				wasDragged = false;
				xTouch = x;
				yTouch = y;

				GameApp.APP.sfx.tileTouchDown.play(Sfx.sfxMasterVolume);

				// During these tutorial steps the touch is consumed and nothing else happens;
				// touchUp has the same guard.
				if (MyPrefs.getQPlaceTutorialStep() == Cons.TUT_STEP_1 || MyPrefs.getTutorialStep() == Cons.TUT_STEP_2)
                    return true;

				// tutorial
				if (MyPrefs.timeForTutorial(Cons.TUT_STEP_3) && uiWidgetHandler.getDragTutorial() != null)
					uiWidgetHandler.getDragTutorial().setState(Cons.TUT_STEP_3);


				// Each quick-place tutorial branch advances the step and returns, so one touch
				// moves the tutorial forward at most one step and does nothing else.
				if (MyPrefs.timeForQPlaceTutorial(Cons.TUT_STEP_4)) {
					MyPrefs.nextQPlaceTutorialStep();
					if (uiWidgetHandler.getQPlaceTutorial() != null) uiWidgetHandler.getQPlaceTutorial().setState(Cons.TUT_STEP_5);
					return true;
				}

				if (MyPrefs.timeForQPlaceTutorial(Cons.TUT_STEP_3)) {
					MyPrefs.nextQPlaceTutorialStep();
					if (uiWidgetHandler.getQPlaceTutorial() != null)
						uiWidgetHandler.getQPlaceTutorial().setState(Cons.TUT_STEP_4);
					return true;
				}


				if (MyPrefs.timeForQPlaceTutorial(Cons.TUT_STEP_2)) {
					MyPrefs.nextQPlaceTutorialStep();
					if (uiWidgetHandler.getQPlaceTutorial() != null)
						uiWidgetHandler.getQPlaceTutorial().setState(Cons.TUT_STEP_3);
					return true;
				}


				// While tiles are being chosen for swapping, touch down does nothing more; touchUp
				// toggles the swap mark.
				if (uiWidgetHandler.getPlayWidget().isTileSwapping()) return true;

				// Removing and re-adding the actors puts them at the end of the stage's actor
				// array, so this tile draws above the other tiles.
				if (!MyPrefs.isInputMethodDrag()) {
					off();
					on();
				}

				// Drag pickup. The tile is taken off the board (so a placed tile can be moved
				// again), grown to 1.75 hand tiles at 75% alpha, and brought to the front. From
				// then on update() makes it follow the pointer while touchDown is true.
				if (MyPrefs.isInputMethodDrag()) {

					touchDownStartDt = 0f;
					touchDown = true;
					uiWidgetHandler.getPlayWidget().getBoard().removeLetter(Letter.this);
					label.addAction(parallel(alpha(0.75f, dur, Cons.MY_INTERPOLATION), sizeTo(Cons.TILE_SIZE_ON_HAND * 1.75f, Cons.TILE_SIZE_ON_HAND * 1.75f, dur, Interpolation.smoother)));
					off();
					on();

					extraScoreFromWordMultiplier = 0;


				}

				return true;
			}


            // Touch-down point in label coordinates, shared by the three callbacks of this
            // listener.
            private float xTouch, yTouch;
            private boolean wasDragged = false;

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Moving farther than SCALE32_F from the touch-down point counts as a drag, and a
                // dragged touch does not toggle the swap mark on release.
                if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
					wasDragged = true;
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Cleared before any early return, so update() stops moving the label with the
				// pointer however the release is handled.
				touchDown = false;
				dragSet = false;

				Gdx.app.log(TAG, "Letter.touchUp(): " + getCharacter());

                if (MyPrefs.getQPlaceTutorialStep() == Cons.TUT_STEP_1 || MyPrefs.getTutorialStep() == Cons.TUT_STEP_2) {
                    return;
				}

				// A tap in swap mode toggles the mark. A marked tile joins the buffer's swap list
				// and rises half a hand tile; unmarking removes it and lowers it by the same
				// amount.
				if (!wasDragged && uiWidgetHandler.getPlayWidget().isTileSwapping()) {
					markedForSwap = !markedForSwap;
					if (markedForSwap) {
						letterBufferWidget.addToTileSwapList(Letter.this);
						label.addAction(Actions.moveBy(0, Cons.TILE_SIZE_ON_HAND / 2f, 0.25f, Interpolation.exp10Out));
					}
					else {
						letterBufferWidget.removeFromTileSwapList(Letter.this);
						label.addAction(Actions.moveBy(0, -Cons.TILE_SIZE_ON_HAND / 2f, 0.25f, Interpolation.exp10Out));
					}

					return;
				}

				// A drag that ends in swap mode is ignored.
				if (uiWidgetHandler.getPlayWidget().isTileSwapping()) return;

				// Screen y grows downward, so it is flipped against the window height. At tablet
				// resolution the point is also mapped through the viewport and flipped against
				// VIR_HEIGHT before it is compared with board coordinates.
				float xInput = Gdx.input.getX();
				float yInput = Gdx.graphics.getHeight() - Gdx.input.getY();
				if (GameApp.APP.isTabletResolution()) {
					Vector2 v = stage.getViewport().unproject(new Vector2(xInput, yInput));
					xInput = v.x;
					yInput = Cons.VIR_HEIGHT - v.y;
				}


				if (MyPrefs.isInputMethodDrag()) {

					// Clearing first cancels a pickup grow that may still be running, so the
					// restore to normal size and full alpha is not overridden.
					label.clearActions();
					label.addAction(parallel(alpha(1, dur, Cons.MY_INTERPOLATION), sizeTo(Cons.TILE_SIZE_ON_HAND, Cons.TILE_SIZE_ON_HAND, dur, Interpolation.smoother)));


					// The board is a square of BOARD_W by BOARD_W cells starting at BOARD_START_X
					// and BOARD_START_Y; both edges count as inside.
					if (xInput >= Board.BOARD_START_X && xInput <= Board.BOARD_START_X + Cons.BOARD_W * Cons.TILE_SIZE
							&& yInput >= Board.BOARD_START_Y && yInput <= Board.BOARD_START_Y + Cons.BOARD_W * Cons.TILE_SIZE) {

						// Truncation picks the cell. For example, xInput = BOARD_START_X + 2.7 *
						// TILE_SIZE gives gridX 2.
						int gridX = (int)((xInput - Board.BOARD_START_X) / Cons.TILE_SIZE);
						int gridY = (int)((yInput - Board.BOARD_START_Y) / Cons.TILE_SIZE);

						// The board may refuse the cell, and then the tile slides back to its hand
						// slot. The tutorial check runs only after a successful placement.
						boolean didSet = setOnBoard(gridX, gridY);

						if (!didSet) { // failed
							returnToLetterBuffer();
						}
						else {
										step4TutorialCatCheck();
						}

					}
					else { // return to buffer
						// Dropped outside the board: the tile is removed from the board in case it
						// had been placed there, then sent home.
						uiWidgetHandler.getPlayWidget().getBoard().removeLetter(Letter.this);
						returnToLetterBuffer();
					}
					// The board is revalidated after every drag release, whether the tile was
					// placed or sent back.
					uiWidgetHandler.getPlayWidget().getBoard().verifyBoard3();

				}
				else { // click

					// Click input method: tapping a hand tile selects or unselects it for quick
					// placement, or reorders the selection.
					if ( ! onBoard ) {


						// Releasing an already selected tile over another selected tile swaps the
						// two; releasing it anywhere else unselects it.
						if (letterBufferWidget.getQuickPlaceSelectedLetters().contains(Letter.this)) {

							// change order when dropped on another selected tile

                            Letter otherTile = null;

							// Takes the first selected tile, other than this one, whose label
							// centre is within half a hand tile of the release point.
							for (int i = 0; i < letterBufferWidget.getQuickPlaceSelectedLetters().size(); i++) {
								Gdx.app.log(TAG, "TouchUp() | screenXY(" + xInput + ", " + yInput + ") | fromLetter: " + getCharacter() + " checking: " + letterBufferWidget.getQuickPlaceSelectedLetters().get(i).getCharacter());
								Label otherLabel = letterBufferWidget.getQuickPlaceSelectedLetters().get(i).getLabel();
								if (MyUtilFunctions.distanceFromAndTo(
										xInput,
										yInput,
										otherLabel.getX() + otherLabel.getWidth() / 2,
										otherLabel.getY() + otherLabel.getHeight() / 2) < Cons.TILE_SIZE_ON_HAND / 2f
										&& letterBufferWidget.getQuickPlaceSelectedLetters().get(i) != Letter.this) {
									otherTile = letterBufferWidget.getQuickPlaceSelectedLetters().get(i);
									break;
								}
							}

							if (otherTile != null) {
								Gdx.app.log(TAG, " otherTile: " + otherTile.getCharacter());
								// change places

								int thisIndex = index;
								int otherIndex = otherTile.index;

								// Both quick-place orders are read before any list is swapped,
								// because the lookups depend on the lists' current order.
								int quickIndex = letterBufferWidget.getQuickPlaceOrder(Letter.this);
								int otherQuickIndex  = letterBufferWidget.getQuickPlaceOrder(otherTile);


								// The hand list, the index fields and the slide animations are all
								// exchanged, so each tile's list position, index and on-screen
								// slot stay in agreement.
								Collections.swap(letterBufferWidget.getLetters(), thisIndex, otherIndex);
								Letter.this.index = otherIndex;
								otherTile.index = thisIndex;
								getLabel().addAction(Actions.moveTo(LetterBufferWidget.LETTER_START_X + Cons.TILE_SIZE_ON_HAND * Letter.this.index, getLabel().getY(), dur, Interpolation.exp10Out));
								otherTile.getLabel().addAction(Actions.moveTo(LetterBufferWidget.LETTER_START_X + Cons.TILE_SIZE_ON_HAND * otherTile.getIndex(), otherTile.getLabel().getY(), dur, Interpolation.exp10Out));

								// Swapping the selection list swaps the numbers that update()
								// shows on the two order badges.
								Collections.swap(letterBufferWidget.getQuickPlaceSelectedLetters(), quickIndex, otherQuickIndex);

								Gdx.app.log(TAG, "----");
								for (int i = 0; i < letterBufferWidget.getLetters().size(); i++) {
									Gdx.app.log(TAG, "letters.i(" + i + ")" + letterBufferWidget.getLetters().get(i).getCharacter());
								}


								// Returning here keeps both tiles selected after the swap.
								return;
							}
							quickPlaceUnselect();
						}
						else { // not currently slected for quick place
							quickPlaceSelect();
						}

					}
					else { // on board click
						// Tapping a tile that is on the board but not yet submitted takes it off
						// the board, then the board is revalidated.
						if (onBoard && ! isSubmitted) {
							uiWidgetHandler.getPlayWidget().getBoard().removeLetter(Letter.this);
							uiWidgetHandler.getPlayWidget().getBoard().verifyBoard3();
						}
					}

				}


			}
		});

		label.setVisible(true);

		Label.LabelStyle valueLabelStyle = new Label.LabelStyle(Res.font32, new Color(Color.BLACK));
		// getValue() reads the label's text, so the label must already hold its letter.
		// isBlankTile is still false at this point, and "_" scores 0 through its own case.
		valueLabel = new Label("" + getValue(), valueLabelStyle);
		// The value label sits 75% of the way across the tile; update() moves it again every
		// frame.
		valueLabel.setPosition(label.getX() + label.getWidth() * 0.75f - valueLabel.getWidth() / 2, label.getY() + label.getHeight() * 0.10f);
		valueLabel.setAlignment(Align.center);
		valueLabel.setTouchable(Touchable.disabled);
		valueLabel.addAction(alpha(0));
		valueGlyphHeight = Res.getGlyphLayout_48only(valueLabel).height;

		RunnableAction runnableAction = new RunnableAction();
		runnableAction.setRunnable(new Runnable() {
			@Override
			public void run() {

			}
		});



		// First fill of the buffer uses a long staggered entrance. Index 3 grows and fades in over
		// 1.25 + 0.3 = 1.55 s, then drops half a tile over 0.5 s.
		if (! letterBufferWidget.inititialized)
		{
			float delay = 1.25f + 0.10f * index;
			// Growing keeps the bottom edge on the container's centre line, so the half-tile drop
			// afterwards centres the tile vertically.
			label.addAction(Actions.sequence(Actions.parallel(
					Actions.sizeTo(Cons.TILE_SIZE_ON_HAND, Cons.TILE_SIZE_ON_HAND, delay,
					Cons.MY_INTERPOLATION), Actions.alpha(1, delay, Cons.MY_INTERPOLATION)),
					Actions.moveBy(0, - (Cons.TILE_SIZE_ON_HAND / 2f), 0.5f, Cons.MY_INTERPOLATION)
			));
			valueLabel.addAction(Actions.sequence(Actions.alpha(1, delay, Cons.MY_INTERPOLATION), runnableAction));
		}
		else
		{
			// Refills are quicker. Index 3 grows over 0.3 + 0.1 = 0.4 s and drops over 0.25 s,
			// while its value fades in over 0.8 s.
			float delay = 0.00f + 0.10f * index;
			label.addAction(Actions.sequence(Actions.parallel(
					Actions.sizeTo(Cons.TILE_SIZE_ON_HAND, Cons.TILE_SIZE_ON_HAND, delay + 0.10f,
					Cons.MY_INTERPOLATION), Actions.alpha(1, delay + 0.10f, Cons.MY_INTERPOLATION)),
					Actions.moveBy(0, - (Cons.TILE_SIZE_ON_HAND / 2f), 0.25f, Cons.MY_INTERPOLATION)
			));
			valueLabel.addAction(Actions.sequence(Actions.alpha(1, delay + 0.50f, Cons.MY_INTERPOLATION)));
		}

		// The order badge is 40% of a hand tile with its font at 0.75 scale. Its text and
		// visibility are set in update().
		float qPlaceOrderSize = Cons.TILE_SIZE_ON_HAND * 0.4f;
		Label.LabelStyle quickPlaceOrderStyle = new Label.LabelStyle(Res.font48, Color.WHITE);
		quickPlaceOrderStyle.background = new TextureRegionDrawable(Res.filledCircle).tint(MyColors.blueUIColor);
		quickPlaceOrderLabel = new Label("1", quickPlaceOrderStyle);
		quickPlaceOrderLabel.setSize(qPlaceOrderSize, qPlaceOrderSize);
		quickPlaceOrderLabel.setAlignment(Align.center);
		quickPlaceOrderLabel.setFontScale(0.75f, 0.75f);
		quickPlaceOrderLabel.setTouchable(Touchable.disabled);




		Gdx.app.log(TAG, "getCharacter(): (" + getCharacter() + ") | blanktile: (_)");
		// Blank detection runs last, after the value label already holds 0 for "_". on() and
		// getValue() use the flag from here on.
		if (getCharacter().equals("_")) {
			isBlankTile = true;
		}

    }

	/**
	 * In drag tutorial step 4, placing C, A or T removes that letter's hint and reports a tutorial
	 * event through the app's request handler.
	 */
	private void step4TutorialCatCheck() {
		if (MyPrefs.getTutorialStep() == Cons.TUT_STEP_4) {
			Gdx.app.log(TAG, "label.touchUp() | setOnBoard() | letter.character: " + getCharacter());
			if (getCharacter().equals("C") && uiWidgetHandler.getDragTutorial() != null) {
				uiWidgetHandler.getDragTutorial().removeHintLabel("C");
				GameApp.APP.myRequestHandler.logFacebookEvent("Tutorial:Drag:Step" + Cons.TUT_STEP_4 + " 1");
			}
			if (getCharacter().equals("A") && uiWidgetHandler.getDragTutorial() != null) {
				uiWidgetHandler.getDragTutorial().removeHintLabel("A");
				GameApp.APP.myRequestHandler.logFacebookEvent("Tutorial:Drag:Step" + Cons.TUT_STEP_4 + " 2");
			}
			if (getCharacter().equals("T") && uiWidgetHandler.getDragTutorial() != null) {
				uiWidgetHandler.getDragTutorial().removeHintLabel("T");
				GameApp.APP.myRequestHandler.logFacebookEvent("Tutorial:Drag:Step" + Cons.TUT_STEP_4 + " 3");
			}
		}
	}

	// Constructor board letters
	public Letter(UiWidgetHandler uiWidgetHandler, int gridX, int gridY) {
		// Board constructor. The tile is created already placed at the given cell with the board
		// tile background and empty text, then pops to 1.2 tiles and back.
		super(uiWidgetHandler);
		this.letterBufferWidget = uiWidgetHandler.getPlayWidget().getLetterBuffer();

		Label.LabelStyle labelStyle = new Label.LabelStyle(Res.font64, new Color(Color.BLACK));
		labelStyle.background = new TextureRegionDrawable(Res.tile1);

		label = new Label("", labelStyle);
		label.setSize(Cons.TILE_SIZE, Cons.TILE_SIZE);
		label.setAlignment(Align.center);
		label.setOrigin(label.getWidth() / 2, label.getHeight() / 2);

		onBoard = true;
		this.gridX = gridX;
		this.gridY = gridY;
		// Bottom-left corner of the cell. update() later centres the label in the same cell once
		// no action is running.
		label.setPosition(Board.BOARD_START_X + gridX * Cons.TILE_SIZE, Board.BOARD_START_Y + gridY * Cons.TILE_SIZE);

		Label.LabelStyle valueLabelStyle = new Label.LabelStyle(Res.font32, new Color(Color.BLACK));
		// With empty text getValue() falls through to its default, so this label is built showing
		// 1.
		valueLabel = new Label("" + getValue(), valueLabelStyle);
		valueLabel.setPosition(label.getX() + label.getWidth() * 0.75f - valueLabel.getWidth() / 2, label.getY() + label.getHeight() * 0.10f);
		valueLabel.setAlignment(Align.center);
		valueLabel.setTouchable(Touchable.disabled);
		valueLabel.addAction(alpha(0));
		valueGlyphHeight = Res.getGlyphLayout_48only(valueLabel).height;


		Interpolation smooth = Interpolation.smooth;
		// The pop takes dur (0.1 s) to grow and 0.15 s to shrink back to TILE_SIZE.
		this.label.addAction(
				sequence(
						sizeTo(Cons.TILE_SIZE * 1.2f,
								Cons.TILE_SIZE * 1.2f, this.dur, smooth),
						sizeTo(Cons.TILE_SIZE,
								Cons.TILE_SIZE, 0.15f, smooth)
				)
		);

		tileHighlight = new Image(Res.tileHighlight);
		tileHighlight.setSize(Cons.TILE_SIZE_ON_HAND * 1.0f, Cons.TILE_SIZE_ON_HAND * 1.0f);
		tileHighlight.addAction(alpha(0));
		tileHighlight.setTouchable(Touchable.disabled);

		// A board letter is no blank and is never quick-placed, but update() and on() use these too.
		blankTileUnderscore = new Label("_", new Label.LabelStyle(Res.font64, new Color(Color.BLACK)));
		quickPlaceOrderLabel = new Label("", new Label.LabelStyle(Res.font48, Color.WHITE));
		quickPlaceOrderLabel.setTouchable(Touchable.disabled);
	}

    /**
     * Nothing to draw here: every part of the tile is an actor on the stage, and the stage draws
     * it.
     */
    @Override
    public void render() {

    }

	/**
	 * Removes the tile from the buffer's selection, cancels running actions and slides it back
	 * down to its resting slot. A blank goes back to showing "_", which drops any letter chosen
	 * for it.
	 */
	public void quickPlaceUnselect() {
		letterBufferWidget.removeAsSingleSelectedLetter(this);
		letterBufferWidget.removeFromQuickpPlaceLetters(this);
		label.clearActions();
		markedForFastPlacement = false;
		label.addAction(
				Actions.moveTo(
						Cons.TILE_SIZE_ON_HAND + Cons.TILE_SIZE_ON_HAND * index - Cons.TILE_SIZE_ON_HAND / 2f,
						letterBufferWidget.lettersContainer.getY() + letterBufferWidget.lettersContainer.getHeight() / 2 - Cons.TILE_SIZE_ON_HAND / 2f,
						0.25f,
						Interpolation.exp10Out
				)
		);
		label.addAction(parallel(alpha(1, dur, Cons.MY_INTERPOLATION), sizeTo(Cons.TILE_SIZE_ON_HAND, Cons.TILE_SIZE_ON_HAND, dur, Interpolation.smoother)));
		// Hidden at once; update() would also keep the badge hidden while the tile is not
		// selected.
		quickPlaceOrderLabel.getColor().a = 0;
		if (isBlankTile) label.setText("_");
	}

	/**
	 * Adds the tile to the buffer's quick-place selection and raises it. The raised y is the
	 * container centre plus half a tile, one full hand tile above the resting y.
	 */
	public void quickPlaceSelect() {
		letterBufferWidget.setSelectedLetter(this);
		letterBufferWidget.addToQuickPlace(this);



		label.clearActions();

		markedForFastPlacement = true;

		label.addAction(
				Actions.moveTo(
						Cons.TILE_SIZE_ON_HAND + Cons.TILE_SIZE_ON_HAND * index - Cons.TILE_SIZE_ON_HAND / 2f,
						letterBufferWidget.lettersContainer.getY() + letterBufferWidget.lettersContainer.getHeight() / 2 + Cons.TILE_SIZE_ON_HAND / 2f,
						0.25f,
						Interpolation.exp10Out
				)
		);
		label.addAction(parallel(alpha(1, dur, Cons.MY_INTERPOLATION), sizeTo(Cons.TILE_SIZE_ON_HAND, Cons.TILE_SIZE_ON_HAND, dur, Interpolation.smoother)));





		// A blank opens the letter chooser only while the play state is active.
		if (isBlankTile && uiWidgetHandler.isState(UiWidgetHandler.PLAY_STATE)) {
			new BlankTileSelectionWidget(uiWidgetHandler, this).on();
		}

	}

	/**
	 * Visual-only unselect: it lowers the tile and clears the mark but leaves the buffer's lists
	 * untouched. The x target uses the label's width at call time, not the hand tile size.
	 */
	public void unselect() {
		label.clearActions();
		markedForFastPlacement = false;
		label.addAction(
				Actions.moveTo(
						Cons.TILE_SIZE_ON_HAND + Cons.TILE_SIZE_ON_HAND * index - label.getWidth()/2,
						letterBufferWidget.lettersContainer.getY() + letterBufferWidget.lettersContainer.getHeight() / 2 - Cons.TILE_SIZE_ON_HAND / 2f,
						0.25f,
						Interpolation.exp10Out
				)
		);
		label.addAction(parallel(alpha(1, dur, Cons.MY_INTERPOLATION), sizeTo(Cons.TILE_SIZE_ON_HAND, Cons.TILE_SIZE_ON_HAND, dur, Interpolation.smoother)));
	}


	/**
	 * Shrinks the tile to hand size and slides it and its highlight back to the resting slot over
	 * 0.6 s. It then restores the round tile background that setOnBoard() replaced, and resets a
	 * blank to "_".
	 */
	private void returnToLetterBuffer() {

		label.addAction(
				sizeTo(
						Cons.TILE_SIZE_ON_HAND,
						Cons.TILE_SIZE_ON_HAND,
						0.25f,
						Cons.MY_INTERPOLATION)
		);

		label.addAction(
				Actions.moveTo(
						Cons.TILE_SIZE_ON_HAND + Cons.TILE_SIZE_ON_HAND * index - Cons.TILE_SIZE_ON_HAND / 2f,
						letterBufferWidget.lettersContainer.getY() + letterBufferWidget.lettersContainer.getHeight() / 2 - Cons.TILE_SIZE_ON_HAND / 2f,
						0.6f, Interpolation.smooth
				)
		);




		tileHighlight.addAction(
				sizeTo(
						Cons.TILE_SIZE_ON_HAND,
						Cons.TILE_SIZE_ON_HAND, 0.25f,
						Cons.MY_INTERPOLATION)
		);
		tileHighlight.addAction(
				moveTo(
						Cons.TILE_SIZE_ON_HAND + Cons.TILE_SIZE_ON_HAND * index - Cons.TILE_SIZE_ON_HAND / 2f,
						letterBufferWidget.lettersContainer.getY() + letterBufferWidget.lettersContainer.getHeight() / 2 - Cons.TILE_SIZE_ON_HAND / 2f,
						0.6f,
						Interpolation.smooth
				)
		);

		if (isBlankTile) label.setText("_");
		label.getStyle().background = new TextureRegionDrawable(Res.getRoundTile());
	}

	/**
	 * A blank scores 0 whatever letter it shows. Otherwise the letter is looked up
	 * case-sensitively, e.g. "Q" gives 10, while "q" or an empty label falls through to 1.
	 */
	public int getValue() {

		if (isBlankTile) return 0;

		switch (getCharacter()) {
			case "A":
			case "E":
			case "I":
                case "O":
			case "N":
			case "S":
			case "T":
			case "R":
				return 1;

			case "D":
			case "L":
			case "U":
				return 2;

			case "G":
			case "H":
			case "Y":
				return 3;

			case "B":
			case "C":
			case "M":
			case "P":
			case "F":
			case "W":
				return 4;

			case "K":
				return 5;

			case "V":
			case "X":
				return 8;

			case "J":
			case "Q":
			case "Z":
				return 10;

			case "_":
				return 0;
		}

		return 1;
	}

	/**
	 * Same table as getValue() but without the blank flag, so only the literal "_" scores 0. A
	 * null argument throws NullPointerException, as any String switch does.
	 */
	public static int getStaticValue(String character) {
		switch (character) {
			case "A":
			case "E":
			case "I":
				case "O":
			case "N":
			case "S":
			case "T":
			case "R":
				return 1;

			case "D":
			case "L":
			case "U":
				return 2;

			case "G":
			case "H":
			case "Y":
				return 3;

			case "B":
			case "C":
			case "M":
			case "P":
			case "F":
			case "W":
				return 4;

			case "K":
				return 5;

			case "V":
			case "X":
				return 8;

			case "J":
			case "Q":
			case "Z":
				return 10;

			case "_":
				return 0;
		}

		return 1;
	}

	/**
	 * Sums the table value of each character, e.g. "CAT" gives 4 + 1 + 1 = 6, and an empty word
	 * gives 0.
	 */
	public static int getValueOfWord(String wordString) {
		int value = 0;
		char[] characters = wordString.toCharArray();
		for (int i = 0; i < characters.length; i++) {
			value += getStaticValue(String.valueOf(characters[i]));
		}
		return value;
	}


	/**
	 * Asks the board to accept the tile at the cell, and on success records the cell, snaps the
	 * label to it and sets board size. In drag mode it also plays the place sound and opens the
	 * blank chooser. On refusal it returns false and changes nothing.
	 */
	public boolean setOnBoard(int gridX, int gridY) {

		boolean setLetterOnBoard = uiWidgetHandler.getPlayWidget().getBoard().setLetterOnBoard(this, gridX, gridY);

		Gdx.app.log(TAG, "SetOnBoard() | setLetterOnBoard: " + setLetterOnBoard);


		if (setLetterOnBoard) {
			onBoard = true;
			this.gridX = gridX;
			this.gridY = gridY;

			label.setPosition(
					Board.BOARD_START_X + gridX * Cons.TILE_SIZE,
					Board.BOARD_START_Y + gridY * Cons.TILE_SIZE
			);


			// Cancels any pending grow or move so that the size and position set here stay in
			// place.
			label.clearActions();
			label.addAction(alpha(1, dur, Cons.MY_INTERPOLATION));
			label.setSize(Cons.TILE_SIZE, Cons.TILE_SIZE);

			if (MyPrefs.isInputMethodDrag()) {
				GameApp.APP.sfx.tilePlace.play(Sfx.sfxMasterVolume);
			}

			if (MyPrefs.isInputMethodDrag() && isBlankTile && uiWidgetHandler.isState(UiWidgetHandler.PLAY_STATE)) {
				new BlankTileSelectionWidget(uiWidgetHandler, this).on();
			}


			// The label stops drawing a tile of its own, and the board's tile layer is coloured
			// for this cell instead.
			label.getStyle().background = new TextureRegionDrawable(Res.emptyRegion);
			uiWidgetHandler.getBoard().getTileBoard().SetColorOnRightAway(gridX, gridY);

			return true;
		}



		return false;
	}

    @Override
    public void update() {
		// Origins follow the label's current size so that any scaling stays centred.
		label.setOrigin(label.getWidth() / 2, label.getHeight() / 2);
		blankTileUnderscore.setOrigin(label.getWidth() / 2, label.getHeight() / 2);
		tileHighlight.setOrigin(label.getWidth() / 2, label.getHeight() / 2);

		// In click mode the order badge is centred on the label's top edge and shown only while
		// the tile is selected.
		if (!MyPrefs.isInputMethodDrag()) {
			quickPlaceOrderLabel.setPosition(
					label.getX() + label.getWidth() / 2 - quickPlaceOrderLabel.getWidth() / 2,
					label.getTop() - quickPlaceOrderLabel.getHeight() / 2
			);

			if (letterBufferWidget.isSelectedForQuickPlace(this)) {
				quickPlaceOrderLabel.getColor().a = 1;
			}
			else {
				quickPlaceOrderLabel.getColor().a = 0;
			}

			// The badge shows the quick-place order plus one.
			quickPlaceOrderLabel.setText(letterBufferWidget.getQuickPlaceOrder(this) + 1);
		}
		else {
			quickPlaceOrderLabel.getColor().a = 0;
		}


		if (MyPrefs.isInputMethodDrag()) {

			// While a drag is in progress, the label is centred on the pointer every frame, using
			// the same coordinate handling as touchUp.
			if (MyPrefs.isInputMethodDrag() && touchDown && ! markedForFastPlacement) {

				if (GameApp.APP.isTabletResolution()) {
					Vector2 v = stage.getViewport().unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));

					label.setPosition(v.x - label.getWidth() / 2, v.y - label.getHeight() / 2);
				}
				else {
					label.setPosition(Gdx.input.getX() - label.getWidth() / 2, Cons.VIR_HEIGHT - Gdx.input.getY() - label.getHeight() / 2);
				}


				touchDownStartDt += Gdx.graphics.getDeltaTime();


			} else if (onBoard && ! label.hasActions()) {

				// A placed tile with no running action is centred in its cell, even when its size
				// differs from TILE_SIZE.
				label.setPosition(
					Board.BOARD_START_X + gridX * Cons.TILE_SIZE + Cons.TILE_SIZE / 2f - label.getWidth() / 2,
					Board.BOARD_START_Y + gridY * Cons.TILE_SIZE + Cons.TILE_SIZE / 2f - label.getHeight() / 2
					);
			}
			else if (! onBoard && ! label.hasActions() && ! uiWidgetHandler.getPlayWidget().isTileSwapping()) {
				// A hand tile with no running action snaps to its slot. Swap mode is excluded so
				// that tiles marked for swapping stay raised.
				label.setPosition(
						Cons.TILE_SIZE_ON_HAND + Cons.TILE_SIZE_ON_HAND * index - label.getWidth() / 2,
						letterBufferWidget.lettersContainer.getY() + letterBufferWidget.lettersContainer.getHeight() / 2 - Cons.TILE_SIZE_ON_HAND / 2f);
			}
			else if (onBoard) {

			}
		}


		// The highlight is 10% larger than the label and centred on it.
		tileHighlight.setSize(
				label.getWidth() * 1.1f,
				label.getHeight() * 1.1f
		);
		tileHighlight.setPosition(
				label.getX() + label.getWidth() / 2 - tileHighlight.getWidth() / 2,
				label.getY() + label.getHeight() / 2 - tileHighlight.getHeight() / 2
		);

		// scale
		label.setFontScale(Math.max(0.0001f, label.getHeight() / Cons.TILE_SIZE_ON_HAND), Math.max(0.0001f, label.getHeight() / Cons.TILE_SIZE_ON_HAND));
		// The font scale is label height / TILE_SIZE_ON_HAND, with a small floor so that a
		// zero-height label during an entrance or shrink never gets a zero scale. A hand tile at
		// full size gives 1.
		valueLabel.setFontScale(Math.max(0.0001f, label.getHeight() / Cons.TILE_SIZE_ON_HAND), Math.max(0.0001f, label.getHeight() / Cons.TILE_SIZE_ON_HAND));
		// The value label is placed a glyph height below 85% of the label's height, 75% of the way
		// across.
		valueLabel.setPosition(label.getX() + label.getWidth() * 0.75f - valueLabel.getWidth() / 2, label.getY() + label.getHeight() * 0.85f - valueGlyphHeight);
		// The underscore copies the label's bounds, scale and font scale, so it overlays the
		// letter exactly.
		blankTileUnderscore.setSize(label.getWidth(), label.getHeight());
		blankTileUnderscore.setPosition(label.getX(), label.getY());
		blankTileUnderscore.setScale(label.getScaleX(), label.getScaleY());
		blankTileUnderscore.setFontScale(label.getFontScaleX(), label.getFontScaleY());
    }

    @Override
    public void on() {
        // The on flag makes repeated calls harmless, so actors are never added to the stage twice.
        if (this.on) {
            return;
        }
        this.on = true;

		// Add order sets draw order: label first, then value, highlight and badge on top. The
		// underscore is added only for unsubmitted blanks.
		stage.getActors().add(label);
		stage.getActors().add(valueLabel);
		stage.getActors().add(tileHighlight);
		stage.getActors().add(quickPlaceOrderLabel);
		if (isBlankTile && ! isSubmitted) stage.getActors().add(blankTileUnderscore);
    }

    @Override
    public void off() {
        if (!this.on) {
            return;
        }
        this.on = false;

		// Removal is by identity, so only this tile's actors are taken off the stage.
		stage.getActors().removeValue(label, true);
		stage.getActors().removeValue(valueLabel, true);
		stage.getActors().removeValue(tileHighlight, true);
		stage.getActors().removeValue(quickPlaceOrderLabel, true);
		if (isBlankTile) stage.getActors().removeValue(blankTileUnderscore, true);

    }

	/**
	 * Animated removal of a board tile. It clears the text and value label, pops to 1.2 tiles and
	 * then shrinks to zero over 0.275 s in total, after which the label and underscore leave the
	 * stage. The cell's colour is cleared immediately.
	 */
	public void boardActionOff() {
        if (!this.on) {
            return;
        }
        this.on = false;
        boardActionOff = true;

		stage.getActors().removeValue(valueLabel, true);

		label.setText("");
		RunnableAction runnableAction = new RunnableAction();
		runnableAction.setRunnable(new Runnable() {
			@Override
			public void run() {

				stage.getActors().removeValue(label, true);
				stage.getActors().removeValue(blankTileUnderscore, true);
			}
		});
		Interpolation smooth = Interpolation.smooth;
		this.label.addAction(
				sequence(
						sizeTo(Cons.TILE_SIZE * 1.2f,
								Cons.TILE_SIZE * 1.2f, 0.125f, smooth),
						sizeTo(0f,
								0f, 0.15f, smooth),
						runnableAction
				)
		);

		uiWidgetHandler.getBoard().getTileBoard().SetColorOffRightAway(gridX, gridY);
	}

    /**
     * Animated removal that takes the companion actors off at once, then squashes the label to
     * zero height while widening it over 0.15 s before removing it.
     */
    public void actionOff() {
        if (!this.on) {
            return;
        }
        this.on = false;


		stage.getActors().removeValue(valueLabel, true);
		stage.getActors().removeValue(blankTileUnderscore, true);
		stage.getActors().removeValue(tileHighlight, true);
		stage.getActors().removeValue(quickPlaceOrderLabel, true);

		label.setText("");

		RunnableAction runnableAction = new RunnableAction();
		runnableAction.setRunnable(new Runnable() {
			@Override
			public void run() {
				stage.getActors().removeValue(label, true);
			}
		});
		Interpolation smooth = Interpolation.smooth;
		this.label.addAction(
				sequence(
						sizeTo(
								Cons.TILE_SIZE * 1.2f,
								0f,
								0.15f,
								smooth),
						runnableAction
				)
		);
    }

	/**
	 * x is the left edge and y the vertical centre of the label.
	 */
	public void setPosition(float x, float y) {
		label.setPosition(x, y - label.getHeight() / 2);
	}

	public void setPositionBotLeft(float x, float y) {
		label.setPosition(x, y);
	}

	/**
	 * The label's text is the tile's only record of its letter, so setCharacter() and
	 * getCharacter() both go through it.
	 */
	public String getCharacter() {
		return label.getText().toString();
	}

	public Label getLabel() {
        return label;
    }

    public float getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

	public boolean isOnBoard() {
		return onBoard;
	}

	public int getGridX() {
		return gridX;
	}

	public int getGridY() {
		return gridY;
	}

	/**
	 * Clears the board cell state and animates the tile home.
	 */
	public void setOffBoard() {
		onBoard = false;
		gridX = -1; // don't check against these, check with isOnBoard instead
		gridY = -1;

		returnToLetterBuffer();
	}

	public int getScore() {
		return getValue();
	}

	public Label getValueLabel() {
		return valueLabel;
	}

	/**
	 * Locks the tile onto the board: it clears the buffer's selected letter, disables touches and
	 * removes every companion actor except the letter label.
	 */
	public void submitToBoard() {
		letterBufferWidget.setSelectedLetter(null);
		isSubmitted = true;
		getLabel().setTouchable(Touchable.disabled);
		stage.getActors().removeValue(blankTileUnderscore, true);
		stage.getActors().removeValue(valueLabel, true);
		stage.getActors().removeValue(tileHighlight, true);
		stage.getActors().removeValue(quickPlaceOrderLabel, true);
	}

	/**
	 * Derived from membership in the buffer's letter list rather than from the isSubmitted field.
	 */
	public boolean isSubmitted() {
		return !letterBufferWidget.getLetters().contains(this);
	}

	public void setExtraScoreFromWordMultiplier(int extraScoreFromWordMultiplier) {
		this.extraScoreFromWordMultiplier = extraScoreFromWordMultiplier;
	}

	public int getExtraScoreFromWordMultiplier() {
		return extraScoreFromWordMultiplier;
	}

	public void setGridX(int gridX) {
		this.gridX = gridX;
	}

	public void setGridY(int gridY) {
		this.gridY = gridY;
	}

	public void valueLabelOff() {
		stage.getActors().removeValue(valueLabel, true);
	}

	/**
	 * Clears the text and value label, fades the label out over 1 s and then removes it.
	 */
	public void flushDownOff() {

        if (!this.on) {
            return;
        }
        this.on = false;

		stage.getActors().removeValue(valueLabel, true);

		label.setText("");
		RunnableAction runnableAction = new RunnableAction();
		runnableAction.setRunnable(new Runnable() {
			@Override
			public void run() {
				stage.getActors().removeValue(label, true);
			}
		});
		Interpolation smooth = Interpolation.smooth;
		this.label.addAction(
				sequence(
						parallel(
								alpha(0, 1)
						),
						runnableAction
				)
		);


    }

	/**
	 * Tints the highlight and fades it to half alpha over 0.5 s; resetHighlight() fades it back
	 * out.
	 */
	public void wordClueHighlight() {
		tileHighlight.setColor(MyColors.wordClueColor);
		tileHighlight.addAction(alpha(0.5f, 0.5f));
	}

	public void resetHighlight() {
		tileHighlight.addAction(alpha(0, 0.5f));
	}

	/**
	 * True when each of the four neighbours is off the edge or empty. The short-circuit || stops
	 * the grid lookup before it would read past an edge. The length of the first dimension bounds
	 * both x and y.
	 */
	public boolean isIsland() {
		boolean n = getGridY() == uiWidgetHandler.getBoard().getLetterGrid().length - 1
				|| uiWidgetHandler.getBoard().getLetterGrid()[getGridX()][getGridY() + 1] == null
				? true : false;

		boolean s = getGridY() == 0
				|| uiWidgetHandler.getBoard().getLetterGrid()[getGridX()][getGridY() - 1] == null
				? true : false;

		boolean e = getGridX() == uiWidgetHandler.getBoard().getLetterGrid().length - 1
				|| uiWidgetHandler.getBoard().getLetterGrid()[getGridX() + 1][getGridY()] == null
				? true : false;

		boolean w = getGridX() == 0
				|| uiWidgetHandler.getBoard().getLetterGrid()[getGridX() - 1][getGridY()] == null
				? true : false;

		return n && s && w && e;
	}

	public boolean hasAction() {
		return label.hasActions();
	}

	/**
	 * Only the text changes; the value label and the blank flag are left as they were.
	 */
	public void setCharacter(String s) {
		label.setText(s);
	}
}
