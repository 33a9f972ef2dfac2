/*
 * Draws a fixed piece of text on the app's sprite batch, with an optional black box behind it. A
 * font key string picks one of the shared fonts in Res. A GlyphLayout measures the text, and those
 * measurements size the background and decide where the text sits relative to (x, y). Each
 * constructor must set whichFont before initLayout runs, and must build the layout before
 * initBackground, because the background's size comes from layout.width and layout.height.
 */
package utilities;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import handlers.Res;

public class PermanentText {
    private String text;
    private String whichFont;
    private BitmapFont currentFont;
    private GlyphLayout layout;
    private Color color;
    private float initX;
    private float initY;
    private float x;
    private float y;
    float xOffset;
    float yOffset;
    private boolean useBackground = false;
    private boolean colorChange = true;
    private boolean alignLeft = false;
    private Image background;

    public PermanentText(String text, float x, float y, String whichFont) {
        color = new Color(Color.WHITE);

        this.text = text;
        this.text = text;
        this.whichFont = whichFont;
        initLayout(text);
        this.initX = x;
        this.initY = y;
        this.x = initX;
        this.y = initY;
        initBackground();
    }

    public PermanentText(String text, float x, float y, String whichFont, boolean alignLeft) {
        color = new Color(Color.WHITE);


        this.text = text;
        this.x = x;
        this.y = y;
        this.whichFont = whichFont;
        this.alignLeft = alignLeft;
        initLayout(text);
        this.initX = x;
        this.initY = y;
        initBackground();
    }

    /**
     * No coordinates are given here, so x and y start from the field default of 0; for a centred
     * layout 200 wide and 40 high this gives x = -100 and y = 20.
     */
    public PermanentText(String text, String whichFont, boolean alignLeft) {
        color = new Color(Color.WHITE);

        this.text = text;
        this.whichFont = whichFont;
        initLayout(text);
        this.alignLeft = alignLeft;
        if (!alignLeft) {
            x -= layout.width/2;
            y += layout.height/2;
        } else {
            x += 0;
            y += layout.height/2;
        }
        this.initX = x;
        this.initY = y;

        initBackground();
    }

    /**
     * The box is 10% wider and 50% taller than the measured text and is centred on (x, y); for
     * text 200 by 40 it becomes 220 by 60, with its corner at (x - 110, y - 30).
     */
    public void initBackground() {
        background = new Image(Res.tileBlank);
        background.setSize(layout.width*1.1f, layout.height*1.5f);
        background.setPosition(x-(background.getWidth()/2), y-(background.getHeight()/2));
        background.setColor(Color.BLACK);
    }

    /**
     * If whichFont matches none of these keys, layout and currentFont stay null, so the next call
     * to initBackground throws a NullPointerException when it reads layout.width.
     */
    private void initLayout(String text) {
        if (whichFont.equals("128")
        ||  whichFont.equals("baloo-128")) {
            layout = new GlyphLayout(Res.font128, text);
            currentFont = Res.font128;
        } else
        if (whichFont.equals("64")
        ||  whichFont.equals("baloo-64")) {
            layout = new GlyphLayout(Res.font64, text);
            currentFont = Res.font64;
        } else
        if (whichFont.equals("48")
        ||  whichFont.equals("roboto-48")) {
            layout = new GlyphLayout(Res.font48, text);
            currentFont = Res.font48;
        } else
        if (whichFont.equals("32")
        ||  whichFont.equals("roboto-32")) {
            layout = new GlyphLayout(Res.font32, text);
            currentFont = Res.font32;
        } else
        if (whichFont.equals("22")
        ||  whichFont.equals("size108.ttf")) {
            layout = new GlyphLayout(Res.font88, text);
            currentFont = Res.font88;
        }
    }

    /**
     * Re-measures the text in the existing GlyphLayout object instead of creating a new one;
     * currentFont is left as it is because whichFont does not change.
     */
    private void resetLayout(String text) {
        if (whichFont.equals("128")
        ||  whichFont.equals("baloo-128")) {
            layout.setText(Res.font128, text);
        } else
        if (whichFont.equals("64")
        ||  whichFont.equals("baloo-64")) {
            layout.setText(Res.font64, text);
        } else
        if (whichFont.equals("48")
        ||  whichFont.equals("roboto-48")) {
            layout.setText(Res.font48, text);
        } else
        if (whichFont.equals("32")
        ||  whichFont.equals("roboto-32")) {
            layout.setText(Res.font32, text);
        } else
        if (whichFont.equals("22")
        ||  whichFont.equals("size108.ttf")) {
            layout.setText(Res.font88, text);
        }
    }

    /**
     * Only the background's size follows the new text, not its position, so it stays anchored at
     * its old corner until setPos is called.
     */
    public void setText(String text) {
        this.text = text;
        resetLayout(text);
        background.setSize(layout.width*1.1f, layout.height*1.5f);
    }

    public void setPos(float x, float y) {
        this.initX = x;
        this.initY = y;
        this.x = x;
        this.y = y;
        background.setPosition(x-(background.getWidth()/2), y-(background.getHeight()/2));
    }

    /**
     * Unlike the other setPos, this one puts the background's corner exactly at (x, y) instead of
     * centring the box on that point.
     */
    public void setPos(float x, float y, boolean alignLeft) {
        this.alignLeft = alignLeft;
        this.x = x;
        this.y = y;
        this.initX = this.x;
        this.initY = this.y;
        background.setPosition(x, y);
    }

    /**
     * Offsets are recomputed on every call from the font's current scale, so a scale change made
     * elsewhere takes effect on the next frame. The colour is set right before each draw because
     * the fonts in Res are shared with other texts.
     */
    public void render() {
        if (useBackground)
            background.draw(GameApp.APP.sb(), 1.0f);
        if (alignLeft) {
            xOffset = 0;
        } else {
            // For example, with width 200 and scale 1, xOffset is -100, so the text starts at x -
            // 100 and its middle lands on x.
            xOffset = -(layout.width*currentFont.getScaleX()/2);
        }
        // The text is drawn half its scaled height above y, so a single-line text ends up
        // vertically centred on y.
        yOffset = (layout.height*currentFont.getScaleY()/2);

        if (whichFont.equals("128")
        ||  whichFont.equals("baloo-128")) {
            Res.font128.setColor(color);
            Res.font128.draw(GameApp.APP.sb(), text, x+xOffset, y+yOffset);
        } else
        if (whichFont.equals("64")
        ||  whichFont.equals("baloo-64")) {
            Res.font64.setColor(color);
            Res.font64.draw(GameApp.APP.sb(), text, x+xOffset, y+yOffset);
        } else
        if (whichFont.equals("48")
        ||  whichFont.equals("roboto-48")) {
            Res.font48.setColor(color);
            Res.font48.draw(GameApp.APP.sb(), text, x+xOffset, y+yOffset);
        } else
        if (whichFont.equals("32")
        ||  whichFont.equals("roboto-32")) {
            Res.font32.setColor(color);
            Res.font32.draw(GameApp.APP.sb(), text, x+xOffset, y+yOffset);
        } else
        if (whichFont.equals("22")
        ||  whichFont.equals("size108.ttf")) {
            Res.font88.setColor(color);
            Res.font88.draw(GameApp.APP.sb(), text, x+xOffset, y+yOffset);
        }
    }

    public void setUseBackground(boolean useBackground) {
        this.useBackground = useBackground;
    }

    public void setBackgroundColor(Color color) {
        background.setColor(color);
    }

    public float getWidth() {
        return layout.width;
    }

    public float getHeight() {
        return layout.height;
    }

    public void setColorChange(boolean colorChange) {
        this.colorChange = colorChange;
    }

    public float getY() {
        return y;
    }

    /**
     * Unlike render, this uses the unscaled layout height, so it matches the drawn text only when
     * the font scale is 1.
     */
    public float getYCenter() {
        return y - (layout.height/2);
    }

    public float getYBottom() {
        return y - layout.height;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    public BitmapFont getFont() {
        return currentFont;
    }

    /**
     * Assumes the text is centred and unscaled; the alignLeft flag is not checked here.
     */
    public float getLeftX() {
        return x-(layout.width/2);
    }

    public String getText() {
        return text;
    }
}
