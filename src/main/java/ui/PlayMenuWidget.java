/*
 * Shows an in-game menu overlay above the navigation bar. It has a dimming black box, a
 * transparent cover over the nav bar, a container in the player colour, and four rows with icons:
 * quit, instructions, the input-method switch and a "MENU" caption. A tap on the box or the cover
 * calls toggle(), which opens or closes the menu and hides or shows the board letters. The
 * input-method row flips the stored preference between drag and quick place, then updates its text
 * and icon. Switching to drag also recalls placed letters. on() and off() add and remove the
 * actors and start and stop the PlayMenuEventsSummary, and off() also restores the hand letters.
 */
package ui;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;

import java.util.ArrayList;

import mellevo.InstructionsWidget;
import mellevo.PlayMenuEventsSummary;

import utilities.MyUtilFunctions;

public class PlayMenuWidget extends MyGenericWidget {
    private static final int NUM_BUTTONS = 4;
    /**
     * Height of one row, set in the static block from the glyph height of "TEST" at size108.ttf,
     * times three.
     */
    private static final float BUTTON_H;
    /**
     * Four rows plus a quarter segment of padding: BUTTON_H × 4 + SEG_H/4.
     */
    public static final float HEIGHT;
    private final float WIDTH;
    private final int INPUT_METHOD_ROW_ID;
    private final String SPACING;
    /**
     * Target alpha of the dimming box once the menu is open. `duration` and `interpolation` are
     * the fade's 0.15 s and smooth curve.
     */
    private float offAlpha;
    private float duration;
    private Interpolation interpolation;
    /**
     * Rows and icons slide left by this much (5% of the virtual width) each time the menu opens.
     */
    float slideDistance;
    private float ICON_RIGHT;
    private PlayWidget playWidget;
    private float startY;
    private Image box;
    private Image navBarCover;
    private Image container;
    private ArrayList<Label> buttons;
    private ArrayList<Label> icons;
    private PlayMenuEventsSummary playMenuEventsSummary;

    public PlayMenuWidget(final PlayWidget playWidget) {
        super(playWidget.uiWidgetHandler);
        this.WIDTH = Cons.VIR_WIDTH;
        this.INPUT_METHOD_ROW_ID = 2;
        this.SPACING = "      ";
        this.offAlpha = 0.6f;
        this.duration = 0.15f;
        this.interpolation = Interpolation.smooth;
        this.slideDistance = Cons.VIR_WIDTH * 0.05f;
        this.ICON_RIGHT = Cons.SEG_W * 0.25f;
        this.playWidget = playWidget;
        // The menu's bottom edge sits on top of the nav bar image, so everything is offset upward
        // by that image's height.
        this.startY = playWidget.getNavBarImage().getHeight();
        this.box = new Image(Res.tileBlank);
        this.box.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
        this.box.setPosition(0.0f, this.startY);
        this.box.setColor(new Color(Color.BLACK));
        // An immediate alpha action, so the box starts invisible. on() fades it up to offAlpha.
        this.box.addAction(Actions.alpha(0.0f));
        this.box.addCaptureListener(new InputListener() {
            private float xTouch = 0.0f;
            private float yTouch = 0.0f;
            private boolean wasDragged = false;

            @Override
            public boolean touchDown(final InputEvent event, final float xTouch, final float yTouch, final int pointer, final int button) {
                this.wasDragged = false;
                this.xTouch = xTouch;
                this.yTouch = yTouch;
                return true;
            }

            @Override
            public void touchDragged(final InputEvent event, final float x, final float y, final int pointer) {
                if (MyUtilFunctions.distanceFromAndTo(this.xTouch, this.yTouch, x, y) > Cons.SCALE32_F) {
                    this.wasDragged = true;
                }
            }

            @Override
            public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                if (!this.wasDragged) {
                    // A tap on the dimmed area outside the rows closes the menu.
                    PlayMenuWidget.this.toggle();
                }
            }
        });
        this.navBarCover = new Image(Res.tileBlank);
        // The cover is 80% of the nav bar height and starts at the submit button's x and y 0. It
        // stays at alpha 0 but is still touchable, so taps there close the menu.
        this.navBarCover.setSize(Cons.VIR_WIDTH, playWidget.getNavBarImage().getHeight() * 0.8f);
        this.navBarCover.setColor(new Color(Color.BLACK));
        this.navBarCover.setPosition(playWidget.getSubmitButton().getX(), 0.0f);
        this.navBarCover.addAction(Actions.alpha(0.0f));
        this.navBarCover.addCaptureListener(new InputListener() {
            private float xTouch = 0.0f;
            private float yTouch = 0.0f;
            private boolean wasDragged = false;

            @Override
            public boolean touchDown(final InputEvent event, final float xTouch, final float yTouch, final int pointer, final int button) {
                this.wasDragged = false;
                this.xTouch = xTouch;
                this.yTouch = yTouch;
                return true;
            }

            @Override
            public void touchDragged(final InputEvent event, final float x, final float y, final int pointer) {
                if (MyUtilFunctions.distanceFromAndTo(this.xTouch, this.yTouch, x, y) > Cons.SCALE32_F) {
                    this.wasDragged = true;
                }
            }

            @Override
            public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                if (!this.wasDragged) {
                    PlayMenuWidget.this.toggle();
                }
            }
        });
        (this.container = new Image(Res.tileBlank)).setSize(this.WIDTH, PlayMenuWidget.HEIGHT);
        // The container spans the full width from startY up to startY + HEIGHT, matching getTop().
        this.container.setPosition(0.0f, this.startY);
        this.container.setColor(new Color(MyColors.playerColor));
        this.buttons = new ArrayList<Label>();
        this.icons = new ArrayList<Label>();
        for (int i = 0; i < NUM_BUTTONS; ++i) {
            final Label.LabelStyle style = new Label.LabelStyle(Res.font88, Color.WHITE);
            // Row background: the option container texture tinted black at 15% alpha.
            style.background = new TextureRegionDrawable(Res.getTextureRegion("PlayMenuOptionContainer")).tint(new Color(Color.BLACK).mul(1.0f, 1.0f, 1.0f, 0.15f));
            final Label label;
            // Rows 0 to 2 get six spaces in front of a name that already starts with two spaces,
            // leaving room on the left for the icon. Row 3, the caption, gets no prefix and is
            // centred below.
            if (i != 3) {
                label = new Label(this.SPACING + this.getName(i), style);
            }
            else {
                label = new Label(this.getName(i), style);
            }
            // Rows stack upward from the container's bottom, with row 0 lowest. For example, row
            // 2's y is startY + 2 × BUTTON_H + SEG_H/8.
            label.setPosition(Cons.VIR_WIDTH * 0.05f, this.container.getY() + PlayMenuWidget.BUTTON_H * i + Cons.SEG_H / 8.0f);
            label.setSize(Cons.VIR_WIDTH * 0.9f, label.getHeight());
            this.buttons.add(label);
            if (i == 3) {
                label.setAlignment(Align.center);
                label.setColor(new Color(Color.WHITE).mul(1.0f, 1.0f, 1.0f, 0.5f));
                // The caption row gets a fully transparent background and half-alpha white text,
                // so it reads as a title, not a button.
                style.background = new TextureRegionDrawable(Res.tileBlank).tint(new Color(Color.BLACK).mul(1.0f, 1.0f, 1.0f, 0.0f));
            }
            final int finalI = i;
            label.addCaptureListener(new InputListener() {
                private float xTouch = 0.0f;
                private float yTouch = 0.0f;
                private boolean wasDragged = false;

                @Override
                public boolean touchDown(final InputEvent event, final float xTouch, final float yTouch, final int pointer, final int button) {
                    this.wasDragged = false;
                    this.xTouch = xTouch;
                    this.yTouch = yTouch;
                    return true;
                }

                @Override
                public void touchDragged(final InputEvent event, final float x, final float y, final int pointer) {
                    if (MyUtilFunctions.distanceFromAndTo(this.xTouch, this.yTouch, x, y) > Cons.SCALE32_F) {
                        this.wasDragged = true;
                    }
                }

                @Override
                public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    if (!this.wasDragged) {
                        // The click plays before the switch. Row 3 has no case, so tapping the
                        // caption only plays the sound.
                        GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
                        switch (finalI) {
                            case 0: {
                                GameApp.APP.setNewWidgetHandler();
                                break;
                            }
                            case 1: {
                                // Each tap builds and shows a new InstructionsWidget.
                                new InstructionsWidget(PlayMenuWidget.this.uiWidgetHandler).on();
                                break;
                            }
                            case 2: {
                                PlayMenuWidget.this.toggleInputMethod();
                                break;
                            }
                        }
                    }
                }
            });
            // The icons are square, 60% of the row's height.
            final float iconSize = label.getHeight() * 0.6f;
            final Label.LabelStyle iconStyle = new Label.LabelStyle(Res.font32, Color.LIGHT_GRAY);
            iconStyle.background = new TextureRegionDrawable(Res.getPlayWidgetIcon(i));
            final Label iconLabel = new Label("", iconStyle);
            iconLabel.setSize(iconSize, iconSize);
            // The zero multiplier leaves the icon's left edge at the label's x. The icon is
            // centred vertically on the row. on() re-places it ICON_RIGHT further right.
            iconLabel.setPosition(label.getX() - iconLabel.getWidth() * 0.0f, label.getY() + label.getHeight() / 2.0f - iconLabel.getHeight() / 2.0f);
            iconLabel.setAlignment(Align.bottom);
            // Not touchable, so a tap on the icon reaches the row label underneath it.
            iconLabel.setTouchable(Touchable.disabled);
            this.icons.add(iconLabel);
            // Row 2's text and icon come from the stored preference rather than from getName(2).
            if (i == this.INPUT_METHOD_ROW_ID) {
                if (MyPrefs.isInputMethodDrag()) {
                    label.setText("        DRAG");
                    iconStyle.background = new TextureRegionDrawable(Res.dragIcon);
                }
                else {
                    label.setText("        QUICK PLACE");
                    iconStyle.background = new TextureRegionDrawable(Res.quickPlaceIcon);
                }
            }
        }
        this.playMenuEventsSummary = new PlayMenuEventsSummary(uiWidgetHandler, this);
    }

    /**
     * The preference is flipped first, then read back to choose the text and icon. Switching to
     * drag recalls the letters and clears both kinds of selection, so no quick-place selection
     * carries over into drag mode.
     */
    public void toggleInputMethod() {
        final Label label = this.buttons.get(this.INPUT_METHOD_ROW_ID);
        final Label iconLabel = this.icons.get(this.INPUT_METHOD_ROW_ID);
        MyPrefs.toggleInputMethod();
        if (MyPrefs.isInputMethodDrag()) {
            label.setText("        DRAG");
            iconLabel.getStyle().background = new TextureRegionDrawable(Res.dragIcon);
            this.playWidget.getLetterBuffer().callBackLetters();
            this.uiWidgetHandler.getLetterBufferWidget().unselectLetters();
            this.uiWidgetHandler.getLetterBufferWidget().clearSelectedQuickPlaceLetters();
        }
        else {
            label.setText("        QUICK PLACE");
            iconLabel.getStyle().background = new TextureRegionDrawable(Res.quickPlaceIcon);
        }
    }

    public void updateTileSwapLabel() {
        // Replaces row 1's text, which starts as instructions.
        this.buttons.get(1).setText("        TILE SWAP  ");
    }

    @Override
    public void update() {
        // The summary is created in the constructor, so this guard only matters if update() runs
        // before the constructor finishes.
        if (this.playMenuEventsSummary != null) {
            this.playMenuEventsSummary.update();
        }
    }

    @Override
    public void render() {
    }

    @Override
    public void on() {
        if (this.on) {
            return;
        }
        this.on = true;
        this.stage.getActors().add(this.box);
        this.stage.getActors().add(this.navBarCover);
        this.stage.getActors().add(this.container);
        // Each open resets rows 0 to 2 to their base position before sliding them left by slideDistance (5%
        // of width) over one second. Without the reset, repeated opens would add up the shift.
        for (int i = 0; i < this.buttons.size(); ++i) {
            final Label label = this.buttons.get(i);
            this.stage.getActors().add(this.buttons.get(i));
            // The caption row is neither moved nor slid. Its icon is never added to the stage.
            if (i != 3) {
                this.buttons.get(i).setPosition(Cons.VIR_WIDTH * 0.05f, this.container.getY() + PlayMenuWidget.BUTTON_H * i + Cons.SEG_H / 8.0f);
                this.buttons.get(i).addAction(Actions.moveBy(-this.slideDistance, 0.0f, 1.0f, Interpolation.exp10Out));
            }
            if (i != 3) {
                this.stage.getActors().add(this.icons.get(i));
                final Label icon = this.icons.get(i);
                // Placed from the label's reset position before the label's slide action has run,
                // so the icon and its row slide together with the same offset.
                this.icons.get(i).setPosition(label.getX() - icon.getWidth() * 0.0f + this.ICON_RIGHT, label.getY() + label.getHeight() / 2.0f - icon.getHeight() / 2.0f);
                this.icons.get(i).addAction(Actions.moveBy(-this.slideDistance, 0.0f, 1.0f, Interpolation.exp10Out));
            }
        }
        // Only the box fades, to 0.6 over 0.15 s, while the nav bar cover stays transparent.
        this.box.addAction(Actions.alpha(this.offAlpha, this.duration, this.interpolation));
        this.playMenuEventsSummary.on();
    }

    @Override
    public void off() {
        if (!this.on) {
            return;
        }
        this.on = false;
        this.stage.getActors().removeValue(this.box, true);
        this.stage.getActors().removeValue(this.navBarCover, true);
        this.stage.getActors().removeValue(this.container, true);
        for (final Label label : this.buttons) {
            this.stage.getActors().removeValue(label, true);
        }
        for (final Label label : this.icons) {
            this.stage.getActors().removeValue(label, true);
        }
        // Queued on actors already removed, so these alpha resets run when the actors are next
        // added. That happens before the fade queued in on(), so each open fades in from
        // transparent.
        this.box.addAction(Actions.alpha(0.0f));
        this.navBarCover.addAction(Actions.alpha(0.0f));
        this.playMenuEventsSummary.off();
        // Brings back the hand letters when the menu closes.
        this.uiWidgetHandler.getLetterBufferWidget().showHandLetters();
    }

    @Override
    public void toggle() {
        // The sound plays on every toggle, whichever way it goes. The board letters are hidden
        // only while the menu is open.
        GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
        if (!this.on) {
            this.on();
            this.uiWidgetHandler.getBoard().hideLetters();
        }
        else {
            this.off();
            this.uiWidgetHandler.getBoard().showLetters();
        }
    }

    /**
     * The container's top: startY + HEIGHT.
     */
    public float getTop() {
        return this.container.getTop();
    }

    private CharSequence getIconText(final int i) {
        switch (i) {
            case 0: {
                return "";
            }
            case 1: {
                return "";
            }
            case 2: {
                return "Q.Place";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * The index matches the tap switch: 0 quit, 1 instructions, 2 input method (text replaced in
     * the constructor), 3 caption.
     */
    private String getName(final int i) {
        switch (i) {
            case 0: {
                return "  QUIT";
            }
            case 1: {
                return "  INSTRUCTIONS";
            }
            case 2: {
                return "  DRAG";
            }
            case 3: {
                return "MENU";
            }
            default: {
                return "";
            }
        }
    }

    static {
        // BUTTON_H must be assigned before HEIGHT, which is derived from it.
        BUTTON_H = Res.getGlyphLayout("TEST", "size108.ttf").height * 3.0f;
        HEIGHT = PlayMenuWidget.BUTTON_H * NUM_BUTTONS + Cons.SEG_H / 4.0f;
    }
}
