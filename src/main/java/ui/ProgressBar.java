/*
 * Draws a horizontal quest progress bar whose fill width is the ratio of a stored count to a
 * stored goal, both read from EventsWidget.questPrefs under keys built from baseKey. The
 * constructor reads both values and lays out the actors around a point centred horizontally at 90%
 * of the virtual height, and setPosition can later move that layout. While the inherited on flag
 * is set, update resizes the fill, rewrites the counter text and rereads the prefs each frame. on,
 * onAtOnce and addToGroup attach actors with or without a fade, and off or offAtOnce take them off
 * the stage.
 */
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
 * Quest progress bar: a dark track with a green fill over it, level squares on the
 * left, a square at the right end and a "count/goal" label. The values come from
 * EventsWidget.questPrefs under baseKey.
 */
public class ProgressBar extends MyGenericWidget {

  /**
   * Both sizes are computed when the class is initialized, so the roboto-48 glyph layout in Res
   * and the Cons values must be ready before ProgressBar is first touched. SQUARE_SIZE is 1.75
   * times the measured width of three glyphs.
   */
  private static final float SQUARE_SIZE = Res.getGlyphLayout("###","roboto-48").width*1.75f,  BAR_H = Cons.SEG_H*0.175f;
  /**
   * Width of the track and of a full fill; the fill takes a fraction of it.
   */
  private static float BAR_LENGTH = EventsWidget.TAG_W*0.3f;
  private static final float SQUARE_Y = Cons.VIR_HEIGHT*0.9f;
  private int count;
  private float levelProgress;
  private String TAG = "ProgressBar";
  private Color squareColor = new Color(0.42745098f, 0.54509807f, 0.6313726f, 1);
  private Color trackColor = new Color(Color.BLACK).mul(1,1,1,0.8f);
  private Color fillColor = new Color(0.4745098f, 0.69411767f, 0.2627451f, 1);

  private Label levelSquare, levelLabel, coinSquare, coinLabel;
  private Image track, fill;
  private Label counter;

  private int countGoal = 1;
  private String baseKey;

  public ProgressBar(UiWidgetHandler uiWidgetHandler, String baseKey) {
    super(uiWidgetHandler);

    this.baseKey = baseKey;

    // A missing goal key reads as 0 here; getLevelProgress then turns 0 into 1, so progress never
    // divides by zero. The goal comes first, since setCount caps the count at it.
    setCountGoal(EventsWidget.questPrefs.getInteger(baseKey+EventsWidget.COUNTGOAL_KEY));
    setCount(EventsWidget.questPrefs.getInteger(baseKey+EventsWidget.COUNT_KEY, 0));

    Label.LabelStyle style = new Label.LabelStyle(Res.font48, Color.WHITE);
    style.background = new TextureRegionDrawable(Res.tileBlank);
    levelSquare = new Label("", style);
    levelSquare.setSize(SQUARE_SIZE, SQUARE_SIZE);
    // The square's right edge lands at the centre minus half the bar length, which is exactly
    // where the track begins.
    levelSquare.setPosition(Cons.VIR_WIDTH*0.5f-BAR_LENGTH/2f-levelSquare.getWidth(),
      SQUARE_Y-levelSquare.getHeight()/2f);
    levelSquare.setAlignment(Align.center);
    levelSquare.setColor(squareColor);

    style = new Label.LabelStyle(Res.font64, Color.WHITE);
    // Overlays levelSquare at the same size and position; the level number is read from MyPrefs
    // once, at construction.
    levelLabel = new Label(MyPrefs.getLevel()+"", style);
    levelLabel.setSize(SQUARE_SIZE, SQUARE_SIZE);
    levelLabel.setPosition(Cons.VIR_WIDTH*0.5f-BAR_LENGTH/2f-levelLabel.getWidth(),
      SQUARE_Y-levelLabel.getHeight()/2f);
    levelLabel.setAlignment(Align.center);

    style = new Label.LabelStyle(Res.font48, Color.WHITE);
    style.background = new TextureRegionDrawable(Res.coinRandom);
    coinSquare = new Label("", style);
    coinSquare.setSize(SQUARE_SIZE, SQUARE_SIZE);
    // Centres the coin square horizontally on the track's right end.
    coinSquare.setPosition(Cons.VIR_WIDTH*0.5f+BAR_LENGTH/2f-coinSquare.getWidth()/2f,
      SQUARE_Y-coinSquare.getHeight()/2f);
    coinSquare.setAlignment(Align.center);

    style = new Label.LabelStyle(Res.font48, Color.WHITE);
    coinLabel = new Label("", style);
    coinLabel.setSize(SQUARE_SIZE, SQUARE_SIZE);
    // Starts at the track's right end here, while setPosition later puts it at coinSquare's left
    // edge instead.
    coinLabel.setPosition(Cons.VIR_WIDTH*0.5f+BAR_LENGTH/2f,
      SQUARE_Y-coinLabel.getHeight()/2f);
    coinLabel.setAlignment(Align.bottom);

    track = new Image(Res.roundedBoxLong5x);
    track.setSize(BAR_LENGTH, BAR_H);
    track.setPosition(levelSquare.getX()+levelSquare.getWidth(),
        SQUARE_Y-track.getHeight()/2f);
    track.setColor(trackColor);

    fill = new Image(Res.roundedBoxLong5x);
    fill.setSize(BAR_LENGTH, BAR_H);
    // fill shares track's position, so it overlays the track from its left end. It is added
    // after track in on(), which draws it on top.
    fill.setPosition(levelSquare.getX()+levelSquare.getWidth(), SQUARE_Y-track.getHeight()/2f);
    fill.setColor(new Color(fillColor));
    // Worked: count 50 of goal 200 gives progress 0.25, so the fill is a quarter of BAR_LENGTH;
    // Math.min stops it from running past the track's end.
    fill.setSize(Math.min(BAR_LENGTH* getLevelProgress(), BAR_LENGTH), BAR_H);

    style = new Label.LabelStyle(Res.font32, Color.WHITE);
    // Placeholder until the first update writes count/goal; the counter gets a position only from
    // setPosition.
    counter = new Label("1/200", style);
    counter.setAlignment(Align.center);
  }

  @Override
  public void render() {

  }

  @Override
  public void update() {
    // Fill and text use the values read during the previous update, and the prefs reread at the
    // end show on the next frame, so a stored change appears one update late.
    if (on){
      fill.setSize(Math.min(BAR_LENGTH* getLevelProgress(), BAR_LENGTH), BAR_H);
      counter.setText(count+"/"+countGoal);

      if (reachedBoss()){
        off();
      }

      // The count is reread before the goal, so setCount caps it against the old goal; if the goal
      // was raised, the capped count stays until the next update rereads it against the new goal.
      setCount(EventsWidget.questPrefs.getInteger(baseKey+EventsWidget.COUNT_KEY, 0));
      setCountGoal(EventsWidget.questPrefs.getInteger(baseKey+EventsWidget.COUNTGOAL_KEY));
    }
  }

  /**
   * Returns count divided by countGoal. A goal of 0 is rewritten to 1 in the field itself, so a
   * missing goal gives count/1 instead of a division by zero.
   */
  private float getLevelProgress() {
    if (countGoal==0)
      countGoal = 1;
    return (float)(count)/countGoal;
  }

  public void on(){
    if (on)
      return;
    on = true;

    // Actors go straight into the stage's actor array: track before fill so the fill draws over
    // it, and counter last so its text draws on top.
    stage.getActors().add(track);
    stage.getActors().add(fill);
    stage.getActors().add(coinSquare);
    stage.getActors().add(coinLabel);

    stage.getActors().add(counter);

    // Each fade first snaps alpha to 0, then eases it to 1 over MY_INTERPOLATION_DUR.
    track.addAction(sequence(alpha(0), alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
    fill.addAction(sequence(alpha(0), alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
    levelSquare.addAction(sequence(alpha(0), alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
    levelLabel.addAction(sequence(alpha(0), alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
    coinSquare.addAction(sequence(alpha(0), alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
    coinLabel.addAction(sequence(alpha(0), alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
    counter.addAction(sequence(alpha(0), alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
  }

  /**
   * Shows only track, fill and counter, with no fade; the squares and their labels are not added.
   */
  public void onAtOnce(){
    if (on)
      return;
    on = true;

    stage.getActors().add(track);
    stage.getActors().add(fill);
    stage.getActors().add(counter);
  }

  /**
   * Adds the same three actors as onAtOnce, but to the caller's group so they follow its
   * transform; setting on also lets update run.
   */
  public void addToGroup(Group group) {
    if (on)
      return;
    on = true;

    group.addActor(track);
    group.addActor(fill);
    group.addActor(counter);
  }

  /**
   * All fades share one duration, so chaining the removal only to track's fade removes every actor
   * once the fades finish.
   */
  public void off(){
    if (!on)
      return;
    // Cleared before the fades start, so a second off call during the fade returns early.
    on = false;

    RunnableAction action = new RunnableAction();
    action.setRunnable(new Runnable() {
      @Override
      public void run() {
        stage.getActors().removeValue(track, true);
        stage.getActors().removeValue(fill, true);
        stage.getActors().removeValue(levelSquare, true);
        stage.getActors().removeValue(coinSquare, true);
        stage.getActors().removeValue(levelLabel, true);
        stage.getActors().removeValue(coinLabel, true);
        stage.getActors().removeValue(counter, true);
      }
    });

    track.addAction(sequence(alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION), action));
    fill.addAction(alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
    levelSquare.addAction(alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
    levelLabel.addAction(alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
    coinSquare.addAction(alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
    coinLabel.addAction(alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
    counter.addAction(alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
  }

  public void offAtOnce(){
    if (!on)
      return;
    on = false;

    // removeValue with true compares by identity, and an actor that is not in the array is simply
    // not found, so the list can name actors that were never added.
    stage.getActors().removeValue(track, true);
    stage.getActors().removeValue(fill, true);
    stage.getActors().removeValue(levelSquare, true);
    stage.getActors().removeValue(coinSquare, true);
    stage.getActors().removeValue(levelLabel, true);
    stage.getActors().removeValue(coinLabel, true);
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
   * Lays out around (x, y): squares left of the track, the track starting at levelSquare's right edge,
   * coinSquare and coinLabel centered on the track's right end, and the counter centered on the track.
   */
  public void setPosition(float x, float y) {
    levelSquare.setPosition(x-BAR_LENGTH/2f-levelSquare.getWidth(), y-levelSquare.getHeight()/2f);
    levelLabel.setPosition(x-BAR_LENGTH/2f-levelLabel.getWidth(), y-levelLabel.getHeight()/2f);
    coinSquare.setPosition(x+ BAR_LENGTH/2f-coinSquare.getWidth()*0.5f, y-coinSquare.getHeight()/2f);
    coinLabel.setPosition(x+ BAR_LENGTH/2f-coinSquare.getWidth()*0.5f, y-coinLabel.getHeight()/2f);

    // The track is placed after the squares because its x comes from levelSquare's new position;
    // fill copies the track's x, and the counter is centred last on the track's final bounds.
    track.setPosition(levelSquare.getX()+levelSquare.getWidth(), y-track.getHeight()/2f);
    fill.setPosition(track.getX(), y-track.getHeight()/2f);


    counter.setPosition(track.getX()+track.getWidth()/2f- counter.getWidth()/2f,
      track.getY()+ track.getHeight()/2f- counter.getHeight()/2f);
  }


  public void setWidth(float width) {
  }

  public void setCount(int count) {
    // Counts at or above the goal are clamped to it: goal 200 and count 250 store 200. With a goal
    // of 0, any count of 0 or more becomes 0.
    this.count = count;
    if (count>=countGoal)
      this.count = countGoal;
  }

  public void setCountGoal(int countGoal) {
    this.countGoal = countGoal;
  }

  /**
   * Reports only the bar's thickness, not the taller squares.
   */
  public float getHeight() {
    return BAR_H;
  }

}
