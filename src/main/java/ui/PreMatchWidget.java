/*
 * Builds and animates a pre-match settings screen, stacked top to bottom: a title, a power-up and
 * currency bar, three difficulty buttons, six color swatches with the chosen color's name, two
 * item tags, a start button and a back button. Divider strips and blank background tiles separate
 * the sections. The constructor places each element relative to the one above it, so the order of
 * its steps sets the layout. Taps on difficulty or color buttons store the choice through MyPrefs
 * and MyColors and then re-dim the unselected buttons. on() puts every actor on the stage and
 * slides or fades it in; off() plays the reverse and removes the actors once the start and back
 * buttons have left.
 */
package ui;

import big.rainbow.drops.GameApp;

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

import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;

import utilities.MyUtilFunctions;

public class PreMatchWidget extends MyGenericWidget {

    /**
     * Set by setDifficulty to 90, 60 or 30 for difficulty 0, 1 or 2. For any other difficulty it
     * keeps its previous value, which is 0 if no valid difficulty has ever been set.
     */
    private int currentInitTime;
    float horSpacing = Cons.SEG_W / 16f;
    /**
     * Vertical step between rows. Each divider strip is 0.4 of this tall.
     */
    float vertSpacing = Cons.SEG_H/2f;
    private final float topElementY = Cons.VIR_HEIGHT*0.85f;
    private String TAG = "PreMatchWidget";
    private Color subColor = MyColors.subTitleGray;
    /**
     * Length of every slide and fade in on() and off(), in libGDX action time (seconds).
     */
    float duration = 1.5f;
    Interpolation interpolation = Cons.MY_INTERPOLATION;
    /**
     * Loaded from prefs when the object is built, and used as an index into difficultyButtons.
     */
    private int difficulty = MyPrefs.getDifficulty();
    /**
     * Handed to setGridSize at the end of the constructor. Its switch maps only 0, 1 and 2 to
     * board widths, so 11 is written to prefs and no board width is set.
     */
    private int gridSize = 11;

    /**
     * Indexed by difficulty level: 0 is easy, 1 is medium, 2 is hard.
     */
    private Label[] difficultyButtons = new Label[3];
    /**
     * Indexed by color id, the same id passed to setUiColor and compared with
     * MyPrefs.getCurrentColorId().
     */
    private Label[] colorButtons = new Label[6];
    /**
     * Divider strips placed under the difficulty, color and power-up sections, in that order.
     */
    private Image[] divs = new Image[3];
    /**
     * Background tiles, one per section band. Each is sized to the gap between a divider and the
     * element above it.
     */
    private Image[] containers = new Image[4];
    private Label title;
    private PowerUpAndCurrencyBar powerUpAndCurrencyBar;
    /**
     * Full-width background that runs from y = 0 up to a little above the bar's Y.
     */
    private Image container;

    private Label difficultyTitle;
    private Label colorTitle;
    private Label colorName;
    private Label powerUpsTitle;
    private ItemTag wordClueTag;
    private ItemTag swapPlusTag;
    private Label start;
    private Image backButton;


    /**
     * Each block below reads the Y of the element placed before it, so moving a block changes the
     * position of everything after it.
     */
    public PreMatchWidget(UiWidgetHandler uiWidgetHandler) {
        super(uiWidgetHandler);

        for (int i = 0; i < divs.length; i++) {
            divs[i] = new Image(Res.getTextureRegion("Rectangle_SettingsDiv_BottomEdge"));
        }
        // Every divider spans the full virtual width and is tinted bone color.
        for (int i = 0; i < divs.length; i++) {
            Image div = divs[i];
            div.setSize(Cons.VIR_WIDTH, vertSpacing*0.4f);
            div.setColor(MyColors.uiBoneColor);
        }

        for (int i = 0; i < containers.length; i++) {
            containers[i] = new Image(Res.tileBlank);
        }

        Label.LabelStyle style = new Label.LabelStyle(Res.font48, Color.WHITE);
        title = new Label("Match Settings", style);
        title.setSize(Cons.VIR_WIDTH, Cons.SCREEN_TITLE_H);
        title.setPosition(0, Cons.VIR_HEIGHT - title.getHeight());
        title.setAlignment(Align.center);
        title.setFontScale(1.25f, 1.25f);

        // The title's height was just set to SCREEN_TITLE_H, so both the constructor argument and
        // the setPosition value put the bar at the title's bottom edge.
        powerUpAndCurrencyBar = new PowerUpAndCurrencyBar(uiWidgetHandler, Cons.VIR_HEIGHT - title.getHeight());
        powerUpAndCurrencyBar.setPosition(Cons.VIR_HEIGHT-Cons.SCREEN_TITLE_H);
        container = new Image(Res.tileBlank);
        // The 0.1 SEG_H extra lets this background reach slightly above the bar's Y.
        container.setSize(Cons.VIR_WIDTH, powerUpAndCurrencyBar.getY() + Cons.SEG_H*0.1f);

        difficultyTitle = new Label("Difficulty", new Label.LabelStyle(Res.font64, subColor));
        // Centered horizontally, one vertSpacing below the bar's Y.
        difficultyTitle.setPosition(Cons.VIR_WIDTH*0.5f - difficultyTitle.getWidth()/2, powerUpAndCurrencyBar.getY() - vertSpacing*1.0f);
        for (int i = 0; i < difficultyButtons.length; i++) {
            Label.LabelStyle difficultyButtonStyle = new Label.LabelStyle(Res.font64, Color.WHITE);
            // Each difficulty gets its own background tint from getDifficultyColor: green, yellow
            // or red.
            difficultyButtonStyle.background = new TextureRegionDrawable(Res.rectangleButtonX2).tint(getDifficultyColor(i));
            Label difficultyButton = new Label(getDifficultyText(i), difficultyButtonStyle);
            // The anonymous listener can only capture an effectively final copy of the loop index.
            final int finalI = i;
            // Tap detection shared by every button in this class. touchDown records where the
            // press began. A drag farther than SCALE32_F from that point turns the gesture into a
            // drag, and touchUp then does nothing.
            difficultyButton.addCaptureListener(new InputListener(){
                private boolean wasDragged = false;
                private float xTouch;
                private float yTouch;
                @Override public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer, int button){
                    wasDragged = false;
                    this.xTouch = xTouch;
                    this.yTouch = yTouch;
                    return true;
                }

                @Override public void touchDragged(InputEvent event, float x, float y, int pointer){
                    // Once wasDragged is set it stays true until the next touchDown, so moving
                    // back near the start point does not restore the tap.
                    if(MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F){
                        wasDragged = true;
                    }
                }

                @Override public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                    if(!wasDragged){
                        Gdx.app.log(TAG, "finalI: "+finalI);
                        // Persists the level, updates currentInitTime and refreshes the button
                        // alphas.
                        setDifficulty(finalI);
                        GameApp.APP.sfx.button1.play();
                    }
                }
            });
            difficultyButtons[i] = difficultyButton;
        }
        // Runs before the buttons are positioned. It depends only on the difficulty field, which
        // already holds the value loaded from prefs.
        resetDifficultyButtonColors();
        // Medium is centered first. Easy sits to its left and hard to its right, each horSpacing
        // away, all on the row one vertSpacing below the section title.
        difficultyButtons[1].setPosition(Cons.VIR_WIDTH*0.5f - difficultyButtons[1].getWidth()/2, difficultyTitle.getY() - vertSpacing);
        difficultyButtons[0].setPosition((difficultyButtons[1].getX() - difficultyButtons[0].getWidth() - horSpacing), difficultyTitle.getY() - vertSpacing);
        difficultyButtons[2].setPosition((difficultyButtons[1].getX() + difficultyButtons[1].getWidth() + horSpacing), difficultyTitle.getY() - vertSpacing);
        // The first divider goes one vertSpacing below the difficulty row.
        divs[0].setPosition(0, difficultyButtons[0].getY() - vertSpacing*1.0f);
        // This band fills the space from the divider's top edge up to the bar.
        containers[0].setSize(Cons.VIR_WIDTH, powerUpAndCurrencyBar.getY() - divs[0].getTop());
        containers[0].setPosition(0, divs[0].getTop());

        colorTitle = new Label("Color", new Label.LabelStyle(Res.font64, subColor));
        colorTitle.setPosition(Cons.VIR_WIDTH*0.5f - colorTitle.getWidth()/2, divs[0].getY() - vertSpacing*1.0f);
        for (int i = 0; i < colorButtons.length; i++) {
            Label.LabelStyle colorButtonStyle = new Label.LabelStyle(Res.font64, Color.WHITE);
            // mul changes its receiver in place, so a new Color is made before each RGB channel is
            // scaled by 1.2. Alpha stays at 1.
            colorButtonStyle.background = new TextureRegionDrawable(Res.getItemTag()).tint(new Color(MyColors.getWordPuzzleColors(i)).mul(1.2f, 1.2f, 1.2f, 1f));
            Label colorButton = new Label(getColorButtonText(i), colorButtonStyle);
            // Making width equal to height turns the label, sized by its four-space text, into a
            // square.
            colorButton.setSize(colorButton.getHeight(), colorButton.getHeight());
            // total width of the row of square color buttons, used to center it
            float rowWidth = colorButton.getHeight()*colorButtons.length + horSpacing*colorButtons.length;
            // Left edge = VIR_WIDTH/2 − rowWidth/2 + i·(width + horSpacing). The term multiplied
            // by 0 adds nothing. Example: width 100, horSpacing 20, VIR_WIDTH 1080 gives rowWidth
            // 720, so button 0 starts at 180 and button 5 at 780.
            colorButton.setPosition(Cons.VIR_WIDTH*0.5f - colorButton.getWidth()*0/2 - rowWidth/2 + horSpacing*i + colorButton.getWidth()*i, colorTitle.getY() - vertSpacing);
            final int finalI = i;
            colorButton.addCaptureListener(new InputListener(){
                private boolean wasDragged = false;
                private float xTouch;
                private float yTouch;
                @Override public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer, int button){
                    wasDragged = false;
                    this.xTouch = xTouch;
                    this.yTouch = yTouch;
                    return true;
                }

                @Override public void touchDragged(InputEvent event, float x, float y, int pointer){
                    if(MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F){
                        wasDragged = true;
                    }
                }

                @Override public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                    if(!wasDragged){
                        setUiColor(finalI);
                        GameApp.APP.sfx.button1.play();
                    }
                }
            });
            colorButtons[i] = colorButton;
        }
        Label.LabelStyle colorNameStyle = new Label.LabelStyle(Res.font48, MyColors.playerColor);
        colorName = new Label(MyColors.getCurrentBoardColorName(), colorNameStyle);
        // Centered, and placed 1.5 of its own height below the color row.
        colorName.setPosition(Cons.VIR_WIDTH*0.5f - colorName.getWidth()/2, colorButtons[0].getY() - colorName.getHeight()*1.5f);
        // Starts fully transparent so that on() can fade it in.
        colorName.addAction(Actions.alpha(0.0f));
        colorName.setAlignment(Align.center);

        // The second divider sits one vertSpacing below the color name, and containers[1] fills
        // the space up to the first divider.
        divs[1].setPosition(0, colorName.getY() - vertSpacing);
        containers[1].setSize(Cons.VIR_WIDTH, divs[0].getY() - divs[1].getTop());
        containers[1].setPosition(0, divs[1].getTop());
        resetColorButtonColors();
        // Runs after colorButtons and colorName exist, because setUiColor updates both.
        setUiColor(MyPrefs.getCurrentColorId());

        powerUpsTitle = new Label("Power Ups", new Label.LabelStyle(Res.font64, subColor));
        // Two vertSpacings below the color name, leaving room for the name label.
        powerUpsTitle.setPosition(Cons.VIR_WIDTH*0.5f - powerUpsTitle.getWidth()/2, colorName.getY() - vertSpacing*2.0f);

        // The two tags are centered at one quarter and three quarters of the width, just below the
        // power-ups title.
        wordClueTag = new ItemTag(uiWidgetHandler, Cons.VIR_WIDTH*0.25f, powerUpsTitle.getY() - ItemTag.HEIGHT/2f - vertSpacing*0.0f, 0);
        swapPlusTag = new ItemTag(uiWidgetHandler, Cons.VIR_WIDTH*0.75f, powerUpsTitle.getY() - ItemTag.HEIGHT/2f - vertSpacing*0.0f, 1);

        // The third divider and containers[2] close the power-up section in the same way as the
        // sections above.
        divs[2].setPosition(0, wordClueTag.getY() - vertSpacing);
        containers[2].setSize(Cons.VIR_WIDTH, divs[1].getY() - divs[2].getTop());
        containers[2].setPosition(0, divs[2].getTop());

        Label.LabelStyle startStyle = new Label.LabelStyle(Res.font64, Color.WHITE);
        startStyle.background = new TextureRegionDrawable(Res.rectangleButtonX2).tint(MyColors.uiGreen);
        start = new Label("  Start  ", startStyle);
        // Width is 1.5 times the padded text width, and height is half that width, giving a 2:1
        // button.
        start.setSize(start.getWidth()*1.5f, start.getWidth()*1.5f/2);
        // Placed three vertSpacings below the item tags.
        start.setPosition(Cons.VIR_WIDTH*0.5f - start.getWidth()/2, wordClueTag.getY() - vertSpacing*3.0f);
        start.setAlignment(Align.center);
        start.addCaptureListener(new InputListener(){
            private boolean wasDragged = false;
            private float xTouch;
            private float yTouch;
            @Override public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer, int button){
                wasDragged = false;
                this.xTouch = xTouch;
                this.yTouch = yTouch;
                return true;
            }

            @Override public void touchDragged(InputEvent event, float x, float y, int pointer){
                if(MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F){
                    wasDragged = true;
                }
            }

            @Override public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                if(!wasDragged){
                    // Ignored while already in PLAY_STATE, so repeated taps do not set the state
                    // again.
                    if(uiWidgetHandler.isState(UiWidgetHandler.PLAY_STATE)) return;
                    // Reads the level that setDifficulty stored. Easy turns word removal on and
                    // hard turns it off. Medium leaves the global flag as it already was.
                    if(MyPrefs.getDifficulty() == 0){
                        Cons.REMOVE_PREVIOUS_WORDS_FROM_BOARD = true;
                    }
                    else if(MyPrefs.getDifficulty() == 2){
                        Cons.REMOVE_PREVIOUS_WORDS_FROM_BOARD = false;
                    }
                    uiWidgetHandler.setState(UiWidgetHandler.PLAY_STATE);
                    GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
                }
            }
        });

        backButton = new Image(Res.backButton);
        backButton.setSize(Cons.SEG_W*1.2f, Cons.SEG_W*1.2f);
        // The second setPosition replaces this one, so the button ends up SEG_W/2 in from the
        // bottom-left corner.
        backButton.setPosition(Cons.VIR_WIDTH*0.15f - backButton.getWidth()/2, start.getY() - backButton.getHeight()/4f);
        backButton.setPosition(Cons.SEG_W/2f, Cons.SEG_W/2f);

        backButton.addCaptureListener(new InputListener(){
            private boolean wasDragged = false;
            private float xTouch;
            private float yTouch;
            @Override public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer, int button){
                wasDragged = false;
                this.xTouch = xTouch;
                this.yTouch = yTouch;
                return true;
            }

            @Override public void touchDragged(InputEvent event, float x, float y, int pointer){
                if(MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F){
                    wasDragged = true;
                }
            }

            @Override public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                if(!wasDragged){
                    // Ignored while the handler is in MAIN_STATE. Otherwise the app installs a new
                    // widget handler.
                    if(uiWidgetHandler.isState(UiWidgetHandler.MAIN_STATE)) return;
                    GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
                    GameApp.APP.setNewWidgetHandler();
                }
            }
        });
        // The bottom band covers everything from y = 0 up to the third divider.
        containers[3].setSize(Cons.VIR_WIDTH, divs[2].getY());
        containers[3].setPosition(0, 0);

        // Applies the level loaded from prefs. This sets currentInitTime, which otherwise stays 0
        // until a difficulty is tapped.
        setDifficulty(difficulty);
        setGridSize(gridSize);
    }

    /**
     * The highlight is taken from MyPrefs.getCurrentColorId(), not from i, so it follows whatever
     * id prefs hold after MyColors.setUiColor runs. The name is then re-centered with the same
     * formula the constructor uses.
     */
    private void setUiColor(int i) {
        MyColors.setUiColor(i);
        resetColorButtonColors();
        colorName.setText(MyColors.getCurrentBoardColorName());
        colorName.setPosition(Cons.VIR_WIDTH*0.5f - colorName.getWidth()/2, colorButtons[0].getY() - colorName.getHeight()*1.5f);

    }

    /**
     * Uses zero-duration alpha actions: the chosen level is shown at full opacity and the other
     * two at 0.25. The change appears on the stage's next act.
     */
    private void resetDifficultyButtonColors() {
        for (int i = 0; i < difficultyButtons.length; i++) {
            if(i == difficulty){
                difficultyButtons[i].addAction(Actions.alpha(1.0f));
            }
            else{
                difficultyButtons[i].addAction(Actions.alpha(0.25f));
            }
        }
    }

    /**
     * Same dimming rule as for difficulty, but the selection comes from the color id stored in
     * prefs.
     */
    private void resetColorButtonColors() {
        for (int i = 0; i < colorButtons.length; i++) {
            if(i == MyPrefs.getCurrentColorId()){
                colorButtons[i].addAction(Actions.alpha(1.0f));
            }
            else{
                colorButtons[i].addAction(Actions.alpha(0.25f));
            }
        }
    }

    /**
     * Maps 0, 1 and 2 to board widths 7, 9 and 11. Any other value is still stored in prefs and
     * the field, but no width is set. The color buttons are then re-dimmed.
     */
    private void setGridSize(int gridSize) {
        this.gridSize = gridSize;
        MyPrefs.setGridSize(gridSize);
        switch (this.gridSize){
            case 0:
                Cons.setNewBoardW(7);
                break;
            case 1:
                Cons.setNewBoardW(9);
                break;
            case 2:
                Cons.setNewBoardW(11);
                break;
        }
        resetColorButtonColors();
    }

    /**
     * Order matters: the field and prefs are updated before the time switch runs and before the
     * alphas are refreshed, because resetDifficultyButtonColors reads the field.
     */
    private void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
        MyPrefs.setDifficulty(this.difficulty);
        switch (this.difficulty){
            case 0:
                currentInitTime = 90;
                break;
            case 1:
                currentInitTime = 60;
                break;
            case 2:
                currentInitTime = 30;
                break;
        }
        resetDifficultyButtonColors();
    }

    private Color getDifficultyColor(int i) {
        switch (i){
            case 0: return MyColors.uiGreen;
            case 1: return Color.YELLOW;
            case 2: return Color.RED;
        }
        // Indexes outside 0 to 2 get a black tint.
        return Color.BLACK;
    }

    @Override
    public void update() {
        // The tags and the bar are only updated while the screen is shown.
        if(on){
            wordClueTag.update();
            swapPlusTag.update();
            powerUpAndCurrencyBar.update();
        }
    }

    @Override
    public void render() {
    }

    @Override
    public void on() {
        // The early return stops the actors from being added to the stage a second time.
        if(on) return;
        on = true;
        // Group children draw in insertion order, so the backgrounds and dividers are added first
        // and draw behind the text and buttons.
        stage.getActors().add(container);
        for (int i = 0; i < containers.length; i++) {
            stage.getActors().add(containers[i]);
            containers[i].addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, duration, interpolation)));
        }
        for (int i = 0; i < divs.length; i++) {
            stage.getActors().add(divs[i]);
            divs[i].addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, duration, interpolation)));
        }
        powerUpAndCurrencyBar.on();
        stage.getActors().add(title);
        stage.getActors().add(difficultyTitle);
        stage.getActors().add(colorTitle);
        stage.getActors().add(powerUpsTitle);
        wordClueTag.on();
        swapPlusTag.on();
        for (int i = 0; i < difficultyButtons.length; i++) {
            if(i == 1) continue;
            stage.getActors().add(difficultyButtons[i]);
            // Each slide first jumps the actor off-screen instantly, then animates it back by the
            // same distance over duration.
            difficultyButtons[i].addAction(Actions.sequence(Actions.moveBy(-Cons.VIR_WIDTH, 0), Actions.moveBy(Cons.VIR_WIDTH, 0, duration, interpolation)));
        }
        for (int i = 0; i < colorButtons.length; i++) {
            stage.getActors().add(colorButtons[i]);
            colorButtons[i].addAction(Actions.sequence(Actions.moveBy(Cons.VIR_WIDTH, 0), Actions.moveBy(-Cons.VIR_WIDTH, 0, duration, interpolation)));
        }
        stage.getActors().add(colorName);
        stage.getActors().add(start);
        stage.getActors().add(backButton);

        difficultyTitle.addAction(Actions.sequence(Actions.moveBy(-Cons.VIR_WIDTH, 0), Actions.moveBy(Cons.VIR_WIDTH, 0, duration, interpolation)));
        colorTitle.addAction(Actions.sequence(Actions.moveBy(Cons.VIR_WIDTH, 0), Actions.moveBy(-Cons.VIR_WIDTH, 0, duration, interpolation)));
        powerUpsTitle.addAction(Actions.sequence(Actions.moveBy(-Cons.VIR_WIDTH, 0), Actions.moveBy(Cons.VIR_WIDTH, 0, duration, interpolation)));
        title.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, duration, interpolation)));
        container.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, duration, interpolation)));
        // There is no preceding alpha(0) step, so the name fades from its current alpha. The
        // constructor set that alpha to 0.
        colorName.addAction(Actions.alpha(1f, duration, interpolation));

        // The start and back buttons first jump a full screen height down, then rise back to their
        // places.
        start.addAction(Actions.sequence(Actions.moveBy(0, -Cons.VIR_HEIGHT), Actions.moveBy(0, Cons.VIR_HEIGHT, duration, interpolation)));
        backButton.addAction(Actions.sequence(Actions.moveBy(0, -Cons.VIR_HEIGHT), Actions.moveBy(0, Cons.VIR_HEIGHT, duration, interpolation)));
    }

    @Override
    public void off() {
        if(!on) return;
        on = false;
        // Removes every actor this screen added, matching by identity. The bar and the item tags
        // manage their own actors through their off().
        RunnableAction action = new RunnableAction();
        action.setRunnable(new Runnable(){
            @Override public void run(){
                stage.getActors().removeValue(title, true);
                stage.getActors().removeValue(container, true);
                stage.getActors().removeValue(difficultyTitle, true);
                stage.getActors().removeValue(colorTitle, true);
                stage.getActors().removeValue(powerUpsTitle, true);
                for (int i = 0; i < difficultyButtons.length; i++) {
                    stage.getActors().removeValue(difficultyButtons[i], true);
                }
                for (int i = 0; i < colorButtons.length; i++) {
                    stage.getActors().removeValue(colorButtons[i], true);
                }
                stage.getActors().removeValue(colorName, true);
                stage.getActors().removeValue(start, true);
                stage.getActors().removeValue(backButton, true);
                for (int i = 0; i < containers.length; i++) {
                    stage.getActors().removeValue(containers[i], true);
                }
                for (int i = 0; i < divs.length; i++) {
                    stage.getActors().removeValue(divs[i], true);
                }
            }
        });
        for (int i = 0; i < difficultyButtons.length; i++) {
            // Each row leaves in the same direction it moved while entering, ending a full screen
            // width off its place.
            difficultyButtons[i].addAction(Actions.sequence(Actions.moveBy(Cons.VIR_WIDTH, 0, duration, interpolation)));
        }
        for (int i = 0; i < colorButtons.length; i++) {
            colorButtons[i].addAction(Actions.sequence(Actions.moveBy(-Cons.VIR_WIDTH, 0, duration, interpolation)));
        }
        difficultyTitle.addAction(Actions.sequence(Actions.moveBy(Cons.VIR_WIDTH, 0, duration, interpolation)));
        colorTitle.addAction(Actions.sequence(Actions.moveBy(-Cons.VIR_WIDTH, 0, duration, interpolation)));
        powerUpsTitle.addAction(Actions.sequence(Actions.moveBy(Cons.VIR_WIDTH, 0, duration, interpolation)));
        // The name fades out instead of sliding, matching how it entered.
        colorName.addAction(Actions.alpha(0f, duration, interpolation));

        // The same runnable ends both slide-outs, and both take duration, so removal happens once the
        // bottom buttons have left.
        start.addAction(Actions.sequence(Actions.moveBy(0, -Cons.VIR_HEIGHT, duration, interpolation), action));
        backButton.addAction(Actions.sequence(Actions.moveBy(0, -Cons.VIR_HEIGHT, duration, interpolation), action));
        container.addAction(Actions.alpha(0f, duration, interpolation));
        title.addAction(Actions.alpha(0f, duration, interpolation));
        // The bar and the tags run their own exit in step with this one.
        powerUpAndCurrencyBar.off();
        for (int i = 0; i < containers.length; i++) {
            containers[i].addAction(Actions.alpha(0f, duration, interpolation));
        }
        for (int i = 0; i < divs.length; i++) {
            divs[i].addAction(Actions.alpha(0f, duration, interpolation));
        }
        wordClueTag.off();
        swapPlusTag.off();
    }

    /**
     * Returns the difficulty's value of 90, 60 or 30 as a float.
     */
    public float getCurrentInitTime() {
        return currentInitTime;
    }

    /**
     * The spaces around each word widen the label, leaving margin inside its button background.
     * Out-of-range indexes get the text "null".
     */
    private String getDifficultyText(int i){
        switch(i){
            case 0: return "  easy  ";
            case 1: return "  medium  ";
            case 2: return "  hard  ";
        }
        return "null";
    }
    /**
     * Every index returns the same blank text. It only gives the label a font height, which the
     * constructor then uses for the square size.
     */
    private String getColorButtonText(int i){
        return "    ";
    }
}
