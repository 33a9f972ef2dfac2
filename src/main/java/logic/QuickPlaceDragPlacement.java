/*
 * Turns a touch drag across the board into quick placement of the selected letters. start()
 * records the touched tile as the start, update() tracks the current end tile each frame, and
 * render() draws and, on release, places. update() sizes the line, counts occupied tiles along it
 * and looks the resulting word up in the trie to colour the line. render() draws only upward
 * vertical or rightward horizontal lines and, once the touch lifts on a straight drag, fills empty
 * cells via placeLettersV2(). The start and end tiles, direction and occupied count are shared
 * state, so start() must run before update() and render().
 */
package logic;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;

import java.util.ArrayList;

// draws a line from the drag start tile to the drag end tile and places the
// selected quick-place letters along it when the touch is released
public class QuickPlaceDragPlacement {
	private Board board;
	private int initX, initY, endX, endY;
	private int prevEndX, prevEndY;
	/**
	 * Dots are 55% of a tile, so they sit inside the tile they mark.
	 */
	private final float DOT_S = Cons.TILE_SIZE * .55f;
	private Image initDot, endDot;
	private boolean horizontal; // else vertical
	private final float LINE_THICKNESS = Cons.TILE_SIZE;
	private Image line;
	private boolean on;
	/**
	 * Number of tile steps between start and end, one less than the tiles covered: rows 7 to 5
	 * give 2 steps over 3 tiles.
	 */
	int tileLengthOfLine = 0;
	private int lengthOfWordToBeFormed;
	private int numAlreadyOnBoardTiles;
	private String TAG = "QuickPlaceDragPlacement";
	private boolean willValidWordBeFormed;
	/**
	 * All three line colours are their base colour at 60% alpha, so letters under the line stay
	 * visible.
	 */
	private Color letterHighlightColor = new Color(Color.GREEN).mul(1f, 1f, 1f, 0.6f);
	private Color letterRedColor = new Color(Color.RED).mul(1f, 1f, 1f, 0.6f);
	private Color letterGrayColor = new Color(Color.GRAY).mul(1f, 1f, 1f, 0.6f);
	private boolean validPlacement;
	/**
	 * Set by render() only for the tutorial's expected drag, then consumed and cleared by
	 * placeLettersV2().
	 */
	private boolean callNextQPlaceTutorialStep;

	public QuickPlaceDragPlacement(Board board) {
		this.board = board;
		initDot = new Image(Res.filledCircle);
		initDot.setSize(DOT_S, DOT_S);
		initDot.setColor(MyColors.blueUIColor);
		endDot = new Image(Res.filledCircle);
		endDot.setSize(DOT_S, DOT_S);
		endDot.setColor(MyColors.blueUIColor);
		// Corners stay half a tile, so stretching the line along one axis scales only the middle
		// of the patch.
		int border = (int) (Cons.TILE_SIZE * 0.5f);
		System.out.println("t: " + border);
		NinePatch ninePatch = new NinePatch(Res.getTextureRegion("LetterPatch3"), border, border, border, border);
		NinePatchDrawable drawable = new NinePatchDrawable(ninePatch);
		line = new Image(drawable);
	}

	/**
	 * Uses the same touch-to-tile mapping as start(): subtract the board origin and divide by the
	 * tile size, so with origin 0 and tile 64, x = 200 gives column 3.
	 */
	public void update() {
		float x = Gdx.input.getX();
		float y = Gdx.graphics.getHeight() - Gdx.input.getY();
		if (GameApp.APP.isTabletResolution()) {
			Vector2 unprojected = board.getUiWidgetHandler().getStage().getViewport().unproject(new Vector2(x, y));
			x = unprojected.x;
			y = Cons.VIR_HEIGHT - unprojected.y;
		}
		endX = (int) ((x - Board.BOARD_START_X) / Cons.TILE_SIZE);
		endY = (int) ((y - Board.BOARD_START_Y) / Cons.TILE_SIZE);

		// If either tile is off the board, the previous end tile, line and colours are kept; this
		// also keeps the grid indexing in checkForTilesOnBoard() in range.
		if (endX < 0 || endX >= Cons.BOARD_W || endY < 0 || endY >= Cons.BOARD_W)
			return;
		if (initX < 0 || initX >= Cons.BOARD_W || initY < 0 || initY >= Cons.BOARD_W)
			return;

		endDot.setPosition(Board.BOARD_START_X + endX * Cons.TILE_SIZE + Cons.TILE_SIZE / 2f - endDot.getWidth() / 2,
				Board.BOARD_START_Y + endY * Cons.TILE_SIZE + Cons.TILE_SIZE / 2f - endDot.getHeight() / 2);

		// Vertical drags anchor the line at the end dot and horizontal ones at the start dot. One
		// tile is added to the centre distance so both end tiles are fully covered: two rows at
		// tile 64 give 128 + 64 = 192. A diagonal end matches neither branch and leaves the
		// direction and step count from the last straight frame.
		if (initX == endX) {
			horizontal = false;
			float length = Math.abs(initDot.getY() - endDot.getY()) + Cons.TILE_SIZE;
			line.setSize(LINE_THICKNESS, length);
			line.setPosition(endDot.getX() + endDot.getWidth() / 2f - line.getWidth() / 2f,
					endDot.getY() + endDot.getHeight() / 2f - Cons.TILE_SIZE / 2f);
			tileLengthOfLine = initY - endY;
		} else if (initY == endY) {
			horizontal = true;
			float length = Math.abs(initDot.getX() - endDot.getX()) + Cons.TILE_SIZE;
			line.setSize(length, LINE_THICKNESS);
			line.setPosition(initDot.getX() + initDot.getWidth() / 2f - Cons.TILE_SIZE / 2f,
					initDot.getY() + initDot.getHeight() / 2f - LINE_THICKNESS / 2f);
			tileLengthOfLine = endX - initX;
		}

		checkForTilesOnBoard();

		// The word length is the selected letters plus the occupied cells they would be merged
		// with.
		lengthOfWordToBeFormed = board.getUiWidgetHandler().getLetterBufferWidget().getQuickPlaceSelectedLetters().size()
				+ numAlreadyOnBoardTiles;

		// A drag that left the start row and column places nothing.
		validPlacement = initX == endX || initY == endY;
		// The trie lookup runs only when the end tile changes: any column change, or a row change
		// while still on the start row or column. Otherwise the last result is reused.
		if (prevEndX != endX || (prevEndY != endY && (initX == endX || initY == endY))) {
			Gdx.app.log(TAG, "update() | change in EndXY");
			if (wordToBeFormedIsValid()) {
				willValidWordBeFormed = true;
			}
			else
				willValidWordBeFormed = false;
		}
		
		if(willValidWordBeFormed) line.setColor(letterHighlightColor);
		else line.setColor(letterRedColor);
		
		// Gray overrides green and red when steps are at least the word length, meaning the line
		// covers more tiles than the word needs: 3 letters dragged 3 steps cover 4 tiles.
		if(tileLengthOfLine >= lengthOfWordToBeFormed) 	line.setColor(letterGrayColor);
		
		prevEndX = endX;
		prevEndY = endY;
	}

	public void render() {
		if (!on || MyPrefs.isInputMethodDrag())
			return;

		if (endX < 0 || endX >= Cons.BOARD_W || endY < 0 || endY >= Cons.BOARD_W)
			return;
		if (initX < 0 || initX >= Cons.BOARD_W || initY < 0 || initY >= Cons.BOARD_W)
			return;

		// Only these two directions are drawn, matching the loop directions used for counting,
		// checking and placing.
		if (initX == endX && initY > endY) {
			line.draw(GameApp.APP.sb(), 1);
			if (initY > endY) {
				if (tileLengthOfLine >= lengthOfWordToBeFormed) {
				}
			}
		} else if (initY == endY && initX < endX) {
			line.draw(GameApp.APP.sb(), 1);
			if (initX < endX) {
				if (tileLengthOfLine >= lengthOfWordToBeFormed) {
				}
			}
		}

		// Clearing on first makes the release handled once, since render() returns early
		// afterwards.
		if (!Gdx.input.isTouched()) {
			on = false;
			if (validPlacement) {
					
					// During tutorial step 5, letters are placed only for a drag in column 5 from
					// row 7 up to row 5.
					if (MyPrefs.timeForQPlaceTutorial(Cons.TUT_STEP_5)) {
						if(initY - endY == 2 && (initX == 5 && initY == 7 && endX == 5)) {
							callNextQPlaceTutorialStep = true;
							placeLettersV2();
						}
					}else placeLettersV2();
			}
		}

		// Dots are drawn after the line so they appear on top of it.
		initDot.draw(GameApp.APP.sb(), 1);
		endDot.draw(GameApp.APP.sb(), 1);
	}

	/**
	 * Counts occupied cells from start to end in the same directions placement walks; a leftward
	 * or downward drag counts zero.
	 */
	private void checkForTilesOnBoard() {
		numAlreadyOnBoardTiles = 0;
		if (horizontal) {
			for (int i = initX; i <= endX; i++) {
				if (board.getLetterGrid()[i][initY] != null) {
					numAlreadyOnBoardTiles++;
				}
			}
		} else {
			for (int i = initY; i >= endY; i--) {
				if (board.getLetterGrid()[initX][i] != null) {
					numAlreadyOnBoardTiles++;
				}
			}
		}

	}

	/**
	 * Fills each empty cell from start toward end with the next selected letter in order, skipping
	 * occupied cells. It stops when letters run out or the end is reached. Placed letters are
	 * removed from the selection only after the loop, because k indexes that list and removing
	 * inside would shift it.
	 */
	private void placeLettersV2() {
		ArrayList<Letter> quickPlaceSelectedLetters = board.getUiWidgetHandler().getLetterBufferWidget()
				.getQuickPlaceSelectedLetters();
		ArrayList<Letter> lettersToBePlaced = new ArrayList<Letter>();
		boolean sound = false;

		if (horizontal) {
			for (int i = initX, k = 0; i <= endX && k < quickPlaceSelectedLetters.size(); i++) {
				if (board.isBoardEmptyAt(i, initY)) {
					Letter letter = quickPlaceSelectedLetters.get(k);
					board.removeLetter(letter);
					letter.setOnBoard(i, initY);
					// The board is verified after each single letter lands, not once at the end.
					board.verifyBoard3();
					lettersToBePlaced.add(letter);
					k++;
					sound = true;
				}
			}
			quickPlaceSelectedLetters.removeAll(lettersToBePlaced);
		} else {
			for (int i = initY, k = 0; i >= endY && k < quickPlaceSelectedLetters.size(); i--) {
				if (board.isBoardEmptyAt(initX, i)) {
					Letter letter = quickPlaceSelectedLetters.get(k);
					board.removeLetter(letter);
					letter.setOnBoard(initX, i);
					board.verifyBoard3();
					lettersToBePlaced.add(letter);
					k++;
					sound = true;
				}
			}
			quickPlaceSelectedLetters.removeAll(lettersToBePlaced);
		}
		Gdx.app.log(TAG, "placeLettersV2() | qplaceStep: " + MyPrefs.getQPlaceTutorialStep());

		if (callNextQPlaceTutorialStep) {
			MyPrefs.nextQPlaceTutorialStep();
			if (board.getUiWidgetHandler().getQPlaceTutorial() != null)
				board.getUiWidgetHandler().getQPlaceTutorial().setState(Cons.TUT_STEP_6);
			callNextQPlaceTutorialStep = false;
		}

		board.getTileBoard().updateTilesPosition();

		// The sound plays only if at least one letter was placed.
		if (sound)
			GameApp.APP.sfx.tilePlace.play(Sfx.sfxMasterVolume);
	}

	// checks whether the word the drag would form is in the word list
	private boolean wordToBeFormedIsValid() {
		// Builds the candidate by walking the same cells as placement: empty cells take the next
		// selected letter and occupied cells their own letter. Selected C, T around a placed A
		// gives "cat". It fails once an empty cell remains after the letters run out; leftover
		// selected letters do not fail it.
		ArrayList<Letter> quickPlaceSelectedLetters = board.getUiWidgetHandler().getLetterBufferWidget()
				.getQuickPlaceSelectedLetters();
		ArrayList<Letter> lettersToBePlaced = new ArrayList<Letter>();

		String wordToBeFormed = "";
		if (horizontal) {
			int letterPicker = 0;
			for (int x = initX; x <= endX; x++) {
				if (board.isBoardEmptyAt(x, initY)) {
					if (letterPicker >= quickPlaceSelectedLetters.size()) {
						return false;
					}
					wordToBeFormed = wordToBeFormed + quickPlaceSelectedLetters.get(letterPicker).getCharacter();
					letterPicker++;
				} else {
					wordToBeFormed = wordToBeFormed + board.getLetterGrid()[x][initY].getCharacter();
				}
			}
			quickPlaceSelectedLetters.removeAll(lettersToBePlaced);
		} else {
			int letterPicker = 0;
			for (int y = initY; y >= endY; y--) {
				Gdx.app.log(TAG, "board.isBoardEmptyAt(x, y): " + board.isBoardEmptyAt(initX, y));
				if (board.isBoardEmptyAt(initX, y)) {
					if (letterPicker >= quickPlaceSelectedLetters.size()) {
						return false;
					}
					wordToBeFormed = wordToBeFormed + quickPlaceSelectedLetters.get(letterPicker).getCharacter();
					letterPicker++;
				} else {
					wordToBeFormed = wordToBeFormed + board.getLetterGrid()[initX][y].getCharacter();
				}
			}
			quickPlaceSelectedLetters.removeAll(lettersToBePlaced);
		}
		Gdx.app.log(TAG, "wordToBeFormed: " + wordToBeFormed);
		// The word is lowercased before the lookup.
		if (board.getUiWidgetHandler().getTrie().isWordInList(wordToBeFormed.toLowerCase()))
			return true;
		else
			return false;
	}

	public void start() {
		Gdx.app.log(TAG, "start()");
		on = true;
		// A new drag checks its word even where the last one ended.
		prevEndX = prevEndY = -1;
		float x = Gdx.input.getX();
		float y = Gdx.graphics.getHeight() - Gdx.input.getY();
		if (GameApp.APP.isTabletResolution()) {
			Vector2 unprojected = board.getUiWidgetHandler().getStage().getViewport().unproject(new Vector2(x, y));
			x = unprojected.x;
			y = Cons.VIR_HEIGHT - unprojected.y;
		}
		// Unlike update(), no bounds check is made here; update() and render() reject an off-board
		// start.
		initX = (int) ((x - Board.BOARD_START_X) / Cons.TILE_SIZE);
		initY = (int) ((y - Board.BOARD_START_Y) / Cons.TILE_SIZE);

		initDot.setPosition(Board.BOARD_START_X + initX * Cons.TILE_SIZE + Cons.TILE_SIZE / 2f - initDot.getWidth() / 2,
				Board.BOARD_START_Y + initY * Cons.TILE_SIZE + Cons.TILE_SIZE / 2f - initDot.getHeight() / 2);
	}

	/**
	 * Clearing on stops render() from drawing and from placing letters on release.
	 */
	public void end() {
		on = false;
	}
}
