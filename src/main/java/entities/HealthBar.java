/*
 * Draws a health bar centred on a given point through the shared sprite batch: a dark gray
 * full-width background, then a firebrick fill sized by the health ratio.
 */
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

    private Image backgroundBar;
    private Image fillBar;

    public HealthBar(UiWidgetHandler hud)
    {
        backgroundBar = new Image(Res.tileBlank);
        backgroundBar.setSize(BAR_W, BAR_H);
        backgroundBar.setColor(Color.DARK_GRAY);

        fillBar = new Image(Res.tileBlank);
        fillBar.setSize(BAR_W, BAR_H);
        fillBar.setColor(Color.FIREBRICK);
    }

    public void render(float healthRatio, float x, float y)
    {
        // The width is clamped to 0..BAR_W: ratio 0.4 gives 0.6 tiles, negative ratios give 0 and
        // ratios above 1 stay at full width.
        fillBar.setSize(Math.max(0, Math.min(BAR_W, BAR_W * healthRatio)), BAR_H);
        backgroundBar.setPosition(x - backgroundBar.getWidth() / 2, y - backgroundBar.getHeight() / 2);
        // The fill starts at the background's left edge, so it empties from the right.
        fillBar.setPosition(backgroundBar.getX(), y - backgroundBar.getHeight() / 2);

        backgroundBar.draw(GameApp.APP.sb(), 1);
        fillBar.draw(GameApp.APP.sb(), 1);
    }
}
