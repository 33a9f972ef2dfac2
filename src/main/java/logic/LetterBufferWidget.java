package logic;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import handlers.Cons;
import handlers.MyPrefs;

import java.util.ArrayList;
import java.util.Collections;

import ui.MyGenericWidget;
import ui.PlayWidget;
import ui.UiWidgetHandler;

/**
 * The player's rack of seven tiles, sitting on top of the nav bar. A letter's index always equals
 * its position in getLetters(); letters placed on the board stay in the list until submitted.
 */
public class LetterBufferWidget extends MyGenericWidget {

	/**
	 * Height of the rack strip. The tiles fill it exactly, so the tutorial message box
	 * (container y + one hand tile + SEG_H/4) sits a quarter segment above them.
	 */
	public static final float HEIGHT = Cons.TILE_SIZE_ON_HAND;

	/**
	 * Left x of slot 0; slot i is at LETTER_START_X + TILE_SIZE_ON_HAND * i, so seven tiles leave
	 * half a tile of margin on each side.
	 */
	public static final float LETTER_START_X = Cons.TILE_SIZE_ON_HAND / 2f;

	// picker order for the blank tile
	public static final String[] LETTERS_ONCE = {
			"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
	};

	// draw pool: each letter repeated by its rough frequency in English text (per ~100 letters),
	// at least once, plus one blank
	private static final String[] LETTERS_WEIGHTED = {
			"E", "E", "E", "E", "E", "E", "E", "E", "E", "E", "E", "E",
			"T", "T", "T", "T", "T", "T", "T", "T", "T",
			"A", "A", "A", "A", "A", "A", "A", "A",
			"O", "O", "O", "O", "O", "O", "O", "O",
			"I", "I", "I", "I", "I", "I", "I",
			"N", "N", "N", "N", "N", "N", "N",
			"S", "S", "S", "S", "S", "S",
			"H", "H", "H", "H", "H", "H",
			"R", "R", "R", "R", "R", "R",
			"D", "D", "D", "D",
			"L", "L", "L", "L",
			"C", "C", "C",
			"U", "U", "U",
			"M", "M",
			"W", "W",
			"F", "F",
			"G", "G",
			"Y", "Y",
			"P", "P",
			"B", "B",
			"V",
			"K",
			"J",
			"X",
			"Q",
			"Z",
			Cons.BLANK_TILE_CHAR
	};

	public Image lettersContainer;

	// false while the first seven tiles are dealt (Letter staggers their entrance)
	boolean inititialized;

	private ArrayList<Letter> letters;
	private ArrayList<Letter> quickPlaceSelectedLetters;
	private ArrayList<Letter> tileSwapList;
	private Letter selectedLetter;
	private String copyOfPreviousLetters;

	// Runs inside the PlayWidget constructor, before the board exists.
	public LetterBufferWidget(UiWidgetHandler handler) {
		super(handler);

		letters = new ArrayList<Letter>();
		quickPlaceSelectedLetters = new ArrayList<Letter>();
		tileSwapList = new ArrayList<Letter>();

		// Bounds only, never drawn: the strip between the nav bar and the power-up bar. Letters read
		// it in their constructor, so it must exist before the deal.
		lettersContainer = new Image();
		lettersContainer.setSize(Cons.VIR_WIDTH, HEIGHT);
		lettersContainer.setPosition(0, PlayWidget.NAV_BAR_H);

		for (int i = 0; i < 7; i++) {
			letters.add(new Letter(this, i));
		}
		inititialized = true;
	}

	public UiWidgetHandler getUiWidgetHandler() {
		return uiWidgetHandler;
	}

	/**
	 * The character for a new tile, "_" for a blank. No side effects: the board also builds
	 * throw-away letters with it.
	 */
	String getRandomLetter() {
		// The first game leads into a tutorial (input selection not shown yet), which needs C, A, T
		// in slots 0 to 2. During the deal the slot being built is letters.size().
		if (!inititialized && letters.size() < 3 && !MyPrefs.hasShownInputSelection()) {
			return String.valueOf("CAT".charAt(letters.size()));
		}

		if (Cons.TESTING_ALL_BLANKTILES) return Cons.BLANK_TILE_CHAR;

		return LETTERS_WEIGHTED[MathUtils.random(LETTERS_WEIGHTED.length - 1)];
	}

	public ArrayList<Letter> getLetters() {
		return letters;
	}

	// quick place: tiles in tap order, which is the placement order
	public ArrayList<Letter> getQuickPlaceSelectedLetters() {
		return quickPlaceSelectedLetters;
	}

	int getQuickPlaceOrder(Letter letter) {
		return quickPlaceSelectedLetters.indexOf(letter);
	}

	boolean isSelectedForQuickPlace(Letter letter) {
		return quickPlaceSelectedLetters.contains(letter);
	}

	void setSelectedLetter(Letter letter) {
		selectedLetter = letter;
	}

	void addToQuickPlace(Letter letter) {
		quickPlaceSelectedLetters.add(letter);
	}

	void removeAsSingleSelectedLetter(Letter letter) {
		if (selectedLetter == letter) selectedLetter = null;
	}

	void removeFromQuickpPlaceLetters(Letter letter) {
		quickPlaceSelectedLetters.remove(letter);
	}

	// Empties the quick-place selection without moving any tile.
	public void clearSelectedQuickPlaceLetters() {
		quickPlaceSelectedLetters.clear();
		selectedLetter = null;
	}

	// quickPlaceUnselect() removes the letter from the list, so a copy is walked.
	public void unselectQuickPlaceLetters() {
		for (Letter letter : new ArrayList<Letter>(quickPlaceSelectedLetters)) {
			letter.quickPlaceUnselect();
		}
	}

	// tile swap
	void addToTileSwapList(Letter letter) {
		tileSwapList.add(letter);
	}

	void removeFromTileSwapList(Letter letter) {
		tileSwapList.remove(letter);
	}

	public ArrayList<Letter> getTileSwapList() {
		return tileSwapList;
	}

	// Each marked tile leaves and a new draw grows in its slot; then the list is cleared.
	public void swapTilesInList() {
		for (Letter letter : tileSwapList) {
			int slot = letters.indexOf(letter);
			letter.actionOff();
			deal(slot);
		}
		tileSwapList.clear();
	}

	// Restart power-up: a whole new hand.
	public void swapAllTilesInBuffer() {
		for (int i = 0; i < letters.size(); i++) {
			letters.get(i).actionOff();
			deal(i);
		}
	}

	// A new draw grows into the slot.
	private void deal(int slot) {
		letters.set(slot, new Letter(this, slot));
		letters.get(slot).on();
	}

	// Hand letters lying on the board go back to their slots; removeLetter skips the others.
	public void callBackLetters() {
		Board board = uiWidgetHandler.getBoard();
		for (Letter letter : letters) {
			board.removeLetter(letter);
		}
		board.verifyBoard3();
	}

	// Visual reset only; the selection lists are kept.
	public void unselectLetters() {
		for (Letter letter : letters) {
			letter.unselect();
		}
	}

	public void showHandLetters() {
		for (Letter letter : letters) {
			letter.on();
		}
	}

	public boolean letterHasActions() {
		for (Letter letter : letters) {
			if (letter.hasAction()) return true;
		}
		return false;
	}

	// Permutes the hand and slides every tile to its new slot, keeping index == list position.
	public void shuffleLetters() {
		Collections.shuffle(letters, MathUtils.random);
		for (int i = 0; i < letters.size(); i++) {
			Letter letter = letters.get(i);
			letter.setIndex(i);
			letter.getLabel().addAction(Actions.moveTo(
					LETTER_START_X + Cons.TILE_SIZE_ON_HAND * i,
					lettersContainer.getY() + lettersContainer.getHeight() / 2 - Cons.TILE_SIZE_ON_HAND / 2f,
					0.25f,
					Interpolation.exp10Out));
		}
	}

	// The whole hand in slot order, for HindSight.
	public void recordPreviousLetters() {
		copyOfPreviousLetters = PowerUps.lettersToString(letters);
	}

	public String getCopyOfPreviousLetters() {
		return copyOfPreviousLetters;
	}

	/**
	 * After a valid submit: each hand letter on the board becomes a board letter (it leaves the
	 * list, so isSubmitted() turns true) and a new tile is dealt into its slot.
	 */
	public void removeLettersFromBuffer() {
		for (int i = 0; i < letters.size(); i++) {
			if (letters.get(i).isOnBoard()) {
				letters.get(i).submitToBoard();
				deal(i);
			}
		}
	}

	public void resetHighlights() {
		for (Letter letter : letters) {
			letter.resetHighlight();
		}
	}

	// off() then on() re-appends the actors, so they draw above everything added since.
	public void bringToTopAllLetters() {
		for (Letter letter : letters) {
			letter.off();
			letter.on();
		}
	}

	public void bringToTopLetter(int i) {
		letters.get(i).off();
		letters.get(i).on();
	}

	public float getTop() {
		return lettersContainer.getTop();
	}

	@Override
	public void update() {
		// Board only updates submitted letters; the hand is driven from here.
		for (Letter letter : letters) {
			letter.update();
		}
	}

	@Override
	public void render() {

	}

	@Override
	public void on() {
		if (on) return;
		on = true;

		for (Letter letter : letters) {
			letter.on();
		}
	}

	@Override
	public void off() {
		if (!on) return;
		on = false;

		for (Letter letter : letters) {
			letter.off();
		}
	}
}
