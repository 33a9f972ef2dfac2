package ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyPrefs;
import handlers.Res;

import uievents.EventsWidget;

/**
 * Quest progress bar: a dark track (bar1) with a green fill (bar2) over it, level squares on the
 * left, a square at the right end and a "count/goal" label. The values come from
 * EventsWidget.questPrefs under baseKey.
 */
public class ProgressBar extends MyGenericWidget {

  /**
   * The square side is 1.75 times the width of three glyphs in roboto-48, so a three-character
   * value fits with a margin.
   */
  private static final float SQUARE_SIZE = Res.getGlyphLayout("###","roboto-48").width*1.75f,  BAR_H = Cons.SEG_H*0.175f;
  private static float BAR_LENGTH = EventsWidget.TAG_W*0.3f;
  private static final float SQUARE_Y = Cons.VIR_HEIGHT*0.9f;
  private int count;
  private float levelProgress;
  private String TAG = "ProgressBar";
  private Color squareColor = new Color(0.42745098f, 0.54509807f, 0.6313726f, 1);
  private Color barColor = new Color(Color.BLACK).mul(1,1,1,0.8f);
  private Color barColor2 = new Color(0.4745098f, 0.69411767f, 0.2627451f, 1);

  private Label square1, square11, square2, square22;
  private Image bar1, bar2;
  private Label counter;

  private int countGoal = 1;
  private String baseKey;

  public ProgressBar(UiWidgetHandler uiWH, String baseKey) {
    super(uiWH);

    this.baseKey = baseKey;

    // A missing goal key reads as 0 here; getLevelProgress then turns 0 into 1, so progress never
    // divides by zero. The goal comes first, since setCount caps the count at it.
    setCountGoal(EventsWidget.questPrefs.getInteger(baseKey+EventsWidget.COUNTGOAL_KEY));
    setCount(EventsWidget.questPrefs.getInteger(baseKey+EventsWidget.COUNT_KEY, 0));

    Label.LabelStyle style = new Label.LabelStyle(Res.font48, Color.WHITE);
    style.background = new TextureRegionDrawable(Res.tileBlank);
    square1 = new Label("", style);
    square1.setSize(SQUARE_SIZE, SQUARE_SIZE);
    square1.setPosition(Cons.VIR_WIDTH*0.5f-BAR_LENGTH/2f-square1.getWidth(),
      SQUARE_Y-square1.getHeight()/2f);
    square1.setAlignment(Align.center);
    square1.setColor(squareColor);

    style = new Label.LabelStyle(Res.font64, Color.WHITE);
    int level = MyPrefs.getLevel();
    square11 = new Label(level+"", style);
    square11.setSize(SQUARE_SIZE, SQUARE_SIZE);
    square11.setPosition(Cons.VIR_WIDTH*0.5f-BAR_LENGTH/2f-square11.getWidth(),
      SQUARE_Y-square11.getHeight()/2f);
    square11.setAlignment(Align.center);

    style = new Label.LabelStyle(Res.font48, Color.WHITE);
    style.background = new TextureRegionDrawable(Res.coinRandom);
    square2 = new Label("", style);
    square2.setSize(SQUARE_SIZE, SQUARE_SIZE);
    square2.setPosition(Cons.VIR_WIDTH*0.5f+BAR_LENGTH/2f-square2.getWidth()/2f,
      SQUARE_Y-square2.getHeight()/2f);
    square2.setAlignment(Align.center);

    style = new Label.LabelStyle(Res.font48, Color.WHITE);
    square22 = new Label("", style);
    square22.setSize(SQUARE_SIZE, SQUARE_SIZE);
    square22.setPosition(Cons.VIR_WIDTH*0.5f+BAR_LENGTH/2f,
      SQUARE_Y-square22.getHeight()/2f);
    square22.setAlignment(Align.bottom);

    bar1 = new Image(Res.roundedBoxLong5x);
    bar1.setSize(BAR_LENGTH, BAR_H);
    bar1.setPosition(square1.getX()+square1.getWidth(),
        SQUARE_Y-bar1.getHeight()/2f);
    bar1.setColor(barColor);

    bar2 = new Image(Res.roundedBoxLong5x);
    bar2.setSize(BAR_LENGTH, BAR_H);
    // bar2 shares bar1's position, so the fill overlays the track from its left end. It is added
    // after bar1 in on(), which draws it on top.
    bar2.setPosition(square1.getX()+square1.getWidth(), SQUARE_Y-bar1.getHeight()/2f);
    bar2.setColor(new Color(barColor2));
    // Fill width is progress times the track length, capped at the track; for example, count 3 of
    // goal 4 gives 0.75 * BAR_LENGTH.
    bar2.setSize(Math.min(BAR_LENGTH* getLevelProgress(), BAR_LENGTH), BAR_H);

    style = new Label.LabelStyle(Res.font32, Color.WHITE);
    // A Label takes its size from its initial text, so "1/200" sets the width that setPosition
    // uses to center the counter; update() replaces the text.
    counter = new Label("1/200", style);
    counter.setAlignment(Align.center);
  }

  @Override
  public void render() {

  }

  @Override
  public void update() {
    if (on){
      // Bar and text use the values read at the end of the previous update; the fresh prefs read
      // below only show on the next call.
      bar2.setSize(Math.min(BAR_LENGTH* getLevelProgress(), BAR_LENGTH), BAR_H);
      counter.setText(count+"/"+countGoal);

      if (reachedBoss()){
        off();
      }

      setCount(EventsWidget.questPrefs.getInteger(baseKey+EventsWidget.COUNT_KEY, 0));
      setCountGoal(EventsWidget.questPrefs.getInteger(baseKey+EventsWidget.COUNTGOAL_KEY));
    }
  }

  /**
   * Returns count / countGoal. setCount caps count at the goal, so the ratio stays at most 1 for a
   * positive goal. This also writes countGoal back as 1 when it is 0.
   */
  private float getLevelProgress() {
    if (countGoal==0)
      countGoal = 1;
    return (float)(count)/countGoal;
  }

  /**
   * Does nothing when already shown. alpha(0) first resets each actor to transparent, so the fade
   * always starts from zero, including after an interrupted off().
   */
  public void on(){
    if (on)
      return;
    on = true;

    stage.getActors().add(bar1);
    stage.getActors().add(bar2);
    stage.getActors().add(square2);
    stage.getActors().add(square22);

    stage.getActors().add(counter);

    bar1.addAction(sequence(alpha(0), alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
    bar2.addAction(sequence(alpha(0), alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
    square1.addAction(sequence(alpha(0), alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
    square11.addAction(sequence(alpha(0), alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
    square2.addAction(sequence(alpha(0), alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
    square22.addAction(sequence(alpha(0), alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
    counter.addAction(sequence(alpha(0), alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
  }

  /**
   * Shows the bars and counter at once, without a fade.
   */
  public void on2(){
    if (on)
      return;
    on = true;

    stage.getActors().add(bar1);
    stage.getActors().add(bar2);
    stage.getActors().add(counter);
  }

  public void addToGroup(Group group) {
    if (on)
      return;
    on = true;

    group.addActor(bar1);
    group.addActor(bar2);
    group.addActor(counter);
  }

  /**
   * All fades share one duration, so chaining the removal only to bar1's fade removes every actor
   * once the fades finish.
   */
  public void off(){
    if (!on)
      return;
    on = false;

    RunnableAction action = new RunnableAction();
    action.setRunnable(new Runnable() {
      @Override
      public void run() {
        stage.getActors().removeValue(bar1, true);
        stage.getActors().removeValue(bar2, true);
        stage.getActors().removeValue(square1, true);
        stage.getActors().removeValue(square2, true);
        stage.getActors().removeValue(square11, true);
        stage.getActors().removeValue(square22, true);
        stage.getActors().removeValue(counter, true);
      }
    });

    bar1.addAction(sequence(alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION), action));
    bar2.addAction(alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
    square1.addAction(alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
    square11.addAction(alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
    square2.addAction(alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
    square22.addAction(alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
    counter.addAction(alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
  }

  /**
   * Removes the actors at once, without a fade.
   */
  public void off2(){
    if (!on)
      return;
    on = false;

    stage.getActors().removeValue(bar1, true);
    stage.getActors().removeValue(bar2, true);
    stage.getActors().removeValue(square1, true);
    stage.getActors().removeValue(square2, true);
    stage.getActors().removeValue(square11, true);
    stage.getActors().removeValue(square22, true);
    stage.getActors().removeValue(counter, true);
  }

  public boolean reachedBoss() {
    if (levelProgress >= 1){
      return true;
    }
    else
      return false;
  }

  /**
   * Lays out around (x, y): squares left of the track, the track starting at square1's right edge,
   * square2 and square22 centered on the track's right end, and the counter centered on the track.
   */
  public void setPosition(float x, float y) {
    square1.setPosition(x-BAR_LENGTH/2f-square1.getWidth(), y-square1.getHeight()/2f);
    square11.setPosition(x-BAR_LENGTH/2f-square11.getWidth(), y-square11.getHeight()/2f);
    square2.setPosition(x+ BAR_LENGTH/2f-square2.getWidth()*0.5f, y-square2.getHeight()/2f);
    square22.setPosition(x+ BAR_LENGTH/2f-square2.getWidth()*0.5f, y-square22.getHeight()/2f);

    bar1.setPosition(square1.getX()+square1.getWidth(), y-bar1.getHeight()/2f);
    bar2.setPosition(bar1.getX(), y-bar1.getHeight()/2f);


    counter.setPosition(bar1.getX()+bar1.getWidth()/2f- counter.getWidth()/2f,
      bar1.getY()+ bar1.getHeight()/2f- counter.getHeight()/2f);
  }


  public void setWidth(float width) {
  }

  /**
   * Caps count at the goal held at call time.
   */
  public void setCount(int count) {
    this.count = count;
    if (count>=countGoal)
      this.count = countGoal;
  }

  public void setCountGoal(int countGoal) {
    this.countGoal = countGoal;
  }

  public float getHeight() {
    return BAR_H;
  }

}
