/*
 * Shows a modal rating prompt: a full-screen dark shade plus a group holding a box, a title, a
 * question, feedback text, five stars and No/Yes buttons. on adds the shade and the group to the
 * stage, eases the shade to Cons.SHADE_ALPHA and scales the group up from 0 while restoring its
 * alpha. A tap on No closes the prompt; a tap on Yes records the rating through MyPrefs, opens a
 * fixed store URI and closes it. off shrinks and fades the group, then removes both actors after a
 * delay. The inherited on flag makes repeated on or off calls do nothing.
 */
package ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;

import utilities.MyUtilFunctions;

public class RateMyAppWidget extends MyGenericWidget {

  private Image shadeBox;
  /**
   * A square dialog: HEIGHT equals WIDTH, which is 80% of the virtual width.
   */
  public static float WIDTH = Cons.VIR_WIDTH * 0.8f, HEIGHT = WIDTH;

  private Image container;
  private Label title, questionText, feedbackText, noButton, yesButton;
  private Image[] topStars;
  private Group group;

  public RateMyAppWidget(UiWidgetHandler uiWidgetHandler) {
    super(uiWidgetHandler);

    // The shade covers the whole virtual screen behind the dialog; it sits outside group, so the
    // group's scaling leaves it at full size.
    shadeBox = new Image(Res.tileBlank);
    shadeBox.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
    shadeBox.setColor(new Color(Color.BLACK));
    shadeBox.addAction(alpha(0.75f));

    container = new Image(Res.guiBox);
    container.setSize(WIDTH, HEIGHT);
    container.setPosition(Cons.VIR_WIDTH * 0.5f - container.getWidth() / 2f,
        Cons.VIR_HEIGHT * 0.5f - container.getHeight() / 2f);

    Color color = new Color(MyColors.uiColor);
    color.a = 1f;

    Label.LabelStyle style = new Label.LabelStyle(Res.font48, Color.WHITE);
    style.background = new TextureRegionDrawable(Res.eventTitleLabelFull).tint(MyColors.uiColor);
    title = new Label("Rate us!", style);
    // The title spans 85% of the box width and 2.5 times its one-line height, centred at 95% of
    // the box height.
    title.setSize(WIDTH* 0.85f, title.getHeight()*2.5f);
    title.setPosition(container.getX() + container.getWidth() / 2f - title.getWidth() / 2f,
            container.getY() + container.getHeight() * 0.95f - title.getHeight() / 2f);
    title.setAlignment(Align.center);

    style = new Label.LabelStyle(Res.font64, Color.DARK_GRAY);
    questionText = new Label("Will you rate\nour app?", style);
    questionText.setPosition(container.getX() + container.getWidth() / 2f - questionText.getWidth() / 2f,
        container.getY() + container.getHeight() * 0.725f - questionText.getHeight() / 2f);
    questionText.setAlignment(Align.center);

    style = new Label.LabelStyle(Res.font32, Color.GRAY);
    feedbackText = new Label("Your valuable rating and feedback will make sure we\n" +
            "provide the best experience possible to our users", style);
    feedbackText.setPosition(container.getX() + container.getWidth() / 2f - feedbackText.getWidth() / 2f,
        container.getY() + container.getHeight() * 0.325f - feedbackText.getHeight() / 2f);
    feedbackText.setAlignment(Align.center);

    // Both buttons are two segment widths wide and half as tall.
    float width = Cons.SEG_W*2, height = width/2f;
    style = new Label.LabelStyle(Res.font64, Color.WHITE);
    Color buttonColor = MyColors.getWordPuzzleColors(2);
    style.background = new TextureRegionDrawable(Res.rectangleButtonX2).tint(buttonColor);
    noButton = new Label(" No! ", style);
    noButton.setSize(width, height);
    noButton.setPosition(container.getX() + container.getWidth()*0.25f - noButton.getWidth() / 2f,
        container.getY() + container.getHeight() * 0.15f - noButton.getHeight() / 2f);
    noButton.setAlignment(Align.center);
    // A capture listener gets the touch before the label's own handlers; touchDown returns true,
    // so this listener also receives touchDragged and touchUp for that touch.
    noButton.addCaptureListener(new InputListener() {
      private float xTouch, yTouch;
      private boolean wasDragged = false; // set when the touch moves too far to count as a tap

      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Reset on each press, so a drag from an earlier touch cannot block this tap.
        wasDragged = false;
        xTouch = x;
        yTouch = y;
        return true;
      }

      @Override
      public void touchDragged(InputEvent event, float x, float y, int pointer) {
        // Moving more than Cons.SCALE32_F from the press point cancels the tap; smaller jitter
        // still counts as a tap.
        if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F)
          wasDragged = true;
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // touchUp arrives even when the finger lifts outside the button, so only the drag check
        // decides whether this counts as a tap.
        if (!wasDragged){
          GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
          off();
        }
      }
    });

    style = new Label.LabelStyle(Res.font64, Color.WHITE);
    buttonColor = new Color(MyColors.uiGreen);
    style.background = new TextureRegionDrawable(Res.rectangleButtonX2).tint(buttonColor);
    yesButton = new Label(" Yes! ", style);
    yesButton.setSize(width, height);
    yesButton.setPosition(container.getX() + container.getWidth()*0.75f - yesButton.getWidth() / 2f,
        container.getY() + container.getHeight() * 0.15f - yesButton.getHeight() / 2f);
    yesButton.setAlignment(Align.center);
    yesButton.addCaptureListener(new InputListener() {
      private float xTouch, yTouch;
      private boolean wasDragged = false; // set when the touch moves too far to count as a tap

      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        wasDragged = false;
        xTouch = x;
        yTouch = y;
        return true;
      }

      @Override
      public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F)
          wasDragged = true;
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (!wasDragged){
          GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
          // The rating is recorded before the URI opens and the prompt closes.
          MyPrefs.userRatedApp();
          Gdx.net.openURI("https://apps.apple.com/us/app/example-app/idAPP_ID");
          RateMyAppWidget.this.off();
        }
      }
    });

    float size = Cons.SEG_W * 1f;
    float gap = Cons.SEG_W*0.075f;
    topStars = new Image[5];
    for (int i = 0; i < topStars.length; i++) {
      Image star = new Image(Res.getTextureRegion("Star"));
      star.setSize(size, size);
      // Worked with star size S and gap 0.075S: star 0's left edge is 2.75S left of the box
      // centre, and each later star moves 1.075S to the right, so star 4 ends 2.55S right of the
      // centre. All stars are centred at half the box height.
      star.setPosition(container.getX() + container.getWidth() / 2f - size*2.5f + size * i+i*gap - size / 4f,
          container.getY() + container.getHeight() * 0.5f - size / 2f);
      color = new Color(0.94f, 0.62f, 0.0f, 1);
      star.setColor(color);
      topStars[i] = star;
    }

    group = new Group();
    group.addActor(container);
    group.addActor(title);
    group.addActor(questionText);
    group.addActor(feedbackText);
    group.addActor(noButton);
    group.addActor(yesButton);
    for (int i = 0; i < topStars.length; i++) {
      group.addActor(topStars[i]);
    }

    // The origin is half the group's own size, and starting at scale 0 keeps the dialog invisible
    // until on() grows it.
    group.setSize(container.getWidth(), container.getHeight());
    group.setOrigin(group.getWidth()/2f, group.getHeight()/2f);
    group.setScale(0f);
  }

  @Override
  public void render() {

  }

  @Override
  public void update() {

  }

  @Override
  public void on() {
    if (on)
      return;
    on = true;

    // The shade is added first, so it draws beneath the group.
    stage.getActors().add(shadeBox);
    stage.addActor(group);

    shadeBox.addAction(alpha(Cons.SHADE_ALPHA, Cons.MY_INTERPOLATION_POP_DUR, Cons.MY_INTERPOLATION));
    // Alpha is eased back to 1 alongside the scale because off leaves the group at alpha 0 and
    // scale 0; without this, a later on would stay invisible.
    group.addAction(parallel(alpha(1, Cons.MY_INTERPOLATION_POP_DUR),
        scaleTo(1, 1, Cons.MY_INTERPOLATION_POP_DUR, Cons.MY_INTERPOLATION)));
  }

  @Override
  public void off() {
    if (!on)
      return;
    on = false;

    RunnableAction action = new RunnableAction();
    action.setRunnable(new Runnable() {
      @Override
      public void run() {
        // Both actors leave the stage in the same step, matched by identity.
        stage.getActors().removeValue(shadeBox, true);
        stage.getActors().removeValue(group, true);
      }
    });

    // Timing: the group shrinks over 0.25s while fading over 0.15s, then waits 0.6s, so the
    // removal runs at about 0.85s, before the shade's 1s fade ends.
    shadeBox.addAction(alpha(0, 1f));
    group.addAction(sequence(
        parallel(scaleTo(0,0, 0.25f, Cons.MY_INTERPOLATION),
        alpha(0, 0.15f)),
        delay(0.6f),
        action));
  }
}
