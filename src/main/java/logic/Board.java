/*
 * Holds the square word-game board: a column-major grid of placed Letter actors, a matching grid
 * of background Labels, and a grid of bonus-cell codes. Letters placed during a turn are tracked
 * in justAddedLetters; verifyBoard3 checks their alignment, adjacency and dictionary words, scores
 * every word they form and shows the total in a colored bubble. On a successful play,
 * removeLettersFromJustAdded_OnWordSuccess awards score and time and clears collected bonus cells.
 * After a staggered animation delay it shifts the board down so the played word sits on the middle
 * row, and it may spawn new bonus markers. verifyBoard3 must run before the success method,
 * because its last getWord call leaves the played word's letters in usedLetters.
 */
package logic;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Queue;

import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;
import handlers.ScoreMultiplierBoards;

import java.util.ArrayList;

import playui.DiscoHallEffect;
import playui.RowsClearedTracker;

import ui.MyGenericWidget;
import ui.PlayWidget;
import ui.SettingsWidget;
import ui.UiWidgetHandler;

import uievents.EventsWidget;

import utilities.MyUtilFunctions;

/**
 * Widget owning the board actors; on(), off() and insertAt() add or remove the backdrop and every
 * cell label on the shared stage, guarded by the inherited on flag so repeated calls do nothing.
 */
public class Board extends MyGenericWidget {

    public static String TAG = Board.class.getSimpleName();

    /**
     * Left edge that centers BOARD_W tiles in a screen NUM_HOR_CUBES_IN_1_VIR_WIDTH tiles wide:
     * half the spare tile count becomes the left margin. The constructor assigns the same value
     * again.
     */
    public static float BOARD_START_X = Cons.TILE_SIZE * (Cons.NUM_HOR_CUBES_IN_1_VIR_WIDTH - Cons.BOARD_W) / 2.0f;
    /**
     * Bottom edge of the grid; a static field, so it is 0 until a Board is constructed, and each
     * construction overwrites it.
     */
    public static float BOARD_START_Y;
    /**
     * Top edge of the grid, BOARD_W tiles above BOARD_START_Y; set in the constructor.
     */
    public static float TOP_Y;
    /**
     * The board is square, so its height uses BOARD_W tiles, the same count as its width.
     */
    public static float BOARD_HEIGHT = Cons.TILE_SIZE * Cons.BOARD_W;

    // multipliers
    public static final int DL = 1;
    /**
     * Cell codes stored in multiplierGrid, with 0 meaning a plain cell: DL and TL multiply one
     * letter's value by 2 and 3, DW and TW raise the word multiplier by 1 and 2, and CN marks a
     * collectible cell with no score effect. New markers are drawn from the range DL through CN,
     * so their numeric order matters.
     */
    public static final int TL = 2;
    public static final int DW = 3;
    public static final int TW = 4;
    public static final int CN = 5;

    /**
     * Cell code for a timer cell; getValueOfPlay only records the letter on it for collection and
     * gives it no score effect.
     */
    public static final int EXTRA_TIME_ID = 6;

    /**
     * Score at which addBlockTile starts placing block tiles, compared with the play widget's
     * score using >=.
     */
    private int blockTileStartAt = 99999999;

    private NinePatchHighlighting ninePatchHighlighting;
    /**
     * Drag placement helper; update() and render() drive it every frame and each press on a cell
     * calls its start().
     */
    private QuickPlaceDragPlacement quickPlaceDragPlacement;

    /**
     * Queue of Word objects laid out by setWordOnBoard, appended in call order.
     */
    private Queue<Word> words;
    /**
     * Placed letters indexed [column][row], with row 0 at the bottom of the screen and higher rows
     * drawn higher; null means an empty cell.
     */
    private Letter[][] letterGrid;
    private Image[][] wordClueGrid;
    /**
     * Letters placed this turn and not yet submitted, each held once by identity; the success
     * handler replaces it with a new empty list.
     */
    private ArrayList<Letter> justAddedLetters;
    /**
     * Score last computed by verifyBoard3, shown in the score bubble and returned by
     * getCurrentValueOfWord.
     */
    private int valueOfWordOnBoard;
    private int lengthOfWordOnBoard;
    /**
     * Bonus cell codes indexed [column][row] like letterGrid; a cell goes back to 0 once a played
     * letter collects it.
     */
    private int[][] multiplierGrid;
    /**
     * Multiplier actors currently marking bonus cells; their count decides whether the tick action
     * spawns another one.
     */
    private ArrayList<Multiplier> multipliers;
    /**
     * Multipliers in this list are removed from multipliers each time the tick action runs.
     */
    private ArrayList<Multiplier> multipliersToRemove;
    /**
     * Backdrop image spanning the full virtual width behind the grid.
     */
    private Image box;
    /**
     * Cell background labels indexed [column][row]; their text holds word letters, countdown
     * digits or bonus names such as DL.
     */
    private Label[][] labelGrid;
    /**
     * Bubble drawn at the lower right of the played word showing its score, tinted green-toned
     * when the play is valid and red when not.
     */
    private Label scoreBubble;
    private TileBoard tileBoard;
    /**
     * Letters of the scored words that sit on non-zero bonus cells, collected by getValueOfPlay so
     * the success handler can clear those cells.
     */
    private ArrayList<Letter> multipliersToApplyToPlayedWord;
    private RowsClearedTracker rowsClearedTracker;

    /**
     * Running count of rows shifted off the board, increased in centerWord while hype mode is
     * inactive; unlike numRowsCleared it is not reset on reward.
     */
    private int totalNumRowsCleared;
    /**
     * Rows shifted off since the last reward; reset to 0 once it reaches
     * Cons.NUM_ROWS_CLEARED_REQ.
     */
    private int numRowsCleared;
    /**
     * Set by centerWord when the last play shifted the board down; new multipliers spawn only
     * while it is true.
     */
    private boolean atleast1RowWasCleared;
    /**
     * Rows the board moved on the last play, stored as zero or a negative number.
     */
    private int downwardShiftOffsetDistance;

    private int numCoinsCollected;

    private DiscoHallEffect discoHallEffect;

    private ArrayList<Letter> usedLetters; // letters used in current word played

    // previous play
    private Letter[][] letterGridPrevCopy;

    /**
     * Builds the layout: computes the static board edges, creates one styled Label per cell with a
     * touch listener, the score bubble, and the helper widgets that keep a reference back to this
     * board.
     */
    public Board(UiWidgetHandler uiWidgetHandler) {

        super(uiWidgetHandler);

        ninePatchHighlighting = new NinePatchHighlighting(uiWidgetHandler);

        quickPlaceDragPlacement = new QuickPlaceDragPlacement(this);

        BOARD_START_X = Cons.TILE_SIZE * (Cons.NUM_HOR_CUBES_IN_1_VIR_WIDTH - Cons.BOARD_W) / 2.0f;

        // Places the board's vertical center at the midpoint of a band whose lower edge is
        // NAV_BAR_H plus LetterBufferWidget.HEIGHT and whose upper edge is the virtual height less
        // two text-line heights and the banner height; adding the two edges and halving gives that
        // midpoint, and subtracting half the board height turns it into the bottom edge.
        BOARD_START_Y = (Cons.VIR_HEIGHT -
                Res.getGlyphLayout("123", "baloo-128").height * 1 -
                Res.getGlyphLayout("123", "roboto-48").height * 1 -
                GameApp.APP.myRequestHandler.getBannerHeight() +
                (PlayWidget.NAV_BAR_H + LetterBufferWidget.HEIGHT)) / 2f
                - Cons.BOARD_W * Cons.TILE_SIZE /2f;

        TOP_Y = BOARD_START_Y + Cons.BOARD_W * Cons.TILE_SIZE;

        words = new Queue<Word>();
        letterGrid = new Letter[Cons.BOARD_W][Cons.BOARD_W];
        wordClueGrid = new Image[Cons.BOARD_W][Cons.BOARD_W];
        justAddedLetters = new ArrayList<Letter>();
        // The initial bonus layout for this board size comes from ScoreMultiplierBoards; this
        // array is then edited in place as bonuses are collected and spawned.
        multiplierGrid = ScoreMultiplierBoards.getMultiplierBoardOfSize(Cons.BOARD_W);
        multipliers = new ArrayList<Multiplier>();
        multipliersToRemove = new ArrayList<Multiplier>();
        box = new Image(Res.tileBlank);
        // The backdrop is half a tile taller than the grid and placed a quarter tile below it,
        // leaving a quarter-tile border above and below.
        box.setSize(Cons.VIR_WIDTH, Cons.TILE_SIZE * Cons.BOARD_W + Cons.TILE_SIZE/2.0f);
        box.setPosition(0, BOARD_START_Y - Cons.TILE_SIZE/4.0f);

        box.setColor(new Color(MyColors.playerColor));

        box.setColor(new Color(Color.WHITE));
        labelGrid = new Label[Cons.BOARD_W][Cons.BOARD_W];

        for(int row = 0; row < labelGrid.length; row++) {
            for(int col = 0; col < labelGrid[0].length; col++) {
                Image boardSpot = new Image(Res.tileBlank);
                boardSpot.setSize(Cons.TILE_SIZE, Cons.TILE_SIZE);

                boardSpot.setPosition(
                        BOARD_START_X + Cons.TILE_SIZE * col,
                        BOARD_START_Y + Cons.TILE_SIZE * row);

                boardSpot.setColor(new Color(Color.PURPLE));
                boardSpot.addAction(Actions.alpha(0.75f));

                // A new LabelStyle and background drawable are built for every cell, so editing
                // one cell's style does not reach the others.
                Label.LabelStyle style = new Label.LabelStyle(
                        Res.font48,
                        new Color(Color.BLACK).mul(1, 1, 1, 1));
                style.background = new TextureRegionDrawable(Res.getBoardSpot());
                Label label = new Label("", style);
                label.setSize(Cons.TILE_SIZE, Cons.TILE_SIZE);
                label.setPosition(
                        BOARD_START_X + Cons.TILE_SIZE * col,
                        BOARD_START_Y + Cons.TILE_SIZE * row);
                label.setAlignment(Align.center);
                label.setColor(MyColors.boardSpotColor);
                // Stored [col][row], the same order as letterGrid, so a Letter's gridX and gridY
                // index both arrays directly.
                labelGrid[col][row] = label;

                // The middle cell is the start spot that the first word must cover; verifyBoard3
                // checks the same cell.
                if (col == Cons.BOARD_W/2 && row == Cons.BOARD_W/2) {
                    label.setColor(MyColors.startSpotColor);
                }

                final int finalRow = row;
                final int finalCol = col;
                // A capture listener on each cell tells a tap from a drag: the press starts
                // quick-place dragging, movement past Cons.SCALE32_F marks a drag, and the release
                // ignores drags.
                label.addCaptureListener(new InputListener() {

                    private boolean wasDragged = false;
                    private float xTouch;
                    private float yTouch;
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        wasDragged = false;
                        xTouch = x; yTouch = y;
                        quickPlaceDragPlacement.start();
                        // Returning true claims the touch, so this listener goes on to receive
                        // touchDragged and touchUp for it.
                        return true;
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        // Once the pointer has moved more than SCALE32_F from the press point the
                        // gesture stays a drag, even if it comes back.
                        if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) >
                                Cons.SCALE32_F) {
                            wasDragged = true;
                        }
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // Releases that were drags, and any release while the drag input method is
                        // chosen, are not treated as taps.
                        if (wasDragged || MyPrefs.isInputMethodDrag()) {
                            return;
                        }
                        // An occupied cell or an active tile swap also ends handling of the tap.
                        if (letterGrid[finalCol][finalRow] != null ||
                                uiWidgetHandler.getPlayWidget().isTileSwapping()) {
                            return;

                        }
                    }
                });
            }
        }
        Label.LabelStyle scoreLabelStyle = new Label.LabelStyle(Res.font48, Color.WHITE);
        scoreLabelStyle.background = new TextureRegionDrawable(Res.filledCircle).tint(Color.GREEN);
        scoreBubble = new Label("", scoreLabelStyle);
        // The bubble is a square 2.5 times the height of the glyph "T" in the roboto-48 font.
        float size = Res.getGlyphLayout("T", "roboto-48").height * 2.5f;
        scoreBubble.setSize(size, size);

        scoreBubble.setAlignment(Align.center);
        scoreBubble.setFontScaleX(1.0f);

        // These helpers receive this board after its grids and labels already exist.
        tileBoard = new TileBoard(uiWidgetHandler, this);

        rowsClearedTracker = new RowsClearedTracker(uiWidgetHandler, this);

        discoHallEffect = new DiscoHallEffect(uiWidgetHandler);

    }

    /**
     * Per-frame step: advances quick-place dragging, updates only submitted letters, then the tile
     * board, the tracker, the disco effect and every multiplier.
     */
    public void update() {

        quickPlaceDragPlacement.update();

        // update submitted letters
        for (int col = 0; col < letterGrid.length; col++) {
            for (int row = 0; row < letterGrid[0].length; row++) {
                if (letterGrid[col][row] != null) {
                    if (letterGrid[col][row].isSubmitted()) {
                        letterGrid[col][row].update();
                    }
                }
            }
        }

        tileBoard.update();
        rowsClearedTracker.update();
        discoHallEffect.update();

        for (Multiplier multiplier : multipliers) {
            multiplier.update();
        }
        // While the first word is pending, the start spot color is reapplied each frame, so other
        // recoloring of that label does not last.
        if (uiWidgetHandler.getPlayWidget().isFirstWord()) {
            getLabelGrid()[Cons.BOARD_W / 2][Cons.BOARD_W / 2].setColor(MyColors.startSpotColor);
        }
    }

    /**
     * Draws quick-place feedback and the score bubble only in play or quick-place tutorial state
     * with no play menu or blank-tile widget showing; the bubble also needs at least one letter
     * placed this turn.
     */
    public void render() {
        if (on &&
                (uiWidgetHandler.isState(UiWidgetHandler.PLAY_STATE) ||
                uiWidgetHandler.isState(UiWidgetHandler.QUICKPLACE_TUTORIAL_STATE)) &&
                    !uiWidgetHandler.getPlayWidget().getPlayMenuWidget().isOn() &&
                    !uiWidgetHandler.isBlankTileWidgetOn()) {
            quickPlaceDragPlacement.render();

            if (!justAddedLettersIsEmpty()) {
                scoreBubble.draw(GameApp.APP.sb(), 1.0f);
            }
        }
    }


    /**
     * Adds the backdrop first and then every cell label, so the labels draw over it; the
     * rows-cleared tracker is turned on only when neither tutorial exists.
     */
    public void on() {
        if (on) { return; }
        on = true;
        stage.getActors().add(box);
        for (int col = 0; col < labelGrid.length; col++) {
            for (int row = 0; row < labelGrid[0].length; row++) {
                stage.getActors().add(labelGrid[col][row]);
            }
        }

        tileBoard.on();

        if (uiWidgetHandler.getDragTutorial() == null &&
                uiWidgetHandler.getQPlaceTutorial() == null) {
            rowsClearedTracker.on();
        }
    }

    /**
     * Inserts each label at the same index and then the box there, pushing earlier inserts
     * forward, so the box ends up directly below all labels at that position. Unlike on(), this
     * leaves the rows-cleared tracker alone.
     */
    public void insertAt(int index) {
        if (on) { return; }
        on = true;
        for (int col = 0; col < labelGrid.length; col++) {
            for (int row = 0; row < labelGrid[0].length; row++) {
                stage.getActors().insert(index, labelGrid[col][row]);
            }
        }

        stage.getActors().insert(index, box);
        tileBoard.on();
    }

    /**
     * Mirror of on(): removes the actors by identity and turns the tracker off under the same
     * tutorial condition.
     */
    public void off() {
        if (!on) { return; }
        on = false;
        stage.getActors().removeValue(box, true);
        for (int col = 0; col < labelGrid.length; col++) {
            for (int row = 0; row < labelGrid[0].length; row++) {
                stage.getActors().removeValue(labelGrid[col][row], true);
            }
        }

        tileBoard.off();

        if (uiWidgetHandler.getDragTutorial() == null &&
                uiWidgetHandler.getQPlaceTutorial() == null) {
            rowsClearedTracker.off();
        }
    }

    /**
     * Queues the word and writes its letters into the labels of row word.getGridY(), from
     * getLeftX() up to but not including getRightX(); k is the letter's index within the word.
     */
    public void setWordOnBoard(Word word) {
        words.addLast(word);
        for (int i = word.getLeftX(), k = 0; i < word.getRightX(); i++, k++) { // each cube
            labelGrid[i][word.getGridY()].setColor(MyColors.letterBoxColor);
            labelGrid[i][word.getGridY()].setText(word.getLetter(k));

        }

    }

    /**
     * Places a letter when the cell is empty or already holds that same letter, so placing a
     * letter on its own cell succeeds. Only the grid cell and justAddedLetters change here; when
     * another letter occupies the cell it returns false and changes nothing.
     */
    public boolean setLetterOnBoard(Letter letter, int gridX, int gridY) {
        if (letterGrid[gridX][gridY] == null || letterGrid[gridX][gridY] == letter) { // can place
            Gdx.app.log(TAG, "Board.setLetterOnBoard("+gridX+", "+gridY+")");

            letterGrid[gridX][gridY] = letter;

            // The identity scan keeps a letter from entering justAddedLetters twice when it is
            // placed again.
            boolean isAlreadyInList = false;
            for (Letter currentLetter : justAddedLetters) {
                if (currentLetter == letter) {
                    isAlreadyInList = true;
                }
            }
            if (!isAlreadyInList) { // letter isn't currently in justAddedList
                justAddedLetters.add(letter);
            }
            tileBoard.updateTilesPosition();
            return true;

        }
        return false;
    }

    /**
     * Takes a letter off using its own gridX and gridY, which must still name its cell; letters
     * that report not being on the board are ignored.
     */
    public void removeLetter(Letter letter) {
        if (!letter.isOnBoard()) { return; }

        int gridX = letter.getGridX();
        int gridY = letter.getGridY();

        letterGrid[letter.getGridX()][letter.getGridY()].setOffBoard();
        letterGrid[gridX][gridY] = null;

        boolean letterIsInJustAdded = false;
        for (Letter currentLetter : justAddedLetters) {
            if (currentLetter == letter) {
                letterIsInJustAdded = true;
            }
        }
        // Only letters from this turn are in justAddedLetters; removing a letter played earlier
        // leaves the list as it is.
        if (letterIsInJustAdded) {
            justAddedLetters.remove(letter);
            tileBoard.updateTilesPosition();

        }
        tileBoard.updateTilesPosition();
    }

    /**
     * Checks the letters placed this turn and computes their score. Validity needs all of: placed
     * letters in one row or column, each placed letter's horizontal and vertical runs being
     * dictionary words or single letters, no gap in the checked span, the main word in the trie,
     * the start spot filled on the first word, and an orthogonal neighbor from an earlier play
     * unless it is the first word. The score is computed whether or not the play is valid.
     */
    public void verifyBoard3() {

        boolean areLettersAligned = arelettersAligned();
        ArrayList<SimpleWord> words = new ArrayList<SimpleWord>(); // includes all words
        boolean validwords = true;
        // isPartOfAWord also fills the local words list with every dictionary word of two or more
        // letters the placed letters form, skipping repeated spellings; this local list, not the
        // words field it shadows, is scored below.
        for (Letter letter: justAddedLetters) {
            Gdx.app.log(TAG, "VerifyBoard3().JustAddedLettersIth: " + letter.getCharacter() + "<< " + "xy(" + letter.getGridX() +", " + letter.getGridY() + ")");
            if (!isPartOfAWord(letter, words)) { validwords = false; }
        }

        Letter topLeftAddedLetter = findTopLeftAddedLetter();
        // With nothing placed this turn there is no word to check, so the play is marked invalid
        // and the bubble keeps its last text.
        if (topLeftAddedLetter == null) {
            uiWidgetHandler.getPlayWidget().validWordOnBoard(false);
            return;
        }
        Gdx.app.log("TEST1", "Board.verifyBoard3() |  topLeftAddedLetter.xy(" + topLeftAddedLetter.getGridX() + ", " + topLeftAddedLetter.getGridY() + ")");

        // Vertical only when all placed letters share a column and the first of them has a
        // neighbor above or below; otherwise the word is read along the row.
        boolean isVertical = areLettersVertical();

        Letter letterStart = null;
        Letter letterEnd = null;
        if (isVertical) {
            Gdx.app.log(TAG, "VerifyBoard3().LetterAreVertical");
            Gdx.app.log("TEST1", "Board.verifyBoard3() | areLettersVertical |  topLeftAddedLetter.xy(" + topLeftAddedLetter.getGridX() + ", " + topLeftAddedLetter.getGridY() + ")");
            // Row numbers grow upward, so stepping +1 in y reaches the top of the run and -1 the
            // bottom; in a row, -1 in x reaches the left end. Both walks start at the top-left
            // placed letter and pass over earlier letters too, so the main word includes them.
            letterStart = findLetter(topLeftAddedLetter, 0, 1);
            Gdx.app.log("TEST1", "Board.verifyBoard3() | areLettersVertical | letterStart.xy(" + letterStart.getGridX() + ", " + letterStart.getGridY() + ")");
            letterEnd = findLetter(topLeftAddedLetter, 0, -1);
            Gdx.app.log(TAG, "VerifyBoard3().isVertical: " + "letterStart: " + letterStart.getCharacter() + "  " + "letterEnd: " + letterEnd.getCharacter());
        } else {
            Gdx.app.log(TAG, "VerifyBoard3().horizontal");
            letterStart = findLetter(topLeftAddedLetter, -1, 0);
            letterEnd = findLetter(topLeftAddedLetter, 1, 0);
            Gdx.app.log(TAG, "VerifyBoard3().isHorizontal: " + "letterStart: " + letterStart.getCharacter() + "  " + "letterEnd: " + letterEnd.getCharacter());

        } // at this point all the letters have been found

        Gdx.app.log("TEST1", "Board.verifyBoard3() |  letterStart.xy(" + letterStart.getGridX() + ", " + letterStart.getGridY() + ")");
        ArrayList<Letter> wordInLetters = getWordInLetters(letterStart, letterEnd); // word being played
        Gdx.app.log("TEST1", "Board.verifyBoard3() |  letterStart.xy(" + letterStart.getGridX() + ", " + letterStart.getGridY() + ")");

        Gdx.app.log(TAG, "Board.verifyBoard3() | justAddedLetters.size(): " + justAddedLetters.size());
        for (int i = 0; i < justAddedLetters.size(); i++) {
            Gdx.app.log(TAG, "Board.verifyBoard3() | " + ">>" + justAddedLetters.get(i).getCharacter() + "<< " + "xy(" + justAddedLetters.get(i).getGridX() + ", " + justAddedLetters.get(i).getGridY() + ")");
        }

        // This call sorts justAddedLetters in place, top to bottom or left to right, so later code
        // sees that order. The main word is then read with getWord; being the last getWord call
        // here, it leaves usedLetters holding the main word's letters, which the success handler
        // and centerWord read afterwards.
        boolean areLettersTouching = areAllLettersAddedTouching(justAddedLetters, isVertical, letterStart, letterEnd);

        // active word
        String word = getWord(letterStart, letterEnd).toLowerCase();

        // word must be on middle square
        boolean wordIsOnMiddleSquare = true;
        // The start-spot rule applies only while the first word is pending; later plays always
        // pass it.
        if (uiWidgetHandler.getPlayWidget().isFirstWord() && letterGrid[Cons.BOARD_W/2][Cons.BOARD_W/2] == null) { wordIsOnMiddleSquare = false; }
        Gdx.app.log(TAG, "areLettersTouching: " + areLettersTouching + ", validWords: " + validwords + ",  areLettersAligned: " + areLettersAligned + ",  isWordInTrie: " + uiWidgetHandler.getTrie().isWordInList(word) +
                ",  HasOnAdjacentPrevTile: " + hasOneAdjacentPreviousTile(justAddedLetters) + ", isFirstWord: " + uiWidgetHandler.getPlayWidget().isFirstWord() );
        // hasOneAdjacentPreviousTile is waived only for the first word, and the trie is queried
        // with the lowercased main word.
        if (areLettersTouching && validwords && wordIsOnMiddleSquare && areLettersAligned && uiWidgetHandler.getTrie().isWordInList(word) && (hasOneAdjacentPreviousTile(justAddedLetters) || uiWidgetHandler.getPlayWidget().isFirstWord())) {
            uiWidgetHandler.getPlayWidget().validWordOnBoard(true);

            scoreBubble.getStyle().background =
                    new TextureRegionDrawable(Res.filledCircle).tint(Color.FOREST);


            // A valid play moves the drag tutorial to step 4 when that step is due and the
            // tutorial is running.
            if (MyPrefs.timeForTutorial(Cons.TUT_STEP_4) && uiWidgetHandler.getDragTutorial() != null) {
                uiWidgetHandler.getDragTutorial().setState(Cons.TUT_STEP_4);
            }

        } else {
            uiWidgetHandler.getPlayWidget().validWordOnBoard(false);

            scoreBubble.getStyle().background =
                    new TextureRegionDrawable(Res.filledCircle).tint(Color.RED);


        }

        // generate score
        // check for multipliers
        multipliersToApplyToPlayedWord = new ArrayList<Letter>();
        // The list is reset before scoring because getValueOfPlay appends to it for each scored
        // word. The total is the sum over every word in the local list; when that list is empty,
        // for example when none of the runs is a dictionary word, the main word alone is scored.
        valueOfWordOnBoard = getValueOfAllWordsPlayed(words);
        if (valueOfWordOnBoard == 0) {
            valueOfWordOnBoard = getValueOfPlay(wordInLetters, word);
        }
        // Hype mode scales the whole total; for example 14 points with a hype multiplier of 2
        // shows 28.
        if (rowsClearedTracker.isHypeModeActive()) {
            valueOfWordOnBoard *= rowsClearedTracker.getHypeMultiplier();
        }

        scoreBubble.setText(valueOfWordOnBoard);

        // Centers the bubble on the lower-right corner of the last letter's label.
        scoreBubble.setPosition(
                letterEnd.getLabel().getRight() - scoreBubble.getWidth()/2,
                letterEnd.getLabel().getY() - scoreBubble.getHeight()/2);

        // The length counts every letter of the main word, earlier-played ones included.
        lengthOfWordOnBoard = wordInLetters.size();
    }

    /**
     * Checks that every cell from letterStart to letterEnd is filled: left to right along
     * letterStart's row, or from the higher row down to the lower one in its column.
     */
    private boolean areAllLettersAddedTouching(Letter letterStart, Letter letterEnd, boolean isVertical) {
        if (!isVertical) {
            for (int i = letterStart.getGridX(); i <= letterEnd.getGridX(); i++) {
                if (letterGrid[i][letterStart.getGridY()] == null) {
                    return false;
                }

            }
        } else { // vertical
            for (int i = letterStart.getGridY(); i >= letterEnd.getGridY(); i--) {
                if (letterGrid[letterStart.getGridX()][i] == null) {
                    return false;
                }

            }
        }
        return true;

    }

    /**
     * Sorts the placed letters in place with a bubble sort, descending by row when vertical and
     * ascending by column otherwise, then checks that the size() cells starting at the first
     * sorted letter are filled in letterStart's column or row. For example, letters added at
     * columns 5, 3 and 4 sort to 3, 4, 5 and columns 3 to 5 are checked; running off the board
     * returns false.
     */
    private boolean areAllLettersAddedTouching(ArrayList<Letter> justAddedLetters, boolean isVertical, Letter letterStart, Letter letterEnd) {

        Gdx.app.log("TEST1", "THE WORD IS");
        for (int i = 0; i < justAddedLetters.size(); i++) {
            Gdx.app.log("TEST1", justAddedLetters.get(i).getCharacter());
        }
        if (isVertical) { // vertical

            // sort from up to down
            boolean sorted = false;
            // Each pass swaps neighbors that are out of order and repeats until a pass makes no
            // swap; the word string only feeds the log.
            while (sorted == false) {
                String word = "";
                Gdx.app.log("TEST1", "-----###-----");
                sorted = true;
                for (int i = 0; i < justAddedLetters.size() - 1; i++) {
                    if (justAddedLetters.get(i).getGridY() < justAddedLetters.get(i+1).getGridY()) {
                        Letter temp = justAddedLetters.get(i);
                        justAddedLetters.set(i, justAddedLetters.get(i+1));
                        justAddedLetters.set(i+1, temp);
                        sorted = false;
                    }
                    word += justAddedLetters.get(i).getCharacter();
                }
                Gdx.app.log("TEST1", word);

            }

            // Steps down from the top placed row for as many rows as letters were placed; reaching
            // row -1 means the span runs off the board.
            for (int i = justAddedLetters.get(0).getGridY(); i > justAddedLetters.get(0).getGridY() - justAddedLetters.size(); i--) {
                if (i < 0) { return false; }
                Gdx.app.log("TEST1", "Board.areAllLettersTouching() |  letterStart.xy(" + letterStart.getGridX() + ", " + letterStart.getGridY() + ")");
                if (letterGrid[letterStart.getGridX()][i] == null) {
                    return false;
                }
                Gdx.app.log("TEST1", "Board.areAllLettersTouching() | "+ "notNull: " + letterGrid[letterStart.getGridX()][i].getCharacter());

            }

        } else { // horizontal
            // sort from left --> right
            boolean sorted = false;
            while (sorted == false) {
                Gdx.app.log("TEST1", "-----@@@-----");
                String word = "";
                sorted = true;
                for (int i = 0; i < justAddedLetters.size() - 1; i++) {
                    if (justAddedLetters.get(i).getGridX() > justAddedLetters.get(i+1).getGridX()) {
                        Letter temp = justAddedLetters.get(i);
                        justAddedLetters.set(i, justAddedLetters.get(i+1));
                        justAddedLetters.set(i+1, temp);
                        sorted = false;
                    }
                    word += justAddedLetters.get(i).getCharacter();
                }
                Gdx.app.log("TEST1", word);

            }

            for (int i = justAddedLetters.get(0).getGridX(); i < justAddedLetters.get(0).getGridX() + justAddedLetters.size(); i++) {
                if (i >= letterGrid.length) { return false; }
                Gdx.app.log("TEST1", "checking i: " + i);
                if (letterGrid[i][letterStart.getGridY()] == null) {
                    return false;
                }
                Gdx.app.log("TEST1", "notNull: " + letterGrid[i][letterStart.getGridY()].getCharacter());

            }
        }
        return true;

    }

    private boolean areAllLetersUsedTouching(ArrayList<Letter> allLetters, ArrayList<Letter> notUsed, boolean isVertical) {
        ArrayList<Letter> remaining = new ArrayList<Letter>(); // newly added
        for (Letter letter: allLetters) {
            remaining.add(letter);
        }
        ArrayList<Letter> sortedLetters = new ArrayList<Letter>();
        if (isVertical) {
            for (int i = 0; i < remaining.size(); i++) {
                Letter lowest = remaining.get(i);
                for (int k = 0; k < remaining.size(); k++) {
                    if (remaining.get(k).getGridX() < lowest.getGridX()) {
                        lowest = allLetters.get(k);
                    }
                }
                sortedLetters.add(lowest);
                remaining.remove(lowest);
            }
            boolean touching = true;
            for (int i = 0; i < sortedLetters.size() - 1; i++) {
                if (sortedLetters.get(i).getGridX() + 1 != sortedLetters.get(i).getGridX()) {
                    touching = false;
                }
            }
            return touching;
        }
        return false;
    }

    /**
     * Returns true as soon as a placed letter has an up, down, left or right neighbor that is not
     * itself in the list, meaning it touches letters already on the board.
     */
    private boolean hasOneAdjacentPreviousTile(ArrayList<Letter> justAddedLetters) {

        // check if new tile is just directly adjacent to previous tile
        for (Letter justAddedLetter : justAddedLetters) {
            for (int i = -1; i <= 1; i++) {
                for (int k = -1; k <= 1; k++) {
                    if (justAddedLetter.getGridX() + i >= 0 &&
                            justAddedLetter.getGridX() + i < letterGrid.length) {
                        // The row bound uses letterGrid.length, which works because the grid is
                        // BOARD_W by BOARD_W.
                        if (justAddedLetter.getGridY() + k >= 0 &&
                                justAddedLetter.getGridY() + k < letterGrid.length) {
                            // With i and k each in -1..1, equal absolute values are the center and
                            // the four diagonals, so only the four orthogonal neighbors pass.
                            if (Math.abs(i) != Math.abs(k)) { // horizontal or vertical
                                if (letterGrid[justAddedLetter.getGridX() + i][justAddedLetter.getGridY() + k] != null) {
                                    boolean onList = false;
                                    for (Letter addedLetter : justAddedLetters) {
                                        // if neighbor is on the Just Added list
                                        // it is not a previous tile
                                        if (letterGrid[justAddedLetter.getGridX() + i][justAddedLetter.getGridY() + k].equals(addedLetter)) {
                                            onList = true;
                                        }
                                    }
                                    if (onList == false) {
                                        return true;
                                    }
                                }
                            }


                        }
                    }

                }

            }
        }
        return false;
    }

    /**
     * Sums getValueOfPlay over each collected word, so a letter lying in both a row word and a
     * column word counts in both, with its bonus cell applied each time.
     */
    private int getValueOfAllWordsPlayed(ArrayList<SimpleWord> words) {
        Gdx.app.log(TAG, "gettingValueOfAllWordsPlayed(words) | words.size(): " + words.size());
        int totalVlue = 0;
        for (int i = 0; i < words.size(); i++) {
            words.get(i).print();
            totalVlue += getValueOfPlay(words.get(i).getLetters(), words.get(i).getString());
        }
        return totalVlue;
    }

    /**
     * Scans columns from the right and rows from the bottom, returning the placed letter in the
     * rightmost occupied column and lowest row; null when none of them is on the grid.
     */
    private Letter getlowerRightLetter(ArrayList<Letter> justAddedLetters) {
        for (int col = letterGrid.length - 1; col >= 0; col--) {
            for (int row = 0; row < letterGrid.length; row++) {
                for (Letter letter : justAddedLetters) {
                    if (letter == letterGrid[col][row]) { return letter; }
                }
            }
        }
        return null;
    }

    /**
     * A letter passes when its horizontal run and its vertical run are each either a single letter
     * or a trie word. Runs that are trie words longer than one letter are added to words unless a
     * word with the same spelling is already there. For example, placing S after CAT with nothing
     * above or below gives CATS across and S down, so it passes and CATS is added.
     */
    private boolean isPartOfAWord(Letter letter, ArrayList<SimpleWord> words) {

        boolean validWord = false;
        boolean horizontalIsWord = false;
        boolean verticalIsWord = false;

        Letter leftLetter = findLetter(letter, -1, 0);
        Letter rightLetter = findLetter(letter, 1, 0);
        ArrayList<Letter> horizontalLetters = getWordInLetters(leftLetter, rightLetter);

        Letter topLetter = findLetter(letter, 0, 1);
        Letter bottomLetter = findLetter(letter, 0, -1);
        ArrayList<Letter> verticalLetters = getWordInLetters(topLetter, bottomLetter);

        String leftAndRightword = getWord(leftLetter, rightLetter).toLowerCase();
        String topAndBottomword = getWord(topLetter, bottomLetter).toLowerCase();

        if (uiWidgetHandler.getTrie().isWordInList(leftAndRightword)) {
            boolean isInList = true;
            for (int i = 0; i < words.size(); i++) {
                if (words.get(i).getString().equals(leftAndRightword) || leftAndRightword.length() == 1) { isInList = false; }
            }
            if (isInList) {
                words.add(new SimpleWord(horizontalLetters));
            }
            horizontalIsWord = true;
        } else {
            if (leftAndRightword.length() == 1 ||
                    uiWidgetHandler.getTrie().isWordInList(leftAndRightword)) {
                horizontalIsWord = true;
            }
        }

        if (uiWidgetHandler.getTrie().isWordInList(topAndBottomword)) {
            boolean isInList = true;
            for (int i = 0; i < words.size(); i++) {
                if (words.get(i).getString().equals(topAndBottomword) || topAndBottomword.length() == 1) { isInList = false; }
            }
            if (isInList) {
                words.add(new SimpleWord(verticalLetters));

            }
            verticalIsWord = true;
        } else {
            if (topAndBottomword.length() == 1) {
                verticalIsWord = true;
            }
        }

        for (SimpleWord simpleWord : words) {
            Gdx.app.log(TAG, "isPartOfWord() | words: " + simpleWord);

        }

        if (horizontalIsWord && verticalIsWord) {
            validWord = true;
        }

        return validWord;
    }

    /**
     * Reads only the first letter's neighbors, so the result depends on the current order of
     * justAddedLetters. A single placed letter counts as vertical when a letter sits directly
     * above or below it, and as horizontal otherwise.
     */
    private boolean areLettersVertical() {

        boolean isVertical = false;
        boolean isSameColumn = true;

        for (int i = 0; i + 1 < justAddedLetters.size(); i++) {
            if (justAddedLetters.get(i).getGridX() != justAddedLetters.get(i + 1).getGridX()) {
                isSameColumn = false;
            }

        }

        Letter letter = justAddedLetters.get(0);
        boolean noTileAbove = true;
        boolean noTileBelow = true;

        // The edge tests come first, so letters in the top or bottom row never index outside the
        // grid.
        if (letter.getGridY() == letterGrid.length - 1 || letterGrid[letter.getGridX()][letter.getGridY() + 1] == null) {
            noTileAbove = true;
        } else {
            noTileAbove = false;
        }

        if (letter.getGridY() == 0 || letterGrid[letter.getGridX()][letter.getGridY() - 1] == null) {
            noTileBelow = true;
        } else {
            noTileBelow = false;
        }

        // only vertical when a tile sits directly above or below the first letter
        if (!noTileAbove || !noTileBelow) {
            isVertical = isSameColumn;
        }
        return isVertical;
    }

    /**
     * True when every placed letter shares one column, or failing that one row; an empty or
     * one-letter list passes. Gaps are not checked here, so (2,5) and (2,7) pass on the column
     * test.
     */
    private boolean arelettersAligned() {
        boolean notAligned = false;
        for (int i = 0; i + 1 < justAddedLetters.size(); i++) {
            if (justAddedLetters.get(i).getGridX() != justAddedLetters.get(i + 1).getGridX()) {
                notAligned = true;
            }
            justAddedLetters.get(i).getGridX();
            justAddedLetters.get(i + 1).getGridX();
        }
        if (!notAligned) { return true; }

        notAligned = false;
        for (int i = 0; i + 1 < justAddedLetters.size(); i++) {
            if (justAddedLetters.get(i).getGridY() != justAddedLetters.get(i + 1).getGridY()) {
                notAligned = true;
            }
        }
        return notAligned == false;
    }

    // sums the letter values with letter multipliers applied,
    // then applies the word multipliers to the total
    private int getValueOfPlay(ArrayList<Letter> letters, String word) {
        Gdx.app.log(TAG, "getValueOfPlay(ArrayList<Letter>, " + word +") |  arrayList.size: " + letters.size());

        // For example, letters worth 1, 3 and 1 with the 3 on a DL cell give 1 + 6 + 1 = 8; a DW
        // under another letter makes it 16, and a DW plus a TW give a word multiplier of 1 + 1 + 2
        // = 4, so 32.
        int wordTotal = 0; // keeps track of total value of word
        int totalPlayValueMultiplier = 1;

        for (int i = 0; i < letters.size(); i++) {
            int multiplier = 1;
            // A bonus stored by an earlier check or word is dropped; only a DW or TW cell sets it again.
            letters.get(i).setExtraScoreFromWordMultiplier(0);
            Gdx.app.log(TAG, "Board.getValueOfPlay(), labelGrid[][].getText(): " + labelGrid[letters.get(i).getGridX()][letters.get(i).getGridY()].getText() + "  equals? " + labelGrid[letters.get(i).getGridX()][letters.get(i).getGridY()].getText().toString().equals("DL"));

            // DW and TW also store on the letter the word's base letter value, or twice it, which
            // getScore later adds to that letter's score. CN and timer cells only mark the letter
            // for collection.
            switch (multiplierGrid[letters.get(i).getGridX()][letters.get(i).getGridY()]) {

                case DL:
                    multipliersToApplyToPlayedWord.add(letters.get(i));
                    multiplier = 2;
                    break;
                case TL:
                    multipliersToApplyToPlayedWord.add(letters.get(i));
                    multiplier = 3;
                    break;
                case DW:
                    multipliersToApplyToPlayedWord.add(letters.get(i));
                    totalPlayValueMultiplier++;
                    letters.get(i).setExtraScoreFromWordMultiplier(getValueOfWord(word));
                    break;
                case TW:
                    multipliersToApplyToPlayedWord.add(letters.get(i));
                    totalPlayValueMultiplier += 2;
                    letters.get(i).setExtraScoreFromWordMultiplier(getValueOfWord(word) * 2);
                    break;
                case CN: // coin
                    multipliersToApplyToPlayedWord.add(letters.get(i));
                    break;
                case EXTRA_TIME_ID: // timer
                    multipliersToApplyToPlayedWord.add(letters.get(i));
                    break;
                default:
                    break;
            }
            wordTotal += letters.get(i).getValue() * multiplier;

        }
        return wordTotal * totalPlayValueMultiplier;
    }

    /**
     * Collects the cells from start to end: along the row when both share a row, including a
     * one-letter run, and otherwise from the start's row downward in its column, so start must be
     * the top letter.
     */
    private ArrayList<Letter> getWordInLetters(Letter letterStart, Letter letterEnd) {
        ArrayList<Letter> letters = new ArrayList<Letter>();
        if (letterStart.getGridY() == letterEnd.getGridY()) { // is horizontal
            for (int col = letterStart.getGridX(); col <= letterEnd.getGridX(); col++) {
                letters.add(letterGrid[col][letterStart.getGridY()]);
            }
        } else { // vertical
            for (int row = letterStart.getGridY(); row >= letterEnd.getGridY(); row--) {
                letters.add(letterGrid[letterStart.getGridX()][row]);
            }
        }
        return letters;
    }

    /**
     * Adds Letter's static value for each uppercased character with no bonus cells applied, so DW
     * and TW bonuses are based on plain letter values.
     */
    private int getValueOfWord(String word) {
        word = word.toUpperCase();
        int totalValue = 0;
        for (int i = 0; i < word.length(); i++) {
            totalValue += Letter.getStaticValue( String.valueOf(word.charAt(i)) );
        }
        return totalValue;
    }

    /**
     * Builds the run's text the same way as getWordInLetters and, as a side effect, replaces
     * usedLetters with the letters read. In a column it stops at the first empty cell and returns
     * the text read so far.
     */
    private String getWord(Letter letterStart, Letter letterEnd) {

        usedLetters = new ArrayList<Letter>();
        String word = "";
        if (letterStart.getGridY() == letterEnd.getGridY()) { // is horizontal
            for (int col = letterStart.getGridX(); col <= letterEnd.getGridX(); col++) {
                word = word.concat(letterGrid[col][letterStart.getGridY()].getCharacter());
                usedLetters.add(letterGrid[col][letterStart.getGridY()]);
            }
        } else { // vertical
            for (int row = letterStart.getGridY(); row >= letterEnd.getGridY(); row--) {
                if (letterGrid[letterStart.getGridX()][row] == null) { return word; }
                word = word.concat(letterGrid[letterStart.getGridX()][row].getCharacter());
                usedLetters.add(letterGrid[letterStart.getGridX()][row]);

            }
        }
        return word;
    }

    /**
     * Walks from startLetter's own cell in steps of offsetX or offsetY while cells are filled and
     * returns the last filled one; x is used when both offsets are set. If startLetter's own cell
     * is empty, startLetter itself comes back.
     */
    private Letter findLetter(Letter startLetter, int offsetX, int offsetY) {
        Letter letter = startLetter;
        if (offsetX != 0) { // horizontal

            for (int col = startLetter.getGridX(); col >= 0 && col < letterGrid.length; col+=offsetX) {
                if (letterGrid[col][startLetter.getGridY()] != null) {
                    letter = letterGrid[col][startLetter.getGridY()];
                } else {
                    break;
                }
            }
        } else if (offsetY != 0) { // vertical

            for (int row = startLetter.getGridY(); row >= 0 && row < letterGrid.length; row+=offsetY) {
                if (letterGrid[startLetter.getGridX()][row] != null) {
                    letter = letterGrid[startLetter.getGridX()][row];
                } else {
                    break;
                }
            }
        }

        return letter;
    }

    // get the letter at the top left of the letters just added
    public Letter findTopLeftAddedLetter() {
        // Columns are scanned from the left and, in each, rows from the top, so the leftmost
        // column wins and within it the highest row; null when no placed letter is on the grid.
        for (int col = 0; col < letterGrid.length; col++) {
            for (int row = letterGrid[0].length - 1; row >= 0; row--) {
                for (Letter letter: justAddedLetters) {
                    if (letter == letterGrid[col][row]) {
                        return letter;
                    }
                }
            }
        }
        return null;
    }

    // scores the letters of the played word and clears the just added letters
    public void removeLettersFromJustAdded_OnWordSuccess() {
        // The list is replaced first, so after this call no letters are pending for the turn;
        // usedLetters must already hold the word from verifyBoard3.
        justAddedLetters = new ArrayList<Letter>();
        int letterSpring = 0;
        // Every filled cell is visited column by column, top row first. Letters of the main word
        // add their bonus-adjusted score and their raw score as time, and each gets an animation
        // delayed 0.25 s more than the one before, so the first fires at 0.25 s and the third at
        // 0.75 s.
        for (int col = 0; col < letterGrid.length; col++) {
            for (int row = letterGrid[0].length - 1; row >= 0; row--) {
                if (letterGrid[col][row] != null) {
                    GameApp.APP.sfx.resetLetterScoreCounter();
                    int increaseScore = 0;
                    int increaseTime = 0;

                    boolean isPartOfWord = false;
                    for (Letter letter : usedLetters) {
                        if (letter == letterGrid[col][row]) {

                            letterSpring++;
                            isPartOfWord = true;
                            // getScore runs now, before the word's bonus cells are zeroed further
                            // down, so a DL or TL factor still counts toward the awarded score.
                            increaseScore += getScore(letter);
                            increaseTime += letter.getScore();
                            RunnableAction action = new RunnableAction();
                            action.setRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (MyPrefs.isGfxOn()) {
                                        uiWidgetHandler.particleHandler.newLetterEffectAt(
                                                letter.getLabel().getX() + letter.getLabel().getWidth() / 2,
                                                letter.getValueLabel().getY(),
                                                getScore(letter));
                                    }
                                    GameApp.APP.sfx.playLetterScore();
                                    Gdx.app.log(TAG, "GameApp.APP.currentGameMode: " + GameApp.APP.currentGameMode);
                                    Interpolation interpolation = Interpolation.smooth;
                                    letter.getLabel().addAction(
                                            Actions.sequence(
                                                    Actions.sizeTo(Cons.TILE_SIZE * 1.4f, Cons.TILE_SIZE * 1.4f, 0.125f, interpolation),
                                                    Actions.sizeTo(Cons.TILE_SIZE * 1.0f, Cons.TILE_SIZE * 1.0f, 0.125f, interpolation)
                                            )
                                    );
                                }
                            });
                        stage.addAction(
                        Actions.delay(letterSpring * 0.25f, action));
                        }
                    }
                    // this is where we add points to score
                    getUiWidgetHandler().getPlayWidget().increaseScore(increaseScore);
                    // Score and time are added once per filled cell, with zero for cells outside
                    // the word.
                    uiWidgetHandler.getPlayWidget().increaseTimer(increaseTime);
                    // With REMOVE_PREVIOUS_WORDS_FROM_BOARD on, every letter not in the played
                    // word leaves the board, so only the new word stays.
                    if (!isPartOfWord && Cons.REMOVE_PREVIOUS_WORDS_FROM_BOARD) {
                        letterGrid[col][row].boardActionOff();
                        letterGrid[col][row] = null;

                    }
                }

            }
        }

        // Runs 0.10 s after the last letter animation: recenters the word and resets the tile
        // board with the shift distance centerWord just set. In TIME_TEST_3 the timer gains one
        // unit per row shifted, since negating a distance of zero or less gives a count of 0 or
        // more.
        RunnableAction action = new RunnableAction();
        action.setRunnable(new Runnable() {
            @Override
            public void run() {
                centerWord();
                tileBoard.reset(downwardShiftOffsetDistance);
                if (MyPrefs.isGameModeTestId(SettingsWidget.TIME_TEST_3)) {
                    uiWidgetHandler.getPlayWidget().increaseTimer(-downwardShiftOffsetDistance);
                }
            }
        });

        // Counts down bonus labels, reveals bonuses whose count reaches 0, shifts markers and
        // tiles in easy and hard modes, and may spawn a new multiplier.
        RunnableAction multipliertickAction = new RunnableAction();
        multipliertickAction.setRunnable(new Runnable() {
            @Override
            public void run() {
                Gdx.app.log(TAG, "Board.removeLettersJustAdded() multipliertickAction," +
                                " multiplierGrid.toString(): " + multiplierGrid.toString());
                for (int i = 0; i < multiplierGrid.length; i++) {
                    for (int k = 0; k < multiplierGrid.length; k++) {
                        Label label = labelGrid[i][k];
                        String currentValue = label.getText().toString();
                        // Label text 1 to 5 is a countdown, lowered by one after each successful
                        // word.
                        if (currentValue.equals("1") || currentValue.equals("2") || currentValue.equals("3") || currentValue.equals("4") || currentValue.equals("5")) {
                            label.setText(Integer.valueOf(label.getText().toString()) - 1);
                        }

                        // A countdown that reaches 0 becomes the bonus named by multiplierGrid,
                        // tinted per type, and fades in from alpha 0 to 0.5 over one second.
                        if (label.getText().toString().equals("0")) {
                            switch(multiplierGrid[i][k]) {
                            case DL:
                                ( (TextureRegionDrawable) label.getStyle().background).tint(Color.BLUE);
                                label.setText("DL");

                                break;
                            case TL:
                                ( (TextureRegionDrawable) label.getStyle().background).tint(Color.GREEN);
                                label.setText("TL");
                                break;
                            case DW:
                                ( (TextureRegionDrawable) label.getStyle().background).tint(Color.ORANGE);
                                label.setText("DW");
                                break;
                            case TW:
                                ( (TextureRegionDrawable) label.getStyle().background).tint(Color.RED);
                                label.setText("TW");
                                break;
                            default:
                                break;
                            }
                            label.getColor().a = 0;
                            if (multiplierGrid[i][k] == 0) {
                                label.addAction(Actions.alpha(0.5f, 1.0f, Cons.MY_INTERPOLATION));
                            } else {
                                label.addAction(Actions.alpha(0.5f, 1.0f, Cons.MY_INTERPOLATION));
                            }

                        }
                    }
                }
                // Multipliers queued in multipliersToRemove are dropped here, after the word's own
                // collected markers were already removed earlier in the success call.
                if (!multipliersToRemove.isEmpty()) {
                    multipliers.removeAll(multipliersToRemove);
                }

                // Only easy and hard modes move markers and tiles along with the board; other
                // modes keep them in place.
                if (GameApp.APP.currentGameMode == Cons.EASY_MODE ||
                        GameApp.APP.currentGameMode == Cons.HARD_MODE) {
                    for (Multiplier multiplier : multipliers) {
                        multiplier.shift(downwardShiftOffsetDistance);
                    }
                    tileBoard.shift(downwardShiftOffsetDistance);
                }
                Gdx.app.log("Multiplier", "multipliers.size(): " + multipliers.size());
                // A new marker is considered only while four or fewer exist; it goes in the top
                // row, except in infinite mode where the row is random.
                if (multipliers.size() <= 4) {
                    int newX = MathUtils.random(0, Cons.BOARD_W - 1);
                    int newY = Cons.BOARD_W - 1;
                    if (GameApp.APP.currentGameMode == Cons.INFINITE_MODE) {
                        newY = MathUtils.random(0, Cons.BOARD_W - 1);
                    }
                    int randVal = MathUtils.random(DL, CN);

                    // The column follows the code drawn from DL to CN: with middle column c, DL
                    // lands on c, TL one column to either side, DW two away, TW three away and CN
                    // four away, the side chosen at random.
                    newX = Cons.BOARD_W/2 + (MathUtils.randomSign() * (randVal-1));

                    // The grid value is written only with the Multiplier actor that marks it,
                    // since scoring reads only the grid.
                    if (atleast1RowWasCleared) {
                        multiplierGrid[newX][newY] = randVal;
                        Multiplier multiplier = new Multiplier(uiWidgetHandler, newX, newY, randVal);
                        multipliers.add(multiplier);
                        multiplier.on();
                    }
                }
            }
        });
        // ParallelAction acts its children in order within one pass, so centerWord has already set
        // downwardShiftOffsetDistance when the tick action reads it. With three letters in the
        // word the delay is 3 × 0.25 + 0.10 = 0.85 s.
        stage.addAction(
                Actions.sequence(
                        Actions.delay(letterSpring * 0.25f + 0.10f,
                                Actions.parallel(
                                        action,
                                        multipliertickAction
                                )
        )));

        // remove all multipliers in the played word this turn
        int coinSpring = 0;
        // Runs at once, before the delayed actions: each bonus cell under the scored words is set
        // to 0 and blanked, and any Multiplier actor on that cell is collected and dropped from
        // the list.
        for (Letter letter : multipliersToApplyToPlayedWord) {
            Gdx.app.log(TAG, "MultipliersToApplyToPlayedWord.letter( " + coinSpring + ") " + letter.getCharacter());
            coinSpring++;

            multiplierGrid[letter.getGridX()][letter.getGridY()] = 0;
            labelGrid[letter.getGridX()][letter.getGridY()].setText("");
            labelGrid[letter.getGridX()][letter.getGridY()].setColor(MyColors.boardTileColor);
            ArrayList<Multiplier> toRemove = new ArrayList<Multiplier>();
            for (Multiplier multiplier : multipliers) {
                if (multiplier.x == letter.getGridX() && multiplier.y == letter.getGridY()) {
                    multiplier.collected();
                    toRemove.add(multiplier);
                }
            }
            multipliers.removeAll(toRemove);
        }

        // Labels return to their plain colors with no text before the delayed tick action runs.
        resetLabelGrid();

    }

    /**
     * Empties the whole grid, turning off each letter's board actions; justAddedLetters,
     * usedLetters and the bonus cells are left unchanged.
     */
    public void removeAllLetters_RestartPowerUp() {
        for (int col = 0; col < letterGrid.length; col++) {
            for (int row = letterGrid[0].length - 1; row >= 0; row--) {
                if (letterGrid[col][row] != null) {
                    letterGrid[col][row].boardActionOff();
                    letterGrid[col][row] = null;
                }
            }
        }
    }


    /**
     * Once the score reaches blockTileStartAt, places a block Letter half the time on a random
     * empty cell: a random column in the top row, or any cell in infinite mode, drawing again
     * until the cell is empty.
     */
    private void addBlockTile() {

        if (uiWidgetHandler.getPlayWidget().getScore() >= blockTileStartAt) {
            if (MathUtils.randomBoolean()) {
                int newX = MathUtils.random(0, letterGrid.length - 1);
                int newY = Cons.BOARD_W - 1;
                if (GameApp.APP.currentGameMode == Cons.INFINITE_MODE) {
                    newY = MathUtils.random(0, letterGrid.length - 1);
                }
                while (letterGrid[newX][newY] != null) {
                    newX = MathUtils.random(0, letterGrid.length - 1);
                    if (GameApp.APP.currentGameMode == Cons.INFINITE_MODE) {
                        newY = MathUtils.random(0, letterGrid.length - 1);
                    }
                }
                Letter blockLetter = new Letter(uiWidgetHandler, newX, newY);
                blockLetter.on();
                letterGrid[newX][newY] = blockLetter;
            }
        }

    }

    /**
     * Counts labels whose text is not empty, which covers countdown digits and any other label
     * text.
     */
    private int numMultipliers() {
        int count = 0;
        for (int i = 0; i < multiplierGrid.length; i++) {
            for (int k = 0; k < multiplierGrid.length; k++) {
                String currentValue = labelGrid[i][k].getText().toString();
                if (currentValue.equals("1") || currentValue.equals("2") || currentValue.equals("3") || currentValue.equals("4") || currentValue.equals("5")) {
                    count++;
                } else {
                    if (!labelGrid[i][k].getText().toString().equals("")) {
                        count++;
                    }
                }
            }
        }
        Gdx.app.log(TAG, "Board.numMultipliers(): " + count);
        return count;
    }

    /**
     * Moves every letter by offset rows so the played word's first letter, its top letter in a
     * column, lands on the middle row. With middle row 4 and the word starting in row 6, offset is
     * -2: all letters drop two rows, those reaching row -1 or -2 are flushed off, and two rows
     * count as cleared. A word starting below the middle is not moved.
     */
    private void centerWord() {
        printBoard();
        if (!Cons.CENTER_WORD) {
            printBoard();
            return;
        }
        int lowerRightY = usedLetters.get(usedLetters.size()-1).getGridY();
        int lowerLeft = usedLetters.get(0).getGridY();
        int offset = (Cons.BOARD_W / 2) - usedLetters.get(0).getGridY();
        downwardShiftOffsetDistance = Math.min(offset, 0);
        if (offset < 0) {
            atleast1RowWasCleared = true;
        } else {
            atleast1RowWasCleared = false;
        }
        // A word below the middle row is not moved, and downwardShiftOffsetDistance stays 0.
        if (offset > 0) {
            printBoard();
            return;
        }
        // Rows cleared during hype mode do not count toward the reward counters.
        if (!rowsClearedTracker.isHypeModeActive()) {
            totalNumRowsCleared -= downwardShiftOffsetDistance;
            this.numRowsCleared -= downwardShiftOffsetDistance;
            rowsClearedTracker.shiftDown(downwardShiftOffsetDistance);

        }

        // Reaching NUM_ROWS_CLEARED_REQ restarts the count at 0 and grants one extra swap and
        // BOARD_CLEAR_COIN_REWARD coins, then starts hype when the hype setting is on or resets
        // the tracker otherwise; rows past the requirement are not carried over.
        if (this.numRowsCleared >= Cons.NUM_ROWS_CLEARED_REQ) {
            this.numRowsCleared = 0;
            uiWidgetHandler.getPlayWidget().increaseTotalNumSwap(1);
            MyPrefs.increaseCurrency1(Cons.BOARD_CLEAR_COIN_REWARD);
            if (MyPrefs.isHypeOn()) {
                rowsClearedTracker.startHype();
            } else {
                rowsClearedTracker.reset();
            }

        }
        // In hard difficulty the rows just cleared add to the event objective; negating the stored
        // distance gives a count of 0 or more.
        if (MyPrefs.getDifficulty() == Cons.HARD_MODE) {
            EventsWidget.incrementObjective(EventsWidget.ROW_CLEARED_HARD_MODE_OBJ, -downwardShiftOffsetDistance);
        }
        Gdx.app.log(TAG, "Board.centerWord() | offset: " + offset);
        // Rows are visited from the bottom up, and with offset 0 or below each letter moves to a
        // row already visited, so no letter is moved twice and none overwrites a letter that has
        // yet to move.
        for (int row = 0; row < letterGrid.length; row++) {
            for (int col = 0; col < letterGrid.length; col++) {
                if (letterGrid[col][row] != null) {
                    Letter letter = letterGrid[col][row];
                    letterGrid[letter.getGridX()][letter.getGridY()] = null;
                    letter.getLabel().addAction(Actions.moveBy(0, offset * Cons.TILE_SIZE, Cons.FLUSH_DUR, Cons.MY_INTERPOLATION));
                    letter.setGridY(letter.getGridY() + offset);

                    Gdx.app.log(TAG, "Board.centerWord() | letter[ " + col + "][" + row + "]: " + letter + " Char: " + letter.getCharacter() + "  gridY " + letter.getGridY() );
                    // Letters pushed below row 0 leave the grid and play their flush-down exit
                    // instead.
                    if (letter.getGridY() >= 0) {
                        letterGrid[letter.getGridX()][letter.getGridY()] = letter;
                    } else {
                        letter.valueLabelOff();
                        letter.flushDownOff();
                        RunnableAction action = new RunnableAction();
                        action.setRunnable(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        stage.addAction(Actions.delay(0.5f, action));
                    }
                }
            }
        }
        // After the move, each tile of the tile board is switched on or off at once to match
        // whether its cell now holds a letter.
        for (int row = 0; row < letterGrid.length; row++) {
            for (int col = 0; col < letterGrid.length; col++) {
                if (letterGrid[col][row] == null) {
                    tileBoard.SetColorOffRightAway(col,row);

                } else {
                    tileBoard.SetColorOnRightAway(col, row);
                }
            }
        }

        printBoard();
    }

    /**
     * Sets every cell to null without turning any letter off.
     */
    private void nullifyBoard() {
        for (int y = letterGrid.length - 1; y >= 0; y--) {
            for (int x = 0; x < letterGrid.length; x++) {
                letterGrid[x][y] = null;
            }
        }
    }

    /**
     * Logs the grid one row per line from the top row down, with empty cells as blank entries.
     */
    private void printBoard() {

        for (int y = letterGrid.length - 1; y >= 0; y--) {
            String disp = "";
            for (int x = 0; x < letterGrid.length; x++) {

                if (letterGrid[x][y] == null) {
                    disp += " , ";
                } else {
                    disp += letterGrid[x][y].getCharacter() + ", ";
                }
            }
            Gdx.app.log(TAG, disp);
        }
    }

    /**
     * Only DL and TL scale the letter here; the DW or TW share stored by getValueOfPlay is added
     * on top. A letter whose getScore() is 3 gives 9 on TL, and 3 + 6 = 9 on a DW cell in a word
     * of base value 6.
     */
    private int getScore(Letter letter) {
        int multiplier = 1;
        switch (multiplierGrid[letter.getGridX()][letter.getGridY()]) {
            case DL:
                multiplier = 2;
                break;
            case TL:
                multiplier = 3;
                break;
            default:
                multiplier = 1;
                break;
        }

        return letter.getScore() * multiplier + letter.getExtraScoreFromWordMultiplier();
    }

    public boolean justAddedLettersIsEmpty() {
        return justAddedLetters.isEmpty();
    }

    public int getCurrentValueOfWord() { return this.valueOfWordOnBoard; }

    public int getNumWordsPlayed() { return uiWidgetHandler.getPlayWidget().getNumWordsSubmitted(); }

    /**
     * The live grid array is returned, so writes by callers change this board.
     */
    public Letter[][] getLetterGrid() {
        return letterGrid;
    }

    /**
     * Returns the static board bottom edge, not an actor position.
     */
    public float getY() {
        return BOARD_START_Y;
    }

    public Label[][] getLabelGrid() {
        return labelGrid;
    }

    public int[][] getMultiplierGrid() { return multiplierGrid; }

    public ArrayList<Multiplier> getMultipliers() { return multipliers; }

    public ArrayList<Multiplier> getMultipliersToRemove() { return multipliersToRemove; }

    /**
     * Label in the highest column and row, the top-right corner on screen.
     */
    public Label getTopRightLabel() { return labelGrid[labelGrid.length-1][labelGrid.length-1]; }
    public Image getBox() {
        return box;
    }

    public void bringCurrentLettersOnBoardToTop() {

        Gdx.app.log(TAG, "bringCurrentLettersOnBoardToTop()");
        for (Letter letter : justAddedLetters) {
            Gdx.app.log(TAG, "letter.character: " + letter.getCharacter());
            letter.off();
            letter.on();
        }
    }

    /**
     * Clears every label's text and sets the plain tile color, except the middle row, which gets
     * boardSpotColor because k is the row index; tile positions are then updated.
     */
    public void resetLabelGrid() {
        for (int i = 0; i < labelGrid.length; i++) {
            for (int k = 0; k < labelGrid[0].length; k++) {
                Label label = labelGrid[i][k];
                label.setColor(MyColors.boardTileColor);
                label.setText("");

                if (k == Cons.BOARD_W / 2) {
                    label.setColor(MyColors.boardSpotColor);
                }

            }
        }
        tileBoard.updateTilesPosition();
    }

    /**
     * Clearing a label's actions first stops any running color or alpha fade from overriding the
     * new color.
     */
    public void setSpotsColor(Color color) {

        for (int i = 0; i < labelGrid.length; i++) {
            for (int k = 0; k < labelGrid[0].length; k++) {
                Label label = labelGrid[i][k];
                label.getActions().clear();
                label.addAction(Actions.color(
                        color,
                        Cons.MY_INTERPOLATION_DUR,
                        Cons.MY_INTERPOLATION
                ));
            }
        }
    }

    public int getNumRowsCleared() {
        return numRowsCleared;
    }

    public UiWidgetHandler getUiWidgetHandler() {
        return uiWidgetHandler;
    }

    /**
     * The live list is returned, so the in-place sort in verifyBoard3 and any caller changes are
     * shared.
     */
    public ArrayList<Letter> getLettersJustAdded() {
        return justAddedLetters;
    }

    public int getLengthOfCurrentWord() { return lengthOfWordOnBoard; }

    /**
     * Snapshots the submitted letters into new Letter objects holding only column, row and
     * character; cells with unsubmitted letters or none stay null.
     */
    public void makeCopyOfPreviousLetterGrid() {
        letterGridPrevCopy = new Letter[Cons.BOARD_W][Cons.BOARD_W];
        for (int i = 0; i < letterGrid.length; i++) {
            for (int k = 0; k < letterGrid[0].length; k++) {
                if (letterGrid[i][k] != null) {
                    if (letterGrid[i][k].isSubmitted()) {
                        Letter letter = new Letter(uiWidgetHandler.getLetterBufferWidget(), 0);
                        letterGridPrevCopy[i][k] = letter;
                        letter.setGridX(letterGrid[i][k].getGridX());
                        letter.setGridY(letterGrid[i][k].getGridY());
                        letter.setCharacter(letterGrid[i][k].getCharacter());
                    }
                }
            }
        }
    }
    public Letter[][] getPreviousLetterGrid() {
        return letterGridPrevCopy;
    }

    public void hideLetters() {
        for (int i = 0; i < letterGrid.length; i++) {
            for (int k = 0; k < letterGrid[0].length; k++) {
                if (letterGrid[i][k] != null) {
                    letterGrid[i][k].off();
                }
            }
        }
    }

    public void showLetters() {
        for (int i = 0; i < letterGrid.length; i++) {
            for (int k = 0; k < letterGrid[0].length; k++) {
                if (letterGrid[i][k] != null) {
                    letterGrid[i][k].on();
                }
            }
        }
    }

    public void bringUnsubmittedWordsToTop() {
        hideLetters();
        showLetters();
    }

    public boolean isEmpty() {

        for (int col = 0; col < letterGrid.length; col++) {
            for (int row = letterGrid[0].length - 1; row >= 0; row--) {
                if (letterGrid[col][row] != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Treats columns off either side as empty and rows above or below the grid as filled;
     * isFilled(-1, 3) is false but isFilled(3, -1) is true.
     */
    public boolean isFilled(int col, int row) {
        return !isBoardEmptyAt_TileBoard(col, row);
    }

    /**
     * Treats any position off the board as filled, so isFilled_Multiplier(-1, 3) is true.
     */
    public boolean isFilled_Multiplier(int col, int row) {
        return !isBoardEmptyAt(col, row);
    }

    public boolean isBoardEmptyAt(int col, int row) {
        if (col < 0 || col >= Cons.BOARD_W ||
                row < 0 || row >= Cons.BOARD_W) {
            return false;
        }
        return letterGrid[col][row] == null;
    }

    public boolean isBoardEmptyAt_TileBoard(int col, int row) {
        if (col < 0 || col >= Cons.BOARD_W) { return true; }
        if (row < 0 || row >= Cons.BOARD_W) { return false; }
        return letterGrid[col][row] == null;
    }

    public TileBoard getTileBoard() {
        return tileBoard;
    }

    /**
     * Index of the backdrop in the stage's actor list, usable with insertAt; -1 when it is not on
     * the stage.
     */
    public int getBoxIndex() {
        return stage.getActors().indexOf(box, true);
    }

    public int getTotalNumRowsCleared() {
        return totalNumRowsCleared;
    }

    public int getNumCoinsCollected() {
        return numCoinsCollected;
    }

    public void increaseNumCoinsCollected(int amount) {
        this.numCoinsCollected += amount;
    }

    public DiscoHallEffect getDiscoHallEffect() {
        return discoHallEffect;
    }

    /**
     * Fades the backdrop back to white over MY_INTERPOLATION_DUR while the labels reset at once.
     */
    public void resetBoardColor() {
        box.addAction(Actions.color(
                new Color(Color.WHITE),
                Cons.MY_INTERPOLATION_DUR,
                Cons.MY_INTERPOLATION));
        resetLabelGrid();
    }

    public RowsClearedTracker getRowsClearedTracker() {
        return rowsClearedTracker;
    }

    public boolean isValidWordOnBoard() { return true; }
}
