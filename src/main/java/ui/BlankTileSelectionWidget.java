/*
 * Shows a modal popup where the player picks the letter a blank tile becomes. The constructor
 * builds a dimming shade and a Group scaled to zero. The Group holds the container, the title, the
 * prompt box, a red Cancel button and a grid of 26 letter tiles. on fades the shade in, then pops
 * the group in, marks the popup as open on the handler and pauses the play timer. off shrinks the
 * group, removes both actors and unpauses the timer. Tapping a letter gives the blank tile that
 * character, re-verifies the board and closes. Cancel closes and either removes the tile from the
 * board or unselects it, depending on the input method.
 */
package ui;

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
import handlers.MyPrefs;
import handlers.Res;

import logic.Letter;
import logic.LetterBufferWidget;

import utilities.MyUtilFunctions;

public class BlankTileSelectionWidget extends MyGenericWidget {

    /**
     * Popup size is relative to the virtual screen: 80% of its width and 70% of its height. ICON_S
     * is a quarter of that width.
     */
    private static float WIDTH = Cons.VIR_WIDTH * 0.8f;
    public static float HEIGHT = Cons.VIR_HEIGHT * 0.7f;
    public static float ICON_S = WIDTH * 0.25f;

    /**
     * Centre point the container is placed around.
     */
    private float x = Cons.VIR_WIDTH * 0.5f;
    private float y = Cons.VIR_HEIGHT * 0.5f;

    /**
     * Seconds the group takes to scale and fade in during on().
     */
    float duration = 0.15f;

    private Image shade;
    private Image container;
    private Label title;
    private Image rays;
    private Image divBox;
    private Label description;
    private Image rewardIcon;
    private Label cancelButton;

    private Label[][] letters;

    private Group group;

    public BlankTileSelectionWidget(UiWidgetHandler uiWidgetHandler, Letter blankTile) {
        super(uiWidgetHandler);

        shade = new Image(Res.tileBlank);
        shade.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
        shade.setColor(new Color(MyColors.blueUIColor).mul(0.15f, 0.15f, 0.15f, 1));
        // An instant alpha action leaves the shade invisible until on() fades it toward
        // SHADE_ALPHA.
        shade.addAction(Actions.alpha(0));

        //Container
        container = new Image(Res.fullWidgetContainer);
        container.setSize(WIDTH, HEIGHT);
        container.setPosition(x - container.getWidth() / 2f, y - container.getHeight() / 2f);
        container.setColor(MyColors.playerColor);

        //Title
        Label.LabelStyle lsTitle = new Label.LabelStyle(Res.font64, Color.WHITE);
        title = new Label("Choose a letter", lsTitle);
        // The title box is 85% of the popup width and 1.75 times the text height, centred at 93%
        // of the container's height.
        title.setSize(0.85f * WIDTH, title.getHeight() * (1.75f));
        title.setPosition(container.getX() + container.getWidth() / 2f - title.getWidth() / 2f, container.getY() + container.getHeight() * 0.93f - title.getHeight() / 2f);
        title.setAlignment(Align.center);

        //Rotating rays
        rays = new Image(Res.getTextureRegion("CircularRays"));
        rays.setSize(WIDTH * 0.5f, WIDTH * 0.5f);
        // A full turn every 20 seconds; the origin set below makes it spin around its centre.
        rays.addAction(Actions.forever(Actions.rotateBy(360, 20)));
        rays.setPosition(container.getX() + container.getWidth() / 2 - rays.getWidth() / 2, container.getY() + container.getHeight() * 0.4f - rays.getHeight() / 2);
        rays.setOrigin(rays.getWidth() / 2f, rays.getHeight() / 2f);
        rays.addAction(Actions.alpha(0.35f));
        rays.setColor(getParticleColor(0));

        //TextBox
        divBox = new Image(Res.tileBlank);
        divBox.setSize(WIDTH, HEIGHT * 0.125f);
        divBox.setColor(new Color(Color.BLACK));
        divBox.addAction(Actions.alpha(0.25f));
        // The dark prompt box sits directly under the title and spans the full popup width.
        divBox.setPosition(container.getX() + container.getWidth() / 2f - divBox.getWidth() / 2f, title.getY() - divBox.getHeight());
        divBox.setOrigin(divBox.getWidth() / 2f, divBox.getHeight() / 2f);
        divBox.setAlign(Align.center);

        Label.LabelStyle lsDescription = new Label.LabelStyle(Res.font32, Color.WHITE);
        description = new Label(getLongDescription(0), lsDescription);
        description.setPosition(divBox.getX() + divBox.getWidth() / 2f - description.getWidth() / 2f, divBox.getY() + divBox.getHeight() * 0.5f - description.getHeight() / 2f);
        description.setAlignment(Align.center);

        //Reward
        rewardIcon = new Image(Res.coinRandom);
        rewardIcon.setSize(ICON_S, ICON_S);
        rewardIcon.setPosition(rays.getX() + rays.getWidth() / 2f - rewardIcon.getWidth() / 2f, rays.getY() + rays.getHeight() / 2f - rewardIcon.getHeight() / 2f);

        //Cancel button
        float cancelButtonWidth = Cons.SEG_W * 2.5f;
        float cancelButtonHeight = 0.55f * cancelButtonWidth;
        Label.LabelStyle lsButton = new Label.LabelStyle(Res.font64, Color.WHITE);
        // tint produces a red-tinted drawable as the button's background.
        lsButton.background = new TextureRegionDrawable(Res.rectangleButtonX2).tint(Color.RED);
        cancelButton = new Label("Cancel", lsButton);
        cancelButton.setSize(cancelButtonWidth, cancelButtonHeight);
        cancelButton.setPosition(container.getX() + container.getWidth() / 2f - cancelButton.getWidth() / 2f, container.getY() + Cons.SEG_H * 0.25f);
        cancelButton.setAlignment(Align.center);
        // This listener and the one on each letter tell a tap from a drag. touchDown records the
        // start point and returns true so the later events reach the listener. Any move beyond
        // SCALE32_F marks a drag. touchUp acts only when no drag happened.
        cancelButton.addCaptureListener(new InputListener() {

            private boolean wasDragged = false;
            private float xTouch, yTouch;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int _button) {
                wasDragged = false;
                xTouch = x; yTouch = y;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
                    wasDragged = true;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int _button) {

                if (!wasDragged) {
                    // Do the action

                    off();
                    // With drag input the blank tile is taken off the board and the board
                    // re-verified. Otherwise the tile is only unselected.
                    if (MyPrefs.isInputMethodDrag()) {
                        uiWidgetHandler.getPlayWidget().getBoard().removeLetter(blankTile);
                        uiWidgetHandler.getBoard().verifyBoard3();
                    } else {
                        blankTile.quickPlaceUnselect();
                    }

                }
            }
        });

        //Letters
        // Tile size that fits both the container width and the space between the text box and the cancel button
        float tileW = Math.min((WIDTH - 2 * Cons.SEG_W * 0.5f - ((0.1f * Cons.SEG_W)*5)) / 5f,
                (divBox.getY() - cancelButton.getTop() - 2 * Cons.SEG_W * 0.5f - ((0.1f * Cons.SEG_W)*5)) / 6f);

        float margin = (0.1f * Cons.SEG_W);
        // A 5 by 6 grid gives 30 cells for 26 letters, so four cells stay null; the loop that fills the group
        // skips them.
        letters = new Label[5][6];
        int letterIndex = 0;
        // The first array index is the horizontal position and the second the vertical one.
        // Letters therefore fill each horizontal line of 5 from left to right, moving down. The
        // 26th letter lands alone at [0][5].
        for (int column = 0; column < letters[0].length;  column++) {
            for (int row = 0; row < letters.length && letterIndex < 26; row++, letterIndex++) {
                // Each listener keeps its own copy of letter, so a tile always sets the letter it
                // shows.
                String letter = LetterBufferWidget.LETTERS_ONCE[letterIndex];

                Label.LabelStyle lsLetters = new Label.LabelStyle(Res.font64, Color.WHITE);
                lsLetters.background = new TextureRegionDrawable(Res.getRoundTile());
                letters[row][column] = new Label(letter, lsLetters);
                letters[row][column].setOrigin(letters[row][column].getWidth() / 2f, letters[row][column].getHeight() / 2f);
                letters[row][column].setAlignment(Align.center);


                // x0 centres 5 tiles and 4 margins in the container. y0 is the grid's top edge,
                // placed so that 6 tiles and 5 margins are centred between the prompt box and the
                // Cancel button.
                float x0 = container.getX() + container.getWidth() / 2 - ((5 * tileW) + (4 * margin)) / 2;
                float y0 = (divBox.getY() + cancelButton.getTop()) / 2 + ((6 * tileW) + (0.1f * Cons.SEG_W * 5)) / 2;

                letters[row][column].setSize(tileW, tileW);
                // Each step right adds a tile plus a margin. Each step down subtracts the same,
                // and tileW is subtracted once more because positions are bottom-left corners.
                letters[row][column].setPosition(
                        x0 + row * letters[row][column].getWidth() + row * margin,
                        y0 - column * letters[row][column].getWidth() - column * margin - tileW);

                letters[row][column].addCaptureListener(new InputListener() {

                    private boolean wasDragged = false;
                    private float xTouch, yTouch;

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int _button) {
                        wasDragged = false;
                        xTouch = x; yTouch = y;
                        return true;
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
                            wasDragged = true;
                        }
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int _button) {

                        if (!wasDragged) {
                            // Do the action
                            blankTile.setCharacter(letter);
                            uiWidgetHandler.getBoard().verifyBoard3();
                            off();
                        }
                    }
                });
            }
        }

        group = new Group();
        group.addActor(container);
        group.addActor(title);
        group.addActor(divBox);
        group.addActor(description);
        group.addActor(cancelButton);
        for (int row = 0; row < letters.length; row++) {
            for (int column = 0; column < letters[0].length; column++) {
                if (letters[row][column] != null) {
                    group.addActor(letters[row][column]);
                }
            }
        }

        // Transform must be on for the group's scale to reach its children. A scale of 0 hides the
        // whole popup until on() grows it.
        group.setTransform(true);
        group.setSize(container.getWidth(), container.getHeight());
        group.setOrigin(group.getWidth() / 2f, group.getHeight() / 2f);
        group.setScale(0);

    }

    /**
     * Returns a fresh Color, so tinting an actor never changes the shared constants; index 0 gives
     * cyan.
     */
    private Color getParticleColor(int index) {
        switch (index) {
            case 0: return new Color(Color.CYAN);
            case 1: return new Color(Color.RED);
            default: return new Color(Color.WHITE);
        }
    }

    @Override
    public void on() {
        if (on) return;
        on = true;

        // The group is added only after the 0.3 s shade fade ends, then pops in over duration.
        RunnableAction popInAction = new RunnableAction();
        // Runs at the end of the shade's sequence, so the group joins the stage only after the 0.3
        // s fade. It then fades and scales in together over duration.
        popInAction.setRunnable(new Runnable() {
            @Override
            public void run() {
                stage.addActor(group);

                group.addAction(Actions.parallel(Actions.alpha(1, duration), Actions.scaleTo(1, 1, duration, Cons.MY_INTERPOLATION)));
            }
        });

        stage.getActors().add(shade);
        shade.addAction(Actions.sequence(
                Actions.delay(0),
                Actions.alpha(Cons.SHADE_ALPHA, 0.3f, Cons.MY_INTERPOLATION),
                popInAction
        ));

        // The handler flag and the timer pause take effect at once, not after the animation.
        uiWidgetHandler.setBlankTileWidgetOn(true);
        uiWidgetHandler.getPlayWidget().pauseTimer();
    }

    @Override
    public void off() {
        if (!on) return;
        on = false;

        Runnable removeRun = new Runnable() {
            @Override
            public void run() {
                stage.getActors().removeValue(shade, true);
                stage.getActors().removeValue(group, true);
            }
        };

        RunnableAction removeAction = new RunnableAction();
        removeAction.setRunnable(removeRun);

        shade.addAction(Actions.alpha(0, 0.3f));
        // The group shrinks over 0.25 s while fading over 0.15 s. After the shrink, the runnable
        // removes both the shade and the group from the stage.
        group.addAction(Actions.sequence(
                Actions.parallel(Actions.scaleTo(0, 0, 0.25f, Cons.MY_INTERPOLATION), Actions.alpha(0, 0.15f)),
                Actions.delay(0),
                removeAction
        ));

        uiWidgetHandler.setBlankTileWidgetOn(false);
        uiWidgetHandler.getPlayWidget().unPauseTimer();
    }

    @Override
    public void render() {
    }

    @Override
    public void update() {
    }

    /**
     * Returns the same prompt for every resourceType.
     */
    private String getLongDescription(int resourceType) {
        return "What letter do you want to\nturn your blank tile into?";
    }
}
