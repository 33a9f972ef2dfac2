/*
 * Builds a row of five power-up icons with quantity badges and runs the word-search power-ups
 * behind them. A tap on an icon that is not a drag, made in play state, goes to usePowerUp.
 * usePowerUp checks that power-up's board precondition, then MyPrefs.attemptPowerUpUse, and only
 * then acts. Word clue, hindsight and radar share one search: split the hand into contiguous
 * substrings, permute each, collect the letter runs on the grid held in letterGrid, place each run
 * inside each permutation at every offset, and keep dictionary hits that fit the free cells on
 * both sides. The hits then go to a WordFragment, which colours board labels or shows an overlay,
 * while on, off, update and render handle fading, badge numbers and availability alpha.
 */
package logic;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import de.golfgl.gdxgameanalytics.GameAnalytics;

import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;

import java.util.ArrayList;

import ui.BoardHudWidget;
import ui.MyGenericWidget;
import ui.UiWidgetHandler;

import utilities.MyUtilFunctions;
import utilities.PermanentText;

public class PowerUps extends MyGenericWidget
{
    public static float POWER_UP_ICON_HEIGHT = Cons.SEG_H * .4f;
    /**
     * Number of icons and badges the constructor builds; getRight reads the last one at index
     * NUM_POWER_UPS-1.
     */
    private final int NUM_POWER_UPS = 5;
    private String TAG = "PowerUps";
    /**
     * One PermanentText per badge, centred on it; render draws these in play state, where update
     * blanks the badge label's own text.
     */
    private ArrayList<PermanentText> counterPTexts;
    /**
     * Icon labels indexed by power-up number; update looks them up by the Cons IDs, so each ID
     * must equal the loop index the constructor used for that icon.
     */
    private ArrayList<Label> powers;
    /**
     * Badge labels parallel to powers: entry i shows the owned quantity of power-up i.
     */
    private ArrayList<Label> counters;
    /**
     * Grid the current search walks, indexed [x][y] with null for empty cells. wordClue and radar
     * set it to the board's grid and hindsight to the previous one, and findLetter, getWord and
     * the available-index helpers read it, so those helpers only work after one of the three has
     * assigned it.
     */
    private Letter[][] letterGrid;
    float powerUpSpacing = BoardHudWidget.ITEM_SPACING;
    /**
     * Alpha that update gives an icon and its badge while that power-up's precondition fails.
     */
    private float offAlpha = 0.15f;

    /**
     * Lays the icons out left to right from x = 0, each vertically centred on y with side 0.8*h,
     * and pins a badge of 0.45 of that side over each icon's lower right corner. With h = 100,
     * side is 80 and the badge is 36, so icon 2 starts at 160 + 2*spacing and its badge overlaps
     * the icon by 27 horizontally.
     */
    public PowerUps(UiWidgetHandler uiWidgetHandler, float y, float h)
    {
        super(uiWidgetHandler);
        powers = new ArrayList<>();
        counters = new ArrayList<>();
        counterPTexts = new ArrayList<PermanentText>();

        float side = h*.8f; // size of the label

        float counterSize = .45f*side;

        for (int i = 0 ; i < NUM_POWER_UPS ; i++)
        {
            // A new style per icon, because the background differs for each power-up index.
            Label.LabelStyle labelStyle = new Label.LabelStyle(Res.font48, new Color(Color.BLACK));
            labelStyle.background = new TextureRegionDrawable(Res.getPowerUp(i));

            // Final copy of the loop index for the anonymous listener to capture.
            final int POWER_INDEX = i;
            Label powerUpLabel = new Label("", labelStyle);
            powerUpLabel.setSize(side, side);
            // Board.BOARD_START_X*0 is zero, so x is i*(side + spacing).
            powerUpLabel.setPosition(Board.BOARD_START_X*0 + i*side + powerUpSpacing*i, y - powerUpLabel.getHeight()/2);
            powerUpLabel.setAlignment(Align.bottomRight);
            // A press counts as a tap only if the pointer never moved more than Cons.SCALE32_F
            // from where it went down.
            powerUpLabel.addCaptureListener(new InputListener() {
                private float xTouch, yTouch;
                private boolean wasDragged = false;

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    wasDragged = false;
                    xTouch = x;
                    yTouch = y;

                    // Returning true makes scene2d send this listener the drag and up events of
                    // the same touch.
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F)
                        wasDragged = true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    // Drags, and taps made outside play state, are ignored.
                    if (!wasDragged && uiWidgetHandler.isState(UiWidgetHandler.PLAY_STATE))
                    {
                        usePowerUp(POWER_INDEX);
                    }
                }
            });

            Label.LabelStyle counterLabelStyle = new Label.LabelStyle(Res.font32, new Color(Color.BLACK));
            counterLabelStyle.background = new TextureRegionDrawable(Res.filledCircle).tint(new Color(MyColors.letterBoxColor)) ;

            Label counter = new Label(MyPrefs.getPowerQtyOwned(i) + "", counterLabelStyle);
            counter.setSize(counterSize, counterSize);
            // Keeps three quarters of the badge inside the icon's right edge and drops it a tenth
            // of its own height below the icon's bottom.
            counter.setPosition(powerUpLabel.getRight() - counter.getWidth()*.75f, powerUpLabel.getY() - counter.getHeight()*.1f);
            counter.setAlignment(Align.center);
            // Disabled actors are skipped by hit detection, so a tap on the badge can reach the
            // icon beneath it.
            counter.setTouchable(Touchable.disabled);

            powers.add(powerUpLabel);
            counters.add(counter);

            // Both start invisible so the fade in on runs from 0 to 1.
            powerUpLabel.getColor().a = 0;
            counter.getColor().a = 0;


            // Centred on the badge so the drawn number sits where the badge label's text would.
            counterPTexts.add(new PermanentText(MyPrefs.getPowerQtyOwned(i) + "", counter.getX() + counter.getWidth()/2, counter.getY() + counter.getHeight()/2, "roboto-32"));

        }

    }

    /**
     * Shared by usePowerUp, which refuses word clue when this is false, and update, which then
     * fades the icon to offAlpha.
     */
    private boolean canWordClue()
    {
        // not the first word and the board is not empty
        return !uiWidgetHandler.getPlayWidget().isFirstWord() && !uiWidgetHandler.getBoard().isEmpty();
    }

    private boolean canHindSight()
    {
        // at least 2 words submitted, also counted since the last restart power up
        return (uiWidgetHandler.getPlayWidget().getNumWordsSubmitted() >= 2) && (uiWidgetHandler.getPlayWidget().getNumWordsSubmittedSinceRestartPowerUp() >= 2);
    }

    private boolean canRadar()
    {
        // at least one move has been played
        return (uiWidgetHandler.getPlayWidget().getNumWordsSubmitted() >= 1)  && (!uiWidgetHandler.getBoard().isEmpty());
    }

    /**
     * Same test as canRadar.
     */
    private boolean canRestart() {
        // at least one move has been played
        return (uiWidgetHandler.getPlayWidget().getNumWordsSubmitted() >= 1)  && (!uiWidgetHandler.getBoard().isEmpty());
    }

    /**
     * Dispatches a tapped icon by its index. Each case tests the board precondition first and
     * MyPrefs.attemptPowerUpUse second, and because && short-circuits, the stored quantity is only
     * consulted when the precondition already holds. Success plays button1 and any refusal plays
     * buttonWrong; an index that matches no case does nothing.
     */
    private void usePowerUp(int i)
    {
        Gdx.app.log(TAG, "usePowerUp(" + i + ")");
        // Sent before any precondition check, and skipped when the request handler returns no
        // GameAnalytics instance.
        if (GameApp.APP.myRequestHandler.GetGameAnalytics() != null)
            GameApp.APP.myRequestHandler.GetGameAnalytics().submitResourceEvent(GameAnalytics.ResourceFlowType.Sink,"PowerUp","PowerUpType", Cons.GetPowerUpName(i),1);

        switch (i)
        {
            case Cons.WORD_CLUE_ID: //wordclue

                if (canWordClue() && MyPrefs.attemptPowerUpUse(Cons.WORD_CLUE_ID))
                {
                    wordClue();
                    GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
                }
                else
                    GameApp.APP.sfx.buttonWrong.play(Sfx.sfxMasterVolume);

                break;

            // Tile swap has no board precondition; it only needs attemptPowerUpUse to accept, then
            // switches the play widget into tile-swap mode.
            case Cons.SWAP_PLUS_ID: //tileswap

                if (MyPrefs.attemptPowerUpUse(Cons.SWAP_PLUS_ID))
                {
                    uiWidgetHandler.getPlayWidget().tileSwapOn(true);
                    GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
                }
                else
                    GameApp.APP.sfx.buttonWrong.play(Sfx.sfxMasterVolume);

                break;

            case Cons.HIND_SIGHT_ID:
                if (canHindSight() && MyPrefs.attemptPowerUpUse(Cons.HIND_SIGHT_ID))
                {
                    hindsight();
                    GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
                }
                else
                    GameApp.APP.sfx.buttonWrong.play(Sfx.sfxMasterVolume);
                break;

            case Cons.RADAR_ID: // radar
                if (canRadar() && MyPrefs.attemptPowerUpUse(Cons.RADAR_ID))
                {
                    radar();
                    GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
                }
                else
                    GameApp.APP.sfx.buttonWrong.play(Sfx.sfxMasterVolume);
                break;

            case Cons.RESTART_ID: // restart

                if (canRestart() && MyPrefs.attemptPowerUpUse(Cons.RESTART_ID))
                {
                    // Restart clears board colouring and hand highlights, resets the play widget's
                    // first-word state, swaps every tile in the hand, and then removes all letters
                    // from the board.
                    uiWidgetHandler.getBoard().resetLabelGrid();
                    uiWidgetHandler.getLetterBufferWidget().resetHighlights();
                    uiWidgetHandler.getPlayWidget().resetPowerUp_firstWordReset();
                    uiWidgetHandler.getLetterBufferWidget().swapAllTilesInBuffer();
                    uiWidgetHandler.getBoard().removeAllLetters_RestartPowerUp();
                    GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
                }
                else
                    GameApp.APP.sfx.buttonWrong.play(Sfx.sfxMasterVolume);
                break;


            default:
        }
    }

    /**
     * Runs only while on. Outside play state each badge label shows its owned quantity; in play
     * state it is blanked because render draws the PermanentText number there instead. In play
     * state the four power-ups with a precondition are set to full alpha or offAlpha, and tile
     * swap is never dimmed here.
     */
    @Override
    public void update()
    {
        if (on)
        {
            for (int i = 0 ; i < counters.size() ; i++)
            {
                if (uiWidgetHandler.isState(UiWidgetHandler.PLAY_STATE))
                {
                    counters.get(i).setText("");
                }
                else
                    counters.get(i).setText(MyPrefs.getPowerQtyOwned(i) + "");

                // The PermanentText tracks the owned quantity in every state, so it is current
                // whenever render shows it.
                counterPTexts.get(i).setText(MyPrefs.getPowerQtyOwned(i) + "");

                // The null check on getPlayWidget comes before the can* tests, which all call it.
                if (uiWidgetHandler.isState(UiWidgetHandler.PLAY_STATE) && uiWidgetHandler.getPlayWidget() != null)
                {
                    if (!canWordClue()) {
                        powers.get(Cons.WORD_CLUE_ID).getColor().a = offAlpha;
                        counters.get(Cons.WORD_CLUE_ID).getColor().a = offAlpha;
                    } else {
                        powers.get(Cons.WORD_CLUE_ID).getColor().a = 1;
                        counters.get(Cons.WORD_CLUE_ID).getColor().a = 1;
                    }

                    if (!canHindSight()) {
                        powers.get(Cons.HIND_SIGHT_ID).getColor().a = offAlpha;
                        counters.get(Cons.HIND_SIGHT_ID).getColor().a = offAlpha;
                    } else {
                        powers.get(Cons.HIND_SIGHT_ID).getColor().a = 1;
                        counters.get(Cons.HIND_SIGHT_ID).getColor().a = 1;
                    }

                    if (!canRadar()) {
                        powers.get(Cons.RADAR_ID).getColor().a = offAlpha;
                        counters.get(Cons.RADAR_ID).getColor().a = offAlpha;
                    } else {
                        powers.get(Cons.RADAR_ID).getColor().a = 1;
                        counters.get(Cons.RADAR_ID).getColor().a = 1;
                    }

                    if (!canRestart()) {
                        powers.get(Cons.RESTART_ID).getColor().a = offAlpha;
                        counters.get(Cons.RESTART_ID).getColor().a = offAlpha;
                    } else {
                        powers.get(Cons.RESTART_ID).getColor().a = 1;
                        counters.get(Cons.RESTART_ID).getColor().a = 1;
                    }
                }
            }
        }
    }

    /**
     * Numbers are drawn only in play state, and are hidden while the play menu or the blank tile
     * widget is on.
     */
    @Override
    public void render()
    {
        if (on && uiWidgetHandler.isState(UiWidgetHandler.PLAY_STATE) && !uiWidgetHandler.getPlayMenuWidget().isOn() && !uiWidgetHandler.isBlankTileWidgetOn())
        {
            for (PermanentText pText : counterPTexts) {
                pText.render();
            }
        }
    }

    /**
     * The guard keeps repeat calls from adding the actors to the stage twice.
     */
    @Override
    public void on()
    {
        Gdx.app.log(TAG , "MyPrefs.getDifficulty: " + MyPrefs.getDifficulty() + ", currentGameMode: " + GameApp.APP.currentGameMode);
        if (on)
            return;

        on = true;

        for (int i = 0 ; i < powers.size() ; i++)
        {
            stage.getActors().add(powers.get(i));
            stage.getActors().add(counters.get(i));

            // alpha(0f) with no duration sets alpha at once, so each fade starts from 0 and
            // reaches 1 after one second.
            powers.get(i).addAction(Actions.sequence( Actions.alpha(0f), Actions.alpha(1f, 1, Cons.MY_INTERPOLATION)) );
            counters.get(i).addAction(Actions.sequence( Actions.alpha(0f), Actions.alpha(1f, 1, Cons.MY_INTERPOLATION)) );
        }
    }

    /**
     * Clears on at once, so update and render stop immediately. It then fades every icon and badge
     * out over Cons.MY_INTERPOLATION_DUR and schedules a stage action that removes them after that
     * same delay, so the fade finishes before they leave the stage.
     */
    @Override
    public void off()
    {
        if (!on)
            return;

        on = false;

        final RunnableAction remove = new RunnableAction();
        remove.setRunnable( new Runnable() {
            @Override
            public void run() {
                for (int i = 0 ; i < powers.size() ; i++)
                {
                    // Removal compares by identity, so only these exact actors are taken off.
                    stage.getActors().removeValue(powers.get(i), true);
                    stage.getActors().removeValue(counters.get(i), true);
                }
            }
        });

        for (int i = 0 ; i < powers.size() ; i++)
        {
            powers.get(i).addAction(Actions.alpha(0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
            counters.get(i).addAction(Actions.alpha(0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
        }

        stage.addAction(Actions.delay(Cons.MY_INTERPOLATION_DUR, remove));
    }


    /**
     * Clears hand highlights and calls the hand's letters back, then searches the current board. A
     * candidate is the fragment text inserted into a permutation at offset k. It is accepted when
     * the k letters before the fragment fit in the free cells on its start side, the rest fit on
     * its end side, and the trie holds the word. One hit is picked at random and shown by
     * highlightClue; with no hits nothing is shown.
     */
    public void wordClue()
    {
        uiWidgetHandler.getLetterBufferWidget().resetHighlights();
        uiWidgetHandler.getLetterBufferWidget().callBackLetters();
        letterGrid = uiWidgetHandler.getBoard().getLetterGrid();
        ArrayList<WordFragment> fragments = new ArrayList<>();


        // Hand letters concatenated in buffer order; substrings are cut from this order.
        String lettersInHandAsString = lettersToString(uiWidgetHandler.getLetterBufferWidget().getLetters());


        String[] subsets = generateSubsets(lettersInHandAsString);
        // Permutations of every substring of up to six letters; the same string can occur more
        // than once when it comes from different substrings.
        ArrayList<String> distinctPermutnsWithDuplicates = getAllPermutationsOfEachSubset(subsets);

        // get all the word fragments on the board
        for (int x = 0 ; x < letterGrid.length ; x++)
        {
            for (int y = 0 ; y < letterGrid[0].length ; y++)
            {
                if (letterGrid[x][y] != null)
                {
                    // Each occupied cell adds the horizontal and vertical runs through it, and a
                    // run is listed once per distinct text however many of its cells are visited.
                    findFragmentsStemmingFrom(letterGrid[x][y], fragments);
                }
            }
        }

        // string, word fragment index, offset
        ArrayList<Integer> fragIndex = new ArrayList<>();
        // Parallel to wordsFound: entry i of fragIndex and offset belong to word i.
        ArrayList<Integer> offset = new ArrayList<>();
        ArrayList<String> wordsFound = new ArrayList<String>();

        Gdx.app.log(TAG, "------------------------------------- Testing Inserted Words -----------------" + "numFragments: " + fragments.size() + " ----------------------------");
        for (int i = 0 ; i < fragments.size() ; i++)
        {
            String frag = fragments.get(i).text;
            for (String perm : distinctPermutnsWithDuplicates) {

                // k runs from 0 to perm.length inclusive: k = 0 puts all hand letters after the
                // fragment, and k = perm.length puts them all before it.
                for (int k = 0; k <= perm.length(); k++)
                {
                    // Example: perm "ba", fragment "cat" and k = 1 give "b" + "cat" + "a" =
                    // "bcata".
                    String possibleWord = insertString(perm.toLowerCase(), frag.toLowerCase(), k);

                    // k hand letters go before the fragment, which is left of a horizontal run or
                    // above a vertical one.
                    boolean hasSpaceLeft = k <= fragments.get(i).getNumAvailableTilesToTheLeft();

                    // The other perm.length() - k letters go after it, and both sides must fit in
                    // the free cells WordFragment counts.
                    boolean hasSpaceRight = perm.substring(k).length() <= fragments.get(i).getNumAvailableTilesToTheRight();
                    if (hasSpaceLeft && hasSpaceRight && uiWidgetHandler.getTrie().isWordInList(possibleWord))
                    {
                        Gdx.app.log(TAG, (i+1) + ". " + possibleWord + "");
                        wordsFound.add(possibleWord);
                        fragIndex.add(i);
                        offset.add(k);
                    }
                }
            }
        }

        Gdx.app.log(TAG, "------------------------------------- Words Found ----------------------------------------------");
        for (int i = 0 ; i < wordsFound.size() ; i++)
        {
            Gdx.app.log(TAG, (i+1) + ". " + wordsFound.get(i) + " | fragUsed: " + fragIndex.get(i) + ". " + fragments.get(fragIndex.get(i)).text);
        }

        if (!wordsFound.isEmpty())
        {
            // choose one of the words at random
            int chosenWordIndex = MathUtils.random(0, wordsFound.size()-1);
            String wordChosen = wordsFound.get(chosenWordIndex);
            int offsetOfChosenWordWithinFragment = offset.get(chosenWordIndex);
            // The word is placed through the fragment it was built from, since its offset is
            // relative to that fragment.
            fragments.get(fragIndex.get(chosenWordIndex)).highlightClue(wordChosen, offsetOfChosenWordWithinFragment);
        }
    }


    /**
     * Repeats the wordClue search on the grid and hand as they were before the last move, and
     * shows the single best-scoring hit in an overlay instead of a random one. The current hand is
     * still called back and its highlights cleared first.
     */
    public void hindsight()
    {
        uiWidgetHandler.getLetterBufferWidget().resetHighlights();
        uiWidgetHandler.getLetterBufferWidget().callBackLetters();
        // From here on the helpers that read letterGrid walk this older grid.
        letterGrid = uiWidgetHandler.getBoard().getPreviousLetterGrid();

        ArrayList<WordFragment> fragments = new ArrayList<>();

        // Already a string, unlike the Letter list that wordClue and radar convert.
        String previousLettersInHandAsString = uiWidgetHandler.getLetterBufferWidget().getCopyOfPreviousLetters();
        Gdx.app.log(TAG, "hindSight() | previousLettersInHandAsString: " + previousLettersInHandAsString);

        String[] subsets = generateSubsets(previousLettersInHandAsString);
        ArrayList<String> distinctPermutnsWithDuplicates = getAllPermutationsOfEachSubset(subsets);

        // get all the fragments
        for (int x = 0 ; x < letterGrid.length ; x++)
        {
            for (int y = 0 ; y < letterGrid[0].length ; y++)
            {
                if (letterGrid[x][y] != null)
                {
                    findFragmentsStemmingFrom(letterGrid[x][y], fragments);
                }
            }
        }

        // string, word fragment index, offset
        ArrayList<Integer> fragIndex = new ArrayList<>();
        ArrayList<Integer> offset = new ArrayList<>();
        ArrayList<String> wordsFound = new ArrayList<String>();

        for (int i = 0 ; i < fragments.size() ; i++)
        {
            String frag = fragments.get(i).text;
            for (String perm : distinctPermutnsWithDuplicates) {

                for (int k = 0; k <= perm.length(); k++)
                {
                    String possibleWord = insertString(perm.toLowerCase(), frag.toLowerCase(), k);

                    boolean hasSpaceLeft = k <= fragments.get(i).getNumAvailableTilesToTheLeft();

                    boolean hasSpaceRight = perm.substring(k).length() <= fragments.get(i).getNumAvailableTilesToTheRight();
                    if (hasSpaceLeft && hasSpaceRight && uiWidgetHandler.getTrie().isWordInList(possibleWord))
                    {
                        Gdx.app.log(TAG, (i+1) + ". " + possibleWord + "");
                        wordsFound.add(possibleWord);
                        fragIndex.add(i);
                        offset.add(k);
                    }
                }
            }
        }

        Gdx.app.log(TAG, "hindSight() | numWordsFound: " + wordsFound.size());

        // choose the word with the highest value
        int highestValue = 0;
        int highestValueIndex = 0;
        for (int i = 0 ; i < wordsFound.size() ; i++)
        {
            int value = Letter.getValueOfWord(wordsFound.get(i));
            Gdx.app.log(TAG, (i+1) + ". " + wordsFound.get(i) + " | fragUsed: " + fragIndex.get(i) + ". " + fragments.get(fragIndex.get(i)).text + " | value: " + value);

            if (value > highestValue)
            {
                highestValue = value;
                highestValueIndex = i;
            }
        }

        // highestValueIndex is 0 even with no hits, so this check keeps it from reading an empty
        // list.
        if (!wordsFound.isEmpty())
        {
            // show the highest value word
            int chosenWordIndex = highestValueIndex;
            String wordChosen = wordsFound.get(chosenWordIndex);
            int offsetOfChosenWordWithinFragment = offset.get(chosenWordIndex);
            fragments.get(fragIndex.get(chosenWordIndex)).showHindSightWord(wordChosen, offsetOfChosenWordWithinFragment);
        }



    }


    /**
     * Same search as wordClue on the current board and hand, but every hit is coloured rather than
     * one.
     */
    public void radar()
    {
        uiWidgetHandler.getLetterBufferWidget().resetHighlights();
        uiWidgetHandler.getLetterBufferWidget().callBackLetters();
        letterGrid = uiWidgetHandler.getBoard().getLetterGrid();
        ArrayList<WordFragment> fragments = new ArrayList<>();


        String lettersInHandAsString = lettersToString(uiWidgetHandler.getLetterBufferWidget().getLetters());


        String[] subsets = generateSubsets(lettersInHandAsString);
        ArrayList<String> distinctPermutnsWithDuplicates = getAllPermutationsOfEachSubset(subsets);

        // get all the word fragments on the board
        for (int x = 0 ; x < letterGrid.length ; x++)
        {
            for (int y = 0 ; y < letterGrid[0].length ; y++)
            {
                if (letterGrid[x][y] != null)
                {
                    findFragmentsStemmingFrom(letterGrid[x][y], fragments);
                }
            }
        }

        // string, word fragment index, offset
        ArrayList<Integer> fragIndex = new ArrayList<>();
        ArrayList<Integer> offset = new ArrayList<>();
        ArrayList<String> wordsFound = new ArrayList<String>();

        Gdx.app.log(TAG, "------------------------------------- Testing Inserted Words -----------------" + "numFragments: " + fragments.size() + " ----------------------------");
        for (int i = 0 ; i < fragments.size() ; i++)
        {
            String frag = fragments.get(i).text;
            for (String perm : distinctPermutnsWithDuplicates) {

                for (int k = 0; k <= perm.length(); k++)
                {
                    String possibleWord = insertString(perm.toLowerCase(), frag.toLowerCase(), k);

                    boolean hasSpaceLeft = k <= fragments.get(i).getNumAvailableTilesToTheLeft();

                    boolean hasSpaceRight = perm.substring(k).length() <= fragments.get(i).getNumAvailableTilesToTheRight();
                    if (hasSpaceLeft && hasSpaceRight && uiWidgetHandler.getTrie().isWordInList(possibleWord))
                    {
                        Gdx.app.log(TAG, (i+1) + ". " + possibleWord + "");
                        wordsFound.add(possibleWord);
                        fragIndex.add(i);
                        offset.add(k);
                    }
                }
            }
        }

        Gdx.app.log(TAG, "------------------------------------- Words Found ----------------------------------------------");
        // Reset once before the loop; highlightRadar does not reset, so all hits stay coloured
        // together.
        uiWidgetHandler.getBoard().resetLabelGrid();
        for (int i = 0 ; i < wordsFound.size() ; i++)
        {
            Gdx.app.log(TAG, (i+1) + ". " + wordsFound.get(i) + " | fragUsed: " + fragIndex.get(i) + ". " + fragments.get(fragIndex.get(i)).text);
            String wordChosen = wordsFound.get(i);
            int offsetOfChosenWordWithinFragment = offset.get(i);
            // Each hit is coloured through the fragment it was built from, with its own offset.
            fragments.get(fragIndex.get(i)).highlightRadar(wordChosen, offsetOfChosenWordWithinFragment);
        }
    }

    /**
     * Walks from letter along x when dx is non-zero, otherwise along y, while the cell is
     * occupied, and returns the last occupied cell, which is the run's end that way. A letter with
     * no neighbour in that direction returns itself. Example: letters at x = 3..5 in one row,
     * starting at 4 with dx = -1, visit 4 and 3, stop at empty 2 and return the letter at 3.
     */
    private Letter findLetter(Letter letter, int dx, int dy)
    {
        Letter letterEnd = letter;

        if (dx != 0 )
        {
            int startX = letter.getGridX();

            int x = startX;
            while (x >= 0 && x < letterGrid.length && letterGrid[x][letter.getGridY()] != null)
            {
                letterEnd = letterGrid[x][letter.getGridY()];
                x += dx;
            }

        }
        else if (dy != 0)
        {
            int startY = letter.getGridY();

            int y = startY;
            while (y >= 0 && y < letterGrid.length && letterGrid[letter.getGridX()][y] != null)
            {
                letterEnd = letterGrid[letter.getGridX()][y];
                y += dy;
            }
        }

        return letterEnd;
    }



    /**
     * Builds the horizontal and vertical runs through letter and adds each as a WordFragment
     * unless one with the same text is already listed. topEnd is reached with dy = +1 and the
     * vertical text is read from that higher y down to bottomEnd. A letter with no neighbours
     * gives a one-letter text both ways, so only its horizontal fragment is kept.
     */
    private void findFragmentsStemmingFrom(Letter letter, ArrayList<WordFragment> fragments)
    {
        Gdx.app.log(TAG, "PowerUps.isPartOfWord(" + letter.getCharacter() + ")");

        Letter leftEnd = letter, rightEnd = letter, topEnd = letter, bottomEnd = letter;

        leftEnd = findLetter(letter, -1, 0);
        rightEnd = findLetter(letter, 1, 0);


        int leftMostAvailableIndex = getLeftMostAvailableIndex(leftEnd);
        int rightMostAvailableIndex = getRightMostAvailableIndex(rightEnd);

        Gdx.app.log(TAG, "getLeftMostAvailableIndex() | leftMostX: " + leftMostAvailableIndex + ", rightMostX: " + rightMostAvailableIndex);

        topEnd = findLetter(letter, 0, 1);
        bottomEnd = findLetter(letter, 0, -1);

        String leftEndToRightEnd = getWord(leftEnd, rightEnd).toLowerCase();
        String topEndToBottomEnd = getWord(topEnd, bottomEnd).toLowerCase();

        // gridY comes from rightEnd, which shares leftEnd's row; gridX is the run's leftmost cell.
        if (!isAlreadyInList(fragments, leftEndToRightEnd))
            fragments.add(new WordFragment(leftEndToRightEnd, getLeftMostAvailableIndex(leftEnd), getRightMostAvailableIndex(rightEnd), leftEnd.getGridX(), rightEnd.getGridY(), true));

        // A vertical fragment stores the highest free y as leftMost, the lowest as rightMost, and
        // its top cell as gridX, gridY.
        if (!isAlreadyInList(fragments, topEndToBottomEnd))
            fragments.add(new WordFragment(topEndToBottomEnd, getTopMostAvailableIndex(topEnd), getBottomMostAvailableIndex(bottomEnd), topEnd.getGridX(), topEnd.getGridY(), false));

        Gdx.app.log(TAG, "------- Fragments Found -------");
        for (int i = 0 ; i < fragments.size() ; i++)
        {
            Gdx.app.log(TAG, (i+1) + ". " + fragments.get(i).text);
        }


    }


    /**
     * Right edge of the last icon, which is the right end of the row.
     */
    public float getRight()
    {
        return powers.get(NUM_POWER_UPS-1).getRight();
    }

    // delete char from String at index
    public static String charRemoveAt(String str, int p) {
        // p must lie in 0..length-1, or substring throws StringIndexOutOfBoundsException. Example:
        // ("bcata", 1) gives "bata".
        return str.substring(0, p) + str.substring(p + 1);
    }

    /**
     * A run of board letters plus the free cells around it along its axis. For horizontal runs
     * gridX, gridY is the leftmost cell and leftMost, rightMost are free x limits. For vertical
     * runs it is the top cell, and they hold the highest and lowest free y. As an inner class it
     * uses this PowerUps's uiWidgetHandler, stage and TAG.
     */
    private class WordFragment
    {
        public String text;
        public int leftMost, rightMost;
        public int gridX, gridY;
        public boolean horizontal;

        public WordFragment(String text, int leftMost, int rightMost, int gridX, int gridY, boolean horizontal)
        {
            this.text = text;
            this.leftMost = leftMost;
            this.rightMost = rightMost;
            this.gridX = gridX;
            this.gridY = gridY;
            this.horizontal = horizontal;
        }

        /**
         * Free cells before the run's start. Horizontal: gridX 3 and leftMost 1 give 2. Vertical:
         * top at y 7 and highest free y 9 give 2.
         */
        public int getNumAvailableTilesToTheLeft()
        {
            if (horizontal)
                return gridX - leftMost;

            else
                return   leftMost- gridY;
        }

        /**
         * Free cells past the run's end. Horizontal "cat" at gridX 3 ends at 5, so rightMost 8
         * gives 3. Vertical "cat" topped at y 7 ends at 5, so lowest free y 2 gives 7 - 2 - 2 = 3.
         */
        public int getNumAvailableTilesToTheRight()
        {
            if (horizontal)
                return rightMost - (gridX + (text.length()-1));

            else
                return gridY-(text.length()-1) - rightMost;
        }

        public boolean hasSpaceRight(String perm, int k)
        {
            int contraOffset = -perm.length() - k*0;
            String possibleWord = insertString(perm.toLowerCase(), text.toLowerCase(), k);
            int numAvailableTilesToTheRight = getNumAvailableTilesToTheRight();
            if (perm.length() <= 4)
                Gdx.app.log(TAG, "perm: " + perm + ", possibleWord(" + possibleWord + ") , contraOffset: " + contraOffset  + " ret: " + (contraOffset <= numAvailableTilesToTheRight) + " | numAvailableTilesToTheRight: " + numAvailableTilesToTheRight + ", gridY: " + gridY + ", s.length(" + text + "): " + text.length() + ", rightMost: " + rightMost );

            return (contraOffset <= numAvailableTilesToTheRight);
        }

        /**
         * Clears earlier board colouring, colours the cells the whole word would occupy, then
         * highlights the hand tiles it needs. Horizontal: gridX 3 and offset 1 put "bcata" on x
         * 2..6. Vertical words run from the top down: the top is gridY + offset, so gridY 7 covers
         * y 8 down to 4. Both loops stop at the label grid's length.
         */
        public void highlightClue(String word, Integer wordPositionWithinFragment)
        {
            uiWidgetHandler.getBoard().resetLabelGrid();
            Gdx.app.log(TAG, "ClueWord: " + word + ", offset: " + wordPositionWithinFragment + ", wordStartX" + (gridX-wordPositionWithinFragment));

            if (horizontal)
            {
                int wordStartX = gridX-wordPositionWithinFragment;
                for (int i = wordStartX ; i < wordStartX + word.length() && i < uiWidgetHandler.getBoard().getLabelGrid().length ; i++)
                {
                    uiWidgetHandler.getBoard().getLabelGrid()[i][gridY].setColor(MyColors.wordClueBoardColor);
                }
            }
            else
            {
                int wordEndY = gridY+wordPositionWithinFragment;
                for (int i = wordEndY ; i > wordEndY-word.length() && i < uiWidgetHandler.getBoard().getLabelGrid().length && i >= 0; i--)
                {
                    uiWidgetHandler.getBoard().getLabelGrid()[gridX][i].setColor(MyColors.wordClueBoardColor);
                }
            }


            String wordFormed = word;

            // remove the fragment from wordformed
            String wordWithoutFragmentChars = wordFormed;
            // Removing text.length() characters at the insert offset leaves only the hand letters the
            // word needs, so "bcata" at offset 1 minus "cat" leaves "ba".
            for (int i = 0 ; i < text.length() ; i++)
            {
                wordWithoutFragmentChars = charRemoveAt(wordWithoutFragmentChars, wordPositionWithinFragment);
            }

            Gdx.app.log(TAG, "wordFormed: " + wordFormed + ", wordWithoutFragmentChars: " + wordWithoutFragmentChars);

            ArrayList<Letter> letters = uiWidgetHandler.getLetterBufferWidget().getLetters();

            // Each hand tile whose letter is still in the remainder is highlighted and one
            // occurrence removed, so repeated letters light only as many tiles as the word uses.
            // With remainder "ba" and hand b, a, a, the first a empties it and the second a stays
            // unlit.
            for (int i = 0 ; i < letters.size() ; i++)
            {
                Gdx.app.log(TAG, "checkingTile: " + letters.get(i).getCharacter());
                String tileString = letters.get(i).getCharacter().toLowerCase();

                if (wordWithoutFragmentChars.contains(tileString))
                {
                    Gdx.app.log(TAG, "highlightingTile1: " + tileString);
                    String wordWithoutFragWithoutTileCopy = new String(text);

                    Gdx.app.log(TAG, "highlightingTile2: " + tileString);
                    wordWithoutFragmentChars = charRemoveAt(wordWithoutFragmentChars, wordWithoutFragmentChars.indexOf(tileString));
                    letters.get(i).wordClueHighlight();
                }
            }

        }

        /**
         * Shows the word as an overlay: a dark shade over the virtual screen, a message that gives
         * way to a tap prompt, and the word's cells lifted above the shade and restyled with the
         * hindsight colour and the word's letters. Cells follow the highlightClue layout. Board
         * letters stay hidden and the timer paused until a tap on the shade undoes it all.
         */
        public void showHindSightWord(String word, Integer wordPositionWithinFragment)
        {
            uiWidgetHandler.getBoard().resetLabelGrid();
            // Board labels moved above the shade; the tap handler reads this list later, after the
            // layout loops below have filled it.
            ArrayList<Label> labels = new ArrayList<Label>();

            // make label saying best word last turn and enable click to go back
            float y = (uiWidgetHandler.getPlayWidget().getBoardHudWidget().getY() + uiWidgetHandler.getLetterBufferWidget().getTop())/2f;
            final Label messageLabel = new Label("Highest possible word you could\nhave played last turn", new Label.LabelStyle(Res.font48, MyColors.hindsightColor));
            messageLabel.setPosition(Cons.VIR_WIDTH*.5f - messageLabel.getWidth()/2 , y - messageLabel.getHeight()/2);
            messageLabel.setAlignment(Align.center);
            // The message fades in over 0.5 s, holds for 1.5 s and vanishes at 2 s. That is when
            // tapToContinueLabel starts fading in at the same spot, so one text replaces the other.
            messageLabel.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1, 0.5f, Cons.MY_INTERPOLATION), Actions.delay(1.5f), Actions.alpha(0)));
            messageLabel.setTouchable(Touchable.disabled);


            final Label tapToContinueLabel = new Label("Tap to continue", new Label.LabelStyle(Res.font48, MyColors.hindsightColor));
            tapToContinueLabel.setPosition(Cons.VIR_WIDTH*.5f - tapToContinueLabel.getWidth()/2 , y - tapToContinueLabel.getHeight()/2);
            tapToContinueLabel.setAlignment(Align.center);
            tapToContinueLabel.addAction(Actions.sequence(Actions.alpha(0f), Actions.delay(2), Actions.alpha(1, 0.5f, Cons.MY_INTERPOLATION)));
            tapToContinueLabel.setTouchable(Touchable.disabled);

            // Blank tile stretched to the whole virtual screen and tinted black at 0.75 alpha.
            final Image shade = new Image(Res.tileBlank);
            shade.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
            shade.setColor(new Color(Color.BLACK));
            shade.addAction(Actions.alpha(.75f));
            // Same tap-versus-drag test as the icons: releasing after moving more than
            // Cons.SCALE32_F keeps the overlay up.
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
                    if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F)
                        wasDragged = true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (!wasDragged)
                    {
                        // Resets colouring, shows board letters, removes the three overlay actors
                        // and resumes the timer, then restores each moved label.
                        uiWidgetHandler.getBoard().resetLabelGrid();
                        uiWidgetHandler.getBoard().showLetters();

                        stage.getActors().removeValue(shade, true);
                        stage.getActors().removeValue(messageLabel, true);
                        stage.getActors().removeValue(tapToContinueLabel, true);
                        uiWidgetHandler.getPlayWidget().unPauseTimer();

                        for (int i = 0 ; i < labels.size() ; i++)
                        {
                            // restore the board spots used to show the word
                            labels.get(i).getStyle().background = new TextureRegionDrawable(Res.getBoardSpot());
                            // Written into the label's style object, so these replace the
                            // background and font colour set by the layout loop.
                            labels.get(i).getStyle().fontColor = new Color(Color.BLACK);



                            stage.getActors().removeValue(labels.get(i), true);
                            // Reinserted just after the board box in the stage's actor order,
                            // instead of staying at the top where the overlay put it.
                            stage.getActors().insert(stage.getActors().indexOf(uiWidgetHandler.getBoard().getBox(), true)+1, labels.get(i));
                        }
                    }
                }
            });

            // Added before the word's labels, which the loops below move to the end of the actor
            // list so they draw over the shade.
            stage.getActors().add(shade);
            stage.getActors().add(messageLabel);
            stage.getActors().add(tapToContinueLabel);

            if (horizontal)
            {
                int wordStartX = gridX-wordPositionWithinFragment;
                // index walks the word while i walks the cells, so word.charAt(index) lands in its
                // own cell.
                for (int i = wordStartX, index=0 ; i < wordStartX + word.length() && i < uiWidgetHandler.getBoard().getLabelGrid().length ; i++)
                {
                    uiWidgetHandler.getBoard().getLabelGrid()[i][gridY].getStyle().fontColor = (MyColors.hindsightColor);
                    uiWidgetHandler.getBoard().getLabelGrid()[i][gridY].getStyle().background = new TextureRegionDrawable(Res.emptyRegion);
                    uiWidgetHandler.getBoard().getLabelGrid()[i][gridY].setColor(MyColors.hindsightColor);
                    uiWidgetHandler.getBoard().getLabelGrid()[i][gridY].setText(String.valueOf(word.charAt(index)));

                    // Removing and re-adding puts the label last in the actor list, above the
                    // shade and both messages.
                    stage.getActors().removeValue(uiWidgetHandler.getBoard().getLabelGrid()[i][gridY], true);
                    stage.getActors().add(uiWidgetHandler.getBoard().getLabelGrid()[i][gridY]);

                    labels.add(uiWidgetHandler.getBoard().getLabelGrid()[i][gridY]);
                    index++;
                }
            }
            else
            {
                // Vertical words start at their top cell gridY + offset and run down, matching the
                // top-down reading of vertical fragments.
                int wordEndY = gridY+wordPositionWithinFragment;

                for (int i = wordEndY, index=0 ; i > wordEndY-word.length() && i < uiWidgetHandler.getBoard().getLabelGrid().length && i >= 0; i--)
                {
                    uiWidgetHandler.getBoard().getLabelGrid()[gridX][i].getStyle().fontColor = (MyColors.hindsightColor);
                    uiWidgetHandler.getBoard().getLabelGrid()[gridX][i].getStyle().background = new TextureRegionDrawable(Res.emptyRegion);
                    uiWidgetHandler.getBoard().getLabelGrid()[gridX][i].setColor(MyColors.hindsightColor);
                    uiWidgetHandler.getBoard().getLabelGrid()[gridX][i].setText(String.valueOf(word.charAt(index)));

                    stage.getActors().removeValue(uiWidgetHandler.getBoard().getLabelGrid()[gridX][i], true);
                    stage.getActors().add(uiWidgetHandler.getBoard().getLabelGrid()[gridX][i]);

                    labels.add(uiWidgetHandler.getBoard().getLabelGrid()[gridX][i]);
                    index++;
                }
            }

            String wordWithoutFragmentChars = word;
            for (int i = 0 ; i < text.length() ; i++)
            {
                wordWithoutFragmentChars = charRemoveAt(wordWithoutFragmentChars, wordPositionWithinFragment);
            }

            // Undone by showLetters and unPauseTimer in the shade's tap handler.
            uiWidgetHandler.getBoard().hideLetters();
            uiWidgetHandler.getPlayWidget().pauseTimer();
        }

        /**
         * Colours the word's cells in the radar colour with the same layout as highlightClue, but
         * without resetting the grid first, so successive calls from radar build up.
         */
        public void highlightRadar(String word, Integer wordPositionWithinFragment)
        {
            Gdx.app.log(TAG, "ClueWord: " + word + ", offset: " + wordPositionWithinFragment + ", wordStartX" + (gridX-wordPositionWithinFragment));

            if (horizontal)
            {
                int wordStartX = gridX-wordPositionWithinFragment;
                for (int i = wordStartX ; i < wordStartX + word.length() && i < uiWidgetHandler.getBoard().getLabelGrid().length ; i++)
                {
                    uiWidgetHandler.getBoard().getLabelGrid()[i][gridY].setColor(MyColors.radarColor);
                }
            }
            else
            {
                int wordEndY = gridY+wordPositionWithinFragment;
                for (int i = wordEndY ; i > wordEndY-word.length() && i < uiWidgetHandler.getBoard().getLabelGrid().length && i >= 0; i--)
                {
                    uiWidgetHandler.getBoard().getLabelGrid()[gridX][i].setColor(MyColors.radarColor);
                }
            }


            String wordFormed = word;

            // remove the fragment from wordformed
            String wordWithoutFragmentChars = wordFormed;
            for (int i = 0 ; i < text.length() ; i++)
            {
                wordWithoutFragmentChars = charRemoveAt(wordWithoutFragmentChars, wordPositionWithinFragment);
            }

        }

    }

    /**
     * Walks left from the cell before leftEnd through empty cells in its row and returns the last
     * empty x reached, or leftEnd's own x when that cell is occupied or off the grid. Example: run
     * starting at x 3, cells 2 and 1 empty and a letter at 0 returns 1.
     */
    private int getLeftMostAvailableIndex(Letter leftEnd)
    {
        int leftMostX = leftEnd.getGridX();

        int x = leftEnd.getGridX() - 1;
        while (x >= 0 && x < letterGrid.length && letterGrid[x][leftEnd.getGridY()] == null )
        {
            leftMostX = x;
            x--;
        }
        return leftMostX;
    }

    /**
     * Mirror of getLeftMostAvailableIndex to the right. Example: run ending at x 5 on a grid 10
     * wide, with 6..9 empty, returns 9.
     */
    private int getRightMostAvailableIndex(Letter rightEnd)
    {
        int rightMostX = rightEnd.getGridX();

        int x = rightEnd.getGridX() + 1;
        while (x >= 0 && x < letterGrid.length && letterGrid[x][rightEnd.getGridY()] == null)
        {
            rightMostX = x;
            x++;
        }

        return rightMostX;
    }

    /**
     * Walks to lower y from below bottomEnd through empty cells in its column and returns the
     * lowest empty y, or bottomEnd's own y if there is none.
     */
    private int getBottomMostAvailableIndex(Letter bottomEnd)
    {
        int bottomMostY = bottomEnd.getGridY();

        int y = bottomEnd.getGridY() - 1;
        while (y >= 0 && y < letterGrid.length && letterGrid[bottomEnd.getGridX()][y] == null)
        {
            bottomMostY = y;
            y--;
        }

        return bottomMostY;
    }

    /**
     * Walks to higher y from above topEnd through empty cells in its column and returns the
     * highest empty y, or topEnd's own y if there is none.
     */
    private int getTopMostAvailableIndex(Letter topEnd)
    {
        int topMostY = topEnd.getGridY();

        int y = topEnd.getGridY() + 1;
        while (y >= 0 && y < letterGrid.length && letterGrid[topEnd.getGridX()][y] == null)
        {
            topMostY = y;
            y++;
        }

        return topMostY;
    }

    /**
     * Concatenates the distinct permutations of every substring shorter than 7 letters, so no
     * substring contributes more than 6! = 720. Permutations are deduplicated only within one
     * substring, and totalNumPermutations only feeds the log.
     */
    private ArrayList<String> getAllPermutationsOfEachSubset(String[] subsets)
    {
        ArrayList<String> distinctPermutnsConsolidated = new ArrayList<String>();

        int totalNumPermutations = 0;
        for (int i = 0 ; i < subsets.length ; i++)
        {
            // only subsets shorter than 7 letters are permuted
            if (subsets[i].length() < 7)
            {
                ArrayList<String> distinctPermutns = distinctPermute(subsets[i]);
                for (String perm : distinctPermutns) {
                    distinctPermutnsConsolidated.add(perm);
                    totalNumPermutations++;
                }
            }
        }

        Gdx.app.log(TAG, "totalNumPermutations: " + totalNumPermutations);
        return distinctPermutnsConsolidated;
    }

    /**
     * Returns every contiguous substring of s, ordered by start and then end; n(n+1)/2 is exactly
     * that count, so every slot is filled. For "abc" the result is a, ab, abc, b, bc, c, and an
     * empty s gives an empty array.
     */
    private String[] generateSubsets(String s)
    {
        int n = s.length();
        String[] res = new String[(n * (n + 1)) / 2];

        int index = 0;
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j <= n; j++) {
                res[index] = s.substring(i, j);
                index++;
            }
        }

        return res;
    }

    public static String lettersToString(ArrayList<Letter> letters)
    {
        // Characters are appended in list order, and an empty list gives an empty string.
        String wordToCheck = "";
        for (int i = 0 ; i < letters.size() ; i++)
        {
            wordToCheck += letters.get(i).getCharacter();
        }

        return wordToCheck;
    }

    // Function to print the permutations of a string
    // This function takes two parameters:
    // 1. the characters still to place
    // 2. the permutation built so far
    static void printPermutn(String str, String ans)
    {
        if (str.length() == 0) {
            System.out.print(ans + " ");
            return;
        }

        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);

            String rest = str.substring(0, i) + str.substring(i + 1);

            printPermutn(rest, ans + ch);
        }
    }

    /**
     * Matches by text only, so the same letters elsewhere on the board count as already listed.
     */
    private boolean isAlreadyInList(ArrayList<WordFragment> fragments, String fragmentText)
    {
        for (WordFragment w : fragments)
        {
            if (w.text.equals(fragmentText))
                return true;
        }

        return false;
    }

    private ArrayList<Letter> getWordInLetters(Letter first, Letter last)
    {
        ArrayList<Letter> letters = new ArrayList<Letter>();
        if (first.getGridY() == last.getGridY())
        {
            for (int i = first.getGridX() ; i <= last.getGridX() ; i++)
            {
                letters.add(letterGrid[i][first.getGridY()]);
            }
        }
        else
        {
            for (int i = first.getGridY() ; i >= last.getGridY() ; i--)
            {
                letters.add(letterGrid[first.getGridX()][i]);
            }
        }

        return letters;
    }


    /**
     * Reads from first to last: left to right when both share a y, otherwise from first's y down
     * to last's y in first's column, so first must be the higher cell. A single letter takes the
     * same-row branch and gives one character.
     */
    private String getWord(Letter first, Letter last)
    {
        String s = "";
        if (first.getGridY() == last.getGridY())
        {
            for (int i = first.getGridX() ; i <= last.getGridX() ; i++)
            {
                s = s.concat(letterGrid[i][first.getGridY()].getCharacter());
            }
        }
        else
        {
            for (int i = first.getGridY() ; i >= last.getGridY() ; i--)
            {
                s = s.concat(letterGrid[first.getGridX()][i].getCharacter());
            }
        }

        return s;
    }


    // Function to check if a string is present in
    // the ArrayList or not.
    static boolean isPresent(String s,
                             ArrayList<String> arr)
    {
        // Traversing through ArrayList.
        for (String e : arr)

            // If string is already present.
            if (e.equals(s))
                return true;

        return false;
    }

    // Function to find all distinct permutations
    // of String
    static ArrayList<String> distinctPermute(
            String s)
    {
        // Base Case
        if (s.length() == 0) {

            // Creating ArrayList of String.
            ArrayList<String> baseList = new ArrayList<>();
            // The empty string has one permutation, itself, which seeds the insertions one level
            // up.
            baseList.add("");
            return baseList;
        }

        // Find the first character of String.
        char ch = s.charAt(0);

        String remainingString = s.substring(1);

        // Recursive call for substring
        // The s is reduced by one length each
        // time before calling recursively.
        ArrayList<String> prevList = distinctPermute(remainingString);

        // Creating new ArrayList of String.
        ArrayList<String> newList = new ArrayList<>();

        // Inserts the first character at every position of every permutation of the rest, skipping
        // strings already in newList. For "aab", the rest "ab" gives ab and ba, and inserting a
        // yields aab, aba and baa, three rather than 3! = 6. isPresent scans linearly, so cost
        // grows with the square of the result size.
        for (String st : prevList) {

            // i runs to st.length() inclusive so ch can also go at the end.
            for (int i = 0; i <= st.length(); i++) {

                String ans = st.substring(0, i) + ch + st.substring(i);

                //checking for repititve string
                if (!isPresent(ans, newList))
                    newList.add(ans);
            }
        }

        return newList;
    }

    // Function to insert toInsert at i'th index.
    public static String insertString(
            String Original, String toInsert, int i)
    {
        // Splits Original at i and puts toInsert between the halves; i must be
        // 0..Original.length(). Example: ("ba", "cat", 1) gives "bcata".
        return Original.substring(0, 0+i) + toInsert + Original.substring(0+i);
    }
}
