/*
 * Shows a "+amount" popup with an icon, starting from the screen centre as soon as it is built.
 * The popup drifts up two segment heights while fading out over 2 seconds, then removes itself
 * from the stage. setPosition recentres the icon on a given point and keeps the label just to its
 * right.
 */
package uistore;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import handlers.Cons;
import handlers.Res;

import ui.MyGenericWidget;
import ui.UiWidgetHandler;

public class PowerUpPurchaseMessage extends MyGenericWidget {

    private float ICON_SIZE = Cons.SEG_W;

    private Image icon;
    private Label label;

    private Group group;

    public PowerUpPurchaseMessage(UiWidgetHandler uiWidgetHandler, TextureRegion region, int amount) {
        super(uiWidgetHandler);

        icon = new Image(region);
        icon.setSize(ICON_SIZE, ICON_SIZE);
        icon.setPosition(Cons.VIR_WIDTH*0.5f - icon.getWidth()/2, Cons.VIR_HEIGHT*0.5f - icon.getHeight()/2);

        Label.LabelStyle style = new Label.LabelStyle(Res.font64, Color.WHITE);
        label = new Label("+" + amount, style);
        // The label sits a quarter segment right of the icon and is vertically centred on it.
        label.setPosition(icon.getRight() + Cons.SEG_W/4f, icon.getY() + icon.getHeight()/2 - label.getHeight()/2);

        group = new Group();
        group.addActor(icon);
        group.addActor(label);

        // Construction shows the popup at once and starts its self-removing animation.
        on();
    }

    public void setPosition(float x, float y) {
        // x and y are the icon's centre. These coordinates are inside the group, which the rise
        // action moves as a whole.
        icon.setPosition(x - icon.getWidth()/2, y - icon.getHeight()/2);
        label.setPosition(icon.getRight() + Cons.SEG_W/4f, icon.getY() + icon.getHeight()/2 - label.getHeight()/2);
    }

    public void setText(String string) {
        label.setText(string);
    }

    @Override
    public void update() {

    }

    @Override
    public void render() {

    }

    @Override
    public void on() {
        if (on) return;
        on = true;
        stage.getActors().add(group);
        RunnableAction offAction = new RunnableAction();
        offAction.setRunnable(new Runnable() {
            @Override
            public void run() {
                off();
            }
        });
        // The rise and the fade run in parallel over the same 2 seconds.
        group.addAction(Actions.moveBy(0, Cons.SEG_H*2, 2));
        // off() runs only after the fade completes.
        group.addAction(Actions.sequence(Actions.alpha(0, 2), offAction));
    }

    @Override
    public void off() {
        // This guard makes the scheduled off() harmless if off() was already called directly.
        if(!on) return;
        on = false;
        stage.getActors().removeValue(group, true);
    }

    public void setColor(Color color) {
        label.setColor(color);
    }
}
