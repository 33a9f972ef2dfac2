/*
 * Runs the opening tutorial as an overlay. A full-screen shade and a message box with a "Tap To
 * Continue" prompt sit above the game, and chosen game actors are lifted above the shade by
 * reordering the stage's root actor array, which is also the draw order. Progress lives in the
 * MyPrefs tutorial step. Taps on the shade or box reach buttonNextStep, which acts only on steps
 * 1, 2 and 6, while setState acts on states 0, 4 and 5 and always advances the stored step
 * afterwards. Step 2 adds an animated hand and C, A, T hint circles, which setState(4) and
 * removeHintLabel take away again.
 */
package raldatra;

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

import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;

import ui.MyGenericWidget;
import ui.UiWidgetHandler;

import utilities.MyUtilFunctions;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static handlers.Cons.*;
import static logic.Board.BOARD_START_X;
import static logic.Board.BOARD_START_Y;

public class DragTutorial extends MyGenericWidget {

    private String TAG = "DragTutorial";

    /**
     * The box is 90% of the virtual width and 0.34 times as tall as it is wide; a VIR_WIDTH of
     * 1000 would give 900 by 306.
     */
    private float WIDTH = VIR_WIDTH * 0.9f;
    private float HEIGHT = WIDTH * 0.34f;

    private Image invisibleBox;
    private Image shade;
    private Label messageBox;
    private Label tapToContinue;
    private Image hand;

    /**
     * Last value passed to setState; kept only for logging.
     */
    private int currentState;

    private Label hintLabelC;
    private Label hintLabelA;
    private Label hintLabelT;

    /**
     * Bottom edge for the message box, just above the letter rack: banner height plus the letters
     * container's Y, one on-hand tile and a quarter segment. Both entry points recompute it so it
     * follows the current layout.
     */
    float messageBoxY;

    public DragTutorial(UiWidgetHandler uiWidgetHandler) {
        super(uiWidgetHandler);
        invisibleBox = new Image(Res.tileBlank);
        invisibleBox.setSize(VIR_WIDTH, VIR_HEIGHT);
        // A fully transparent full-screen image, added beneath the shade when the overlay opens
        // and removed at step 2.
        invisibleBox.getColor().a = 0;

        shade = new Image(Res.tileBlank);
        shade.setSize(VIR_WIDTH, VIR_HEIGHT);
        shade.setColor(new Color(Color.BLACK));
        // Starts transparent; the private on() fades it to SHADE_ALPHA.
        shade.getColor().a = 0;
        // a tap (not a drag) advances the tutorial
        shade.addCaptureListener(new InputListener() {
            private float xTouch;
            private float yTouch;
            private boolean wasDragged = false;
            @Override
            public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer, int button) {
                // Each press starts undragged, so a drag on an earlier press can't block a later
                // tap.
                wasDragged = false;
                this.xTouch = xTouch;
                this.yTouch = yTouch;
                // Returning true claims the touch, so this listener also receives touchDragged and
                // touchUp for it.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Movement counts as a drag only once the pointer is more than SCALE32_F from
                // where it went down; smaller jitter still counts as a tap.
                if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > SCALE32_F) {
                    wasDragged = true;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!wasDragged) {
                    buttonNextStep();
                }
            }
        });
        Label.LabelStyle messageBoxLabelStyle = new Label.LabelStyle(Res.font48, new Color(Color.BLACK));
        messageBoxLabelStyle.background = new TextureRegionDrawable(Res.messageBox);
        messageBox = new Label("", messageBoxLabelStyle);
        messageBox.setSize(WIDTH, HEIGHT);
        messageBox.setAlignment(Align.center);
        messageBox.setOrigin(messageBox.getWidth() / 2f, messageBox.getHeight() / 2f);
        messageBox.getColor().a = 0;

        // Same tap-versus-drag rule as the shade's listener, so a tap on the box itself also
        // advances; each listener keeps its own touch state.
        messageBox.addCaptureListener(new InputListener() {
            private float xTouch;
            private float yTouch;
            private boolean wasDragged = false;
            @Override
            public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer, int button) {
                wasDragged = false;
                this.xTouch = xTouch;
                this.yTouch = yTouch;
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
                    buttonNextStep();
                }
            }
        });

        Label.LabelStyle tapToContinueStyle = new Label.LabelStyle(Res.font32, new Color(Color.GRAY));
        tapToContinue = new Label("Tap To Continue", tapToContinueStyle);
        tapToContinue.setAlignment(Align.center);
        tapToContinue.addAction(Actions.alpha(0f));
        // The prompt lies over the box, so it ignores touches and taps on it fall through to the
        // box.
        tapToContinue.setTouchable(Touchable.disabled);
    }

    /**
     * Taps during any step other than 1, 2 or 6 fall to default and change nothing; those steps
     * only move on through setState.
     */
    private void buttonNextStep() {
        messageBoxY = GameApp.APP.myRequestHandler.getBannerHeight() + uiWidgetHandler.getLetterBufferWidget().lettersContainer.getY() + TILE_SIZE_ON_HAND + SEG_H / 4f;
        GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
        Gdx.app.log(TAG, "lettersContainer.touchUp(): " + "| tutorialStep#: " + MyPrefs.getTutorialStep());
        switch (MyPrefs.getTutorialStep()) {
            case 1:
                MyPrefs.nextTutorialStep();
                messageBox.setText("These are your tiles.");
                // Lifts every rack letter above the shade so the tiles stand out.
                uiWidgetHandler.getLetterBufferWidget().bringToTopAllLetters();
                break;
            case 2:
                MyPrefs.nextTutorialStep();
                messageBox.setText("Form your first word\nusing the center spot!");
                // Over one second, slides the box so that it is centered vertically on the line
                // BOARD_W tiles above BOARD_START_Y.
                messageBox.addAction(Actions.moveTo(messageBox.getX(), BOARD_START_Y + TILE_SIZE * BOARD_W - messageBox.getHeight() / 2f, 1f, MY_INTERPOLATION));
                // Removing and re-adding the shade puts it last in the array. The board and the
                // first three letters are then lifted after it, so they draw over the shade and
                // can still be dragged.
                stage.getActors().removeValue(shade, true);
                stage.getActors().add(shade);
                // Saved so that setState(4) can return the board to its earlier place in the
                // stacking order.
                boardOriginalIndex = uiWidgetHandler.getPlayWidget().getBoard().getBoxIndex();
                uiWidgetHandler.getPlayWidget().bringBoardToTop();
                uiWidgetHandler.getLetterBufferWidget().bringToTopLetter(0);
                uiWidgetHandler.getLetterBufferWidget().bringToTopLetter(1);
                uiWidgetHandler.getLetterBufferWidget().bringToTopLetter(2);
                stage.getActors().removeValue(invisibleBox, true);
                stage.getActors().removeValue(messageBox, true);
                stage.getActors().add(messageBox);
                hand = new Image(Res.hand);
                hand.setTouchable(Touchable.disabled);
                hand.setSize(SEG_W * 2f, SEG_W * 2f);
                // Centers the hand horizontally on the first rack letter.
                float handX = uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters().get(0).getLabel().getX() + uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters().get(0).getLabel().getWidth() / 2f - hand.getWidth() / 2f;
                // In scene2d Y grows upward, so subtracting the full hand height puts the hand's
                // top edge at the letter's vertical middle.
                float handY = uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters().get(0).getLabel().getY() + uiWidgetHandler.getPlayWidget().getLetterBuffer().getLetters().get(0).getLabel().getHeight() / 2f - hand.getHeight();
                hand.setPosition(handX, handY);

                // [BOARD_W / 2][BOARD_W / 2] is the middle cell when BOARD_W is odd; with a width
                // of 15 that is index 7. targetY targets that cell, aboveTargetY is one tile above it, and
                // sequence1 goes two tiles above.
                float targetX = uiWidgetHandler.getBoard().getLabelGrid()[BOARD_W / 2][BOARD_W / 2].getX() + TILE_SIZE / 2f - hand.getWidth() / 2f;
                float targetY = uiWidgetHandler.getBoard().getLabelGrid()[BOARD_W / 2][BOARD_W / 2].getY() + TILE_SIZE - hand.getHeight();
                float aboveTargetY = uiWidgetHandler.getBoard().getLabelGrid()[BOARD_W / 2][BOARD_W / 2].getY() + TILE_SIZE + TILE_SIZE - hand.getHeight();
                // The next start points are found by stepping one TILE_SIZE_ON_HAND to the right
                // per letter from the first.
                float secondLetterX = handX + TILE_SIZE_ON_HAND;
                float thirdLetterX = handX + TILE_SIZE_ON_HAND * 2;
                // Each sequence pulses the hand's scale to 1.05, 0.95 and back to 1, then glides
                // to its drop point over 1.5 s and waits 0.5 s. Sequences one and two then jump
                // instantly to the next letter, while the third fades the hand out over one
                // second.
                SequenceAction sequence1 = Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f, Interpolation.smooth), Actions.scaleTo(0.95f, 0.95f, .1f, Interpolation.smooth), Actions.scaleTo(1f, 1f, .1f, Interpolation.smooth), Actions.moveTo(targetX, TILE_SIZE + aboveTargetY, 1.5f, Interpolation.smooth), delay(0.5f), Actions.moveTo(secondLetterX, handY, 0f, Interpolation.smooth));
                SequenceAction sequence2 = Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f, Interpolation.smooth), Actions.scaleTo(0.95f, 0.95f, .1f, Interpolation.smooth), Actions.scaleTo(1f, 1f, .1f, Interpolation.smooth), Actions.moveTo(targetX, aboveTargetY, 1.5f, Interpolation.smooth), delay(0.5f), Actions.moveTo(thirdLetterX, handY, 0f, Interpolation.smooth));
                SequenceAction sequence3 = Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f, Interpolation.smooth), Actions.scaleTo(0.95f, 0.95f, .1f, Interpolation.smooth), Actions.scaleTo(1f, 1f, .1f, Interpolation.smooth), Actions.moveTo(targetX, targetY, 1.5f, Interpolation.smooth), delay(0.5f), Actions.alpha(0f, 1f));
                // The three drops run back to back; their end heights step down by one tile each
                // time, from two tiles above the target cell down onto it.
                hand.addAction(Actions.sequence(sequence1, sequence2, sequence3));
                stage.getActors().add(hand);

                // The hint circles sit in a column 5 tiles right of BOARD_START_X. With labelTopY
                // 8 tiles up, C's bottom is 7 tiles above BOARD_START_Y, A's is 6 and T's is 5.
                float labelX = BOARD_START_X + TILE_SIZE * 5;
                float labelTopY = BOARD_START_Y + TILE_SIZE * 8;
                Color hintColor = new Color(Color.GRAY);
                Label.LabelStyle hintLabelStyle = new Label.LabelStyle(Res.font64, Color.WHITE);
                // All three labels share this style, a gray-tinted filled circle behind white
                // text.
                hintLabelStyle.background = new TextureRegionDrawable(Res.filledCircle).tint(hintColor);
                hintLabelC = new Label("C", hintLabelStyle);
                hintLabelC.setSize(TILE_SIZE, TILE_SIZE);
                hintLabelC.setPosition(labelX, labelTopY - TILE_SIZE * 1f);
                hintLabelC.setAlignment(Align.center);
                hintLabelC.setFontScale(0.75f, 0.75f);
                hintLabelA = new Label("A", hintLabelStyle);
                hintLabelA.setSize(TILE_SIZE, TILE_SIZE);
                hintLabelA.setPosition(labelX, labelTopY - TILE_SIZE * 2f);
                hintLabelA.setAlignment(Align.center);
                hintLabelA.setFontScale(0.75f, 0.75f);
                hintLabelT = new Label("T", hintLabelStyle);
                hintLabelT.setSize(TILE_SIZE, TILE_SIZE);
                hintLabelT.setPosition(labelX, labelTopY - TILE_SIZE * 3f);
                hintLabelT.setAlignment(Align.center);
                hintLabelT.setFontScale(0.75f, 0.75f);
                stage.getActors().add(hintLabelC, hintLabelA, hintLabelT);
                // Re-adding the hand after the hint labels keeps it drawn above them.
                stage.getActors().removeValue(hand, true);
                stage.getActors().add(hand);
                break;
            case 6:
                // The board HUD is switched off and on again before the overlay removes itself.
                uiWidgetHandler.getPlayWidget().getBoardHudWidget().off();
                uiWidgetHandler.getPlayWidget().getBoardHudWidget().on();
                // off() also hands the UI back to PLAY_STATE.
                off();
                // game start
                uiWidgetHandler.getPlayWidget().setGameStarted();
                break;
            default:
                break;
        }
    }

    int boardOriginalIndex = 0;

    /**
     * Records the state, recomputes messageBoxY, does that state's work and then always advances
     * the stored tutorial step. Unknown states, handled by default, still advance the step.
     */
    public void setState(int state) {
        currentState = state;
        Gdx.app.log(TAG, "DragTutorial.setState(): " + currentState);
        messageBoxY = GameApp.APP.myRequestHandler.getBannerHeight() + uiWidgetHandler.getLetterBufferWidget().lettersContainer.getY() + TILE_SIZE_ON_HAND + SEG_H / 4f;
        switch (currentState) {
            case 0:
                // The private on() treats its argument as the box's center, so adding half the
                // height puts the box's bottom exactly at messageBoxY.
                on(messageBoxY + messageBox.getHeight() / 2f, "Welcome to Word Puzzle!");
                break;
            case 4:
                // Puts the board back at the index saved in step 2, so it drops below the shade
                // again.
                uiWidgetHandler.getPlayWidget().bringBoardBack(boardOriginalIndex);
                stage.getActors().removeValue(hand, true);
                bringToTop();
                shade.setPosition(0, 0);
                // The submit button and the letters now on the board are lifted above the shade,
                // so the overlay leaves only those visible.
                uiWidgetHandler.getPlayWidget().bringSubmitButtonToTop();
                uiWidgetHandler.getBoard().bringCurrentLettersOnBoardToTop();
                // Slides the box back down to messageBoxY, the same bottom edge that state 0 used.
                messageBox.addAction(Actions.moveTo(messageBox.getX(), messageBoxY, 1f, MY_INTERPOLATION));
                messageBox.setText("Press the submit button below.");
                stage.getActors().removeValue(hintLabelC, true);
                stage.getActors().removeValue(hintLabelA, true);
                stage.getActors().removeValue(hintLabelT, true);
                break;
            case 5:
                // The letter buffer widget is switched off and on again before the overlay is
                // restacked.
                uiWidgetHandler.getLetterBufferWidget().off();
                uiWidgetHandler.getLetterBufferWidget().on();
                uiWidgetHandler.getBoard().bringCurrentLettersOnBoardToTop();
                bringToTop();
                messageBox.setText("Good Luck!");
                break;
            default:
                break;
        }
        MyPrefs.nextTutorialStep();
    }

    /**
     * Does nothing; the overlay is shown through setState(0), which calls the private on() below.
     */
    @Override
    public void on() {

    }

    /**
     * Removing and re-adding puts shade, box and prompt last in that order, so they draw above
     * everything else. Removal compares by identity, and actors that are not on the stage are
     * simply added.
     */
    private void bringToTop() {
        stage.getActors().removeValue(shade, true);
        stage.getActors().removeValue(messageBox, true);
        stage.getActors().removeValue(tapToContinue, true);
        stage.getActors().add(shade);
        stage.getActors().add(messageBox);
        stage.getActors().add(tapToContinue);
    }

    /**
     * Centers the box horizontally with its vertical center at y. If the overlay is already on, it
     * only moves and retitles the box, which keeps the four actors from being added twice.
     */
    private void on(float y, String s) {
        Gdx.app.log(TAG, "DragTutorial.on(): " + on + " | s: " + s);
        if (on) {
            messageBox.setPosition(VIR_WIDTH * 0.5f - messageBox.getWidth() / 2f, y - messageBox.getHeight() / 2f);
            messageBox.setText(s);
            return;
        }
        on = true;
        messageBox.setPosition(VIR_WIDTH * 0.5f - messageBox.getWidth() / 2f, y - messageBox.getHeight() / 2f);
        messageBox.setText(s);
        stage.getActors().add(invisibleBox);
        stage.getActors().add(shade);
        stage.getActors().add(messageBox);
        stage.getActors().add(tapToContinue);
        // All three fade in together over one second: the shade to SHADE_ALPHA, the box and prompt
        // to full opacity.
        shade.addAction(Actions.alpha(SHADE_ALPHA, 1f, Interpolation.smooth));
        messageBox.addAction(Actions.alpha(1f, 1f, Interpolation.smooth));
        tapToContinue.addAction(Actions.alpha(1f, 1f, Interpolation.smooth));
    }

    @Override
    public void update() {
        // Runs each frame so the prompt follows the box while moveTo actions slide it. The prompt
        // stays centered with its bottom 10% of the box height above the box's bottom, which is 30
        // units for a 300-unit box.
        tapToContinue.setPosition(VIR_WIDTH * 0.5f - tapToContinue.getWidth() / 2f, messageBox.getY() + messageBox.getHeight() * 0.10f);
    }

    @Override
    public void render() {
    }

    @Override
    public void off() {
        // Removes only the four overlay actors added by the private on(), then hands the UI state
        // to PLAY_STATE.
        stage.getActors().removeValue(invisibleBox, true);
        stage.getActors().removeValue(shade, true);
        stage.getActors().removeValue(messageBox, true);
        stage.getActors().removeValue(tapToContinue, true);
        uiWidgetHandler.manuallySetStateId(UiWidgetHandler.PLAY_STATE);
    }

    /**
     * Matches case-sensitively against "C", "A" and "T"; any other string removes nothing. A null
     * argument would throw, since equals is called on it.
     */
    public void removeHintLabel(String s) {
        if (s.equals("C")) {
            stage.getActors().removeValue(hintLabelC, true);
        }
        if (s.equals("A")) {
            stage.getActors().removeValue(hintLabelA, true);
        }
        if (s.equals("T")) {
            stage.getActors().removeValue(hintLabelT, true);
        }
    }
}
