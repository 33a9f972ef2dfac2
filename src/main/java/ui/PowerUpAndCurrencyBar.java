/*
 * Shows a band below a given top y that holds a PowerUps group and a CurrencyWidget, over a
 * container image that starts fully transparent. on() fades the container in and turns on both
 * children. off() fades it out and removes it only after the fade, and turns the children off at
 * once. update() always forwards to both children, while render() draws the power-ups only while
 * the bar is on.
 */
package ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import handlers.Cons;
import handlers.Res;

import logic.PowerUps;

public class PowerUpAndCurrencyBar extends MyGenericWidget {
    public static final float MARGIN_TOP;
    public static final float HEIGHT;
    private String TAG;
    private Image container;
    private PowerUps powerUps;
    private CurrencyWidget currencyWidget;

    public PowerUpAndCurrencyBar(final UiWidgetHandler handler, final float topY) {
        super(handler);
        this.TAG = "BoardHudWidget";
        this.container = new Image(Res.tileBlank);
        this.container = new Image(Res.getPowerUpBarContainer());
        this.container.setSize(Cons.VIR_WIDTH, PowerUpAndCurrencyBar.HEIGHT);
        this.container.setColor(new Color(Color.PURPLE));
        // The container starts transparent, and on() fades it up from alpha 0.
        this.container.getColor().a = 0.0f;
        // With HEIGHT = 0.5 SEG_H, the power-ups sit 0.225 SEG_H below topY. The currency widget
        // is centred 0.25 SEG_H below topY, at 95% of the width.
        this.powerUps = new PowerUps(handler, topY - 0.45f * PowerUpAndCurrencyBar.HEIGHT, PowerUpAndCurrencyBar.HEIGHT);
        this.currencyWidget = new CurrencyWidget(handler, Cons.VIR_WIDTH * 0.95f, topY - PowerUpAndCurrencyBar.HEIGHT / 2.0f, PowerUpAndCurrencyBar.HEIGHT);
    }

    @Override
    public void update() {
        this.powerUps.update();
        this.currencyWidget.update();
    }

    @Override
    public void render() {
        if (this.on) {
            this.powerUps.render();
        }
    }

    @Override
    public void on() {
        if (this.on) {
            return;
        }
        this.on = true;
        Gdx.app.log(this.TAG, "on()");
        this.stage.getActors().add(this.container);
        this.powerUps.on();
        this.currencyWidget.on();
        // Resetting alpha to 0 first makes every show fade from fully transparent, even if a
        // fade-out was still running.
        this.container.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.alpha(1.0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
    }

    @Override
    public void off() {
        if (!this.on) {
            return;
        }
        this.on = false;
        // Removal is deferred into the action sequence, so the container stays on stage and
        // visible while it fades out.
        final RunnableAction action = new RunnableAction();
        action.setRunnable(new Runnable() {
            @Override
            public void run() {
                PowerUpAndCurrencyBar.this.stage.getActors().removeValue(PowerUpAndCurrencyBar.this.container, true);
            }
        });
        this.container.addAction(Actions.sequence(Actions.alpha(0.0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION), action));
        this.powerUps.off();
        this.currencyWidget.off();
    }

    public float getY() {
        return this.container.getY();
    }

    /**
     * Returns the same value as getY().
     */
    public float getPowerUpBarY() {
        return this.container.getY();
    }

    public void setPosition(final float y) {
        // The argument is the top edge: the container's bottom is placed one full height below y.
        this.container.setPosition(0.0f, y - this.container.getHeight() * 1.0f);
    }

    public Image getCurrencyImage() {
        return this.currencyWidget.getCoinImage();
    }

    static {
        // MARGIN_TOP is a tenth of a segment. HEIGHT is half a segment and sets the size of the
        // container and both children.
        MARGIN_TOP = Cons.SEG_H * 0.1f;
        HEIGHT = Cons.SEG_H * 0.5f;
    }
}
