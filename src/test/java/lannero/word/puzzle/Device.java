// The phone that the tests and the start play on: Robolectric hosts the launcher, and this class plays the
// GPU's part (the GLSurfaceView never gets a surface under Robolectric), the display's frames and the finger.
package lannero.word.puzzle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;

import big.rainbow.drops.GameApp;
import handlers.MyPrefs;
import handlers.TimeManager;
import logic.Letter;
import ui.UiWidgetHandler;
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

    /** A second game on this install (the input choice counts as shown, so no tutorial): Play, then 4 s on. */
    public static Device startSecondGame() {
        Device device = start();
        MyPrefs.inputSelectionShown();
        device.tap(device.label("Play"));
        device.seconds(4);
        return device;
    }

    public static UiWidgetHandler ui() {
        return GameApp.APP.getUiWidgetHandler();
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

    /** A point of the stage to tap, as a finger does wherever no actor of the test's own is. */
    public static Actor spot(float stageX, float stageY) {
        Actor spot = new Actor();
        spot.setPosition(stageX, stageY);
        return spot;
    }

    /** Drags the actor (a tile) to the centre of the board's cell (col, row). */
    public void dragToCell(Actor actor, int col, int row) {
        Label cell = ui().getBoard().getLabelGrid()[col][row];
        drag(actor, cell.getX() + cell.getWidth() / 2, cell.getY() + cell.getHeight() / 2);
    }

    /** The rack's tiles but blanks, which would open the letter picker. */
    public List<Letter> dealt() {
        List<Letter> tiles = new ArrayList<>(ui().getLetterBufferWidget().getLetters());
        tiles.removeIf(tile -> tile.getCharacter().equals("_"));
        return tiles;
    }

    /** Deals the letters to dealt() tiles (the last resort: their labels get them), lays them rightwards, submits. */
    public void playAcross(String letters, int col, int row) {
        for (int i = 0; i < letters.length(); i++) {
            Letter tile = dealt().get(i);
            tile.getLabel().setText(letters.substring(i, i + 1));
            dragToCell(tile.getLabel(), col + i, row);
        }
        tap(ui().getPlayWidget().getSubmitButton());
        seconds(2);
    }

    /**
     * Deals the letters into the rack, blanks last (the last resort: the tiles' labels get them), drags them to the
     * cells from (col, row) in steps of (dc, dr) and taps Submit; the caller waits for the scoring.
     */
    public void playWord(String letters, int col, int row, int dc, int dr) {
        List<Letter> rack = new ArrayList<>(ui().getLetterBufferWidget().getLetters());
        rack.sort(Comparator.comparing(tile -> tile.getCharacter().equals("_"))); // blanks last
        for (int i = 0; i < letters.length(); i++) {
            Letter tile = rack.get(i);
            String letter = letters.substring(i, i + 1);
            boolean blank = tile.getCharacter().equals("_");
            if (!blank)
                tile.getLabel().setText(letter);
            dragToCell(tile.getLabel(), col + i * dc, row + i * dr);
            if (blank) { // a blank drawn by chance becomes the letter in its picker
                seconds(0.5f);
                tap(label(letter));
            }
        }
        tap(ui().getPlayWidget().getSubmitButton());
    }

    /** Rack tiles spelling the word as far as the rack holds its letters, each tile used once. */
    public static List<Letter> tilesFor(String word) {
        List<Letter> free = new ArrayList<>(ui().getLetterBufferWidget().getLetters()), tiles = new ArrayList<>();
        for (char c : word.toUpperCase().toCharArray())
            for (Letter tile : free)
                if (tile.getCharacter().equals(String.valueOf(c))) {
                    tiles.add(tile);
                    free.remove(tile);
                    break;
                }
        return tiles;
    }

    /** Plays a game until its timer runs out (a whole-rack swap starts the clock), then taps Next. */
    public void playToTheEnd() {
        tap(label("Play"));
        seconds(3);
        tap(label("Swap"));
        tap(label("Swap All"));
        seconds(60);
        assertTrue(ui().isState(UiWidgetHandler.GAME_OVER_STATE));
        seconds(1);
        tap(label(" Next "));
        seconds(1);
    }

    /** A sound that notes its plays by name in the list. */
    public static Sound recording(String name, List<String> played) {
        return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("play"))
                        played.add(name);
                    return method.getReturnType() == long.class ? 0L : null;
                });
    }

    /** The actor after this one among its parent's children (a caption's value, a setting's switch). */
    public static Actor next(Actor actor) {
        Group parent = actor.getParent();
        return parent.getChildren().get(parent.getChildren().indexOf(actor, true) + 1);
    }

    /** The visible image on the stage drawing this region, or null. */
    public Actor image(TextureRegion region) {
        return find(stage().getRoot(), region, false);
    }

    /** The visible image or label (by its background) on the stage drawing this region, or null. */
    public Actor drawing(TextureRegion region) {
        return find(stage().getRoot(), region, true);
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
        return ui().getStage();
    }

    private static Actor find(Group group, TextureRegion region, boolean labels) {
        for (Actor child : group.getChildren()) {
            if (!child.isVisible())
                continue;
            Drawable d = child instanceof Image ? ((Image) child).getDrawable()
                    : labels && child instanceof Label ? ((Label) child).getStyle().background : null;
            if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() == region)
                return child;
            if (child instanceof Group) {
                Actor inner = find((Group) child, region, labels);
                if (inner != null)
                    return inner;
            }
        }
        return null;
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
