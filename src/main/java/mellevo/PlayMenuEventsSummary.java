/*
 * Shows a translucent panel of challenge rows, one per event tag held by the events widget, and
 * keeps their text and colours current while the panel is visible. The constructor builds every
 * actor once inside a single Group and sizes the row arrays from the tag count at that moment.
 * update() then rewrites each row by the same index, so the tag list must keep at least that many
 * entries afterwards. on() and off() attach or detach the whole group from the stage, guarded by
 * the inherited on flag.
 */
package mellevo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.Res;

import java.util.ArrayList;

import ui.MyGenericWidget;
import ui.PlayMenuWidget;
import ui.UiWidgetHandler;

import uievents.EventTag;
import uievents.EventsWidget;

public class PlayMenuEventsSummary extends MyGenericWidget {

    public static float WIDTH = Cons.VIR_WIDTH * 0.7f;
    public static float HEIGHT =  WIDTH;

    /**
     * Vertical step between rows: row i's description sits at title.getY() - spacing - i*spacing,
     * so with spacing 10 row 0 is 10 below the title anchor and row 1 is 20 below.
     */
    private final float spacing = (Cons.SEG_H / 2f);

    private Group group;

    private Image container;
    private Label title;

    private Label titleTag;

    private Label[] descriptions;
    private Label[] timeLeft;
    private Label[] countAndGoal;
    private Image[] divs;



    public PlayMenuEventsSummary(UiWidgetHandler uiWidgetHandler, PlayMenuWidget playMenuWidget) {
        super(uiWidgetHandler);

        Color textColor = new Color(Color.WHITE);
        Color accent = new Color(Color.DARK_GRAY);

        group = new Group();

        // Container Img
        container = new Image(Res.guiBox);
        container.setSize(WIDTH, HEIGHT);
        // Centres the panel horizontally, and vertically in the band between the play menu
        // widget's top edge and the top of the virtual screen.
        container.setPosition(Cons.VIR_WIDTH*0.5f - container.getWidth()/2, (Cons.VIR_HEIGHT + playMenuWidget.getTop())/2 - container.getHeight()/2);
        // mul changes a Color in place, so the player colour is copied first and only the copy's
        // alpha drops to 60%.
        container.setColor(new Color(MyColors.playerColor).mul(1, 1, 1, 0.6f));
        group.addActor(container);

        // Info Label (only used for positioning, not added to the group)
        Label.LabelStyle titleStyle = new Label.LabelStyle(Res.font48, textColor);
        title = new Label("Challenges", titleStyle);
        title.setSize(title.getWidth() * 1.5f, title.getHeight() * 1.5f);
        // The rows hang below this y, which is 80% of the way up the container.
        title.setPosition(Cons.VIR_WIDTH * 0.5f - title.getWidth()/2, container.getY() + container.getHeight()*0.8f);

        // Title Label
        Label.LabelStyle tagLabelStyle = new Label.LabelStyle(Res.font48, textColor);
        titleTag = new Label("Challenges", tagLabelStyle);
        titleTag.setSize(EventsWidget.TAG_W * 0.5f, titleTag.getHeight() * 1.5f);
        // This size replaces the one just set. The height compounds: the natural height times 1.5
        // times 1.75 gives 2.625 times the label's own height.
        titleTag.setSize(WIDTH*0.65f, titleTag.getHeight() * 1.75f);
        // Centred on the container horizontally, and vertically on the line at 85% of the
        // container's height.
        titleTag.setPosition(container.getX() + container.getWidth()/2 - titleTag.getWidth()/2,  container.getY() + container.getHeight()*0.85f - titleTag.getHeight()/2);
        titleTag.setAlignment(Align.center);

        // All four arrays share this length, and update() later loops over it.
        ArrayList<EventTag> tags = uiWidgetHandler.getEventsWidget().getTags();
        descriptions = new Label[tags.size()];
        timeLeft = new Label[tags.size()];
        countAndGoal = new Label[tags.size()];
        divs = new Image[tags.size()];

        for(int i = 0; i < tags.size(); ++i) {
            Label.LabelStyle rowLabelStyle = new Label.LabelStyle(Res.font32, textColor);
            Label descriptionLabel;

            descriptionLabel = new Label(tags.get(i).getCurrentDescription(), rowLabelStyle);
            descriptionLabel.setPosition(container.getX() + container.getWidth()*0.1f, title.getY() - spacing - ((i)*spacing));
            descriptionLabel.setSize(container.getWidth(), descriptionLabel.getHeight());

            Label timeLeftLabel;
            timeLeftLabel = new Label(tags.get(i).getCurrentTimeLeft(), rowLabelStyle);
            timeLeftLabel.setSize(container.getWidth(), descriptionLabel.getHeight());
            // The time-left line sits one and a half description heights below its description.
            timeLeftLabel.setPosition(container.getX() + container.getWidth() * 0.1f, descriptionLabel.getY() - descriptionLabel.getHeight()*1.5f);
            timeLeftLabel.setColor(Color.LIGHT_GRAY);

            Label countAndGoalLabel = new Label(tags.get(i).getCountAndGoal(), rowLabelStyle);
            // The count shares the time-left line's y, at 80% of the container width.
            countAndGoalLabel.setPosition(container.getX() + container.getWidth()*0.80f, timeLeftLabel.getY());
            countAndGoalLabel.setAlignment(Align.left);

            Image div = new Image(Res.tileBlank);
            div.setSize(WIDTH*0.8f, container.getHeight()*0.004f);
            // The divider sits above its description, separating each row from the one above, or
            // from the title for row 0.
            div.setPosition(container.getX() + container.getWidth()*0.1f, descriptionLabel.getY() + descriptionLabel.getHeight()*1.5f);
            div.setColor(new Color(Color.BLACK).mul(1, 1, 1, 0.5f));

            group.addActor(descriptionLabel);
            group.addActor(countAndGoalLabel);
            group.addActor(timeLeftLabel);
            group.addActor(div);

            descriptions[i] = descriptionLabel;
            countAndGoal[i] = countAndGoalLabel;
            timeLeft[i] = timeLeftLabel;
            divs[i] = div;
        }

        // Added after the rows so it draws on top of them.
        group.addActor(titleTag);
    }

    @Override
    public void update() {

        if(on) {
            ArrayList<EventTag> tags = uiWidgetHandler.getEventsWidget().getTags();
            // Bounded by the row count from construction, not the current list size; tags.get(i)
            // fails if the list has since shrunk.
            for(int i = 0; i < descriptions.length; ++i) {
                descriptions[i].setText(tags.get(i).getCurrentDescription());
                countAndGoal[i].setText(tags.get(i).getCountAndGoal());
                // Colour is reset on every call, so a row turns back to white once its quest stops
                // being claimable.
                if(EventsWidget.isQuestClaimable(tags.get(i).getBaseKey())) {
                    countAndGoal[i].setColor(Color.GREEN);
                }
                else countAndGoal[i].setColor(Color.WHITE);
                timeLeft[i].setText(tags.get(i).getCurrentTimeLeft());
                // A time-left of exactly "00s" replaces the text just set with "Expired" in red.
                // Any other value restores the grey.
                if(tags.get(i).getCurrentTimeLeft().equals("00s")) {
                    timeLeft[i].setText("Expired");
                    timeLeft[i].setColor(Color.RED);
                }
                else timeLeft[i].setColor(Color.LIGHT_GRAY);
            }
        }
    }

    @Override
    public void render() {
    }

    @Override
    public void on() {
        if (on) return;
        on = true;
        stage.getActors().add(group);
    }

    @Override
    public void off() {
        if (!on) return;
        on = false;
        stage.getActors().removeValue(group, true);
    }
}
