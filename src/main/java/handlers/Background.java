/*
 * Fills the virtual screen with a white image drawn through the shared sprite batch; update does
 * nothing.
 */
package handlers;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import ui.UiWidgetHandler;

public class Background {
    public static Color color = new Color(0.28235295F, 0.43137255F, 0.5372549F, 1);

    private Image staticBg;

    public Background(UiWidgetHandler hud)
    {
        staticBg = new Image(Res.tileBlank);
        // The size is read from Cons at construction, so it follows any wide-screen override.
        staticBg.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
        staticBg.setColor(Color.WHITE);
    }

    public void update()
    {

    }

    public void render()
    {
        staticBg.draw(GameApp.APP.sb(), 1);
    }
}
