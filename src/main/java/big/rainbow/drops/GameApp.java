/*
 * Runs the libGDX game and holds the shared rendering, resource and platform objects that other
 * code reaches through the static APP field. The constructor registers this instance as the
 * video-event listener. create() builds the batch, cameras, resources, timer and Trie, then
 * publishes the instance through APP. Each render() frame clears the screen, applies the letterbox
 * viewport when the tablet flag is set, draws the current screen and advances asset loading. It
 * also switches once to the UI screen after all five font files load. resize() computes the
 * viewport rectangle that render() uses.
 */
package big.rainbow.drops;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

import handlers.Cons;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;
import handlers.TimeManager;

import logic.Trie;

import ui.UiWidgetHandler;

public class GameApp extends Game implements ApplicationListener, CoreVideoEventListener {

    SpriteBatch batch;
    /**
     * Assigned in create(), not in the constructor, so code that reads GameApp.APP, such as
     * MyPurchaseObserver, sees null until create() has run.
     */
    public static GameApp APP;
    public Trie trie;
    public UiWidgetHandler currentUiHandler;
    public Res res;
    public Sfx sfx;
    public PurchaseManager purchaseManager;
    public IActivityRequestHandler myRequestHandler;

    public Rectangle viewport;
    private Box2DDebugRenderer b2dr;
    private OrthographicCamera b2dcam;
    private OrthographicCamera fontCam;
    private OrthographicCamera gameCam;
    private TimeManager timeManager;
    private MyPrefs myPrefs;
    /**
     * Holds the id last passed to showRewardedVideoAd, even when no video was ready to show.
     */
    private int currentRewardId;
    /**
     * Guards the one-time switch to the UI screen in render(); setNewWidgetHandler() sets it to
     * true.
     */
    private boolean uiScreenSet;

    public static Texture img;
    public boolean justBeatALevel;

    public int currentGameMode = Cons.EASY_MODE;

    /**
     * The listener is registered here, before create() runs, so the handler must be non-null and
     * its callbacks may arrive before APP and the resources exist.
     */
    public GameApp(IActivityRequestHandler handler) {
        this.myRequestHandler = handler;
        this.myRequestHandler.setVideoEventListener(this);
    }

    @Override
    public void create() {
        APP = this;
        sfx = new Sfx();
        myPrefs = new MyPrefs();
        res = new Res();
        batch = new SpriteBatch();
        timeManager = new TimeManager();
        img = new Texture("badlogic.jpg");
        gameCam = new OrthographicCamera();
        gameCam.setToOrtho(false, Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
        fontCam = new OrthographicCamera();
        fontCam.setToOrtho(false, Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
        b2dr = new Box2DDebugRenderer();
        b2dcam = new OrthographicCamera();
        // The Box2D camera works in physics units: the virtual size divided by the
        // pixels-per-meter constant.
        b2dcam.setToOrtho(false, Cons.VIR_WIDTH / Cons.REAL_PPM, Cons.VIR_HEIGHT / Cons.REAL_PPM);
        trie = new Trie();
        // Sign-in is requested at startup only on iOS; other platforms do not call it here.
        if (myRequestHandler.isIOS()) {
            APP.myRequestHandler.signIn();
        }
        System.out.println("IOSLauncher.GameApp.Create()");
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (isTabletResolution()) {
            // Uses the rectangle from resize(), so resize() must have run before the first frame
            // whenever the tablet flag is set.
            Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
        }
        super.render();
        // Each call loads part of the queued assets, so the fonts finish over several frames and
        // the check below repeats every frame until then.
        res.assets.update();
        // switch to the UI screen once all fonts have finished loading
        if(!uiScreenSet){
            // All five font sizes must be loaded; if any one is missing, nothing changes and the
            // check runs again next frame.
            if ((res.assets.isLoaded("size128.ttf")
                    && res.assets.isLoaded("size64.ttf")
                    && res.assets.isLoaded("size48.ttf")
                    && res.assets.isLoaded("size32.ttf")
                    && res.assets.isLoaded("size108.ttf"))) {
                res.initFontVariablesAndsaveFonts();
                setNewWidgetHandler();
            }
        }
        timeManager.update();
    }

    /**
     * The flag is set first so render() never builds a second handler; callers can also use this
     * to replace the screen with a fresh UiWidgetHandler.
     */
    public UiWidgetHandler setNewWidgetHandler() {
        uiScreenSet = true;
        currentUiHandler = new UiWidgetHandler();
        setScreen(currentUiHandler);
        return currentUiHandler;
    }

    @Override
    public void dispose() {
        batch.dispose();
        img.dispose();
        sfx.dispose();
        b2dr.dispose();
    }

    public SpriteBatch sb(){
        return batch;
    }
    public OrthographicCamera getFontCam() { return fontCam; }
    public Box2DDebugRenderer getB2dr() {return b2dr;}
    public OrthographicCamera getb2dCam() {return b2dcam;}
    public OrthographicCamera getCam() { return gameCam; }
    public UiWidgetHandler getUiWidgetHandler() { return currentUiHandler;}

    public int getCurrentRewardId() {return currentRewardId;}
    /**
     * The id is stored before the availability check; if no video has loaded for it, nothing is
     * shown and no load is requested here.
     */
    public void showRewardedVideoAd(int rewardId) {
        currentRewardId = rewardId;
        if (myRequestHandler.hasVideoLoaded(rewardId)){
            myRequestHandler.showRewardedVideoAd(rewardId);
        }
    }

    public boolean isTabletResolution() {
        return Cons.IS_WIDE_TABLET;
    }

    @Override
    public void resize(int width, int height) {
        // super.resize forwards the new size to the current screen.
        super.resize(width, height);
        float desiredAspectRatio = Cons.VIR_WIDTH / Cons.VIR_HEIGHT;
        // Example with a virtual size of 720 by 1280 and a 1080 by 1440 window: desired 0.5625,
        // actual 0.75, so the first branch runs with scale 1440/1280 = 1.125 and x offset (1080 -
        // 810)/2 = 135.
        float actualAspectRatio = (float) width / height;

        float scale;
        Vector2 screenOffset = new Vector2(0, 0);
        if (actualAspectRatio > desiredAspectRatio)
        {
            /** Wider than desired: fit to height, bars on the sides */
            scale = (float) height / Cons.VIR_HEIGHT;
            screenOffset.x = ((float) width - scale * Cons.VIR_WIDTH) / 2f;
        }
        else if (actualAspectRatio < desiredAspectRatio)
        {
            /** Taller than desired: fit to width, bars on top and bottom */
            scale = (float) width / Cons.VIR_WIDTH;
            screenOffset.y = ((float) height - scale * Cons.VIR_HEIGHT) / 2f;
        }
        else
        {
            /** Same aspect ratio: scale equally */
            scale = (float) width / Cons.VIR_WIDTH;
        }

        float viewWidth = scale * Cons.VIR_WIDTH;
        float viewHeight = scale * Cons.VIR_HEIGHT;
        // The rectangle is in window pixels with its origin at the bottom left, matching
        // glViewport in render().
        viewport = new Rectangle(screenOffset.x, screenOffset.y, viewWidth, viewHeight);
    }

    @Override
    public void onRewardedEvent(String type, int quantity) {
    }

    @Override
    public void onRewardedVideoAdLoadedEvent() {
    }

    @Override
    public void onRewardedVideoAdClosedEvent() {
    }
}
