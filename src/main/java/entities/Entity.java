/*
 * Abstract base for objects placed on a grid: the constructor turns a grid cell into a tile-sized
 * pixel box and a Box2D position, keeping starting copies of both, and subclasses provide update
 * and render.
 */
package entities;

import handlers.Cons;

import ui.UiWidgetHandler;

public abstract class Entity {

    protected int gridX, gridY;
    protected float initX, initY;
    protected float x, y;

    protected float box2dX, box2dY;
    protected float initBox2dX, initBox2dY;
    protected float width, height;

    protected UiWidgetHandler uiWidgetHandler;

    public Entity(UiWidgetHandler hud, int gridX, int gridY) {
        uiWidgetHandler = hud;

        this.gridX = gridX;
        this.gridY = gridY;

        initX = gridX * Cons.TILE_SIZE;
        initY = gridY * Cons.TILE_SIZE;
        x = initX;
        y = initY;

        // Each tile is half a Box2D unit while TILE_SIZE keeps its load-time value, so cell (3, 2)
        // maps to (1.5, 1.0).
        box2dX = x / Cons.REAL_PPM;
        box2dY = y / Cons.REAL_PPM;

        initBox2dX = box2dX;
        initBox2dY = box2dY;

        width = Cons.TILE_SIZE;
        height = Cons.TILE_SIZE;
    }

    public abstract void update();
    public abstract void render();
}
