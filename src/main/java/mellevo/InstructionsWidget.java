/*
 * Shows a modal, multi-page tutorial window over a darkened screen on the libGDX scene2d stage.
 * The constructor lays out every actor once, in stage coordinates, and keeps them in one group
 * that starts at scale 0. on() adds the shade and that group to the stage, animates them in and
 * calls next() to show the first page. Each Next tap advances the shared step counter: steps 0 to
 * 4 swap the picture and caption, step 5 replaces them with the board-items page, and any later
 * call closes the widget through off(). A tap on the shade closes it too, and off() fades
 * everything out before removing it from the stage.
 */
package mellevo;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import de.golfgl.gdxgameanalytics.GameAnalytics;

import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;

import java.util.ArrayList;

import logic.Board;

import ui.MyGenericWidget;
import ui.UiWidgetHandler;

import uievents.EventsWidget;

import utilities.MyUtilFunctions;

/**
 * Uses the inherited stage, uiWidgetHandler and on flag; all motion comes from scene2d actions,
 * which is why update and render stay empty.
 */
public class InstructionsWidget extends MyGenericWidget {

    /**
     * Public and not final. Nearly every layout value below is a fraction of WIDTH and HEIGHT or
     * of a Cons segment size.
     */
    public static float WIDTH = Cons.VIR_WIDTH * 0.8f;
    public static float HEIGHT = Cons.VIR_HEIGHT * 0.6f;
    /**
     * Starts at 60% of WIDTH, but initPage1 reassigns this static field to 60% of the item box
     * width, 0.85 × 0.6 = 0.51 of WIDTH. Every instance built therefore overwrites it for all
     * users.
     */
    public static float ICON_S = WIDTH * 0.6f;
    public static float SPACING_H = Cons.SEG_H * 0.1f;
    /**
     * The same instance is passed to both the board-items heading style and the caption style.
     */
    private final Color textColor = new Color(Color.BLACK);
    /**
     * Six dots and six Next steps: five picture pages (regions Page1 to Page5) plus the
     * board-items page. next() closes the widget once step reaches this count.
     */
    private final int numPages = 6;
    private String TAG = "InstructionsWidget";
    /**
     * Index of the page the next call to next() will show. It only grows, from 0 up to numPages,
     * and off() does not reset it.
     */
    private int step = 0;
    // will dim the whole screen and listen for touches
    private Image shade;
    private Image container;
    private Label title;
    private Image divBox;
    private Image div1;
    private Image div2;
    private Label boardItemsLabel;
    private Label okButton;
    private ArrayList<Image> progressDots;
    private Group group;
    private Group page1;
    private Group page2;
    private ArrayList<Image> boardItems;
    private ArrayList<Label> itemDescriptions;
    com.badlogic.gdx.scenes.scene2d.ui.Table table;
    private Image instructionsBg;
    private Image mainImageBg;
    private Group page3;
    private Image mainImage;
    private Label instructions;

    public InstructionsWidget(final UiWidgetHandler uiWidgetHandler) {
        super(uiWidgetHandler);

        // the background shade behind the events widget group
        shade = new Image(Res.tileBlank);
        shade.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
        // The rgb is the blue UI color darkened to 15%, and the multiply by 0 sets alpha to 0. The
        // instant alpha action then raises it to 0.85 the first time the shade acts on the stage.
        shade.setColor(new Color(MyColors.blueUIColor).mul(0.15f, 0.15f, 0.15f, 0f));
        shade.addAction(Actions.alpha(0.85f));
        // A tap that stays within Cons.SCALE32_F of its touch-down point closes the widget; a
        // longer drag is ignored. Because on() adds the group after the shade, touches on the
        // window's actors reach them first, not this shade.
        shade.addCaptureListener(new InputListener() {
            private float xTouchDown;
            private float yTouchDown;
            private boolean wasDragged = false;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Reset on every touch-down, so a drag in an earlier gesture cannot block this
                // tap.
                wasDragged = false;
                xTouchDown = x;
                yTouchDown = y;
                // Returning true makes this listener receive touchDragged and touchUp for the rest
                // of the gesture.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Distance is always measured from the touch-down point, so once a move exceeds
                // the threshold the flag stays set even if the finger comes back.
                if (MyUtilFunctions.distanceFromAndTo(xTouchDown, yTouchDown, x,
                        y) > Cons.SCALE32_F) {
                    wasDragged = true;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!wasDragged) {
                    off();
                }
            }
        });

        // -------------------------------------------------------------PAGE 0------------------------------------------------------------------------------
        // general window elements
        container = new Image(Res.guiRect);
        // Centered on the virtual screen, so its left edge lands at 0.5 × VIR_WIDTH − 0.4 ×
        // VIR_WIDTH = 0.1 × VIR_WIDTH.
        container.setSize(WIDTH, HEIGHT);
        container.setPosition(Cons.VIR_WIDTH * 0.5f - container.getWidth() / 2,
                Cons.VIR_HEIGHT * 0.5f - container.getHeight() / 2);

        final Label.LabelStyle titleStyle = new Label.LabelStyle(Res.font48, Color.WHITE);
        titleStyle.background =
                new TextureRegionDrawable(Res.eventTitleLabelFull).tint(new Color(MyColors.blueUIColor));
        title = new Label("Instructions", titleStyle);
        title.setSize(title.getWidth() * 1.5f, title.getHeight() * 1.5f);
        // Replaces the size set just above. Width becomes 65% of WIDTH, and height ends at 1.5 ×
        // 1.75 = 2.625 times the label's preferred height.
        title.setSize(WIDTH * 0.65f, title.getHeight() * 1.75f);
        // The banner's middle sits at 97.5% of the window height, so it straddles the window's top
        // edge.
        title.setPosition(
                container.getX() + container.getWidth() / 2 - title.getWidth() / 2,
                container.getY() + container.getHeight() * 0.975f - title.getHeight() / 2);
        title.setAlignment(Align.center);

        // the board items image box
        divBox = new Image(Res.guiRect);
        // The box is 85% × 65% of the window, centered at 55% of its height. The picture, caption,
        // dividers and item rows are all placed relative to it, so it must exist before initPage1
        // runs.
        divBox.setSize(WIDTH * 0.85f, HEIGHT * 0.65f);
        divBox.setColor(new Color(Color.BLACK));
        // Actions.alpha with no duration sets the alpha on the first act, leaving the black box as
        // a faint 5% shade.
        divBox.addAction(Actions.alpha(0.05f));
        divBox.setPosition(
                container.getX() + container.getWidth() / 2 - divBox.getWidth() / 2,
                container.getY() + container.getHeight() * 0.55f - divBox.getHeight() / 2);

        final float divW = WIDTH * 0.8f;
        final float divH = Cons.SEG_H * 0.02f;
        div1 = new Image(Res.tileBlank);
        div1.setSize(divW, divH);
        // div1 rests on the box's top edge and div2 sits directly under its bottom edge; both are
        // centered and 80% of WIDTH wide.
        div1.setPosition(
                container.getX() + container.getWidth() / 2 - div1.getWidth() / 2, divBox.getTop());
        div2 = new Image(Res.tileBlank);
        div2.setSize(divW, divH);
        div2.setPosition(container.getX() + container.getWidth() / 2 - div2.getWidth() / 2,
                divBox.getY() - div2.getHeight());

        final Label.LabelStyle boardItemsStyle = new Label.LabelStyle(Res.font48, textColor);
        boardItemsLabel = new Label("Board Items", boardItemsStyle);
        boardItemsLabel.setSize(EventsWidget.TAG_W * 0.25f, boardItemsLabel.getHeight() * 1.5f);
        // Centered horizontally in the box, with its middle at 92.5% of the box height; the item
        // rows hang below its bottom edge.
        boardItemsLabel.setPosition(
                divBox.getX() + divBox.getWidth() * 0.5f - boardItemsLabel.getWidth() / 2,
                divBox.getY() + divBox.getHeight() * 0.925f - boardItemsLabel.getHeight() / 2);

        //ok button
        final Label.LabelStyle okButtonStyle = new Label.LabelStyle(Res.font48, Color.WHITE);
        okButtonStyle.background =
                new TextureRegionDrawable(Res.roundedBoxLong).tint(MyColors.blueUIColor);
        okButton = new Label("Next", okButtonStyle);
        // Height is WIDTH × 0.6 × 0.2 = 0.12 × WIDTH, and the button is centered at 10% of the
        // window height.
        okButton.setSize(WIDTH * 0.5f, WIDTH * 0.6f * 0.2f);
        okButton.setPosition(
                container.getX() + container.getWidth() / 2 - okButton.getWidth() / 2,
                container.getY() + container.getHeight() * 0.1f - okButton.getHeight() / 2);
        okButton.setAlignment(Align.center);
        // Same tap-versus-drag filter as the shade. A clean tap plays the click sound and advances
        // one page.
        okButton.addCaptureListener(new InputListener() {
            private float xTouchDown;
            private float yTouchDown;
            private boolean wasDragged = false;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                wasDragged = false;
                xTouchDown = x;
                yTouchDown = y;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (MyUtilFunctions.distanceFromAndTo(xTouchDown, yTouchDown, x,
                        y) > Cons.SCALE32_F) {
                    wasDragged = true;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!wasDragged) {
                    GameApp.APP.sfx.button1.play();
                    next();
                }
            }
        });

        final float circleW = Cons.SEG_W * 0.2f;
        final float dotRowW = (numPages) * circleW;
        // Dots are circleW wide and placed two circle widths apart, so the reserved row is twice
        // numPages dots wide: 12 × circleW for six pages.
        final float combinedGroupW = dotRowW + dotRowW;

        // progress circles
        // these little progress marker spheres will appear alpha 1 for the page you are on, action alpha 0.25 for the others
        final HorizontalGroup horizontalGroup = new HorizontalGroup();
        horizontalGroup.rowCenter();
        horizontalGroup.setSize(combinedGroupW, circleW);

        progressDots = new ArrayList<>();
        for (int i = 0; i < numPages; i++) {
            final Image progressDot = new Image(Res.filledCircle);
            progressDot.setSize(circleW, circleW);
            progressDot.setColor(new Color(MyColors.blueUIColor));
            // Dot i starts i × 2 × circleW from the row's left edge, so dot 0 sits at 0 and dot 5
            // at 10 × circleW, with one dot-width gap between neighbours. Vertically, each dot is
            // centered midway between the Next button's top and the item box's bottom.
            progressDot.setPosition(
                    (container.getX() + container.getWidth() * 0.5f - combinedGroupW / 2) + (i * circleW + i * circleW),
                    (okButton.getTop() + divBox.getY()) / 2 - circleW / 2);
            horizontalGroup.addActor(progressDot);
            progressDots.add(progressDot);
        }

        // add actors to the group
        group = new Group();
        group.addActor(container);
        group.addActor(title);
        group.addActor(okButton);
        group.addActor(divBox);
        group.addActor(div1);
        group.addActor(div2);
        // Added after the other actors, so the dots draw on top, at the positions set explicitly
        // above.
        for (final Image progressDot : progressDots) {
            group.addActor(progressDot);
        }
        group.setSize(container.getWidth(), container.getHeight());
        group.setOrigin(group.getWidth() / 2, group.getHeight() / 2);
        // Nothing shows until on() animates scale to 1 around the origin set above.
        group.setScale(0f); // initial appearance is invisible

        // -------------------------------------------------------------PAGE 1------------------------------------------------------------------------------
        // it will show an image and then a small description at the bottom
        initPage1();

        // add actors to page1
        page1 = new Group();
        // These three actors are created by initPage1. page1 is the first page shown and is
        // attached to group at the end of the constructor.
        page1.addActor(mainImageBg);
        page1.addActor(mainImage);
        page1.addActor(instructions);

        // -------------------------------------------------------------PAGE 2------------------------------------------------------------------------------
        // it will show the board items and their explanation
        page2 = new Group();
        // categories
        page2.addActor(boardItemsLabel);

        // add the board items and init them
        // for every item show an image on the left, and the description to the right
        boardItems = new ArrayList<>();
        itemDescriptions = new ArrayList<>();
        // Each icon is 10% of the box height.
        final float itemSize = divBox.getHeight() * 0.1f;
        final float itemSpacing = Cons.SEG_H * 0.1f;
        // Five rows. The same id, 1 to 5, picks both the icon and its text, so each icon pairs
        // with its own description.
        for (int i = 0; i < 5; i++) {
            final Image item = new Image(Res.getBoardItem(i + 1));
            item.setSize(itemSize, itemSize);
            // Row i sits (i + 1) × (itemSpacing + itemSize) below the heading's bottom, so row 0
            // is one step down and row 4 five steps down. Icons are centered at 15% of the box
            // width.
            item.setPosition(divBox.getX() + divBox.getWidth() * 0.15f - itemSize / 2,
                    boardItemsLabel.getY() - itemSpacing * (i + 1) - itemSize * (i + 1));
            boardItems.add(item);
            page2.addActor(item);

            final Label.LabelStyle itemLabelStyle = new Label.LabelStyle(Res.font32, new Color(Color.BLACK));
            final Label oneDescription = new Label(getItemDescription(i + 1), itemLabelStyle);
            // Text starts one icon width plus 10% of the box width to the right of the icon's left
            // edge. It is vertically centered on the icon using the label's preferred height.
            oneDescription.setPosition(item.getX() + divBox.getWidth() * 0.1f + itemSize,
                    item.getY() + item.getHeight() / 2 - oneDescription.getHeight() / 2);
            itemDescriptions.add(oneDescription);
            page2.addActor(oneDescription);
        }

        // -------------------------------------------------------------PAGE 3------------------------------------------------------------------------------
        page3 = new Group();

        // -------------------------------------------------------------ADD STARTING ACTORS------------------------------------------------------------------------------
        group.addActor(page1);
    }

    /**
     * Builds the picture page's actors. Must run after container and divBox are placed, because
     * every position here derives from them; it also reassigns the static ICON_S.
     */
    private void initPage1() {
        // the background for the image
        ICON_S = divBox.getWidth() * 0.6f;
        mainImageBg = new Image(Res.guiBox);
        // A square backing 10% larger than the picture, centered at 60% of the item box height;
        // the picture is then centered on it.
        mainImageBg.setSize(ICON_S * 1.1f, ICON_S * 1.1f);
        mainImageBg.setPosition(container.getX() + container.getWidth() / 2 - mainImageBg.getWidth() / 2,
                divBox.getY() + divBox.getHeight() * 0.6f - mainImageBg.getHeight() / 2);
        // Blue UI tint with its alpha halved.
        mainImageBg.setColor(new Color(MyColors.blueUIColor).mul(1f, 1f, 1f, 0.5f));
        // the image
        mainImage = new Image(Res.guiBox);
        mainImage.setSize(ICON_S, ICON_S);
        mainImage.setPosition(container.getX() + container.getWidth() / 2 - mainImage.getWidth() / 2,
                mainImageBg.getY() + mainImageBg.getHeight() / 2 - mainImage.getHeight() / 2);
        // Tracks drags like the other listeners, but its touchUp is empty, so a tap on the picture
        // itself has no effect.
        mainImage.addCaptureListener(new InputListener() {
            private float xTouchDown;
            private float yTouchDown;
            private boolean wasDragged = false;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                wasDragged = false;
                xTouchDown = x;
                yTouchDown = y;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (MyUtilFunctions.distanceFromAndTo(xTouchDown, yTouchDown, x,
                        y) > Cons.SCALE32_F) {
                    wasDragged = true;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        // the table which includes the instructions label
        table = new Table();

        final float bgW = divBox.getWidth() * 0.875f;
        instructionsBg = new Image(Res.getTextureRegion("GuiRectHor"));
        // The caption backing is 87.5% of the box width and 0.54 of that width tall.
        instructionsBg.setSize(bgW, bgW * 0.54f);
        // Its center sits midway between the item box's bottom and the picture backing's bottom.
        instructionsBg.setPosition(divBox.getX() + divBox.getWidth() / 2 - instructionsBg.getWidth() / 2,
                ((divBox.getY() + mainImageBg.getY()) / 2) - instructionsBg.getHeight() / 2);
        instructionsBg.setColor(new Color(Color.BLACK).mul(1f, 1f, 1f, 0.1f));

        // the instructions
        final Label.LabelStyle instructionsStyle = new Label.LabelStyle(Res.font32, textColor);
        // Built from step's current value, 0 at construction, so it starts with the first
        // description before next() sets it again.
        instructions = new Label(getDescriptionText(step), instructionsStyle);
        // Spans 90% of the backing's width and its full height. With wrap and center alignment,
        // long descriptions break into lines inside the backing.
        instructions.setSize(instructionsBg.getWidth() * 0.9f, instructionsBg.getHeight());
        instructions.setPosition(
                instructionsBg.getX() + instructionsBg.getWidth() / 2 - instructions.getWidth() / 2, instructionsBg.getY());
        instructions.setAlignment(Align.center);
        instructions.setWrap(true);

        table.add(instructions);
        table.setWidth(divBox.getWidth() * 0.7f);
        table.setPosition(
                divBox.getX() + divBox.getWidth() / 2 - instructions.getWidth() / 2, divBox.getY() + divBox.getHeight() * 0.25f - instructions.getHeight() / 2);
    }

    /**
     * Advances one page per call, with step naming the page to show. The first call, from on(),
     * shows Page1 with description 0, and the next four show Page2 to Page5. The sixth swaps in
     * the board items, and the seventh closes. The dot matching the shown page fades to full alpha
     * in 0.1 s; the rest fade to 0.25.
     */
    private void next() {

        // With step from 0 to 5 a page is shown and step grows by one; at 6 the else branch
        // closes.
        if (step < numPages) {
            // animate progress dots
            for (int i = 0; i < progressDots.size(); i++) {
                if (i == step) {
                    progressDots.get(i).addAction(Actions.alpha(1f, 0.1f));
                } else {
                    progressDots.get(i).addAction(Actions.alpha(0.25f, 0.1f));
                }
            }

            switch (step) {
                case 0:
                    // Region names are 1-based while step is 0-based: step 0 loads Page1 and step
                    // 4 loads Page5, each with the matching description.
                    mainImage.setDrawable(new TextureRegionDrawable(Res.getTextureRegion("Page" + (step + 1))));
                    instructions.setText(getDescriptionText(step));
                    break;

                case 1:
                    mainImage.setDrawable(new TextureRegionDrawable(Res.getTextureRegion("Page" + (step + 1))));
                    instructions.setText(getDescriptionText(step));
                    break;
                case 2:
                    mainImage.setDrawable(new TextureRegionDrawable(Res.getTextureRegion("Page" + (step + 1))));
                    instructions.setText(getDescriptionText(step));
                    break;
                case 3:
                    mainImage.setDrawable(new TextureRegionDrawable(Res.getTextureRegion("Page" + (step + 1))));
                    instructions.setText(getDescriptionText(step));
                    break;
                case 4:
                    mainImage.setDrawable(new TextureRegionDrawable(Res.getTextureRegion("Page" + (step + 1))));
                    instructions.setText(getDescriptionText(step));
                    break;
                case 5:
                    // switch the page1 with page2
                    group.removeActor(page1);
                    group.addActor(page2);
                    break;
            }
            // Incremented after the switch, so each case reads the page currently being shown.
            step++;
        } else {
            // off
            off();
        }
    }

    /**
     * Spawns one coin per three currency units, e.g. a reward of 80 gives 26 coins. Only the last
     * coin carries grantReward, so the currency is added and the widget closed once.
     */
    private void doCoinRewardAnimation() {
        // Coins fly to the events widget's currency image. That image must be a direct actor of
        // the stage, because each coin is inserted at its index there.
        final Image currencyImg = uiWidgetHandler.getEventsWidget().getCurrencyImage();
        // The reward is 50 to 100 in steps of 10, so between 50 / 3 = 16 and 100 / 3 = 33 coins
        // spawn.
        final int numCoinsRewarded = getCurrencyReward();

        // runnable for adding currency when done
        final RunnableAction grantReward = new RunnableAction();
        grantReward.setRunnable(new Runnable() {
            @Override
            public void run() {
                // The full reward amount is added here, not the number of coins shown.
                MyPrefs.increaseCurrency1(numCoinsRewarded);
                GameApp.APP.sfx.synth_challenge_gold_reward.play(Sfx.sfxMasterVolume);
                off();

                // log to analytics
                if (GameApp.APP.myRequestHandler.GetGameAnalytics() != null) {
                    GameApp.APP.myRequestHandler.GetGameAnalytics().submitResourceEvent(GameAnalytics.ResourceFlowType.Source,
                            "Coins", "EventRewardType", "EmptyTitle", numCoinsRewarded);
                }
            }
        });
        final int divideAmountBy = 3;
        for (int i = 0; i < numCoinsRewarded / divideAmountBy; i++) {
            Image coin = new Image(Res.coin);
            coin.setSize(Cons.SEG_W * 0.75f, Cons.SEG_W * 0.75f);
            final float coinRandRange = Cons.SEG_W * 1f;
            // Random start within one SEG_W outside the picture's bounds, in each direction.
            coin.setPosition(
                    MathUtils.random(mainImage.getX() - coinRandRange, mainImage.getRight() + coinRandRange),
                    MathUtils.random(mainImage.getY() - coinRandRange, mainImage.getTop() + coinRandRange));

            coin.setOrigin(coin.getWidth() / 2, coin.getHeight() / 2);
            // An instant shrink to half size, so each coin pops from 0.5 back to 1 in its
            // sequence.
            coin.addAction(Actions.scaleTo(0.5f, 0.5f));

            // Per coin: grow over 0.5 to 0.6 s, wait 0.1 to 0.3 s, fly 1 s to the currency image's
            // center, then vanish. The timings are random, so the reward may fire before or after
            // the other coins land.
            if (i == (numCoinsRewarded / divideAmountBy) - 1) {
                coin.addAction(Actions.sequence(Actions.scaleTo(1f, 1f,
                        MathUtils.random(0.5f, 0.6f), Interpolation.exp5Out),
                        Actions.delay(MathUtils.random(0.1f, 0.3f)),
                        Actions.moveTo(currencyImg.getX() + currencyImg.getWidth() / 2 - coin.getWidth() / 2,
                                currencyImg.getY() + currencyImg.getHeight() / 2 - coin.getHeight() / 2, 1f,
                                Interpolation.exp5),
                        Actions.scaleTo(0f, 0f), grantReward));
            } else {
                coin.addAction(Actions.sequence(Actions.scaleTo(1f, 1f,
                        MathUtils.random(0.5f, 0.6f), Interpolation.exp5Out),
                        Actions.delay(MathUtils.random(0.1f, 0.3f)),
                        Actions.moveTo(currencyImg.getX() + currencyImg.getWidth() / 2 - coin.getWidth() / 2,
                                currencyImg.getY() + currencyImg.getHeight() / 2 - coin.getHeight() / 2, 1f,
                                Interpolation.exp5),
                        Actions.scaleTo(0f, 0f)));
            }
            // Inserting at the currency image's index places the coin just before it in draw
            // order, so the coins pass under the icon.
            stage.getActors().insert(stage.getActors().indexOf(currencyImg, true), coin);
        }
    }

    private int getCurrencyReward() {
        // MathUtils.random(0, 5) includes both ends, giving 50, 60, 70, 80, 90 or 100.
        return 50 + MathUtils.random(0, 5) * 10;
    }

    /**
     * Returns a fresh Color each call, so callers can change it without altering the Color
     * constants. Index 0 gives cyan, 1 gives red and any other index white.
     */
    private Color getParticleColor(final int index) {
        switch (index) {
            case 0:
                return new Color(Color.CYAN);
            case 1:
                return new Color(Color.RED);
            default:
                return new Color(Color.WHITE);
        }
    }

    /**
     * Empty because scene2d actions on the stage drive all animation.
     */
    @Override
    public void update() {
    }

    @Override
    public void render() {
    }

    /**
     * Does nothing while already on. It adds the shade first and the group second, so the window
     * draws above the shade. It then fades the shade to Cons.SHADE_ALPHA and pops the group to
     * full scale and alpha.
     */
    @Override
    public void on() {
        if (on) {
            return;
        }
        on = true;

        stage.getActors().add(shade);
        stage.getActors().add(group);
        // Paired with setEventDescriptionOff in off().
        uiWidgetHandler.getEventsWidget().setEventDescriptionOn();

        shade.addAction(
                Actions.alpha(Cons.SHADE_ALPHA, Cons.MY_INTERPOLATION_POP_DUR, Cons.MY_INTERPOLATION));
        group.addAction(Actions.parallel(Actions.alpha(1, Cons.MY_INTERPOLATION_POP_DUR),
                Actions.scaleTo(1, 1, Cons.MY_INTERPOLATION_POP_DUR, Cons.MY_INTERPOLATION)));

        // Shows the page step points to. Since step survives off(), a later on() after every page
        // was seen goes straight to the closing branch.
        next();
    }

    @Override
    public void off() {
        if (!on) {
            return;
        }
        on = false;

        // Runs at the end of the group's sequence. That is a 0.25 s scale-down with a 0.15 s fade
        // in parallel, then a 0.6 s delay, so removal comes about 0.85 s after off().
        final RunnableAction removeActors = new RunnableAction();
        removeActors.setRunnable(new Runnable() {
            @Override
            public void run() {
                stage.getActors().removeValue(shade, true);
                stage.getActors().removeValue(group, true);
                stage.getActors().removeValue(page2, true);
            }
        });
        uiWidgetHandler.getEventsWidget().setEventDescriptionOff();

        shade.addAction(Actions.alpha(0f, 1f));
        group.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0, 0, 0.25f, Cons.MY_INTERPOLATION),
                Actions.alpha(0, 0.15f)), Actions.delay(0.6f), removeActors));
    }

    /**
     * Picks the window background: types 0 and 3 use challengeBg1, types 1 and 2 use challengeBg2,
     * and any other value keeps the current drawable.
     */
    public void setType(final int type) {
        switch (type) {
            case 0:
                container.setDrawable(new TextureRegionDrawable(Res.challengeBg1));
                break;
            case 1:
                container.setDrawable(new TextureRegionDrawable(Res.challengeBg2));
                break;
            case 2:
                container.setDrawable(new TextureRegionDrawable(Res.challengeBg2));
                break;
            case 3:
                container.setDrawable(new TextureRegionDrawable(Res.challengeBg1));
                break;
            default:
                break;
        }
    }

    /**
     * Caption for picture pages 0 to 4. Any other index, including 5, returns "empty", but next()
     * never asks for 5.
     */
    private String getDescriptionText(int index) {
        String desText = "empty";
        switch (index) {
            case 0:
                desText = "Look at your letters and come up with the highest scoring word you can think of!";
                break;
            case 1:
                desText = "Form your word by selecting each letter in the intended order.";
                break;
            case 2:
                desText = "Proceed to place your letters on the board. The first word must always have a letter on the center spot.";
                break;
            case 3:
                desText = "If your word is valid the submit button will turn green indicating that you are ready to submit your word!";
                break;
            case 4:
                desText = "For every letter placed on or above the middle row you will \"Climb up\" and find multipliers and other board items.";
                break;
        }
        return desText;
    }

    /**
     * Maps a Board item id to its legend text. The constructor asks for ids 1 to 5, and an id that
     * matches no case gives "empty".
     */
    private CharSequence getItemDescription(int index) {
        CharSequence desText = "empty";
        switch (index) {
            case Board.DL:
                desText = "Double letter multiplier";
                break;
            case Board.TL:
                desText = "Triple letter multiplier";
                break;
            case Board.DW:
                desText = "Double word multiplier";
                break;
            case Board.TW:
                desText = "Triple word multiplier";
                break;
            case Board.CN:
                desText = "Coins for purchasing power ups";
                break;
            case Board.EXTRA_TIME_ID:
                desText = "+ 30 seconds to the game timer";
                break;
        }
        return desText;
    }

}
