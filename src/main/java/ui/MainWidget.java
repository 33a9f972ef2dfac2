/*
 * Builds and runs the start screen: a scrolling layered background, a pulsing Play button, a title
 * picture, an easy/hard mode switch and an instructions button, along with other controls that are
 * built with their own tap handling. The constructor creates each actor once and attaches its
 * listener. on() puts the shown actors straight into the stage's actor list in draw order,
 * restores what an earlier exit faded or scaled, and starts the background scrolling. off() fades
 * and slides parts away, then removes every actor this widget built once the title has left the
 * screen. setMode applies a difficulty to the app's current mode, the saved preference, the UI
 * colors, the mode buttons and the flag that decides whether earlier words leave the board.
 */
package ui;

import static handlers.Cons.*;
import static handlers.Sfx.setSfxVolume;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;

import mellevo.InstructionsWidget;

import utilities.MyUtilFunctions;

public class MainWidget extends MyGenericWidget {

    /**
     * Shared side length of the square sound, leaderboard, infinite and ads controls: one and a
     * half SEG_W.
     */
    public static float CONFIG_BUTTON_SIZE = SEG_W * 1.5f;

    /**
     * The Play label is a square 40% of the virtual width on each side, and PLAY_HEIGHT copies
     * that width.
     */
    public static float PLAY_WIDTH = VIR_WIDTH * .4f;
    public static float PLAY_HEIGHT = PLAY_WIDTH;
    /**
     * Width of each green layer behind Play. Their height is half of this, so the layers are 2:1
     * rectangles of 0.42 by 0.21 virtual widths.
     */
    private final float START_S = VIR_WIDTH * .42f;
    private final float W_MARGIN = SEG_W / 4f;
    private final Color color1 = new Color(35 / 255f, 57 / 255f, 91 / 255f, 1);
    private final Color color2 = new Color(64 / 255f, 110 / 255f, 142 / 255f, 1);
    /**
     * Bottom edge of the title: 80% of the screen height, lowered by two and a half heights of a
     * capital W in the baloo-128 font, so the drop scales with that font.
     */
    private final float TITLE_Y = (VIR_HEIGHT * .8f - Res.getGlyphLayout("W", "baloo-128").height * 2.5f);
    /**
     * The title is 75% of the width, so a 12.5% left offset leaves equal 12.5% gaps on both sides
     * and centers it.
     */
    private final float TITLE_X = (VIR_WIDTH * .125f);
    private String TAG = "MainWidget";
    /**
     * Tint drawn behind the chosen mode button. Color.mul multiplies channel by channel, so black
     * (0,0,0,1) times (1,1,1,0.25) gives (0,0,0,0.25).
     */
    final Color selectedColor = new Color(Color.BLACK).mul(1, 1, 1, 0.25f);
    /**
     * The same black at zero alpha, so the mode button that is not chosen shows no backing.
     */
    final Color unselectedColor = new Color(Color.BLACK).mul(1, 1, 1, 0f);
    /**
     * Full-screen white sheet that on() adds first, under every background layer.
     */
    private Image box = new Image(Res.tileBlank);
    private Image bg1;
    private Image bg2;
    private Image bg2_2;
    private Image bg3;
    private Image bg3_2;
    private Image bg4;
    private Image buttonBg1;
    private Image buttonBg2;
    private Image buttonBg3;
    private Label title;
    private Label playButton;
    private Label currency;
    private Image sfxToggle;
    private Image leaderboardButton;
    private Image infiniteButton;
    private Label removeAdsLabel;
    private Image whiteContainer;
    private Label.LabelStyle hardModeStyle;
    private Label.LabelStyle easyModeStyle;
    private Label hardModeButton;
    private Label easyModeButton;
    private Image instructionsButton;
    private Group group;

    /**
     * Builds each actor once with its size, place, tint and listener. Nothing reaches the stage
     * here; on() does that.
     */
    public MainWidget(UiWidgetHandler uiWidgetHandler) {
        super(uiWidgetHandler);

        // BG
        box.setSize(VIR_WIDTH, VIR_HEIGHT);
        box.setPosition(0, 0);
        box.setColor(new Color(Color.WHITE));

        // A square one screen height on each side, centered across the screen. setPlayModeBg later
        // tints this plain tile.
        bg1 = new Image(Res.tileBlank);
        bg1.setSize(VIR_HEIGHT, VIR_HEIGHT);
        bg1.setPosition(VIR_WIDTH * .5f - bg1.getWidth() / 2, 0);

        bg2 = new Image(Res.getTextureRegion("MinimalistBg2Wide1"));
        bg2.setSize(VIR_HEIGHT, VIR_HEIGHT);
        bg2.setPosition(VIR_WIDTH * .5f - bg2.getWidth() / 2, 0);
        bg2.setColor(new Color(Color.WHITE).mul(1, 1, 1, .25f));

        // Twin of bg2, parked one screen height above it. on() scrolls the pair so that one
        // follows the other down.
        bg2_2 = new Image(Res.getTextureRegion("MinimalistBg2Wide1"));
        bg2_2.setSize(VIR_HEIGHT, VIR_HEIGHT);
        bg2_2.setPosition(VIR_WIDTH * .5f - bg2_2.getWidth() / 2, VIR_HEIGHT);
        bg2_2.setColor(new Color(Color.WHITE).mul(1, 1, 1, .25f));

        // The 0.35 alpha set here is the value on() restores, because off() fades bg3 to clear.
        bg3 = new Image(Res.getTextureRegion("MinimalistBg3Wide1"));
        bg3.setSize(VIR_HEIGHT, VIR_HEIGHT);
        bg3.setPosition(VIR_WIDTH * .5f - bg3.getWidth() / 2, 0);
        bg3.setColor(new Color(Color.WHITE).mul(1, 1, 1, .35f));

        bg3_2 = new Image(Res.getTextureRegion("MinimalistBg3Wide1"));
        bg3_2.setSize(VIR_HEIGHT, VIR_HEIGHT);
        bg3_2.setPosition(VIR_WIDTH * .5f - bg3_2.getWidth() / 2, VIR_HEIGHT);
        bg3_2.setColor(new Color(Color.WHITE).mul(1, 1, 1, 0.35f));

        // bg4 has no twin above it, so it scrolls alone.
        bg4 = new Image(Res.getTextureRegion("MinimalistBg4Wide2"));
        bg4.setSize(VIR_HEIGHT, VIR_HEIGHT);
        bg4.setPosition(VIR_WIDTH * .5f - bg4.getWidth() / 2, 0);
        bg4.setColor(new Color(Color.WHITE).mul(1, 1, 1, 0.2f));


        Color color = new Color(Color.WHITE);
        // All three button layers and the Play label share this center: halfway across and 35% up
        // the screen.
        float centerX = VIR_WIDTH * .5f;
        float centerY = VIR_HEIGHT * .35f;

        // Solid base of the Play button and the layer the Play label is centered on. on() resets
        // its scale and alpha after a Play tap has blown it up.
        buttonBg1 = new Image(Res.rectangleButtonX2);
        buttonBg1.setSize(START_S, START_S / 2);
        buttonBg1.setPosition(centerX - buttonBg1.getWidth() / 2, centerY - buttonBg1.getHeight() / 2);
        buttonBg1.setColor(color.mul(1, 1, 1, .75f));
        buttonBg1.setColor(MyColors.uiGreen);
        // Putting the origin at the center makes each scale action grow the rectangle evenly
        // around the Play label instead of from its lower-left corner.
        buttonBg1.setOrigin(buttonBg1.getWidth() / 2, buttonBg1.getHeight() / 2);

        float size = START_S * 1f;
        buttonBg2 = new Image(Res.rectangleButtonX2);
        buttonBg2.setSize(size, size / 2);
        buttonBg2.setPosition(centerX - buttonBg2.getWidth() / 2, centerY - buttonBg2.getHeight() / 2);
        buttonBg2.setColor(new Color(color).mul(1, 1, 1, .2f));
        buttonBg2.setColor(MyColors.uiGreen);
        buttonBg2.setOrigin(buttonBg2.getWidth() / 2, buttonBg2.getHeight() / 2);

        size = START_S * 1f;
        buttonBg3 = new Image(Res.rectangleButtonX2);
        buttonBg3.setSize(size, size / 2);
        buttonBg3.setPosition(centerX - buttonBg3.getWidth() / 2, centerY - buttonBg3.getHeight() / 2);
        buttonBg3.setColor(new Color(color).mul(1, 1, 1, .2f));
        buttonBg3.setColor(MyColors.uiGreen);
        buttonBg3.setOrigin(buttonBg3.getWidth() / 2, buttonBg3.getHeight() / 2);

        // fastSlow eases out, so each pulse expands quickly and slows as it fades.
        Interpolation.PowOut interpolator = Interpolation.fastSlow;
        // Endless ripple. buttonBg2 grows to 1.4x and fades to clear over 2 s, snaps back to 1x at
        // once, then regains 0.4 alpha over 0.5 s. buttonBg3 below does the same up to 1.8x, so
        // two rings spread to different sizes.
        buttonBg2.addAction(Actions.forever(
                Actions.sequence(Actions.parallel(Actions.scaleTo(1.4f, 1.4f, 2f, interpolator), Actions.alpha(0, 2f, interpolator)),Actions.parallel(Actions.scaleTo(1, 1), Actions.alpha(.4f, .5f)))));
        buttonBg3.addAction(Actions.forever(
                Actions.sequence(Actions.parallel(Actions.scaleTo(1.8f, 1.8f, 2f, interpolator), Actions.alpha(0, 2f, interpolator)),Actions.parallel(Actions.scaleTo(1, 1), Actions.alpha(.4f, .5f)))));

        // The title is a Label with empty text whose style background is the game title art, so
        // only the picture draws. A height of 0.53 times its width sets the art's shape.
        Label.LabelStyle style = new LabelStyle(Res.font64, Color.WHITE);
        style.background = new TextureRegionDrawable(Res.getGameTitleArt());
        title = new Label("", style);
        title.setPosition(TITLE_X, TITLE_Y);
        title.setSize(VIR_WIDTH * .75f, VIR_WIDTH * .75f * .53f);
        title.setAlignment(Align.center);

        style = new LabelStyle(Res.font64, Color.WHITE);
        playButton = new Label("Play", style);
        // The label is a 0.4-width square against a 0.42 by 0.21 button, so its touch area reaches
        // above and below the green rectangle.
        playButton.setSize(PLAY_WIDTH, PLAY_WIDTH);
        playButton.setPosition(buttonBg1.getX() +buttonBg1.getWidth()/2 - playButton.getWidth()/2,
                buttonBg1.getY() + buttonBg1.getHeight()/2 - playButton.getHeight()/2);

        playButton.setAlignment(Align.center);
        // Each listener in this widget tells a tap from a drag the same way. touchDown records the
        // start point in actor-local coordinates and returns true so the listener gets the rest of
        // the gesture. A drag past SCALE32_F marks it, and touchUp acts only when no drag was
        // marked. Adding it as a capture listener runs it before ordinary listeners.
        playButton.addCaptureListener(new InputListener() {
            private float xTouch;
            private float yTouch;
            private boolean wasDragged = false;

            @Override
            public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer,
                                     int button) {
                wasDragged = false;
                this.xTouch = xTouch;
                this.yTouch = yTouch;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Once the finger strays more than SCALE32_F from where it went down, the gesture
                // stays a drag even if the finger comes back.
                if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > SCALE32_F) {
                    wasDragged = true;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                // touchUp is delivered to the listener that took touchDown wherever the finger
                // lifts, so releasing outside the label still counts as a tap if it never moved
                // far.
                if (wasDragged) {
                } else {
                    Gdx.app.log(TAG, "playImage.touchUp()");
                    RunnableAction runnableAction = new RunnableAction();
                    runnableAction.setRunnable(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                    Interpolation interpolation = Interpolation.exp5;
                    // All three layers burst to 1.8x and fade out over 1 s with exp5 easing. This
                    // plays on every tap, before the state check below.
                    buttonBg1.addAction(
                            Actions.parallel(Actions.scaleTo(1.8f, 1.8f, 1f, interpolation), Actions.alpha(0, 1f, interpolation)));
                    buttonBg2.addAction(
                            Actions.parallel(Actions.scaleTo(1.8f, 1.8f, 1f, interpolation), Actions.alpha(0, 1f, interpolation)));
                    buttonBg3.addAction(Actions.sequence(
                            Actions.parallel(Actions.scaleTo(1.8f, 1.8f, 1f, interpolation), Actions.alpha(0, 1f, interpolation)),
                            runnableAction));

                    // A tap while the handler is already in PLAY_STATE still shows the burst but
                    // changes nothing else.
                    if (uiWidgetHandler.isState(UiWidgetHandler.PLAY_STATE))
                        return;

                    // The board flag is derived again from the saved difficulty, matching setMode:
                    // easy clears earlier words and hard keeps them. Any other saved value leaves
                    // the flag as it was.
                    if (MyPrefs.getDifficulty() == EASY_MODE) {
                        REMOVE_PREVIOUS_WORDS_FROM_BOARD = true;
                    } else if (MyPrefs.getDifficulty() == HARD_MODE) {
                        REMOVE_PREVIOUS_WORDS_FROM_BOARD = false;
                    }

                    // Switching the handler's state is what leaves this screen. The click sound
                    // plays at the master sfx volume.
                    uiWidgetHandler.setState(UiWidgetHandler.PLAY_STATE);
                    GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
                }
            }
        });

        float margin = SEG_W / 4f;
        style = new LabelStyle(Res.font32, Color.WHITE);
        style.background = new TextureRegionDrawable(Res.coin);
        // A coin-backed label showing the saved currency, read once here. It is one SEG_W square
        // in the top-right corner, a quarter SEG_W in from both edges.
        currency = new Label("" + MyPrefs.getCurrency1(), style);
        currency.setSize(Cons.SEG_W, Cons.SEG_W);
        currency.setPosition(VIR_WIDTH - currency.getWidth() - margin,
                VIR_HEIGHT - currency.getHeight() - margin);
        currency.setAlignment(Align.bottom | Align.right);

        sfxToggle = new Image(Res.soundOn);
        // At start-up the icon and the sfx volume both follow the saved setting: volume 1 when on,
        // 0 when off.
        if(MyPrefs.isSfxOn()) {
            sfxToggle.setDrawable(new TextureRegionDrawable(Res.soundOn));
            setSfxVolume(1);
        }else {
            sfxToggle.setDrawable(new TextureRegionDrawable(Res.soundOff));
            setSfxVolume(0);
        }
        sfxToggle.setSize(CONFIG_BUTTON_SIZE, CONFIG_BUTTON_SIZE);
        sfxToggle.addCaptureListener(new InputListener() {
            private float xTouch;
            private float yTouch;
            private boolean wasDragged = false;

            @Override
            public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer,
                                     int button) {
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
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (wasDragged) {
                } else {
                    // The saved setting is flipped first and then read back, so the icon and
                    // volume match what was stored.
                    MyPrefs.toggleSfx();
                    if(MyPrefs.isSfxOn()) {
                        sfxToggle.setDrawable(new TextureRegionDrawable(Res.soundOn));
                        setSfxVolume(1);
                    }else {
                        sfxToggle.setDrawable(new TextureRegionDrawable(Res.soundOff));
                        setSfxVolume(0);
                    }
                }
            }
        });

        leaderboardButton = new Image(Res.leaderboardButton);
        leaderboardButton.setSize(CONFIG_BUTTON_SIZE, CONFIG_BUTTON_SIZE);
        leaderboardButton.addCaptureListener(new InputListener() {
            private float xTouch;
            private float yTouch;
            private boolean wasDragged = false;

            @Override
            public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer,
                                     int button) {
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
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (wasDragged) {
                } else {
                    // Showing the leaderboard is left to the app's request handler.
                    GameApp.APP.myRequestHandler.showLeaderboard();
                }
            }
        });

        infiniteButton = new Image(Res.infiniteButton);
        infiniteButton.setSize(CONFIG_BUTTON_SIZE, CONFIG_BUTTON_SIZE);

        infiniteButton.addCaptureListener(new InputListener() {
            private float xTouch;
            private float yTouch;
            private boolean wasDragged = false;

            @Override
            public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer,
                                     int button) {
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
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (wasDragged) {
                } else {
                    // A tap moves the handler to CHALLENGES_STATE.
                    uiWidgetHandler.setState(UiWidgetHandler.CHALLENGES_STATE);
                }
            }
        });

        style = new LabelStyle(Res.font48, Color.WHITE);
        style.background = new TextureRegionDrawable(Res.noSign);
        // Label reading ADs over a no-sign background, set against the right edge directly below
        // sfxToggle's current y, with its text scaled 1.5x.
        removeAdsLabel = new Label("ADs", style);
        removeAdsLabel.setSize(CONFIG_BUTTON_SIZE, CONFIG_BUTTON_SIZE);
        removeAdsLabel.setPosition(VIR_WIDTH - removeAdsLabel.getWidth(), sfxToggle.getY()-removeAdsLabel.getHeight());
        removeAdsLabel.setAlignment(Align.center);
        removeAdsLabel.setFontScale(1.5f);
        removeAdsLabel.addCaptureListener(new InputListener() {
            private float xTouch;
            private float yTouch;
            private boolean wasDragged = false;

            @Override
            public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer,
                                     int button) {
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
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (wasDragged) {
                } else {
                }
            }
        });

        // Container
        whiteContainer = new Image(Res.guiBox);
        // Square panel 30% of the screen width, centered on the screen. setMode tints it, so it
        // has to exist before setMode first runs.
        whiteContainer.setSize(VIR_WIDTH * .3f, VIR_WIDTH * .3f);
        whiteContainer.setPosition(VIR_WIDTH * .5f - whiteContainer.getWidth() / 2,
                VIR_HEIGHT * .5f - whiteContainer.getHeight() / 2);

        // Mode
        hardModeStyle = new LabelStyle(Res.font64, Color.WHITE);
        // Each mode button gets its own style object, because setMode changes a button's look only
        // by replacing the background of that style.
        easyModeStyle = new LabelStyle(Res.font64, Color.WHITE);

        // Applies the saved difficulty before the mode labels are built, so both styles already
        // have a background. Any value other than EASY_MODE is treated as hard.
        if(MyPrefs.getDifficulty() == EASY_MODE) {
            setMode(EASY_MODE);
        }else {
            setMode(HARD_MODE);
        }

        hardModeButton = new Label("Hard", hardModeStyle);
        // Both mode buttons share one size: 1.5 times the Hard label's initial width, with half of
        // that as the height, a 2:1 box.
        float width = hardModeButton.getWidth() * 1.5f;
        float height = width / 2;
        hardModeButton.setSize(width, height);
        // Centered across the screen with its middle at 70% of the panel's height. Easy sits at
        // 30%, so the two stack inside whiteContainer.
        hardModeButton.setPosition(VIR_WIDTH * .5f - hardModeButton.getWidth() / 2, whiteContainer.getY()+whiteContainer.getHeight()*.7f - hardModeButton.getHeight()/2);
        hardModeButton.setAlignment(Align.center);
        hardModeButton.addCaptureListener(new InputListener() {
            private float xTouch;
            private float yTouch;
            private boolean wasDragged = false;

            @Override
            public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer,
                                     int button) {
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
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (wasDragged) {
                } else {
                    // A tap re-applies hard mode even when it is already chosen, then plays the
                    // click.
                    setMode(HARD_MODE);
                    GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
                }
            }
        });

        easyModeButton = new Label("Easy", easyModeStyle);
        easyModeButton.setSize(width, height);
        // Uses hardModeButton's size for the offsets so both buttons line up in one column.
        easyModeButton.setPosition(VIR_WIDTH * .5f - hardModeButton.getWidth() / 2, whiteContainer.getY()+whiteContainer.getHeight()*.3f - hardModeButton.getHeight()/2);
        easyModeButton.setAlignment(Align.center);
        easyModeButton.addCaptureListener(new InputListener() {
            private float xTouch;
            private float yTouch;
            private boolean wasDragged = false;

            @Override
            public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer,
                                     int button) {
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
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (wasDragged) {
                } else {
                    // A tap re-applies easy mode even when it is already chosen, then plays the
                    // click.
                    setMode(EASY_MODE);
                    GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
                }
            }
        });

        float instructionsSize = SEG_W;
        instructionsButton = new Image(Res.infoIcon);
        instructionsButton.setSize(instructionsSize,instructionsSize);
        // One SEG_W square info icon in the top-right corner, MARGIN_H_1 in from both edges.
        instructionsButton.setPosition(VIR_WIDTH-Cons.MARGIN_H_1-instructionsSize,VIR_HEIGHT-Cons.MARGIN_H_1-instructionsSize);
        instructionsButton.addCaptureListener(new InputListener() {
            private float xTouch;
            private float yTouch;
            private boolean wasDragged = false;

            @Override
            public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer,
                                     int button) {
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
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (wasDragged) {
                } else {
                    // Each tap builds a fresh InstructionsWidget and shows it with on().
                    new InstructionsWidget(uiWidgetHandler).on();
                }
            }
        });

        // group
        group = new Group();
        group.addActor(title);
        group.addActor(hardModeButton);
        group.addActor(easyModeButton);
        group.addActor(playButton);
        group.addActor(instructionsButton);
    }

    /**
     * Applies a difficulty: the app's current mode, the saved preference and the UI palette first.
     * After that come the panel and navigation bar tints, the chosen-button look and the board
     * flag. playerColor is read only after setUiColor has been given the new mode.
     */
    private void setMode(int currentGameMode) {
        GameApp.APP.currentGameMode = currentGameMode;
        MyPrefs.setDifficulty(currentGameMode);
        MyColors.setUiColor(currentGameMode);

        // Color *********************
        whiteContainer.setColor(MyColors.playerColor);
        // The navigation bar is tinted only when the handler returns one; the panel is always
        // tinted.
        if (uiWidgetHandler.getNavigationBar() != null) {
            uiWidgetHandler.getNavigationBar().setColor(MyColors.playerColor);
        }

        // A value that is neither mode is still stored and colored, but no button is marked and
        // the board flag keeps its last value.
        switch (currentGameMode) {
            case EASY_MODE:
                setEasyModeSelected();
                REMOVE_PREVIOUS_WORDS_FROM_BOARD = true;
                break;
            case HARD_MODE:
                setHardModeSelected();
                REMOVE_PREVIOUS_WORDS_FROM_BOARD = false;
                break;
        }
    }

    /**
     * Gives Hard the dim backing and Easy a clear one. New drawables are made on each call and
     * placed in the two styles the mode labels were built with.
     */
    private void setHardModeSelected() {
        easyModeStyle.background = new TextureRegionDrawable(Res.rectangleButtonX2).tint(unselectedColor);
        hardModeStyle.background = new TextureRegionDrawable(Res.rectangleButtonX2).tint(selectedColor);
    }

    /**
     * Mirror of setHardModeSelected: Easy gets the dim backing and Hard the clear one.
     */
    private void setEasyModeSelected() {
        easyModeStyle.background = new TextureRegionDrawable(Res.rectangleButtonX2).tint(selectedColor);
        hardModeStyle.background = new TextureRegionDrawable(Res.rectangleButtonX2).tint(unselectedColor);
    }

    @Override
    public void on() {
        // The on flag makes a repeated call do nothing until off() has cleared it.
        if (on) {
            return;
        } else {
            on = true;
        }

        // Insertion order is draw order. The background layers go first, the button pulses before
        // playButton, and the buttons last so they draw on top.
        stage.getActors().add(box);
        stage.getActors().add(bg1);
        stage.getActors().add(bg2);
        stage.getActors().add(bg2_2);
        stage.getActors().add(bg3);
        stage.getActors().add(bg3_2);
        stage.getActors().add(bg4);
        stage.getActors().add(whiteContainer);
        stage.getActors().add(buttonBg1);
        stage.getActors().add(buttonBg2);
        stage.getActors().add(buttonBg3);
        stage.getActors().add(title);
        stage.getActors().add(playButton);
        stage.getActors().add(hardModeButton);
        stage.getActors().add(easyModeButton);
        stage.getActors().add(instructionsButton);

        MyPrefs.areAdsRemoved();

        // What an earlier off() or Play tap left faded or grown comes back.
        bg3.getColor().a = .35f;
        buttonBg1.getColor().a = 1;
        buttonBg1.setScale(1);

        // Play fades in from clear, and the title glides back to its rest point. off() sends the
        // title above the screen; on the first call it is already in place, so nothing visibly
        // moves.
        playButton.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));
        title.addAction(Actions.sequence(Actions.moveTo(TITLE_X, TITLE_Y, MY_INTERPOLATION_DUR, MY_INTERPOLATION)));

        // Scrolling left by an earlier on() stops, and each layer starts again from its place.
        for (Image bg : new Image[] {bg2, bg3, bg4}) { bg.clearActions(); bg.setY(0); }
        for (Image bg : new Image[] {bg2_2, bg3_2}) { bg.clearActions(); bg.setY(VIR_HEIGHT); }

        // Each layer falls one screen height every 45 s. bg2 starts at 0 and reaches -H at 45 s,
        // jumps to +H, then falls 2H over 90 s, so it is at 0 again at 90 s. bg2_2 starts at +H,
        // is at 0 at 45 s and -H at 90 s, then jumps back to +H. One of the two always covers the
        // screen.
        SequenceAction bg2Scroll = Actions.sequence(Actions.moveBy(0, -VIR_HEIGHT, 45f), Actions.repeat(-1, Actions.sequence(Actions.moveBy(0,VIR_HEIGHT * 2f), Actions.moveBy(0,-VIR_HEIGHT * 2f, 90f))));
        // Partner loop for bg2_2: fall 2H over 90 s, jump up 2H, repeat. A repeat count of -1
        // means forever.
        RepeatAction bg2_2Scroll = Actions.repeat(-1, Actions.sequence(Actions.moveBy(0,-VIR_HEIGHT * 2f, 90f), Actions.moveBy(0,VIR_HEIGHT * 2f)));
        bg2.addAction(bg2Scroll);
        bg2_2.addAction(bg2_2Scroll);
        // The bg3 pair runs the same loop three times slower: 135 s per screen height.
        SequenceAction bg3Scroll = Actions.sequence(Actions.moveBy(0, -VIR_HEIGHT, 45 * 3f), Actions.repeat(-1, Actions.sequence(Actions.moveBy(0,VIR_HEIGHT * 2f), Actions.moveBy(0,-VIR_HEIGHT * 2f, 90 * 3f))));
        RepeatAction bg3_2Scroll = Actions.repeat(-1, Actions.sequence(Actions.moveBy(0,-VIR_HEIGHT * 2f, 90 * 3f), Actions.moveBy(0,VIR_HEIGHT * 2f)));
        bg3.addAction(bg3Scroll);
        bg3_2.addAction(bg3_2Scroll);
        // bg4 runs alone and nine times slower than bg2. It falls one screen height over 405 s,
        // then loops from one screen above, falling 2H over 810 s.
        SequenceAction bg4Scroll = Actions.sequence(Actions.moveBy(0, -VIR_HEIGHT, 45 * 9f), Actions.repeat(-1, Actions.sequence(Actions.moveBy(0,VIR_HEIGHT * 2f), Actions.moveBy(0,-VIR_HEIGHT * 2f, 90 * 9f))));
        bg4.addAction(bg4Scroll);
    }

    @Override
    public void off() {
        if (!on) {
            return;
        } else {
            on = false;
        }

        // Runs after the title's MY_INTERPOLATION_DUR move, so actors vanish only once it is off
        // screen. removeValue with identity true matches the exact actor and does nothing for one
        // that is not in the list.
        RunnableAction runnableAction = new RunnableAction();
        runnableAction.setRunnable(new Runnable() {
            @Override
            public void run() {

                stage.getActors().removeValue(box, true);
                stage.getActors().removeValue(title, true);
                stage.getActors().removeValue(playButton, true);
                stage.getActors().removeValue(currency, true);
                stage.getActors().removeValue(sfxToggle, true);
                stage.getActors().removeValue(leaderboardButton, true);
                stage.getActors().removeValue(removeAdsLabel, true);
                stage.getActors().removeValue(infiniteButton, true);
                stage.getActors().removeValue(buttonBg1, true);
                stage.getActors().removeValue(buttonBg2, true);
                stage.getActors().removeValue(buttonBg3, true);
                stage.getActors().removeValue(whiteContainer, true);

                stage.getActors().removeValue(hardModeButton, true);
                stage.getActors().removeValue(easyModeButton, true);
                stage.getActors().removeValue(instructionsButton, true);
                stage.getActors().removeValue(bg1, true);
                stage.getActors().removeValue(bg2, true);
                stage.getActors().removeValue(bg2_2, true);
                stage.getActors().removeValue(bg3, true);
                stage.getActors().removeValue(bg3_2, true);
                stage.getActors().removeValue(bg4, true);

            }
        });

        // Moving up by VIR_HEIGHT - y + height puts the title's bottom at VIR_HEIGHT plus its
        // height, fully above the top edge. Example: y 1000, height 300, VIR_HEIGHT 1920 gives a
        // move of 1220, ending at y 2220.
        title.addAction(Actions.sequence(Actions.moveBy(0, VIR_HEIGHT - title.getY() + title.getHeight(), MY_INTERPOLATION_DUR, MY_INTERPOLATION), runnableAction));
        // These fade alongside the title. bg3 and buttonBg1 are set back to full alpha by on().
        // Play, the mode buttons, the panel and the other layers are not faded and disappear at
        // removal.
        sfxToggle.addAction(Actions.alpha(0, MY_INTERPOLATION_DUR, MY_INTERPOLATION));
        leaderboardButton.addAction(Actions.alpha(0, MY_INTERPOLATION_DUR, MY_INTERPOLATION));
        infiniteButton.addAction(Actions.alpha(0, MY_INTERPOLATION_DUR, MY_INTERPOLATION));
        buttonBg1.addAction(Actions.alpha(0, MY_INTERPOLATION_DUR, MY_INTERPOLATION));
        buttonBg2.addAction(Actions.alpha(0, MY_INTERPOLATION_DUR, MY_INTERPOLATION));
        buttonBg3.addAction(Actions.alpha(0, MY_INTERPOLATION_DUR, MY_INTERPOLATION));
        bg3.addAction(Actions.alpha(0, MY_INTERPOLATION_DUR, MY_INTERPOLATION));
    }

    @Override
    public void update() {
    }

    @Override
    public void render() {
    }

    /**
     * Tints bg1 over 1 s to the player color darkened to 45% in each RGB channel, keeping alpha 1.
     * Example: (0.8, 0.4, 0.2) becomes (0.36, 0.18, 0.09). mul changes the Color it is called on,
     * so it works on a new copy and the shared playerColor is left as it is.
     */
    public void setPlayModeBg() {
        bg1.addAction(Actions.color(new Color(MyColors.playerColor).mul(.45f, .45f, .45f, 1), 1f,
                MY_INTERPOLATION));
    }

}
