/*
 * The play screen of a word game: it owns the Board and LetterBufferWidget, shows a short
 * countdown, then brings in a bottom nav bar with a Submit button and left and right buttons. on()
 * puts the fade background and countdown label on stage. One second later the countdown action
 * calls beginGame or infiniteOn, depending on APP.currentGameMode, and these add the board, letter
 * buffer, score widget and nav bar. update() must run every frame: it keeps the buttons centred on
 * the sliding nav bar, runs the timer down while the game is started and not paused, and switches
 * to game over at zero. Score, timer, swap counts and the first-word flag are shared state,
 * changed both by the button listeners and by public methods that other widgets call.
 */
package ui;

import static big.rainbow.drops.GameApp.APP;
import static handlers.Cons.BOARD_W;
import static handlers.Cons.BONUS_7_LETTER;
import static handlers.Cons.EASY_MODE;
import static handlers.Cons.HARD_MODE;
import static handlers.Cons.INFINITE_MODE;
import static handlers.Cons.INIT_TIME;
import static handlers.Cons.MY_INTERPOLATION;
import static handlers.Cons.SCALE32_F;
import static handlers.Cons.TUT_STEP_5;
import static handlers.Cons.TUT_STEP_6;
import static handlers.Cons.TUT_STEP_7;
import static handlers.Cons.VIR_HEIGHT;
import static handlers.Cons.VIR_WIDTH;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;

import logic.Board;
import logic.Letter;
import logic.LetterBufferWidget;

import playui.StartTileMessage;
import playui.TopScoreWidget;

import uievents.EventsWidget;

import uistore.PowerUpPurchaseMessage;

import utilities.MyUtilFunctions;

public class PlayWidget extends MyGenericWidget {

	/**
	 * Nav bar height is 8% of the virtual height; the bar also starts exactly this far below the
	 * screen so it can slide up into view.
	 */
	public static final float NAV_BAR_H = VIR_HEIGHT * 0.08f;
	
	private LetterBufferWidget letterBufferWidget;
	private Board board;

	
	private Label counterLabel;
	private TopScoreWidget topScoreWidget;
	
	private Label submitButton;
	private Image navBarBack, leftButton, rightButton;
	

	/**
	 * Resting offset added to the slide distance; at 0 the bar comes to rest with its bottom at y
	 * = 0.
	 */
	private float NAV_BAR_Y;  // the base Y value for nav bar
	/**
	 * Horizontal centres of the side buttons, computed once in the constructor; update() recentres
	 * each button on these every frame.
	 */
	private float leftButtonX, rightButtonX;

	private StartTileMessage startTileMessage;

	private PlayMenuWidget playMenuWidget;

	/**
	 * Gates the countdown in update(); set by infiniteOn, by beginGame only when the input
	 * selection screen was already shown, and by setGameStarted; cleared at game over.
	 */
	private boolean gameStarted;

	
	private Image transitionBg;
	
	public PlayWidget (UiWidgetHandler handler) {
		super (handler);
		
		letterBufferWidget = new LetterBufferWidget (handler);
		board = new Board (handler);
		
		// A VIR_HEIGHT square centred horizontally, starting fully transparent and fading to
		// opaque over one second; beginGame later fades it out again.
		transitionBg = new Image (Res.tileBlank);
		transitionBg.setSize(VIR_HEIGHT, VIR_HEIGHT);
		transitionBg.setPosition(VIR_WIDTH*0.5f - transitionBg.getWidth()/2, 0);
		transitionBg.setColor(new Color (Color.WHITE).mul(1, 1, 1, 0));
		transitionBg.addAction(Actions.alpha(1, 1));
		
		NAV_BAR_Y = 0;

		topScoreWidget = new TopScoreWidget (handler);

		counterLabel = new Label ("", new Label.LabelStyle (Res.font128, Color.WHITE));
		// The x is computed from the label's width at construction, while its text is still empty.
		counterLabel.setPosition(VIR_WIDTH*0.5f - counterLabel.getWidth()/2, VIR_HEIGHT*0.65f);
		
		RunnableAction countDown2 = new RunnableAction();
		countDown2.setRunnable(new Runnable () {
			@Override
			public void run() {
				counterLabel.setText("2");
				
			}
		});
		
		RunnableAction countDown1 = new RunnableAction();
		countDown1.setRunnable(new Runnable () {
			@Override
			public void run() {
				counterLabel.setText("1");
				
			}
		});
		
		

		RunnableAction startAfterCountdown = new RunnableAction ();
		startAfterCountdown.setRunnable(new Runnable() {
			@Override
			public void run() {
				
				// EASY and HARD both start through beginGame with INIT_TIME. INFINITE uses
				// infiniteOn and a huge timeLeft (9999999 s) so the countdown never realistically
				// reaches zero. Any other mode value starts nothing, but the label is still
				// removed.
				switch (APP.currentGameMode) {
				
				case EASY_MODE:
					beginGame();
					timeLeft = INIT_TIME;
					break;
				case INFINITE_MODE:
					infiniteOn ();
					timeLeft = 9999999f;
					break;
					
				case HARD_MODE:
					beginGame();
					timeLeft = INIT_TIME;
					break;
				}
				
				// The label that carries this action is removed once the game begins, so the
				// countdown runs only once per on().
				stage.getActors().removeValue(counterLabel, true);
				
			}
		});

		
		// The action is attached to counterLabel, so it only ticks while that label is on the
		// stage, which on() arranges; after a 1 s delay the game starts.
		counterLabel.addAction(Actions.sequence(Actions.delay(1), startAfterCountdown));

		// ****************************  NAVBAR STUFF
		
		float submitW = 1.2f * (Res.getGlyphLayout("Submit", "baloo-64").width * 1.00f);
		// The Submit width is the "Submit" text width plus 20% padding, and the height is 45% of
		// that width; for example, text 200 wide gives a 240 by 108 button.
		float submitH = 0.45f*submitW;
		
		Label.LabelStyle style = new Label.LabelStyle (Res.font64, Color.WHITE);
		// Submit starts red (no valid word); validWordOnBoard(boolean) swaps this background
		// between red and green.
		style.background = new TextureRegionDrawable (Res.rectangleButtonX2).tint(Color.RED);

		navBarBack = new Image (Res.navBarBack);
		navBarBack = new Image (Res.getTextureRegion("NavBar_TopEdge"));
		navBarBack.setSize(VIR_WIDTH, NAV_BAR_H);
		// Parked just below the bottom edge (y = -height) so that beginGame or infiniteOn can
		// slide it up by its height.
		navBarBack.setPosition(0, -navBarBack.getHeight());
		navBarBack.setColor(MyColors.playerColor);

		Interpolation interpolation = Interpolation.smooth;

		submitButton = new Label ("Submit", style);
		submitButton.setSize(submitW, submitH);
		submitButton.setSize(submitW, submitH);
		// This initial y is only provisional; update() recentres the button vertically on the nav
		// bar every frame.
		submitButton.setPosition(VIR_WIDTH*0.5f - submitButton.getWidth()/2f, navBarBack.getY() + navBarBack.getHeight()*0.5f);
		submitButton.setAlignment(Align.center);
		submitButton.setFontScale(0.8f, 0.8f);
		// Tap detection shared by all three buttons: touchDown records the start point and returns
		// true so the later events arrive. Moving farther than SCALE32_F marks a drag, and touchUp
		// then ignores the gesture.
		submitButton.addCaptureListener(new InputListener () {
			
			private boolean wasDragged = false;
			private float xTouch, yTouch;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				wasDragged = false;
				xTouch = x;
				yTouch = y;
				return true;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > SCALE32_F) {
					wasDragged = true;
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

				// In swap mode the tap finishes the swap; otherwise it submits only if the board
				// holds a valid word and the game is not over, else it plays the wrong-button
				// sound.
				if (!wasDragged) {
					if (isTileSwapping()) {
						tileSwapOff();
						
						APP.sfx.button1.play(Sfx.sfxMasterVolume);
						
					} else if (validWordOnBoard && !handler.isState(UiWidgetHandler.GAME_OVER_STATE)) {// if a valid word is on the board and the game is not over
						wordsSubmitted++;
						wordsSubmittedSinceRestartPowerUp++;
						
						// The drag tutorial moves to step 5, and the quick-place tutorial advances
						// from step 6 to step 7 when it is due.
						if (MyPrefs.timeForTutorial(TUT_STEP_5)) {
							if (handler.getDragTutorial() != null) {
								handler.getDragTutorial().setState(TUT_STEP_5);
							}
						}
						
						if (MyPrefs.timeForQPlaceTutorial(TUT_STEP_6)) {
							MyPrefs.nextQPlaceTutorialStep();
							if (handler.getQPlaceTutorial() != null) {
								handler.getQPlaceTutorial().setState(TUT_STEP_7);
							}
							
						}
						
						// The word length is read before the letters are removed from the
						// just-added set below; a word of 7 or more letters earns both the
						// objective and the bonus, while a word of exactly 6 earns only the
						// objective.
						if (board.getLengthOfCurrentWord() >= 6 ) {
							EventsWidget.incrementObjective(EventsWidget.PLAY_WORD_LENGTH_6_OBJ);
						}
						
						
						if (board.getLengthOfCurrentWord() >= 7) {
							// This bonus goes straight into score, bypassing increaseScore, so it
							// gets no animation, milestone logging or high-score check.
							score += BONUS_7_LETTER;
						}
						
						// The previous buffer letters and grid are recorded before any removal, so
						// they still reflect the submitted word.
						letterBufferWidget.recordPreviousLetters();
						board.makeCopyOfPreviousLetterGrid(); //before removing letters from justAdded
						
						letterBufferWidget.resetHighlights();
						letterBufferWidget.removeLettersFromBuffer();

						board.removeLettersFromJustAdded_OnWordSuccess();


						// when first word is played, remove instructions and start the timer.
						if (firstWord) {
							firstWord = false;
							board.getLabelGrid() [BOARD_W/2][BOARD_W/2].setText("");
							board.getLabelGrid() [BOARD_W/2][BOARD_W/2].setColor(MyColors.boardTileColor);
							unPauseTimer();
							

						}
						// Submit turns red again until the board reports a new valid word.
						validWordOnBoard (false);
						
						// A pulse to 110% width and 120% height and back over 0.25 s; it resizes
						// to the captured submitW/submitH, so rapid taps always settle at the same
						// size.
						submitButton.addAction(Actions.sequence(Actions.sizeTo(submitW*1.10f, submitH*1.2f, 0.125f, interpolation), Actions.sizeTo(submitW, submitH, 0.125f, interpolation)));
						APP.sfx.button1.play(Sfx.sfxMasterVolume);
						
					} else {
						// no valid word made
						APP.sfx.buttonWrong.play(Sfx.sfxMasterVolume);

					}
				}

			}
		});

		leftButton = new Image (Res.leftPlayButton);
		leftButton.setSize (submitH, submitH);
		// Centred halfway between the screen's left edge and Submit's left edge; for example,
		// Submit at x = 300 gives a centre at 150.
		leftButton.setPosition(submitButton.getX()/2f - leftButton.getWidth()/2f, submitButton.getY() );
		// The centre origin makes the scale pulse grow around the middle of the icon.
		leftButton.setOrigin(leftButton.getWidth()/2f, leftButton.getHeight()/2f);
		leftButton.addCaptureListener(new InputListener () {
			
			private boolean wasDragged = false;
			private float xTouch, yTouch;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				wasDragged = false;
				xTouch = x;
				yTouch = y;
				return true;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > SCALE32_F) {
					wasDragged = true;
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!wasDragged) {
				
					// The menu toggles only when the buffer holds exactly seven letters.
					if (letterBufferWidget.getLetters().isEmpty() || letterBufferWidget.getLetters().size() !=7) return;
					
					playMenuWidget.toggle();  // playMenuWidget toggle() method just moves it on or off
					
					leftButton.addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.125f, interpolation), Actions.scaleTo(1.0f, 1.0f, 0.125f, interpolation)));
					
				
					
				} // end !wasDragged
				
			}
		});

		rightButton = new Image (Res.rightPlayButton);
		rightButton.setSize (submitH, submitH);
		// Centred halfway between Submit's right edge and the screen's right edge.
		rightButton.setPosition((submitButton.getRight() + VIR_WIDTH)/2f - rightButton.getWidth()/2f, submitButton.getY() );
		rightButton.setOrigin(rightButton.getWidth()/2f, rightButton.getHeight()/2f);
		rightButton.addCaptureListener(new InputListener () {
			
			private boolean wasDragged = false;
			private float xTouch, yTouch;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				wasDragged = false;
				xTouch = x;
				yTouch = y;
				return true;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > SCALE32_F) {
					wasDragged = true;
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!wasDragged) {
				
					// In drag input mode the right button shuffles when no letters are on the
					// board and none are animating; otherwise it calls every placed letter back.
					if (MyPrefs.isInputMethodDrag()) {
					if (board.justAddedLettersIsEmpty() && !letterBufferWidget.letterHasActions()) {// when board is empty

						letterBufferWidget.shuffleLetters();

						rightButton.addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.125f, interpolation), Actions.scaleTo(1.0f, 1.0f, 0.125f, interpolation)));

					} else {// if there are letters on board and you press the shuffle button, then things move back fast
						// Move all tiles from the board back into the list of tiles			
							
						letterBufferWidget.callBackLetters();
						if (!MyPrefs.isInputMethodDrag()) {
							letterBufferWidget.unselectQuickPlaceLetters();
						}
						
					}
					
					
					} else {
						// Quick Place Mode
						if (board.justAddedLettersIsEmpty()&& !letterBufferWidget.letterHasActions()&& letterBufferWidget.getQuickPlaceSelectedLetters().isEmpty()) {// when board is empty
							
							letterBufferWidget.shuffleLetters();
							rightButton.addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.125f, interpolation), Actions.scaleTo(1.0f, 1.0f, 0.125f, interpolation)));

						} else if (!letterBufferWidget.letterHasActions()) {// if there are letters on board and you press the shuffle button, then things move back fast
							// Move all tiles from the board back into the list of tiles							

							letterBufferWidget.callBackLetters();
							if (!letterBufferWidget.getQuickPlaceSelectedLetters().isEmpty()) {
								
								if (!MyPrefs.isInputMethodDrag()) {
									letterBufferWidget.unselectQuickPlaceLetters();
								}
								
							}
							
						}
					}
				}
				
				
			}
		});

		// These are the same centres used to place the buttons above, kept for the per-frame
		// recentring in update().
		leftButtonX = submitButton.getX()/2f;
		rightButtonX = (submitButton.getRight() + VIR_WIDTH)/2f;
		
		
		playMenuWidget = new PlayMenuWidget(this);
		
		boardHudWidget = new BoardHudWidget(handler, board, this);
		
		instructionsLabel = new Label ("", new Label.LabelStyle (Res.font64, Color.WHITE));
		instructionsLabel.setAlignment(Align.center);
		// The y is the midpoint between the top of the letter container and the bottom of the
		// board HUD.
		instructionsLabel.setPosition(VIR_WIDTH*0.5f-instructionsLabel.getWidth()/2f,  (letterBufferWidget.lettersContainer.getTop() + boardHudWidget.getY())*0.5f -  instructionsLabel.getHeight()*0.0f/2f);
		
	}


	private void beginGame() {
		
		// beginGame sets up and reveals the full play screen for the timed modes.
		uiWidgetHandler.getMainWidget().setPlayModeBg();
		
		RunnableAction removeTransitionBg = new RunnableAction ();
		removeTransitionBg.setRunnable(new Runnable() {
			
			@Override
			public void run () {
				stage.getActors().removeValue(transitionBg, true);
			}
		});
		
		transitionBg.addAction(Actions.sequence(Actions.alpha(0, 1, MY_INTERPOLATION), removeTransitionBg));
		// The background is removed here and re-added last below, which puts it on top of the draw
		// order; its fade-out action keeps running because actions stay on the actor.
		stage.getActors().removeValue(transitionBg, true);
		
		board.on();
		boardHudWidget.on();
		letterBufferWidget.on();
		topScoreWidget.on();
		
		stage.getActors().add(instructionsLabel);
		stage.getActors().add(navBarBack);
		stage.getActors().add(submitButton);
		stage.getActors().add(leftButton);
		stage.getActors().add(rightButton);
		
		stage.getActors().add(transitionBg); // keep top
		
		// Slides the bar from y = -height up by height + NAV_BAR_Y over one second, ending at
		// NAV_BAR_Y.
		navBarBack.addAction(Actions.moveBy(0, navBarBack.getHeight() + NAV_BAR_Y, 1.0f, MY_INTERPOLATION));
		APP.sfx.introMagicWoosh.play(Sfx.sfxMasterVolume);

		// On the very first game the input selection screen is shown and recorded instead.
		// gameStarted stays false on that path, so the timer waits for setGameStarted.
		if (!MyPrefs.hasShownInputSelection()) {
			uiWidgetHandler.setState(UiWidgetHandler.INPUT_SELECTION_STATE);
			
			MyPrefs.inputSelectionShown();
			
		} else {
			
			gameStarted = true;
			
			RunnableAction showStartTileLater = new RunnableAction ();
			showStartTileLater.setRunnable(new Runnable () {
				
				@Override
				public void run () {
					startTileMessage = new StartTileMessage (uiWidgetHandler);
					startTileMessage.on();
				}
			});

			
			// In the normal path the start-tile message is created 2.5 s later, after the nav bar
			// slide has finished.
			stage.addAction(Actions.delay(2.5f, showStartTileLater));
			
		}
		

	}
	
	
	/**
	 * Unlike beginGame, this leaves out the play background, the board HUD, the input selection
	 * and the start-tile message, and it neither removes the transition background nor moves it to
	 * the top. gameStarted is set at once, but time still waits for the first word.
	 */
	public void infiniteOn () {
		gameStarted = true;
		
		board.on();

		stage.getActors().add(instructionsLabel);
		stage.getActors().add(navBarBack);
		letterBufferWidget.on();
		topScoreWidget.infiniteOn();
		transitionBg.addAction(Actions.alpha(0, 1, MY_INTERPOLATION));
		stage.getActors().add(submitButton);
		stage.getActors().add(leftButton);
		stage.getActors().add(rightButton);
		
		
		navBarBack.addAction(Actions.moveBy(0, navBarBack.getHeight() + NAV_BAR_Y, 1.0f, MY_INTERPOLATION));
		APP.sfx.introMagicWoosh.play(Sfx.sfxMasterVolume);


	}
	
	@Override
	public void update() {
		// buttons
		submitButton.setPosition(VIR_WIDTH*0.5f - submitButton.getWidth()/2, navBarBack.getY() + navBarBack.getHeight()*0.5f - submitButton.getHeight()/2);
		// The buttons follow the nav bar as it slides, each centred on the bar's mid-height.
		leftButton.setPosition(leftButtonX - leftButton.getWidth()/2, navBarBack.getY() + navBarBack.getHeight()*0.5f - leftButton.getHeight()/2);
		rightButton.setPosition(rightButtonX - rightButton.getWidth()/2, navBarBack.getY() + navBarBack.getHeight()*0.5f - rightButton.getHeight()/2);

		// timer
		if (gameStarted) {
			if (!timePaused) {
				timeLeft -= Gdx.graphics.getDeltaTime();
			}

			// The state check and clearing gameStarted make the game-over switch happen once;
			// timeLeft is clamped to 0 so the display shows no negative time.
			if (timeLeft <= 0 && !uiWidgetHandler.isState(UiWidgetHandler.GAME_OVER_STATE)) {
				timeLeft = 0; // just to make it look nice and get rid of the decimal places
				gameStarted = false;
				uiWidgetHandler.setState(UiWidgetHandler.GAME_OVER_STATE);

			}
		}
		
		letterBufferWidget.update();

		// The right icon mirrors what a tap would do: a shuffle icon when nothing is placed (and,
		// in quick place, nothing selected), otherwise the recall arrow. The cast relies on Image
		// built from a TextureRegion holding a TextureRegionDrawable.
		if (MyPrefs.isInputMethodDrag()) {
			if (board.justAddedLettersIsEmpty()) {// when board is empty
				
				((TextureRegionDrawable) rightButton.getDrawable()).setRegion(Res.shuffleIcon);
				
			} else {
				
				((TextureRegionDrawable) rightButton.getDrawable()).setRegion(Res.rightPlayButton);

			} 
		} else { 
			// Quick Place Mode
			if (board.justAddedLettersIsEmpty() && letterBufferWidget.getQuickPlaceSelectedLetters().isEmpty()) {// when board is empty
				
				((TextureRegionDrawable) rightButton.getDrawable()).setRegion(Res.shuffleIcon);
			
			} else {
				
				((TextureRegionDrawable) rightButton.getDrawable()).setRegion(Res.rightPlayButton);
				
			} 
		}
		
		// The score widget is refreshed from timeLeft and score every frame rather than on change.
		topScoreWidget.setValues(timeLeft, score);
		topScoreWidget.update();

		board.update();
		boardHudWidget.update();
		// startTileMessage stays null until 2.5 s after beginGame, and never exists in infinite
		// mode.
		if (startTileMessage != null) {
			startTileMessage.update();
		}
		
		playMenuWidget.update();
	}
	
	@Override
	public void render() {
		board.render();
		boardHudWidget.render();
	}
	


	@Override
	public void on() {
		// Guarded by the on flag, so repeated calls add nothing; only the background and countdown
		// are added here, and the rest arrives when the countdown ends.
		if (on) return;
		on= true;
		stage.getActors().add(transitionBg);
		stage.getActors().add(counterLabel);

	}
	
	
	@Override
	public void off () {
		// The on flag guards against repeated calls, so actors are removed only once.
		if (!on) return;
		on = false;

		board.off();
		letterBufferWidget.off();
		stage.getActors().removeValue(navBarBack, true);
		stage.getActors().removeValue(counterLabel, true);
		stage.getActors().removeValue(transitionBg, true);
		stage.getActors().removeValue(submitButton, true);
		stage.getActors().removeValue(leftButton, true);
		stage.getActors().removeValue(rightButton, true);
		stage.getActors().removeValue(instructionsLabel, true);
		boardHudWidget.off();
	}
	
	
	
	public Board getBoard() {
		return board;
	}


	/** Used to change the colour of the Submit button to UI Green, or back to red **/
	public void validWordOnBoard (boolean valid) {
		// The background on the label's existing style object is replaced with a newly tinted
		// drawable.
		this.validWordOnBoard = valid;

		if (valid) {
			// turn submit button green
			submitButton.getStyle().background = new TextureRegionDrawable (Res.rectangleButtonX2).tint(MyColors.uiGreen);
		}  else {
			submitButton.getStyle().background = new TextureRegionDrawable (Res.rectangleButtonX2).tint(Color.RED);
		}
	}


	/**
	 * Gates submission in the Submit listener; set through validWordOnBoard(boolean).
	 */
	private boolean validWordOnBoard = false;
	private boolean firstWord = true;
	private int score = 0;
	private int test4Score = 0;
	/**
	 * Starts paused so no time is lost before the first word is submitted.
	 */
	private boolean timePaused = true;

	private float timeLeft;
	private int numSwapsUsed = 0;
	/**
	 * One swap is available from the start; swaps used are compared against this total.
	 */
	private int numTotalSwaps = 1;
	private boolean tileSwapping;
	private boolean eventsWidgetEasyGameObjectiveGiven;
	private int wordsSubmitted;
	private int wordsSubmittedSinceRestartPowerUp;


	public boolean isFirstWord () {
		return firstWord;
	}

	public Label getScoreLabel () {
		return topScoreWidget.getScoreLabel();
	}

	/**
	 * Each milestone flag makes its event fire at most once per widget instance.
	 */
	private boolean SCORE_5_ACHIEVED;
	private boolean SCORE_10_ACHIEVED;
	private boolean SCORE_25_ACHIEVED;
	private boolean SCORE_50_ACHIEVED;
	private boolean SCORE_100_ACHIEVED;
	private boolean SCORE_250_ACHIEVED;
	private String TAG = "PlayWidget";
	
	private Label instructionsLabel;
	BoardHudWidget boardHudWidget;
	
	/**
	 * Ensures the new-high-score banner appears at most once per game.
	 */
	private boolean hasShownHighScoreMessage;
	
	
	public void increaseScore (int amount) {
		// Several milestones can fire in one call: going from 3 to 27 logs 5, 10 and 25.
		score += amount;	
		
		topScoreWidget.scoreIncreaseAnimation(amount);
		
		if (score >= 50 && !eventsWidgetEasyGameObjectiveGiven) {
			eventsWidgetEasyGameObjectiveGiven = true;
			EventsWidget.incrementObjective(EventsWidget.GAME_STARTED_OBJ);
		}
		

		if (score >= 5 && !SCORE_5_ACHIEVED) {
			SCORE_5_ACHIEVED = true;
			Gdx.app.log(TAG, "Score 5 Achieved");
			APP.myRequestHandler.logFacebookEvent("Score Achieved:5");
		}
		
		if (score >= 10 && !SCORE_10_ACHIEVED) {
			SCORE_10_ACHIEVED = true;
			Gdx.app.log(TAG, "Score 10 Achieved");
			APP.myRequestHandler.logFacebookEvent("Score Achieved:10");
		}
		
		if (score >= 25 && !SCORE_25_ACHIEVED) {
			SCORE_25_ACHIEVED = true;
			Gdx.app.log(TAG, "Score 25 Achieved");
			APP.myRequestHandler.logFacebookEvent("Score Achieved:25");
		}
		
		if (score >= 50 && !SCORE_50_ACHIEVED) {
			SCORE_50_ACHIEVED = true;
			Gdx.app.log(TAG, "Score 50 Achieved");
			APP.myRequestHandler.logFacebookEvent("Score Achieved:50");
		}
		
		
		if (score >= 100 && !SCORE_100_ACHIEVED) {
			SCORE_100_ACHIEVED = true;
			Gdx.app.log(TAG, "Score 100 Achieved");
			APP.myRequestHandler.logFacebookEvent("Score Achieved:100");
		}
		
		
		if (score >= 250 && !SCORE_250_ACHIEVED) {
			SCORE_250_ACHIEVED = true;
			Gdx.app.log(TAG, "Score 250 Achieved");
			APP.myRequestHandler.logFacebookEvent("Score Achieved:250");
		}

		Gdx.app.log(TAG, "PlayWidget.increaseScore() : b1: " + MyPrefs.getHighScore(APP.currentGameMode) + ", b2: " + !hasShownHighScoreMessage + ", b3: " + MyPrefs.getHighScore(APP.currentGameMode));
		
		// A stored high score of 0 is skipped, so a mode's first game never shows the banner;
		// reaching the stored score exactly (>=) counts as a new high.
		if (MyPrefs.getHighScore(APP.currentGameMode) != 0  && !hasShownHighScoreMessage && score >= MyPrefs.getHighScore(APP.currentGameMode)) {
			hasShownHighScoreMessage = true;
			APP.sfx.synth_notification_1.play(Sfx.sfxMasterVolume);
			uiWidgetHandler.getTextHandler().textOnceAt("New High Score!", VIR_WIDTH*0.5f, VIR_HEIGHT*0.5f, new Color (Color.ORANGE), 0.8f);
			
		}
		
	}


	public Image getNavBarImage () {
		return navBarBack;
	}

	public Image getLeftButton() {
		return leftButton;
	}
	
	
	public Label getSubmitButton () {
		return submitButton;
	}


	public void tileSwapOn(boolean timerPause) {
		// Passing true pauses the timer and does not count the swap; passing false counts a swap
		// and keeps time running. Either way, placed letters are recalled and the side buttons are
		// hidden until tileSwapOff.
		timePaused = timerPause;
		if (!timerPause) {
			numSwapsUsed++;
		}
		
		tileSwapping = true;
		
		instructionsLabel.setText("Choose tiles to swap");
		
		letterBufferWidget.unselectLetters();
		letterBufferWidget.callBackLetters();
		letterBufferWidget.unselectQuickPlaceLetters();
		submitButton.setText("Swap All");
		submitButton.getStyle().background = new TextureRegionDrawable (Res.rectangleButtonX2).tint(MyColors.swapOrange);

		stage.getActors().removeValue(leftButton, true);
		stage.getActors().removeValue(rightButton, true);
		
	}


	public void tileSwapOff() {
		
		int timeDeduction = 0;
		// An empty choice means every buffer letter is swapped; the woosh sound plays only when
		// tiles were picked.
		if (!letterBufferWidget.getTileSwapList().isEmpty()) {
			APP.sfx.softWoosh2.play(Sfx.sfxMasterVolume);
		} else {
			// nothing chosen: swap every letter
			for (Letter letter : letterBufferWidget.getLetters()) {
				letterBufferWidget.getTileSwapList().add(letter);
			}
			
		}
		
		if (!timePaused) {
			// Each swapped tile costs one second when the timer is running; for example, 3 tiles
			// take 3 s off and show "-3".
			timeDeduction = letterBufferWidget.getTileSwapList().size();
			
			timeLeft -= timeDeduction;
		}
		
		letterBufferWidget.swapTilesInList();
		uiWidgetHandler.getBoard().resetLabelGrid();
		tileSwapping = false;
		// The timer always runs after a swap, even when it was paused, including before the first
		// word.
		timePaused = false;
		validWordOnBoard(false);
		submitButton.setText("Submit");
		instructionsLabel.setText("");


		stage.getActors().add(leftButton);
		stage.getActors().add(rightButton);
		
		
		if (timeDeduction >= 1) {
			PowerUpPurchaseMessage powerUpPurchaseMessage = new PowerUpPurchaseMessage(uiWidgetHandler, Res.timeBoardIcon, 1);
			powerUpPurchaseMessage.setText("-" + timeDeduction);
			powerUpPurchaseMessage.setPosition(VIR_WIDTH*0.5f, VIR_HEIGHT*0.2f);
			powerUpPurchaseMessage.setColor(new Color (Color.BLACK));
		} 
	}


	public boolean isTileSwapping() {
		return tileSwapping;
	}


	public int getNumSwapsUsed() {
		return numSwapsUsed;
	}


	public int getNumTotalSwaps() {
		return this.numTotalSwaps;
	}


	public boolean tileSwapAvailable() {
		// With the initial values, 0 used and 1 total, one swap is available.
		return (numSwapsUsed < numTotalSwaps);
	}


	public void increaseTotalNumSwap(int amount) {
		// Besides raising the limit, this shows a floating "+N Swap" message beside the board.
		numTotalSwaps += amount;

		
		PowerUpPurchaseMessage powerUpPurchaseMessage = new PowerUpPurchaseMessage(uiWidgetHandler, Res.emptyRegion, 1);
		powerUpPurchaseMessage.setText("+" + amount + " Swap");
		powerUpPurchaseMessage.setPosition(VIR_WIDTH*0.6f, Board.BOARD_START_Y);
		powerUpPurchaseMessage.setColor(new Color (Color.BLACK));
	}


	public int getScore() {
		return score;
	}


	public LetterBufferWidget getLetterBuffer() {
		return letterBufferWidget;
	}


	public void bringToTop() {
		// Removing and re-adding moves these actors to the end of the stage's list, so they draw
		// above anything added since.
		letterBufferWidget.off();
		stage.getActors().removeValue(navBarBack, true);
		stage.getActors().removeValue(submitButton, true);
		stage.getActors().removeValue(leftButton, true);
		stage.getActors().removeValue(rightButton, true);

		letterBufferWidget.on();
		stage.getActors().add(navBarBack);
		stage.getActors().add(submitButton);
		stage.getActors().add(leftButton);
		stage.getActors().add(rightButton);
		
	}


	public void bringBoardToTop() {
		// Turning the board off and on again re-adds it, so it draws above everything else.
		board.off();
		board.on();
	}


	public void bringSubmitButtonToTop() {
		stage.getActors().removeValue(submitButton, true);
		stage.getActors().add(submitButton);
	}


	public void setGameStarted() {
		this.gameStarted = true;			
	}


	public BoardHudWidget getBoardHudWidget() {
		return boardHudWidget;
	}


	public PlayMenuWidget getPlayMenuWidget() {
		return playMenuWidget;
	}


	public void pauseTimer() {
		timePaused  = true;
	}


	public void unPauseTimer() {
		timePaused = false;
	}


	public int getNumWordsSubmitted() {
		return wordsSubmitted;
	}


	public void resetPowerUp_firstWordReset() {
		// firstWord set true again means the next submit clears the centre cell, which is coloured
		// cyan here; the timer is not paused.
		wordsSubmittedSinceRestartPowerUp = 0;
		firstWord = true;
		letterBufferWidget.unselectLetters();
		letterBufferWidget.callBackLetters();
		letterBufferWidget.unselectQuickPlaceLetters();
		
		board.getLabelGrid() [BOARD_W/2][BOARD_W/2].setColor(Color.CYAN);
	}


	public int getNumWordsSubmittedSinceRestartPowerUp() {
		return wordsSubmittedSinceRestartPowerUp;
	}


	public void bringBoardBack(int backVal) {
		// The board is taken off the stage and reinserted through Board.insertAt with the given
		// value.
		board.off();
		board.insertAt(backVal);
	}


	public void increaseTimer(int powerTime) {
		// There is no upper or lower limit here; a decrease below zero ends the game on the next
		// update once the game has started.
		timeLeft += powerTime;
		
	}
	
	public void decreaseTimer(int powerTime) {
		timeLeft -= powerTime;
		
	}


	public boolean hasGameStarted() {
		return gameStarted;
	}


	public int getNumSwapsLeft() {
		// Goes negative only if numSwapsUsed ever exceeds numTotalSwaps.
		return numTotalSwaps - numSwapsUsed;
	}

}
