/*
 * Shows the end-of-level overlay: a dimmed full-screen backdrop, a title naming the level, the
 * player's skin and three buttons that start off-screen. on() adds all actors and slides the
 * player in from the left, the extra-loot button up from below and the two menu buttons in from
 * the sides, then advances the stored level. off() removes everything at once. The extra-loot
 * button requests a rewarded ad, the left button sets a new widget handler to the main state, and
 * the right one starts play in a new handler and sometimes shows an interstitial ad. update()
 * keeps the coin and ad icon pinned to the moving extra-loot button.
 */
package ui;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyPrefs;
import handlers.Res;

import utilities.MyUtilFunctions;

import static handlers.Cons.SCALE32_F;
import static handlers.Cons.SEG_H;
import static handlers.Cons.VIR_HEIGHT;
import static handlers.Cons.VIR_WIDTH;

public class LevelComplete extends MyGenericWidget {

    /**
     * Vertical gap between stacked elements, half a segment height. TAG labels the log lines
     * written by the play button.
     */
    private final float GAP = SEG_H/2f;
    private final String TAG = "LevelComplete";

    /**
     * Side of each menu button and height of the extra-loot button. The constructor replaces
     * menuButtonsY's initial value.
     */
    private float BUTTON_SIZE = VIR_WIDTH * 0.3f;
    private float menuButtonsY = VIR_HEIGHT * 0.3f;

    private Image box;
    private Label title;
    private Image playerImage;
    private Label extraLootButton;
    private Label midButton;
    private Image currency;
    private Label adIcon;
    private Label leftButton;
    private Label rightButton;

    public LevelComplete(UiWidgetHandler uiWidgetHandler) {
        super(uiWidgetHandler);

        //INIT UI ELEMENTS
        box = new Image(Res.tileBlank);
        box.setSize(VIR_WIDTH, VIR_HEIGHT);
        // A black screen-sized tile. The alpha action has no duration, so the tile becomes 75%
        // opaque on the first stage act after on() adds it.
        box.setColor(new Color(Color.BLACK));
        box.addAction(Actions.alpha(0.75f));

        Label.LabelStyle labelStyle = new Label.LabelStyle(Res.font128, Color.WHITE);
        // The level is read once here and on() then increments the stored level, so a stored 3
        // shows "Level 3 Complete!" and leaves 4 stored.
        title = new Label("Level " + MyPrefs.getLevel() + " Complete!", labelStyle);
        // The label's initial width centers it horizontally, and its bottom sits at 80% of the
        // screen height.
        title.setPosition(VIR_WIDTH * 0.5f - title.getWidth()/2f, VIR_HEIGHT * 0.8f);
        title.setAlignment(Align.center);

        playerImage = new Image(Res.getCurrentPlayerSkin());
        playerImage.setSize(VIR_WIDTH * 0.4f, VIR_WIDTH * 0.4f);
        // The image starts just past the left edge at x = -width, one gap below the title; on()
        // slides it to the center and keeps this Y.
        playerImage.setPosition(-playerImage.getWidth(), title.getY() - GAP - playerImage.getHeight());

        //Buttons
        Label.LabelStyle extraLootButtonStyle = new Label.LabelStyle(Res.font128, Color.WHITE);
        extraLootButtonStyle.background = new TextureRegionDrawable(Res.emptyRegion);
        extraLootButton = new Label("   +" + Cons.EXTRA_LOOT_AMOUNT, extraLootButtonStyle);
        extraLootButton.setSize(VIR_WIDTH * 0.75f, BUTTON_SIZE);
        // The button starts just below the bottom edge. The leading spaces push the left-aligned
        // amount in from the button's edge.
        extraLootButton.setPosition(VIR_WIDTH * 0.5f - extraLootButton.getWidth()/2f, -extraLootButton.getHeight());
        extraLootButton.setAlignment(Align.left);
        extraLootButton.addCaptureListener(new InputListener() {
            private boolean wasDragged = false;
            private float xTouch, yTouch;

            @Override
            public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer, int button) {
                wasDragged = false;
                this.xTouch = xTouch;
                this.yTouch = yTouch;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if(MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > SCALE32_F){
                    wasDragged = true;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Only a tap without a drag requests the rewarded ad. No loot is granted in this
                // class.
                if(!wasDragged){
                    // rewarded ad for the extra loot
                    GameApp.APP.showRewardedVideoAd(Cons.EXTRA_LOOT_REWARD_ID);
                }
            }
        });

        currency = new Image(Res.coin);
        // The coin is 65% of the button height and centered on it; update() repeats this placement
        // on each call.
        currency.setSize(extraLootButton.getHeight() * 0.65f, extraLootButton.getHeight() * 0.65f);
        currency.setPosition(extraLootButton.getX() + extraLootButton.getWidth() * 0.5f - currency.getWidth()/2f, extraLootButton.getY() + extraLootButton.getHeight()/2f - currency.getHeight()/2f);
        // The coin and ad icon ignore touches, so taps on them fall through to the extra-loot button
        // underneath.
        currency.setTouchable(Touchable.disabled);

        Label.LabelStyle adIconStyle = new Label.LabelStyle(Res.font48, Color.WHITE);
        adIconStyle.background = new TextureRegionDrawable(Res.adIcon);
        adIcon = new Label("", adIconStyle);
        // The ad icon is an empty label whose background draws the icon. It is half the button
        // height and centered 80% across the button.
        adIcon.setSize(extraLootButton.getHeight()*0.5f, extraLootButton.getHeight()*0.5f);
        adIcon.setPosition(extraLootButton.getX() + extraLootButton.getWidth()*0.8f - adIcon.getWidth()/2f, extraLootButton.getY() + extraLootButton.getHeight()/2f - adIcon.getHeight()/2f);
        adIcon.setTouchable(Touchable.disabled);

        // This is the same Y that on() moves the extra-loot button to, minus a gap and one button
        // height. For example, player Y 1000, GAP 50 and BUTTON_SIZE 300 give 1000 - 50 - 300 - 50
        // - 300 = 300.
        menuButtonsY = playerImage.getY() - GAP - extraLootButton.getHeight() - GAP - BUTTON_SIZE;

        Label.LabelStyle leftButtonStyle = new Label.LabelStyle(Res.font64, Color.WHITE);
        leftButtonStyle.background = new TextureRegionDrawable(Res.emptyRegion);
        leftButton = new Label("", leftButtonStyle);
        leftButton.setSize(BUTTON_SIZE, BUTTON_SIZE);
        // The menu buttons start just off the left and right edges at menuButtonsY and slide only
        // horizontally.
        leftButton.setPosition(-leftButton.getWidth(), menuButtonsY);
        leftButton.setAlignment(Align.bottom);
        leftButton.addCaptureListener(new InputListener() {
            private boolean wasDragged = false;
            private float xTouch, yTouch;

            @Override
            public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer, int button) {
                wasDragged = false;
                this.xTouch = xTouch;
                this.yTouch = yTouch;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if(MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > SCALE32_F){
                    wasDragged = true;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(!wasDragged){
                    // The left button asks for a new widget handler and then sets the main state
                    // on the handler that getUiWidgetHandler() returns.
                    GameApp.APP.setNewWidgetHandler();
                    GameApp.APP.getUiWidgetHandler().setState(UiWidgetHandler.MAIN_STATE);
                }
            }
        });


        Label.LabelStyle rightButtonStyle = new Label.LabelStyle(Res.font64, Color.WHITE);
        rightButtonStyle.background = new TextureRegionDrawable(new TextureRegion(Res.emptyRegion));
        rightButton = new Label("", rightButtonStyle);
        rightButton.setSize(BUTTON_SIZE, BUTTON_SIZE);
        rightButton.setPosition(VIR_WIDTH, menuButtonsY);
        rightButton.setAlignment(Align.bottom);
        rightButton.addCaptureListener(new InputListener() {
            private boolean wasDragged = false;
            private float xTouch, yTouch;

            @Override
            public boolean touchDown(InputEvent event, float xTouch, float yTouch, int pointer, int button) {
                wasDragged = false;
                this.xTouch = xTouch;
                this.yTouch = yTouch;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if(MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > SCALE32_F){
                    wasDragged = true;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(!wasDragged){
                    // setNewWidgetHandler() returns a handler, and the play state is set on it
                    // directly, before the ad check.
                    GameApp.APP.setNewWidgetHandler().setState(UiWidgetHandler.PLAY_STATE);
                    Gdx.app.log(TAG, "numPlays: " + MyPrefs.numPlays() + ",   numPlays % 4: " + MyPrefs.numPlays() % 4);
                    // An interstitial shows when ads are not removed and the play count is a
                    // multiple of four from 4 up, so 8 qualifies and 6 does not. It also shows
                    // whenever the stored ad flag is set, because that term sits outside the
                    // parentheses and counts on its own. Showing the ad clears the flag.
                    if((!MyPrefs.areAdsRemoved() && MyPrefs.numPlays() >= 4
                            && MyPrefs.numPlays() % 4 == 0)
                             || MyPrefs.isTimeForInterstitialAd()){
                        GameApp.APP.myRequestHandler.showInterstitialAd();
                        MyPrefs.timeForAd(false);
                        Gdx.app.log(TAG, "ShowInstestitialAd()");
                    }
                }
            }
        });
    }

    @Override
    public void update() {
        // The extra-loot button moves by action, while the coin and ad icon have no actions of their
        // own. Re-placing them every frame keeps them attached to it.
        currency.setPosition(extraLootButton.getX() + extraLootButton.getWidth() * 0.5f - currency.getWidth()/2f, extraLootButton.getY() + extraLootButton.getHeight()/2f - currency.getHeight()/2f);
        adIcon.setPosition(extraLootButton.getX() + extraLootButton.getWidth()*0.8f - adIcon.getWidth()/2f, extraLootButton.getY() + extraLootButton.getHeight()/2f - adIcon.getHeight()/2f);
    }

    @Override
    public void render() {

    }

    @Override
    public void on() {
        if(on) return;
        on = true;
        stage.getActors().add(box);
        stage.getActors().add(title);
        stage.getActors().add(playerImage);
        stage.getActors().add(extraLootButton);
        stage.getActors().add(currency);
        stage.getActors().add(adIcon);
        stage.getActors().add(leftButton);
        stage.getActors().add(rightButton);
        // The player arrives first. The extra-loot button follows after 0.5 s, then both menu buttons
        // after 0.75 s.
        playerImage.addAction(Actions.moveTo(VIR_WIDTH * 0.5f - playerImage.getWidth()/2f, playerImage.getY(), 1f, Interpolation.exp5));
        // The extra-loot button lands one gap below the player, the same Y that menuButtonsY is
        // derived from.
        extraLootButton.addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.moveTo(VIR_WIDTH * 0.5f - extraLootButton.getWidth()/2f, playerImage.getY() - GAP - extraLootButton.getHeight(), 0.75f, Interpolation.exp10)));

        leftButton.addAction(Actions.sequence(
                Actions.delay(0.75f),
                Actions.moveTo(VIR_WIDTH * 0.25f - leftButton.getWidth()/2f, menuButtonsY, 0.75f, Interpolation.exp10)));
        // Both menu buttons are BUTTON_SIZE wide, so leftButton's width also centers this button
        // at three quarters across.
        rightButton.addAction(Actions.sequence(
                Actions.delay(0.75f),
                Actions.moveTo(VIR_WIDTH * 0.75f - leftButton.getWidth()/2f, menuButtonsY, 0.75f, Interpolation.exp10)));

        // The level advances only after on() passes its guard, so repeated on() calls add one
        // level per off-to-on cycle.
        MyPrefs.increaseLevel();

    }

    @Override
    public void off() {
        if(!on) return;
        on = false;
        // Removal is immediate with no exit animation, and positions stay where on() moved them.
        stage.getActors().removeValue(box, true);
        stage.getActors().removeValue(title, true);
        stage.getActors().removeValue(playerImage, true);
        stage.getActors().removeValue(extraLootButton, true);
        stage.getActors().removeValue(currency, true);
        stage.getActors().removeValue(adIcon, true);
        stage.getActors().removeValue(leftButton, true);
        stage.getActors().removeValue(rightButton, true);
    }

    /**
     * Returns the coin image shown on the extra-loot button.
     */
    public Image getChipImage() {
        return currency;
    }

    /**
     * Removes the extra-loot button with its coin and ad icon but leaves the widget on. A later
     * off() finds them already gone, and removeValue then just returns false.
     */
    public void removeExtraLootButton() {
        stage.getActors().removeValue(extraLootButton, true);
        stage.getActors().removeValue(currency, true);
        stage.getActors().removeValue(adIcon, true);
    }
}
