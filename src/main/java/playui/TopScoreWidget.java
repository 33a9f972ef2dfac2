/*
 * Builds the strip at the top of the play screen: a player-coloured bar above the board, a dark
 * banner with the title art above it, and two translucent rounded panels holding the score and
 * countdown numbers with their icons. setValues only stores time and score, and update copies them
 * into the labels while the widget is on, changing scale and colour and playing the clock sound at
 * the warning threshold. on puts the actors on the stage. infiniteOn slides the score and its
 * caption to the horizontal centre. scoreIncreaseAnimation pulses the score label.
 */
package playui;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.Res;
import handlers.Sfx;

import logic.Board;

import ui.MyGenericWidget;
import ui.UiWidgetHandler;

/** The score and timer labels at the top of the screen */
public class TopScoreWidget extends MyGenericWidget {

    /**
     * True once the clock sound has played in the under-10-seconds band; it is reset only when the
     * time climbs back to 10 or more.
     */
    private boolean clockSoundPlayed;

    private int score;
    private float timeLeft;

    private Image leftShadow;
    private Image rightShadow;
    private Image scoreBackground;
    private Image bannerBackground;
    private Image gameTitleArt;

    private float infiniteScoreY;
    private Label scoreLabel;
    private Label scoreCaption;
    private Label timerLabel;
    private Label timerCaption;

    private Image scoreIcon;

    private Image clockIcon;

    public TopScoreWidget(UiWidgetHandler uiWidgetHandler) {
        super(uiWidgetHandler);

        Color textColor = new Color(Color.WHITE);

        // Panel height is 1.8 times the glyph height of a large digit, and every other size below
        // is derived from it.
        float leftW = Cons.VIR_WIDTH * 0.4f;

        float leftH = 0;
        leftH += Res.getGlyphLayout("0", "baloo-128").height;
        leftH += 0 * Res.getGlyphLayout("Score", "roboto-48").height;
        leftH *= 1.8f;

        float leftX = 0;
        // The panels start MARGIN_H_1 above the board top, so the coloured bar can add that margin
        // on both sides.
        float leftY = Board.TOP_Y + Cons.MARGIN_H_1;

        leftShadow = new Image(Res.roundedLabelBackground);
        leftShadow.setSize(leftW, leftH);
        leftShadow.setPosition(leftX, leftY);
        // Both panels are black at 20% alpha, which darkens the bar behind them.
        leftShadow.setColor(new Color(Color.BLACK).mul(1, 1, 1, 0.2f));

        // A copied region is flipped, so the shared region in Res keeps its orientation while the
        // right panel's rounded side faces the other way.
        TextureRegion mirroredRegion = new TextureRegion(Res.roundedLabelBackground);
        mirroredRegion.flip(true, false);
        rightShadow = new Image(mirroredRegion);
        rightShadow.setSize(leftW, leftH);
        rightShadow.setPosition(Cons.VIR_WIDTH - rightShadow.getWidth(), leftY);
        rightShadow.setColor(new Color(Color.BLACK).mul(1, 1, 1, 0.2f));

        scoreBackground = new Image(Res.tileBlank);

        scoreBackground = new Image(Res.getTextureRegion("NavBar_BottomEdge"));
        // The bar's height is the panel height plus a margin above and below, so the panels sit
        // centred in it.
        scoreBackground.setSize(Cons.VIR_WIDTH, Cons.MARGIN_H_1 * 2 + leftH);
        scoreBackground.setPosition(0, Board.TOP_Y);
        scoreBackground.setColor(MyColors.playerColor);

        bannerBackground = new Image(Res.tileBlank);
        // The banner fills everything from the top of the bar up to the top of the virtual screen.
        bannerBackground.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT - Board.TOP_Y - leftH - Cons.MARGIN_H_1 * 2);
        bannerBackground.setPosition(0, Cons.VIR_HEIGHT - bannerBackground.getHeight());
        bannerBackground.setColor(new Color(Color.DARK_GRAY).mul(1, 1, 1, 1));

        float titleArtH = bannerBackground.getHeight() * 0.7f;
        gameTitleArt = new Image(Res.getGameTitleArt());
        // A width of 1.83 times the height keeps the title art's proportions; the art is centred
        // in the banner at 70% of its height.
        gameTitleArt.setSize(1.83f * titleArtH, titleArtH);
        gameTitleArt.setPosition(Cons.VIR_WIDTH * 0.5f - gameTitleArt.getWidth() / 2, bannerBackground.getY() + bannerBackground.getHeight() / 2f - gameTitleArt.getHeight() / 2f);

        float totalTextH = Res.getGlyphLayout("Score", "baloo-128").height + Res.getGlyphLayout("Score", "roboto-48").height;
        // This is the bottom of the large number and caption stacked together, centred vertically
        // in the panel; infiniteOn uses it.
        infiniteScoreY = leftShadow.getY() + leftShadow.getHeight() / 2f - totalTextH / 2f;

        //ScoreLabel at top
        scoreLabel = new Label("0", new Label.LabelStyle(Res.font128, textColor));
        // The number sits at 70% across the left panel and its icon at 25%, so the icon is on the
        // outer edge. The timer mirrors this with 30% and 75%.
        scoreLabel.setPosition(leftShadow.getX() + leftShadow.getWidth() * 0.7f - scoreLabel.getWidth() / 2f, rightShadow.getY() + rightShadow.getHeight() * 0.5f - scoreLabel.getHeight() / 2f);
        scoreLabel.setAlignment(Align.center);

        //ScoreLabel at bottom
        scoreCaption = new Label("SCORE", new Label.LabelStyle(Res.font48, textColor));
        scoreCaption.setPosition(Cons.VIR_WIDTH * 0.25f - scoreCaption.getWidth() / 2f, rightShadow.getY() + rightShadow.getHeight() * 0.225f - Res.getGlyphLayout("Timer", "roboto-48").height);
        scoreCaption.setAlignment(Align.center);

        //TimerLabel top
        timerLabel = new Label("" + Cons.INIT_TIME, new Label.LabelStyle(Res.font128, textColor));
        timerLabel.setPosition(rightShadow.getX() + rightShadow.getWidth() * 0.3f - timerLabel.getWidth() / 2f, rightShadow.getY() + rightShadow.getHeight() * 0.5f - scoreLabel.getHeight() / 2f);
        timerLabel.setAlignment(Align.center);

        //TimerLabel bottom
        timerCaption = new Label("TIMER", new Label.LabelStyle(Res.font48, textColor));
        timerCaption.setPosition(Cons.VIR_WIDTH * 0.75f - timerCaption.getWidth() / 2f, rightShadow.getY() + rightShadow.getHeight() * 0.225f - Res.getGlyphLayout("Timer", "roboto-48").height);
        timerCaption.setAlignment(Align.center);

        // Both icons are squares, 60% of the panel height.
        float scoreIconSize = leftH * 0.6f;
        scoreIcon = new Image(Res.getTextureRegion("ScoreIcon"));
        scoreIcon.setSize(scoreIconSize, scoreIconSize);
        scoreIcon.setPosition(leftShadow.getX() + leftShadow.getWidth() * 0.25f - scoreIcon.getWidth() / 2f, leftShadow.getY() + leftShadow.getHeight() / 2f - scoreIcon.getHeight() / 2f);

        clockIcon = new Image(Res.getTextureRegion("ClockIcon"));
        clockIcon.setSize(scoreIconSize, scoreIconSize);
        clockIcon.setPosition(rightShadow.getX() + rightShadow.getWidth() * 0.75f - clockIcon.getWidth() / 2f, rightShadow.getY() + rightShadow.getHeight() / 2f - clockIcon.getHeight() / 2f);
    }

    @Override
    public void update() {
        if (!on) return;

        // Times of three digits shrink to 0.65 scale so they fit the panel.
        if (timeLeft >= 100) {
            timerLabel.setFontScale(0.65f);
        } else {
            timerLabel.setFontScale(1);
        }
        // The time is truncated, not rounded: 9.7 shows as 9.
        timerLabel.setText("" + ((int) timeLeft));

        // Red under 5, orange from 5 to under 10. The sound plays only once on entering the orange
        // band. Dropping into red keeps the flag set, so the sound does not replay.
        if (timeLeft < 5) {
            timerLabel.setColor(Color.RED);
        } else if (timeLeft < 10) {
            timerLabel.setColor(Color.ORANGE);

            if (!clockSoundPlayed) {
                clockSoundPlayed = true;
                GameApp.APP.sfx.clockTicks.play(Sfx.sfxMasterVolume);
            }
        } else {
            timerLabel.setColor(Color.WHITE);
            clockSoundPlayed = false;
        }

        //Score changed
        if (score >= 1000) {
            scoreLabel.setFontScale(0.65f);
        } else {
            scoreLabel.setFontScale(0.8f);
        }
        scoreLabel.setText(score);
    }

    @Override
    public void on() {
        // The guard stops a second call from adding every actor twice. The order of adds sets the
        // drawing order: the bars come first, then the panels, then the text and icons on top. The
        // caption labels are not added here.
        if (on) return;
        on = true;

        scoreBackground.addAction(Actions.moveTo(0, Board.TOP_Y, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
        stage.getActors().add(scoreBackground);
        stage.getActors().add(bannerBackground);
        stage.getActors().add(gameTitleArt);
        stage.getActors().add(leftShadow);
        stage.getActors().add(rightShadow);
        stage.getActors().add(timerLabel);
        stage.getActors().add(scoreLabel);
        stage.getActors().add(scoreIcon);
        stage.getActors().add(clockIcon);
    }

    /**
     * Each moveTo reads its start point on its first frame, so the setPosition calls below make
     * both labels start at the top edge and slide down to infiniteScoreY.
     */
    public void infiniteOn() {
        scoreLabel.addAction(Actions.moveTo(Cons.VIR_WIDTH * 0.5f - scoreLabel.getWidth() / 2f, infiniteScoreY, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
        scoreCaption.addAction(Actions.moveTo(Cons.VIR_WIDTH * 0.5f - scoreCaption.getWidth() / 2f, infiniteScoreY - scoreCaption.getHeight() / 3f, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
        scoreLabel.setPosition(Cons.VIR_WIDTH * 0.5f - scoreLabel.getWidth() / 2f, Cons.VIR_HEIGHT);
        scoreCaption.setPosition(Cons.VIR_WIDTH * 0.5f - scoreCaption.getWidth() / 2f, Cons.VIR_HEIGHT);
        // on() may have added the score label already: it is moved to the top, not added twice.
        stage.getActors().removeValue(scoreLabel, true);
        stage.getActors().add(scoreLabel);
        stage.getActors().add(scoreCaption);
    }

    @Override
    public void off() {
        // Only the flag is cleared. The actors stay on the stage, and update stops refreshing
        // them.
        if (!on) return;
        on = false;
    }

    @Override
    public void render() {
    }

    public Label getScoreLabel() {
        return scoreLabel;
    }

    /**
     * A longer word gives a bigger pulse: a length of 4 scales to 1.9 in 0.08 s, then eases back
     * to 1 over a random 0.1 to 0.2 s.
     */
    public void scoreIncreaseAnimation(int wordLength) {
        float scaleUp = 1.1f + 0.2f * wordLength;
        scoreLabel.addAction(Actions.sequence(Actions.scaleTo(scaleUp, scaleUp, 0.08f, Interpolation.exp10Out), Actions.scaleTo(1, 1, MathUtils.random(0.1f, 0.2f), Interpolation.linear)));
    }

    /**
     * Nothing is redrawn here; the labels change on the next update call.
     */
    public void setValues(float timeLeft, int score) {
        this.timeLeft = timeLeft;
        this.score = score;
    }
}
