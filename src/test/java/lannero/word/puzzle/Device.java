// The phone that the tests and the start play on: Robolectric hosts the launcher, and this class plays the
// GPU's part (the GLSurfaceView never gets a surface under Robolectric), the display's frames and the finger.
package lannero.word.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;

import big.rainbow.drops.GameApp;
import handlers.TimeManager;
import uievents.EventsWidget;

public class Device {
    private static final long FRAME_NANOS = 1_000_000_000L / 60;

    private final AndroidLauncher activity;
    private final AndroidGraphics graphics;
    private final GL10 gl10;
    private final Field lastFrameTime;

    private Device(AndroidLauncher activity) throws Exception {
        this.activity = activity;
        graphics = (AndroidGraphics) activity.getGraphics();
        gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0" : null);
        lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
        lastFrameTime.setAccessible(true);
    }

    /** Builds the launcher as Android does, gives libGDX its surface and plays frames until the main menu is built. */
    public static Device start() {
        try {
            Device device = new Device(Robolectric.buildActivity(AndroidLauncher.class).setup().get());
            device.graphics.setGL20(new GpuGL20());
            device.graphics.onSurfaceCreated(device.gl10, null);
            // As in a new process on a phone, the game's static preferences are this app's.
            TimeManager.timePrefs = Gdx.app.getPreferences("TimePreferences");
            EventsWidget.questPrefs = Gdx.app.getPreferences("QuestPreferences");
            android.view.View view = device.graphics.getView();
            device.graphics.onSurfaceChanged(device.gl10, view.getWidth() > 0 ? view.getWidth() : 1080,
                    view.getHeight() > 0 ? view.getHeight() : 1920);
            // The fonts load on libGDX's loader thread: wait for them by the wall clock, not by frames.
            long deadline = System.currentTimeMillis() + 60_000;
            while (GameApp.APP.getUiWidgetHandler() == null && System.currentTimeMillis() < deadline)
                device.frames(1);
            if (GameApp.APP.getUiWidgetHandler() == null)
                throw new AssertionError("the main menu was not built");
            return device;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public AndroidLauncher activity() {
        return activity;
    }

    /** Plays n frames, each 1/60 s long on the game's clock; the main thread's messages run between them. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            try {
                lastFrameTime.setLong(graphics, System.nanoTime() - FRAME_NANOS);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            graphics.onDrawFrame(gl10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public void seconds(float s) {
        frames(Math.round(s * 60));
    }

    public void tap(Actor actor) {
        Vector2 p = screenPoint(actor);
        touch(MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(MotionEvent.ACTION_UP, p.x, p.y);
    }

    /** Presses on the actor, moves in a few steps to the stage point and lifts there. */
    public void drag(Actor actor, float stageX, float stageY) {
        Vector2 from = screenPoint(actor);
        Vector2 to = stage().stageToScreenCoordinates(new Vector2(stageX, stageY));
        touch(MotionEvent.ACTION_DOWN, from.x, from.y);
        for (int i = 1; i <= 5; i++)
            touch(MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * i / 5, from.y + (to.y - from.y) * i / 5);
        touch(MotionEvent.ACTION_UP, to.x, to.y);
    }

    /** The label on the stage showing this text, as the player reads it. */
    public Label label(String text) {
        Label found = find(stage().getRoot(), text);
        if (found == null)
            throw new AssertionError("no label \"" + text + "\" on the screen");
        return found;
    }

    public boolean shows(String text) {
        return find(stage().getRoot(), text) != null;
    }

    public Stage stage() {
        return GameApp.APP.getUiWidgetHandler().getStage();
    }

    private static Label find(Group group, String text) {
        for (int i = group.getChildren().size - 1; i >= 0; i--) {
            Actor child = group.getChildren().get(i);
            if (!child.isVisible())
                continue;
            if (child instanceof Label && text.contentEquals(((Label) child).getText()))
                return (Label) child;
            if (child instanceof Group) {
                Label inner = find((Group) child, text);
                if (inner != null)
                    return inner;
            }
        }
        return null;
    }

    private Vector2 screenPoint(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return stage().stageToScreenCoordinates(centre);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        frames(2);
    }

    /** The GPU's answers that Robolectric's GLES20 cannot give: shaders compile and programs link. */
    private static class GpuGL20 extends AndroidGL20 {
        @Override
        public void glGetShaderiv(int shader, int pname, IntBuffer params) {
            params.put(params.position(), pname == GL20.GL_COMPILE_STATUS ? 1 : 0);
        }

        @Override
        public void glGetProgramiv(int program, int pname, IntBuffer params) {
            params.put(params.position(), pname == GL20.GL_LINK_STATUS ? 1 : 0);
        }

        @Override
        public String glGetString(int name) {
            return "";
        }
    }
}
