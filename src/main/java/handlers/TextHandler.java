/*
 * Shows short-lived floating texts that rise, swell and fade, reusing text objects through a pool.
 * textOnceAt takes a MyText from the pool, sets its text, position, color and scale, queues its
 * animation and adds it to the active queue. Each frame render plays every active text; texts
 * whose animation has ended leave the queue and go back to the pool, where reset prepares them for
 * reuse. Each text's position, scale and alpha come from an undrawn helper Image driven by scene2d
 * actions.
 */
package handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Queue;

import ui.UiWidgetHandler;

import utilities.PermanentText;

public class TextHandler {
    public static final float DMG_TEXT_SMALL = 0.8f;
    public static final float DMG_TEXT_BIG = 1.25f;
    public static final float DMG_TEXT_SMALL1 = 1.5f;
    public static final float DMG_TEXT_BIG1 = 2f;
    public static final float DMG_TEXT_SMALL2 = 2f;
    public static final float DMG_TEXT_BIG2 = 2.5f;
    /**
     * initTextType builds the rising, fading animation only for this type; any other type gets no
     * actions, so its text never ends.
     */
    public static final int DMG_TEXT_TYPE = 1;
    private String TAG = "TextHelper";
    private UiWidgetHandler uiWidgetHandler;
    private MyTextPool myTextPool;
    private MyEffectPool myEffectPool;
    /**
     * Active texts; new ones are added at the front.
     */
    private Queue<MyText> myTexts;

    public TextHandler(UiWidgetHandler uiWidgetHandler) {
        this.uiWidgetHandler = uiWidgetHandler;

        this.myEffectPool = new MyEffectPool();
        this.myTextPool = new MyTextPool();
        this.myTexts = new Queue<>();
    }

    public void render() {
        for (int i = 0; i < myTexts.size; i++) {
            MyText text = myTexts.get(i);
            text.render();
            if (text.done) {
                // The index steps back, so the text that moves into this place is drawn too.
                myTexts.removeIndex(i--);
                // libGDX Pool.free calls reset on Poolable objects, so the text is ready for its
                // next obtain.
                myTextPool.free(text);
            }
        }
    }

    public void particleOnceAt(float x, float y, int color) {
        MyEffect effect = this.myEffectPool.obtain();

    }

    /**
     * setPosition runs before initTextType, so the upward moveBy starts from the given point;
     * scale multiplies the animated scale, so 2 times a peak of 1.3 gives a font scale of 2.6.
     */
    public void textOnceAt(String text, float x, float y, Color color, float scale) {
        MyText myText = this.myTextPool.obtain();
        myText.setText(text);
        myText.setPosition(x, y);
        myText.initTextType(DMG_TEXT_TYPE);
        myText.permanentText.setColor(color);
        myText.scale = scale;
        // render walks from index 0, so newer texts are drawn first and older ones are drawn over
        // them.
        myTexts.addFirst(myText);
    }

    private class MyEffectPool extends Pool<MyEffect> {

        @Override
        protected MyEffect newObject() {
            return null;
        }
    }

    private class MyTextPool extends Pool<MyText> {

        @Override
        protected MyText newObject() {
            // The placeholder text is replaced by setText on each use.
            return new MyText("text");
        }
    }

    private class MyEffect implements Pool.Poolable {
        @Override
        public void reset() {

        }
    }

    private class MyText implements Pool.Poolable {
        PermanentText permanentText;
        Image helperImage;
        float dt;
        float TEXT_TIME_OUT = 1f;
        float scale = 1f;
        RunnableAction end;
        boolean done;

        public MyText(String text) {
            // helperImage has no drawable and serves only as the animated source of position,
            // scale and alpha.
            permanentText = new PermanentText(text, "baloo-128", false);
            helperImage = new Image();
        }

        public void render() {
            dt += Gdx.graphics.getDeltaTime();
            helperImage.act(Gdx.graphics.getDeltaTime());
            permanentText.setPos(helperImage.getX(), helperImage.getY());
            // The 0.01 minimum keeps the font scale above zero even if the image scale reaches 0.
            permanentText.getFont().getData().setScale(scale * Math.max(helperImage.getScaleX(), 0.01F), scale * Math
                    .max(helperImage.getScaleY(), 0.01F));
            permanentText.getColor().a = helperImage.getColor().a;
            permanentText.render();
            // Alpha and font scale go back to 1 after drawing so later users of this color and
            // font start from neutral values.
            permanentText.getColor().a = 1F;
            permanentText.getFont().getData().setScale(1F, 1F);
        }

        @Override
        public void reset() {
            dt = 0;
            // These instant actions run on the next act, before the animation queued by
            // initTextType, so a reused text starts at scale 0.2 while a brand-new one starts at
            // 1.
            helperImage.addAction(Actions.alpha(1F));
            helperImage.addAction(Actions.sizeTo(1F, 1F));
            helperImage.addAction(Actions.scaleTo(.2F, .2F));
            helperImage.setPosition(-Cons.VIR_WIDTH, -Cons.VIR_HEIGHT);
            done = false;
        }

        public void setText(String text) {
            permanentText.setText(text);
        }

        /**
         * The fade (0.5 s, exp5In) and the scale to 1.3 and then 0.8 (0.6 s) run alongside a
         * random rise of 2.5 to 4.5 tiles lasting 0.75 s; after that longest part ends, end sets
         * done. With a tile size of 40 the rise is 100 to 180 units.
         */
        public void initTextType(int type) {
            end = new RunnableAction();
            end.setRunnable(new Runnable() {
                @Override
                public void run() {
                    done = true;
                }
            });
            if (type == DMG_TEXT_TYPE) {
                helperImage.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.alpha(0F, .5F, Interpolation.exp5In),
                                Actions.sequence(
                                        Actions.scaleTo(1.3f, 1.3f, .5f, Interpolation.fastSlow),
                                        Actions.scaleTo(.8f, .8f, 0.1f, Interpolation.fastSlow)

                                ),
                                Actions.moveBy(
                                        0,
                                        MathUtils.random(Cons.TILE_SIZE * 2.5f, Cons.TILE_SIZE * 4.5f),
                                        .75F,
                                        Interpolation.fastSlow)),
                        end));
            }
        }

        /**
         * Setting both keeps the first frame at the requested spot before the image's actions move
         * it.
         */
        public void setPosition(float x, float y) {
            helperImage.setPosition(x, y);
            permanentText.setPos(x, y);
        }
    }
}
