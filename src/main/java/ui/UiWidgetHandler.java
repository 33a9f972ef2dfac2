/*
 * Switches the game's UI between states with integer ids on one scene2d Stage, turning widgets on
 * and off and building new play, tutorial and game-over widgets when those states are entered. The
 * constructor sets up the stage and an input multiplexer whose first processor is the stage,
 * builds the widgets that stay for the whole screen, then enters MAIN_STATE. Each frame, render
 * calls update, which acts the stage and ticks whichever widgets exist. It then draws the
 * background and particles with the app's sprite batch, draws the stage, and draws a second batch
 * pass on top of it.
 */
package ui;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.viewport.FitViewport;

import handlers.Background;
import handlers.Cons;
import handlers.MyPrefs;
import handlers.ParticleHandler;
import handlers.TextHandler;

import logic.Board;
import logic.LetterBufferWidget;
import logic.Trie;

import playui.InGameNotificationManager;

import uievents.EventsWidget;

import uistore.PurchaseSucessWidget;
import uistore.StoreWidget;

import raldatra.DragTutorial;
import raldatra.InputSelectionWidget;
import raldatra.QuickPlaceTutorial;

import utilities.MyUtilFunctions;

public class UiWidgetHandler implements Screen {

    /**
     * State ids are only compared by value. CONTINUE_STATE, BLANK_TILE_UI_STATE and any id without
     * a case in setState only record the id when set.
     */
    public static final int MAIN_STATE = 0;
    public static final int PLAY_STATE = 1;
    public static final int CONTINUE_STATE = 2;
    public static final int GAME_OVER_STATE = 4;

    public static final int PRE_MATCH_SETTINGS_STATE = 5, INFINITE_STATE = 6, CHALLENGES_STATE = 7, STORE_STATE = 8;
    public static final int SETTINGS_STATE = 13;


    public static final int INPUT_SELECTION_STATE = 9, DRAG_TUTORIAL_STATE = 10, QUICKPLACE_TUTORIAL_STATE = 11, BLANK_TILE_UI_STATE = 12;



    private String TAG = "UiWidgetHandler";

    /**
     * Starting at -1, which matches no state, means the first setState(MAIN_STATE) always gets
     * past the same-state guard.
     */
    private int currentState = -1;

    private Stage stage;

    /**
     * The stage is added first, so it sees each input event before any processor added later
     * through getInputMultiplexer.
     */
    private InputMultiplexer inputMultiplexer;

    /**
     * Built as a field initializer, so it is created before the constructor body and before the
     * stage exists.
     */
    private Background background = new Background(this);

    public ParticleHandler particleHandler;

    public LevelComplete levelComplete;

    private MainWidget mainWidget;
    private PlayWidget playWidget;
    private PreMatchWidget preMatchWidget;
    private EventsWidget eventsWidget;
    private StoreWidget storeWidget;
    private NavigationBar navigationBar;

    private GameOverWidget gameOverWidget;

    private InputSelectionWidget inputSelectionWidget;
    private DragTutorial dragTutorial;
    private QuickPlaceTutorial quickPlaceTutorial;

    private TextHandler textHandler;

    private InGameNotificationManager notificationManager;

    private SettingsWidget settingsWidget;

    /**
     * Only stored and read through its setter and getter; setState never changes it.
     */
    private boolean tileBlankWidgetOn = false;



    public UiWidgetHandler() {
        // On tablet resolution the stage gets a FitViewport at the virtual size on the font
        // camera; otherwise Stage uses its default viewport.
        if(GameApp.APP.isTabletResolution()){
            stage = new Stage(new FitViewport(Cons.VIR_WIDTH, Cons.VIR_HEIGHT, GameApp.APP.getFontCam()));
        }
        else
            stage = new Stage();

        mainWidget = new MainWidget(this);


        inputMultiplexer = new InputMultiplexer();

        inputMultiplexer.addProcessor(stage);

        // Replaces the app-wide input processor, so only processors in this multiplexer receive
        // input while this screen is active.
        Gdx.input.setInputProcessor(inputMultiplexer);

        particleHandler = new ParticleHandler(this);
        levelComplete = new LevelComplete(this);
        navigationBar = new NavigationBar(this);
        storeWidget = new StoreWidget(this);
        eventsWidget = new EventsWidget(this);

        GameApp.APP.myRequestHandler.loadInterstitialAd();

        if(!MyPrefs.areAdsRemoved()) {
            // The >= check keeps zero plays out, because 0 % n is 0. With a frequency of 3, plays
            // 3, 6 and 9 load another interstitial and flag an ad as due, while 4 or 5 do not.
            if (MyPrefs.numPlays() >= Cons.INTERSTITIAL_FREQ) {
                if (MyPrefs.numPlays() % Cons.INTERSTITIAL_FREQ == 0) {
                    GameApp.APP.myRequestHandler.loadInterstitialAd();
                    MyPrefs.timeForAd(true);
                }

            }
        }

        // Runs once per install: the prefs flag is set right after the request, so later
        // constructions skip it.
        if(!MyPrefs.hasInitializedIosPushNotifications()) {
            GameApp.APP.myRequestHandler.initIosPushNotifications();
            MyPrefs.iosPushNotificationsInitialized();
        }

        textHandler = new TextHandler(this);

        notificationManager = new InGameNotificationManager(this);
        settingsWidget = new SettingsWidget(this);

        // Runs after the widgets are built because the MAIN_STATE branch uses the settings, events
        // and store widgets and the navigation bar. currentState starts at -1, so this call is not
        // skipped.
        setState(MAIN_STATE);

        // The rating prompt goes on the stage after the main menu, so it lies above it.
        if(!MyPrefs.userHasRatedApp()){

            // Uses the same positive-multiple test as the ad check, and also needs a level to have
            // just been beaten.
            if (MyPrefs.numPlays() >= Cons.RATE_MY_APP_SHOW_FREQ) {
                if (MyPrefs.numPlays() % Cons.RATE_MY_APP_SHOW_FREQ == 0) {
                    if(GameApp.APP.justBeatALevel)
                        new RateMyAppWidget(this).on();
                }
            }
        }

        // Cleared after the check, so a later rebuild of this screen does not show the prompt
        // again for the same win.
        GameApp.APP.justBeatALevel = false;
    }

    @Override
    public void show() {

    }

    /**
     * A request for the current state does nothing. Otherwise the change is logged as an event
     * built from the id padded by formatLeading0s to two digits plus the name from getStateName,
     * e.g. "SetState:" + padded 5 + " Game Settings".
     */
    public void setState(int newState) {

        if(newState == currentState)
            return;

        Gdx.app.log(TAG, "newState: " + newState);

        int totalDigits = 2;

        GameApp.APP.myRequestHandler.logFacebookEvent("SetState:" + MyUtilFunctions.formatLeading0s(newState, totalDigits) + " " + getStateName(newState));

        // The id is stored before the switch, so widgets built in a branch see the new state
        // through isState or getState.
        currentState = newState;

        switch(currentState) {
            case MAIN_STATE:

                GameApp.APP.myRequestHandler.showBannerAd(false);

                // Turning these off first hides whichever of settings, events or store was open
                // when returning to the main menu.
                settingsWidget.off();
                eventsWidget.off();
                storeWidget.off();


                mainWidget.on();

                navigationBar.on();

            break;

            case PLAY_STATE:

                navigationBar.off();

                mainWidget.off();

                // Each play builds a new PlayWidget and drops the old reference. numPlays grows
                // only here, which drives the ad and rating checks in the constructor.
                playWidget = new PlayWidget(this);
                playWidget.on();

                MyPrefs.increaseNumPlays();

                if(MyPrefs.isDifficulty(Cons.EASY_MODE))
                    GameApp.APP.myRequestHandler.logFacebookEvent("Play:Mode 1");
                else if(MyPrefs.isDifficulty(Cons.HARD_MODE))
                    GameApp.APP.myRequestHandler.logFacebookEvent("Play:Mode 2");

                // show the banner ad after a short delay
                RunnableAction action = new RunnableAction();
                action.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        GameApp.APP.myRequestHandler.showBannerAd(true);
                    }
                });
                // The 5-second delay runs on the stage's action clock. It only counts down while
                // update keeps calling stage.act.
                stage.addAction(Actions.delay(5, action));

                break;

            case DRAG_TUTORIAL_STATE:

                dragTutorial = new DragTutorial(this);
                // The tutorial resumes at the step saved in prefs, not at its start.
                dragTutorial.setState(MyPrefs.getTutorialStep());

            break;

            case QUICKPLACE_TUTORIAL_STATE:

                quickPlaceTutorial = new QuickPlaceTutorial(this);
                quickPlaceTutorial.setState(MyPrefs.getQPlaceTutorialStep());

            break;

            case INPUT_SELECTION_STATE:
                inputSelectionWidget = new InputSelectionWidget(this);
                inputSelectionWidget.on();
            break;

            case STORE_STATE:

                storeWidget.on();

                // Keeps the navigation bar drawn above the store widget that was just turned on.
                navigationBar.bringToTop();

            break;

            case GAME_OVER_STATE:
                gameOverWidget = new GameOverWidget(this);
                gameOverWidget.on();

                break;

            case PRE_MATCH_SETTINGS_STATE:

                GameApp.APP.myRequestHandler.showBannerAd(false);


                mainWidget.off();
                // Switches the main widget's background to the play-mode look after hiding it.
                getMainWidget().setPlayModeBg();

            break;

            case INFINITE_STATE:
                // The mode is set before the PlayWidget is built. Unlike PLAY_STATE, this path
                // does not raise numPlays or log the difficulty.
                GameApp.APP.currentGameMode = Cons.INFINITE_MODE;
                mainWidget.off();

                playWidget = new PlayWidget(this);
                playWidget.on();

            break;

            case CHALLENGES_STATE:
                storeWidget.off();
                eventsWidget.on();

                // Same as the store: the bar stays above the events widget.
                navigationBar.bringToTop();

                break;

            case SETTINGS_STATE:
                // Settings opens over the current screen; nothing else is turned off here.
                settingsWidget.on();

                break;
        }
    }

    /**
     * dt is not used. stage.act() with no argument takes its delta from Gdx.graphics. The null
     * checks cover widgets that setState only creates on entering their state.
     */
    public void update(float dt) {

        stage.act();

        levelComplete.update();

        if(playWidget != null)
            playWidget.update();

        if(dragTutorial != null)
            dragTutorial.update();

        if(quickPlaceTutorial != null)
            quickPlaceTutorial.update();

        if(eventsWidget != null)
            eventsWidget.update();

        if(storeWidget != null)
            storeWidget.update();

        if(inputSelectionWidget != null)
            inputSelectionWidget.update();

        if(gameOverWidget != null)
            gameOverWidget.update();

        // These three logs run every frame.
        Gdx.app.log(TAG, "fps: " + Gdx.graphics.getFramesPerSecond());
        Gdx.app.log(TAG, "sb.renderCalls: " + GameApp.APP.sb().renderCalls);
        Gdx.app.log(TAG, "stage.sb.renderCalls: " + ((SpriteBatch)stage.getBatch()).renderCalls);

    }


    @Override
    public void render(float dt) {

        // State is advanced before anything is drawn, so the frame shows this frame's updates.
        update(dt);

        //draw bg and particles
        GameApp.APP.sb().begin();
        GameApp.APP.sb().setProjectionMatrix(GameApp.APP.getFontCam().combined);
        background.render();
        GameApp.APP.sb().setProjectionMatrix(GameApp.APP.getCam().combined);
        particleHandler.render();

        // The batch must end before stage.draw, because the stage draws with its own batch.
        GameApp.APP.sb().end();

        // Drawn between the two batch passes: stage actors cover the background and particles but
        // lie under the second pass.
        stage.draw();


        //draw game elements like cursor and charecter cards
        GameApp.APP.sb().begin();
        GameApp.APP.sb().setProjectionMatrix(GameApp.APP.getFontCam().combined);

        particleHandler.uiCamRender();

        if(playWidget != null)
            playWidget.render();

        // No null check is needed for these two; the constructor always builds them.
        eventsWidget.render();
        storeWidget.render();


        textHandler.render();


        GameApp.APP.sb().end();

    }

    public Stage getStage() {
        return stage;
    }

    public boolean isState(int state) { return state == currentState; }

    public InputMultiplexer getInputMultiplexer(){
        return inputMultiplexer;
    }


    public PlayWidget getPlayWidget() { return playWidget; }

    public Trie getTrie(){
        return GameApp.APP.trie;
    }

    public TextHandler getTextHandler(){
        return textHandler;
    }

    public PreMatchWidget getPreMatchWidget() {
        return preMatchWidget;
    }

    public DragTutorial getDragTutorial(){
        return dragTutorial;
    }



    /**
     * playWidget stays null until PLAY_STATE or INFINITE_STATE is entered, so this and the other
     * playWidget getters need one of those states first.
     */
    public Board getBoard() {
        return playWidget.getBoard();
    }

    public LetterBufferWidget getLetterBufferWidget() {
        return playWidget.getLetterBuffer();
    }

    public EventsWidget getEventsWidget() { return eventsWidget; }

    public QuickPlaceTutorial getQPlaceTutorial() { return quickPlaceTutorial; }

    public int getState(){
        return currentState;
    }

    /**
     * Sets the id without turning any widget on or off. A later setState with the same id is then
     * skipped by the guard.
     */
    public void manuallySetStateId(int stateId) {
        this.currentState = stateId;
    }

    /**
     * Builds and shows a new success widget on each call.
     */
    public void showPurchaseSucessWidget() { new PurchaseSucessWidget(this).on(); }

    public void setBlankTileWidgetOn(boolean onOrOff){
        tileBlankWidgetOn = onOrOff;
    }

    public boolean isBlankTileWidgetOn() { return tileBlankWidgetOn; }

    public MainWidget getMainWidget() {
        return mainWidget;
    }

    public NavigationBar getNavigationBar() { return navigationBar; }

    /**
     * Needs playWidget to exist, as with getBoard.
     */
    public PlayMenuWidget getPlayMenuWidget() { return playWidget.getPlayMenuWidget(); }

    public InGameNotificationManager getNotificationManager() { return notificationManager;}

    public SettingsWidget getSettingsWidget() { return settingsWidget; }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }

    /**
     * Gives the readable name for the state-change log. SETTINGS_STATE, BLANK_TILE_UI_STATE and
     * unknown ids fall to the default, "Empty State".
     */
    private String getStateName(int stateId) {

        switch(stateId) {

            case MAIN_STATE:
                return "Main";

            case PLAY_STATE:
                return "Play";

            case DRAG_TUTORIAL_STATE:
                return "Tutorial Drag Input";

            case QUICKPLACE_TUTORIAL_STATE:
                return "Tutorial QuickPlace Input";

            case INPUT_SELECTION_STATE:
                return "Tutorial Input Selection";

            case CONTINUE_STATE
                    :
                return "Continue";

            case STORE_STATE:

                return "Store";

            case GAME_OVER_STATE
                    :

                return "Game Over";

            case PRE_MATCH_SETTINGS_STATE:
                return "Game Settings";

            case INFINITE_STATE:
                return "Infinite";

            case CHALLENGES_STATE:
                return "Events";

            default:
                return "Empty State";
        }
    }

}
