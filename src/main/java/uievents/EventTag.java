/*
 * Builds and runs the on-screen card for one timed event type: a background image, a tinted title,
 * a goal description, a countdown with a clock icon, a progress bar and a faded plus icon. The
 * owner calls on() to add the actors to the stage with a fade-in. It calls update() each frame to
 * refresh progress and the countdown, and setY() each frame to ease the card toward its slot.
 * off() fades the card out, then removes its actors. When the countdown text reaches "00s", the
 * tag asks the events widget to remove it, and it does so only once. Static helpers map a type id
 * to title, colour and text, reading the count and goal from EventsWidget.questPrefs.
 */
package uievents;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.Res;
import handlers.TimeManager;

import ui.MyGenericWidget;
import ui.ProgressBar;
import ui.UiWidgetHandler;

import utilities.MyUtilFunctions;

/**
 * Type ids 0 to 3 have their own title, colour and texts; any other id falls back to a placeholder
 * title, placeholder text and a white title background.
 */
public class EventTag extends MyGenericWidget {

    /**
     * Null until the first accepted tap; each tap builds a fresh description and replaces the
     * earlier one, and update() forwards to it only once it exists.
     */
    private EventDescription eventDescription;

    /** Set once this tag has been handed to the events widget for removal */
    private boolean setToRemove;

    private final String TAG = "EventTag";
    private int typeId;
    /**
     * EVENT_BASE_KEY followed by the type id, so type 2 gives EVENT_BASE_KEY + "2"; it prefixes
     * the count and goal preference keys and is handed to ProgressBar and EventDescription.
     */
    private String baseKey;

    private Image container;
    private Label titleTag;
    private Label description;
    private Label timeLeft;
    private Image clockIcon;
    private ProgressBar progressBar;
    private Image plusIcon;

    /**
     * Current animated y of the card's bottom edge; it starts at 0 and approaches finalY a step at
     * a time in setY.
     */
    float y;
    float finalY;

    public EventTag(UiWidgetHandler uiWidgetHandler, int typeId) {
        super(uiWidgetHandler);
        this.typeId = typeId;
        baseKey = EventsWidget.EVENT_BASE_KEY + typeId;
        Gdx.app.log(TAG, "EventTag | type: " + typeId);

        container = new Image(Res.getChallengeContainer(typeId));
        container.setSize(EventsWidget.TAG_W, EventsWidget.TAG_H);
        // touchDown returns true so this listener keeps receiving the drag and release of the same
        // gesture; a press that moves away is treated as a drag, so releasing it does nothing.
        container.addCaptureListener(new InputListener() {
            private float xTouch, yTouch;
            private boolean wasDragged = false;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                wasDragged = false;
                xTouch = x;
                yTouch = y;
                return true;
            }
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Once the pointer has moved more than Cons.SCALE32_F from the press point, the
                // flag stays set until the next touchDown, even if the finger comes back.
                if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
                    wasDragged = true;
                }
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!wasDragged) {
                    // Tapping the card opens the description only in CHALLENGES_STATE, while the
                    // plus icon below opens it in any state.
                    if (uiWidgetHandler.isState(UiWidgetHandler.CHALLENGES_STATE)) {
                        GameApp.APP.sfx.button1.play();
                        eventDescription = new EventDescription(uiWidgetHandler, typeId, baseKey, EventTag.this);
                        eventDescription.setType(typeId);
                        eventDescription.on();
                    }
                }
            }
        });

        //// Title Label
        Label.LabelStyle titleStyle = new Label.LabelStyle(Res.font48, Color.WHITE);
        // Each type gets its own title colour from getTitleBgColor.
        titleStyle.background = new TextureRegionDrawable(Res.eventTitleLabel).tint(getTitleBgColor(typeId));
        // The two leading spaces keep the text off the left edge of the tinted background.
        titleTag = new Label("  " + getTitle(typeId), titleStyle);
        // Half the card width, and 1.5 times the label's own height so the background extends
        // beyond the text.
        titleTag.setSize(EventsWidget.TAG_W * 0.5f, titleTag.getHeight() * 1.5f);
        titleTag.setAlignment(Align.left);

        //// Description
        Label.LabelStyle descriptionStyle = new Label.LabelStyle(Res.font32, Color.WHITE);
        description = new Label (getDescription(typeId), descriptionStyle);

        //// Time Left
        Label.LabelStyle timeLeftStyle = new Label.LabelStyle(Res.font32, Color.WHITE);
        // The new Color is a copy, because mul changes the colour it is called on; the copy
        // becomes black at half alpha for the countdown background.
        timeLeftStyle.background = new TextureRegionDrawable(Res.tileBlank).tint(new Color(Color.BLACK).mul(1f, 1f, 1f, 0.5f));
        // The ten leading spaces leave room at the label's left side for the clock icon, which
        // setY places 5% of the label width in from that edge.
        timeLeft = new Label("          " + EventsWidget.getTimeLeft(typeId), timeLeftStyle);
        timeLeft.setSize(EventsWidget.TAG_W * 0.25f, timeLeft.getHeight() * 1.5f);
        clockIcon = new Image(Res.getTextureRegion("ClockIcon"));
        // The icon is a square 60% of the label's height; setY centres it vertically on the label.
        clockIcon.setSize(
                timeLeft.getHeight() * 0.6f,
                timeLeft.getHeight() * 0.6f);

        //// Progress Bar
        progressBar = new ProgressBar(uiWidgetHandler, baseKey);

        //// PlusIcon
        plusIcon = new Image(Res.getTextureRegion("PlusIcon"));
        plusIcon.setSize(Cons.SEG_W, Cons.SEG_W);
        // The plus icon stays at quarter opacity; on() fades it back to 0.25, not to 1.
        plusIcon.addAction(Actions.alpha(0.25f));
        plusIcon.addCaptureListener(new InputListener() {
            private float xTouch, yTouch;
            private boolean wasDragged = false;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                wasDragged = false;
                xTouch = x;
                yTouch = y;
                return true;
            }
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
                    wasDragged = true;
                }
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!wasDragged) {
                    GameApp.APP.sfx.button1.play();
                    eventDescription = new EventDescription(uiWidgetHandler, typeId, baseKey, EventTag.this);
                    eventDescription.setType(typeId);
                    eventDescription.on();
                }
            }
        });

    }

    @Override
    public void update() {
        // Progress is refreshed first, then any open description, then the countdown text.
        progressBar.update();
        if (eventDescription != null) eventDescription.update();
        timeLeft.setText("          " + TimeManager.getEventDeadlineInString(typeId));
        // The removal request can repeat on every frame that shows "00s"; the setToRemove flag
        // makes only the first request reach the events widget.
        if (TimeManager.getEventDeadlineInString(typeId).equals("00s")) setToRemove(baseKey);
    }

    @Override
    public void render() {

    }

    @Override
    public void on() {
        // Without this guard a second call would add every actor to the stage again.
        if (on) return;
        on = true;
        // Actors are drawn in the order they are added, so the container goes first and lies
        // beneath the rest.
        stage.getActors().add(container);
        stage.getActors().add(titleTag);
        stage.getActors().add(description);
        stage.getActors().add(timeLeft);
        stage.getActors().add(clockIcon);
        stage.getActors().add(plusIcon);
        progressBar.on();

        // Each actor snaps to alpha 0 first, so the fade always starts from invisible.
        container.addAction(Actions.sequence(
                Actions.alpha(0f),
                Actions.alpha(1f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
        titleTag.addAction(Actions.sequence(
                Actions.alpha(0f),
                Actions.alpha(1f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
        description.addAction(Actions.sequence(
                Actions.alpha(0f),
                Actions.alpha(1f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
        timeLeft.addAction(Actions.sequence(
                Actions.alpha(0f),
                Actions.alpha(1f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
        clockIcon.addAction(Actions.sequence(
                Actions.alpha(0f),
                Actions.alpha(1f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
        plusIcon.addAction(Actions.sequence(
                Actions.alpha(0f),
                Actions.alpha(0.25f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
    }

    @Override
    public void off() {
        if (!on) return;
        on = false;

        // Removal is deferred until the container's fade ends; the other actors fade over the same
        // duration, so they are invisible by the time it runs.
        RunnableAction removeActors = new RunnableAction();
        removeActors.setRunnable(new Runnable() {
            @Override
            public void run() {
                // Passing true compares by reference, so only these exact actor instances are
                // removed.
                stage.getActors().removeValue(container, true);
                stage.getActors().removeValue(titleTag, true);
                stage.getActors().removeValue(description, true);
                stage.getActors().removeValue(timeLeft, true);
                stage.getActors().removeValue(clockIcon, true);
                stage.getActors().removeValue(plusIcon, true);
            }
        });

        progressBar.off();

        container.addAction(Actions.sequence(
                Actions.alpha(0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION),
                removeActors));

        titleTag.addAction(Actions.alpha(0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
        description.addAction(Actions.alpha(0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
        timeLeft.addAction(Actions.alpha(0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
        clockIcon.addAction(Actions.alpha(0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
        plusIcon.addAction(Actions.alpha(0f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
    }

    /**
     * The argument is the top edge of the card's slot, so finalY puts the card's bottom one card
     * height below it. Each call covers a Cons.TWEEN fraction of the remaining gap: with 0.2 and a
     * gap from 0 to 100, y goes 20, 36, 48.8. Because of this, the method must be called every
     * frame for the card to settle. The card is centred across VIR_WIDTH, and every other actor is
     * placed relative to the container.
     */
    public void setY(float y) {
        finalY = y - container.getHeight();
        this.y += (finalY - this.y) * Cons.TWEEN;
        container.setPosition(Cons.VIR_WIDTH * 0.5f - container.getWidth() / 2f, this.y);
        // The title's top edge sits at 90% of the card height.
        titleTag.setPosition(container.getX(), container.getY() + container.getHeight() * 0.9f - titleTag.getHeight());
        // The description is inset 5% of the card width and sits two of its own heights below the
        // title.
        description.setPosition(container.getX() + container.getWidth() * 0.05f, titleTag.getY() - description.getHeight() * 2f);
        timeLeft.setPosition(container.getX(), container.getY() + container.getHeight() * 0.15f);
        clockIcon.setPosition(timeLeft.getX() + timeLeft.getWidth() * 0.05f, timeLeft.getY() + timeLeft.getHeight() / 2f - clockIcon.getHeight() / 2f);
        progressBar.setPosition(
                container.getX() + container.getWidth() * 0.7f,
                container.getY() + container.getHeight() * 0.25f);
        // The plus icon sits in the top-right corner, inset a quarter segment from both edges.
        plusIcon.setPosition(
                container.getRight() - plusIcon.getWidth() - Cons.SEG_W * 0.25f,
                container.getTop() - plusIcon.getHeight() - Cons.SEG_W * 0.25f);
    }

    public void setTitle(String title) {
        titleTag.setText(title);
    }

    public void setDescription(String description) {
        this.description.setText(description);
    }

    public void setCount(int count) {
        progressBar.setCount(count);
    }

    public void setCountGoal(int countGoal) {
        progressBar.setCountGoal(countGoal);
    }

    /**
     * Asks the events widget to remove this tag; only the first call has an effect.
     * @param baseKey not used
     */
    public void setToRemove(String baseKey) {
        // The flag is set after the call, so only the first request reaches the events widget.
        if (!setToRemove) {
            uiWidgetHandler.getEventsWidget().removeTag(this);
            setToRemove = true;
        }
    }

    /**
     * Only the container is moved, by one tag height, and the next setY call resets its position
     * from y.
     */
    public void animateSnap() {
        container.addAction(Actions.moveBy(0, EventsWidget.TAG_H));
    }

    /**
     * A tint for the title background; unknown types get white, which leaves the texture untinted.
     */
    public static Color getTitleBgColor(int type) {
        switch (type) {
            case 0:
                return Color.RED;
            case 1:
                return Color.MAGENTA;
            case 2:
                return Color.BLUE;
            case 3:
                return Color.ORANGE;
            default:
                return Color.WHITE;
        }
    }

    /**
     * A missing count reads as 0, and the count is shown uncapped: a count of 7 with a goal of 5
     * gives "7/5", while getCountAndGoal gives "5/5".
     */
    public static CharSequence getShortDescription(int type) {
        String baseKey = EventsWidget.EVENT_BASE_KEY + type;
        int count = EventsWidget.questPrefs.getInteger(baseKey + EventsWidget.COUNT_KEY, 0);
        int countGoal = EventsWidget.questPrefs.getInteger(baseKey + EventsWidget.COUNTGOAL_KEY);
        switch (type) {
            case 0:
                return "Play games in easy mode " + count + "/" + countGoal;
            case 1:
                return "Activate multipliers " + count + "/" + countGoal;
            case 2:
                return "Try clearing rows in Hard mode " + count + "/" + countGoal;
            case 3:
                return "Play words of length 6 or more " + count + "/" + countGoal;
            default:
                return "  description of event can go here";
        }
    }

    /**
     * The same task texts as getShortDescription, without the numbers; type 2 reads "Clear rows"
     * here instead of "Try clearing rows".
     */
    public static CharSequence getShortDescription_NoCountAndGoal(int type) {
        String baseKey = EventsWidget.EVENT_BASE_KEY + type;
        int count = EventsWidget.questPrefs.getInteger(baseKey + EventsWidget.COUNT_KEY, 0);
        int countGoal = EventsWidget.questPrefs.getInteger(baseKey + EventsWidget.COUNTGOAL_KEY);
        switch (type) {
            case 0:
                return "Play games in easy mode ";
            case 1:
                return "Activate multipliers ";
            case 2:
                return "Clear rows in Hard mode ";
            case 3:
                return "Play words of length 6 or more ";
            default:
                return "  description of event can go here";
        }
    }

    /**
     * The goal number read from preferences is built into a one-line sentence.
     */
    public static CharSequence getDescription(int type) {
        String baseKey = EventsWidget.EVENT_BASE_KEY + type;
        int countGoal = EventsWidget.questPrefs.getInteger(baseKey + EventsWidget.COUNTGOAL_KEY);
        switch (type) {
            case 0:
                return "Play " + countGoal + " games in easy mode! Score at least 50 points in each!";
            case 1:
                return "Activate " + countGoal + " multipliers and break your personal record!";
            case 2:
                return "Try clearing " + countGoal + " rows in Hard mode!";
            case 3:
                return "Play " + countGoal + " words of length 6 or more!";
            default:
                return "  description of event can go here";
        }
    }

    /**
     * The goal is built into a two-line text, with \n as the break.
     */
    public static CharSequence getLongDescription(int type) {
        String baseKey = EventsWidget.EVENT_BASE_KEY + type;
        int countGoal = EventsWidget.questPrefs.getInteger(baseKey + EventsWidget.COUNTGOAL_KEY);
        switch (type) {
            case 0:
                return "Play " + countGoal + " games in easy mode and score 50 points\nor more before time is up to earn rewards.";
            case 1:
                return "Activate " + countGoal + " multipliers and break your\npersonal record before the mission expires!";
            case 2:
                return "Clear " + countGoal + " rows in Hard mode!\nShow your skill and claim your prize!";
            case 3:
                return "Play " + countGoal + " words of length 6 or more\nbefore this mission expires!";
            default:
                return "  description of event can go here";
        }
    }

    public String getBaseKey() {
        return baseKey;
    }

    public CharSequence getCurrentDescription() {
        return getShortDescription_NoCountAndGoal(typeId);
    }

    public CharSequence getCountAndGoal() {
        String baseKey = EventsWidget.EVENT_BASE_KEY + typeId;
        int count = EventsWidget.questPrefs.getInteger(baseKey + EventsWidget.COUNT_KEY, 0);
        int countGoal = EventsWidget.questPrefs.getInteger(baseKey + EventsWidget.COUNTGOAL_KEY);
        // Progress shown never exceeds the goal: a count of 7 with a goal of 5 gives "5/5".
        int displayCount = Math.min(count, countGoal);

        return "" + displayCount + "/" + countGoal;
    }

    /**
     * The same deadline string that update() writes into the countdown label.
     */
    public CharSequence getCurrentTimeLeft() {
        return TimeManager.getEventDeadlineInString(typeId);
    }

    /**
     * Fixed titles for types 0 to 3; any other id gives a placeholder.
     */
    public static String getTitle(int typeId) {
        switch (typeId) {
            case 0:
                return "GAME GALORE";
            case 1:
                return "MULTI-MANIA";
            case 2:
                return "ROW RUSH";
            case 3:
                return "OWL MASTER";
            default:
                return "TITLE MISSING";
        }
    }
}
