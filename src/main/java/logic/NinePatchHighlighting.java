/*
 * Shows a translucent black nine-patch tile, one board cell in size, with its lower-left corner at
 * the screen centre; on() adds it to the stage and off() removes it, and both ignore repeat calls.
 */
package logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import handlers.Cons;
import handlers.Res;

import ui.MyGenericWidget;
import ui.UiWidgetHandler;

public class NinePatchHighlighting extends MyGenericWidget
{
    private Image image;

    public NinePatchHighlighting(UiWidgetHandler uiWidgetHandler)
    {
        super(uiWidgetHandler);

        // The 40-pixel borders on each side keep their size when the image is resized; only the
        // middle stretches.
        NinePatch ninePatch = new NinePatch(Res.getTextureRegion("LetterPatch"), 40, 40, 40, 40 );
        NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(ninePatch);
        image = new Image( ninePatchDrawable );
        image.setSize(Cons.TILE_SIZE, Cons.TILE_SIZE*1f);
        // mul changes its receiver, so a copy of black is made before setting 0.7 alpha.
        image.setColor(new Color(Color.BLACK).mul(1f,1f,1f, 0.7f));
        image.setPosition(Cons.VIR_WIDTH*0.5f, Cons.VIR_HEIGHT*0.5f);
    }

    @Override
    public void update()
    {

    }

    @Override
    public void on()
    {
        if (on)
            return;

        on = true;
        stage.getActors().add(image);
    }

    @Override
    public void off()
    {
        if (!on)
            return;

        on = false;
        stage.getActors().removeValue(image, true);
    }

    @Override
    public void render()
    {

    }
}
