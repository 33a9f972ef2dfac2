/*
 * Builds a bottom bar of five tappable icons, each with a text label, over a strip tinted in the
 * player colour. Touching an icon and lifting without moving more than Cons.SCALE32_F pulses it,
 * then switches the UiWidgetHandler state or opens the leaderboard, and plays a click. The icons
 * are laid out outward from a centred middle icon, and each label sits under its icon. on() and
 * off() add and remove all these actors on the shared stage, guarded by the inherited `on` flag,
 * and bringToTop() re-adds them so they draw above actors added since.
 */
package ui;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import handlers.Cons;
import handlers.MyColors;
import handlers.Res;
import handlers.Sfx;

import java.util.ArrayList;

import utilities.MyUtilFunctions;

public class NavigationBar extends MyGenericWidget {
    /**
     * Set in the static block to 0.8 of Cons.SEG_H. That block runs when the class is first used,
     * before any constructor, so the constructor can already read it.
     */
    public static final float HEIGHT;
    private final float BUTTON_W;
    private final float GAP;
    private final int NUM_BUTTONS;
    private Image container;
    private ArrayList<Image> icons;
    private ArrayList<Label> buttonLabels;

    public NavigationBar(final UiWidgetHandler uiWidgetHandler) {
        super(uiWidgetHandler);
        // Square icon side: 0.75 × 0.8 = 0.6 of Cons.SEG_H.
        this.BUTTON_W = HEIGHT * 0.75f;
        this.GAP = Cons.SEG_W * 0.1f;
        this.NUM_BUTTONS = 5;
        this.container = new Image(Res.tileBlank);
        this.container = new Image(Res.getTextureRegion("NavBar_TopEdge"));
        // The strip keeps the default (0, 0) position, so the bar spans the full virtual width at
        // the bottom of the stage.
        this.container.setSize(Cons.VIR_WIDTH, Cons.SEG_H * 0.75f);
        this.container.setColor(MyColors.playerColor);
        this.icons = new ArrayList<Image>();
        this.buttonLabels = new ArrayList<Label>();
        for (int index = 0; index < this.NUM_BUTTONS; ++index) {
            final Label.LabelStyle style = new Label.LabelStyle(Res.font32, Color.WHITE);
            this.buttonLabels.add(new Label(this.getButtonName(index), style));
            final Image icon = new Image(Res.getNavigationButton(index));
            icon.setSize(this.BUTTON_W, this.BUTTON_W);
            // Centring the origin makes the scale pulse grow around the icon's middle rather than
            // its corner.
            icon.setOrigin(icon.getWidth() / 2.0f, icon.getHeight() / 2.0f);
            final int finalI = index;
            icon.addCaptureListener(new InputListener() {
                private float xTouch;
                private float yTouch;
                // Each icon gets its own listener, so the touch state is kept per icon.
                private boolean wasDragged = false;

                @Override
                public boolean touchDown(final InputEvent event, final float xTouch, final float yTouch, final int pointer, final int button) {
                    this.wasDragged = false;
                    this.xTouch = xTouch;
                    this.yTouch = yTouch;
                    // Returning true claims the touch, so this listener also receives touchDragged
                    // and touchUp for that pointer.
                    return true;
                }

                @Override
                public void touchDragged(final InputEvent event, final float x, final float y, final int pointer) {
                    // Moving beyond the threshold from the touch-down point turns the gesture into
                    // a drag, so a swipe that starts on an icon does not fire it.
                    if (MyUtilFunctions.distanceFromAndTo(this.xTouch, this.yTouch, x, y) > Cons.SCALE32_F) {
                        this.wasDragged = true;
                    }
                }

                @Override
                public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    if (!this.wasDragged) {
                        // Pulses to 110% over 0.15 s and back over 0.15 s, 0.3 s in all.
                        icon.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.15f), Actions.scaleTo(1.0f, 1.0f, 0.15f)));
                        switch (finalI) {
                            case 0: {
                                uiWidgetHandler.setState(UiWidgetHandler.SETTINGS_STATE);
                                break;
                            }
                            case 1: {
                                uiWidgetHandler.setState(UiWidgetHandler.CHALLENGES_STATE);
                                break;
                            }
                            case 2: {
                                // When both isState(MAIN_STATE) and isState(PLAY_STATE) hold, this returns before
                                // the sound below, so that tap is silent.
                                if (uiWidgetHandler.isState(UiWidgetHandler.MAIN_STATE)) {
                                    if (uiWidgetHandler.isState(UiWidgetHandler.PLAY_STATE)) {
                                        return;
                                    }
                                    uiWidgetHandler.setState(UiWidgetHandler.PLAY_STATE);
                                    break;
                                }
                                else {
                                    // Outside MAIN_STATE the Play button returns to the main
                                    // state, so the same button both starts play and leaves other
                                    // screens.
                                    uiWidgetHandler.setState(UiWidgetHandler.MAIN_STATE);
                                    break;
                                }
                            }
                            case 3: {
                                uiWidgetHandler.setState(UiWidgetHandler.STORE_STATE);
                                break;
                            }
                            case 4: {
                                GameApp.APP.myRequestHandler.showLeaderboard();
                                break;
                            }
                        }
                        // Runs after every branch of the switch except the early return in case 2.
                        GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
                    }
                }
            });
            this.icons.add(icon);
        }
        // Every icon is BUTTON_W square, so icon 1's size gives the same result. The middle icon
        // is centred horizontally, at VIR_WIDTH/2 − BUTTON_W/2, and its centre sits at 57.5% of
        // the strip's height.
        this.icons.get(2).setPosition(this.container.getX() + this.container.getWidth() / 2.0f - this.icons.get(1).getWidth() / 2.0f, this.container.getY() + this.container.getHeight() * 0.575f - this.icons.get(1).getHeight() / 2.0f);
        // Each placement reads the one before it, so the order matters. Icons 1 and 0 step left by
        // BUTTON_W + GAP each.
        this.icons.get(1).setPosition(this.icons.get(2).getX() - this.BUTTON_W - this.GAP, this.icons.get(2).getY());
        this.icons.get(0).setPosition(this.icons.get(1).getX() - this.BUTTON_W - this.GAP, this.icons.get(1).getY());
        // getRight() is x + BUTTON_W, so icons 3 and 4 step right by the same BUTTON_W + GAP
        // spacing as the left side.
        this.icons.get(3).setPosition(this.icons.get(2).getRight() + this.GAP, this.icons.get(2).getY());
        this.icons.get(4).setPosition(this.icons.get(3).getRight() + this.GAP, this.icons.get(3).getY());
        for (int i = 0; i < this.buttonLabels.size(); ++i) {
            // Centres each label on its icon's x. The label's bottom sits 10% of the icon height
            // below the icon's bottom. This needs the icon positions set above.
            this.buttonLabels.get(i).setPosition(this.icons.get(i).getX() + this.icons.get(i).getWidth() / 2.0f - this.buttonLabels.get(i).getWidth() / 2.0f, this.icons.get(i).getY() - this.icons.get(i).getHeight() * 0.1f);
        }
    }

    @Override
    public void update() {
    }

    @Override
    public void render() {
    }

    @Override
    public void on() {
        // Skips the adds if the bar is already shown, so actors are never added twice.
        if (this.on) {
            return;
        }
        this.on = true;
        this.stage.getActors().add(this.container);
        for (int i = 0; i < this.icons.size(); ++i) {
            // The label goes in before its icon, so the icon draws over the label where they
            // overlap.
            this.stage.getActors().add(this.buttonLabels.get(i));
            this.stage.getActors().add(this.icons.get(i));
        }
    }

    @Override
    public void off() {
        if (!this.on) {
            return;
        }
        this.on = false;
        // `true` makes removeValue match by reference rather than equals().
        this.stage.getActors().removeValue(this.container, true);
        for (int i = 0; i < this.icons.size(); ++i) {
            this.stage.getActors().removeValue(this.buttonLabels.get(i), true);
            this.stage.getActors().removeValue(this.icons.get(i), true);
        }
    }

    /**
     * Removing and re-adding appends every actor to the end of the stage list, so they draw last.
     * If the bar was off, off() returns at once and this simply shows it.
     */
    public void bringToTop() {
        this.off();
        this.on();
    }

    public void setColor(final Color color) {
        this.container.setColor(color);
        for (int i = 0; i < this.icons.size(); ++i) {}
    }

    /**
     * The index matches the tap switch and Res.getNavigationButton(index): 0 Settings, 1
     * Challenges, 2 Play, 3 Store, 4 Leaderboards.
     */
    private String getButtonName(final int i) {
        switch (i) {
            case 0: {
                return "Settings";
            }
            case 1: {
                return "Challenges";
            }
            case 2: {
                return "Play";
            }
            case 3: {
                return "Store";
            }
            case 4: {
                return "Leaderboards";
            }
            default: {
                return "";
            }
        }
    }

    static {
        HEIGHT = Cons.SEG_H * 0.8f;
    }
}
