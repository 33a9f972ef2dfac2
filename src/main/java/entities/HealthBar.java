package entities;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import handlers.Cons;
import handlers.Res;

import ui.UiWidgetHandler;

public class HealthBar {
    private final float BAR_W = Cons.TILE_SIZE * 1.5F;
    private final float BAR_H = Cons.TILE_SIZE * 0.3F;

    private Image bar1;
    private Image bar2;

    public HealthBar(UiWidgetHandler hud)
    {
        bar1 = new Image(Res.tileBlank);
        bar1.setSize(BAR_W, BAR_H);
        bar1.setColor(Color.DARK_GRAY);

        bar2 = new Image(Res.tileBlank);
        bar2.setSize(BAR_W, BAR_H);
        bar2.setColor(Color.FIREBRICK);
    }

    public void render(float healthRatio, float x, float y)
    {
        // The fill width is clamped to 0..BAR_W. With BAR_W 150, a ratio of 0.4 gives 60, and a
        // ratio of 1.3 gives 150.
        bar2.setSize(Math.max(0, Math.min(BAR_W, BAR_W * healthRatio)), BAR_H);
        // The background bar is centred on (x, y).
        bar1.setPosition(x - bar1.getWidth() / 2, y - bar1.getHeight() / 2);
        // The fill shares the background's left edge, so it shrinks toward the left as health
        // drops.
        bar2.setPosition(bar1.getX(), y - bar1.getHeight() / 2);

        // The background is drawn first so the fill is painted over it.
        bar1.draw(GameApp.APP.sb(), 1);
        bar2.draw(GameApp.APP.sb(), 1);
    }
}
