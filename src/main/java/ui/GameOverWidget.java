/*
 * Shows the end-of-game popup: a dark shade over the whole virtual screen and a scalable group
 * holding a panel, the score, a Next button and three statistic rows built from the board's
 * counters. The constructor lays everything out relative to the centered panel and leaves the
 * group at scale 0. on() puts the shade and group on the stage, animates them in, submits and
 * records the score, starts the score sound and hides the board's letters. While on, each update()
 * counts the shown score and every statistic up toward their final values. Tapping Next without
 * dragging passes control to a new widget handler and may show an interstitial ad.
 */
package ui;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;

import java.util.ArrayList;

import uievents.EventTag;

import utilities.MyUtilFunctions;

public class GameOverWidget extends MyGenericWidget
{

    private String TAG= GameOverWidget.class.getSimpleName();
    private Image shadeBox;
    private Image container;
    private Label title;
    private Label scoreTitle;
    private Label score;
    /**
     * Value currently shown in the score label; update() raises it by animationScoreStep each
     * frame until it reaches finalScore.
     */
    private int animationScore;
    private int animationScoreStep= 1;

    public static float WIDTH = Cons.VIR_WIDTH * 0.8f;
    /**
     * Measured from the height of "Test" in roboto-48, times 1.5, so statistic rows follow the
     * font's real size.
     */
    public static float STAT_LINE_HEIGHT = Res.getGlyphLayout("Test", "roboto-48").height * 1.5f;
    public static final float STAT_CONTAINER_PADDING = Cons.SEG_W/2f;
    /**
     * Room for three line heights plus four paddings, which covers the top padding, the gaps
     * between rows and spare space at the bottom.
     */
    public static float STAT_CONTAINER_BOX_H = STAT_LINE_HEIGHT*3 + ( STAT_CONTAINER_PADDING*1 )+( STAT_CONTAINER_PADDING*3 );
    /**
     * Taller than wide: a WIDTH square plus the statistics box plus two paddings.
     */
    public static float HEIGHT = WIDTH + STAT_CONTAINER_BOX_H + STAT_CONTAINER_PADDING*2;

    private Group group;
    private Label coinsCollected;
    private Label rowsCleared;
    private Label wordsPlayed;

    private ArrayList <StatLine> statLines;

    /**
     * Read once from the play widget in the constructor; update() clamps the animation to it.
     */
    private int finalScore;

    private Label numCoinsCollected;
    private Label numRowsCleared;
    private Label numWordsPlayed;

    private Label nextButton;

    private Image statisticsBox;

    public GameOverWidget( UiWidgetHandler uiWidgetHandler )
    {
        super(uiWidgetHandler);

        statLines = new ArrayList<StatLine>();

        shadeBox = new Image( Res.tileBlank );
        shadeBox.setSize( Cons.VIR_WIDTH , Cons.VIR_HEIGHT );
        shadeBox.setColor( new Color( Color.BLACK ));
        // Starts at 0.75 alpha at once; on() then animates alpha to Cons.SHADE_ALPHA.
        shadeBox.addAction( Actions.alpha( 0.75f ));


        container = new Image( Res.guiRect );
        container.setSize( WIDTH, HEIGHT );
        container.setPosition( Cons.VIR_WIDTH *0.5f-container.getWidth()/2, Cons.VIR_HEIGHT *0.5f-container.getHeight()/2 );
        Color color= new Color( MyColors.uiColor );
        color.a= 1.0f;


        Label.LabelStyle style= new Label.LabelStyle( Res.font48, Color.WHITE );
        style.background= new TextureRegionDrawable( Res.eventTitleLabelFull )
                .tint( EventTag.getTitleBgColor( 0 ));

        title= new Label( "Game over!", style );
        title.setSize( WIDTH*0.85f, title.getHeight()*2.5f );
        title.setPosition( container.getX()+container.getWidth()/2-title.getWidth()/2,
                container.getY()+container.getHeight()*0.95f-title.getHeight()/2 );
        title.setAlignment( Align.center );


        scoreTitle= new Label( "Score", new Label.LabelStyle( Res.font64, MyColors.subTitleGray ));
        scoreTitle.setPosition( container.getX()+container.getWidth()/2-scoreTitle.getWidth()/2,
                container.getY()+container.getHeight()*0.85f-scoreTitle.getHeight()/2  );
        scoreTitle.setPosition( container.getX()+container.getWidth()/2-scoreTitle.getWidth()/2,
                container.getY()+container.getHeight()*0.925f-scoreTitle.getHeight()/2 );


        Label.LabelStyle scoreStyle= new Label.LabelStyle( Res.font128, MyColors.subTitleGray );
        scoreStyle.background= new TextureRegionDrawable( Res.getTextureRegion( "LMultiplier" ))
                .tint( new Color( 1,1,1, 0.5f ));
            // Starts with the play widget's score text, but update() replaces it with the animated
            // count on its first frame.
            score = new Label( uiWidgetHandler.getPlayWidget().getScoreLabel().getText(), scoreStyle );
        // Made square from its own height so the tinted background drawable fills a square behind
        // the number.
        score.setSize( score.getHeight(), score.getHeight() );
        score.setAlignment( Align.center );
        // The x offset uses width times font scale, so the centering follows any font scaling of
        // the label.
        score.setPosition( container.getX()+container.getWidth()/2- score.getWidth()* score.getFontScaleX() /2,
                container.getY()+container.getHeight()*0.6f-score.getHeight()/2 );


        Label.LabelStyle nextStyle= new Label.LabelStyle( Res.font64, Color.WHITE );
        color= new Color( MyColors.uiGreen );
        nextStyle.background= new TextureRegionDrawable( Res.rectangleButtonX2 ).tint( color );
        nextButton= new Label( " Next ", nextStyle );
        // Width becomes 1.5 times the natural width of " Next " and height half of that, a 3:1
        // button.
        nextButton.setSize( nextButton.getWidth()*1.5f, nextButton.getWidth()*1.5f /2 );
        nextButton.setPosition( container.getX()+container.getWidth()/2-nextButton.getWidth()/2,
                container.getY()+container.getHeight()*0.15f-nextButton.getHeight()/2 );
        nextButton.setPosition( container.getX()+container.getWidth()/2-nextButton.getWidth()/2,
                container.getY()+container.getHeight()*0.1f-nextButton.getHeight()/2 );
        nextButton.setAlignment( Align.center );
        // A capture listener remembers where the touch began and counts the gesture as a drag once
        // the pointer moves more than Cons.SCALE32_F away; only a release without a drag acts.
        nextButton.addCaptureListener(
                    new InputListener()
                    {
                        private float xTouch;
                        private float yTouch;

                        private boolean wasDragged= false;

                        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button )
                        {
                            wasDragged= false;
                            xTouch= x;
                            yTouch= y;

                            // Returning true claims the touch so that touchDragged and touchUp are
                            // delivered to this listener for it.
                            return true;
                        }

                        public void touchDragged (InputEvent event, float x, float y, int pointer)
                        {
                            if( MyUtilFunctions.distanceFromAndTo( xTouch, yTouch, x, y ) > Cons.SCALE32_F )
                            {
                                wasDragged= true;
                            }
                        }

                        public void touchUp (InputEvent event, float x, float y, int pointer, int button )
                        {
                            if( !wasDragged )
                            {
                                GameApp.APP.setNewWidgetHandler();
                                GameApp.APP.sfx.button1.play( Sfx.sfxMasterVolume );

                                Gdx.app.log( TAG, "MyPrefs.NumPlays(): "+ MyPrefs.numPlays());
                                // && binds before ||, so an ad shows either when ads are not
                                // removed and numPlays is a positive multiple of INTERSTITIAL_FREQ
                                // (with freq 3: plays 3 and 6 yes, 4 no), or whenever the
                                // isTimeForInterstitialAd flag is set; the flag is then cleared.
                                if( !MyPrefs.areAdsRemoved() && MyPrefs.numPlays() >= Cons.INTERSTITIAL_FREQ &&
                                        MyPrefs.numPlays() % Cons.INTERSTITIAL_FREQ==0
                                        || MyPrefs.isTimeForInterstitialAd())
                                {
                                    GameApp.APP.myRequestHandler.showInterstitialAd();
                                    MyPrefs.timeForAd( false );
                                }

                            }
                        }
                    }
        );

        statisticsBox= new Image( Res.guiBox );
        statisticsBox.setSize( WIDTH*0.8f, STAT_CONTAINER_BOX_H );
        statisticsBox.setPosition( container.getX()+container.getWidth()/2- statisticsBox.getWidth()/2,
                container.getY()+container.getHeight()*0.35f- statisticsBox.getHeight()/2  );
        // Gray but with alpha 0, so the box is invisible; its bounds still anchor the statistic
        // rows.
        statisticsBox.setColor( new Color( Color.GRAY ));
        statisticsBox.getColor().a= 0;

        group= new Group();
        group.addActor( container );
        group.addActor( scoreTitle );
        group.addActor( score );
        group.addActor( nextButton );
        group.addActor( statisticsBox );



        group.setSize( container.getWidth(), container.getHeight() );
        // The group sits at 0,0, so the container's stage coordinates double as group coordinates
        // and the origin is the panel's center, the point the pop-in scale grows from.
        group.setOrigin( container.getX()+container.getWidth()/2, container.getY()+container.getHeight()/2 );
        // Scale 0 hides the group until on() scales it to 1.
        group.setScale( 0 );

        finalScore= uiWidgetHandler.getPlayWidget().getScore();

        // Row i has its top at box top minus padding minus i times (line height plus padding); for
        // i = 2 that is top - p - 2h - 2p.
        for( int i= 0; i< 3; ++i )
        {
            StatLine statLine= new StatLine( i, getStatName( i ), getStatResult( i ),
                    statisticsBox.getX() + STAT_CONTAINER_PADDING,
                    statisticsBox.getTop() - STAT_CONTAINER_PADDING - STAT_LINE_HEIGHT * i - STAT_CONTAINER_PADDING * i);
            statLine.addToGroup( group );
            statLines.add( statLine );
        }

    }

    /**
     * Maps types 0 to 2 to row captions; any other type gives "No Name".
     */
    private String getStatName( int type )
    {
        String name= "No Name";
        switch( type )
        {
            case 0:
                name= "Words Played";
            break;
            case 1:
                name= "Rows Cleared";
            break;
            case 2:
                name= "Coins Collected";
            break;
        }

        return name;
    }

    /**
     * Reads the matching counter from the board; a type outside 0 to 2 gives -1.
     */
    private int getStatResult( int type )
    {
        int count= -1;
        switch( type )
        {
            case 0:
                count= uiWidgetHandler.getBoard().getNumWordsPlayed();
                break;
            case 1:
                count= uiWidgetHandler.getBoard().getTotalNumRowsCleared();
                break;
            case 2:
                count=  uiWidgetHandler.getBoard().getNumCoinsCollected();
                break;
        }
        return count;
    }

    public void render()
    {
    }

    /**
     * Does nothing while off; otherwise runs once per call, so the animation speed depends on how
     * often the caller ticks it.
     */
    public void update()
    {
        if( on )
        {
            animationScore+= animationScoreStep;
            // The step is picked after adding, from the new value: 1 below 100, 4 below 1000, 10
            // from there on. With a final score of 250 the label counts by 1 up to 100, then by 4
            // to 252, which is clamped to 250.
            if( animationScore < 100 ) animationScoreStep= 1;
            else if( animationScore < 1000 ) animationScoreStep= 4;
            else animationScoreStep= 10;

            if( animationScore >= getFinalScore())
            {
                // Once clamped, the score sound is stopped; with a final score of 0 this happens
                // on the first frame because 1 is already past it.
                animationScore= getFinalScore();
                GameApp.APP.sfx.scoreUp.stop();
            }
            score.setText( animationScore );
            // The label is resized square from the rendered glyph height times 2.75, times 1.5
            // below 1000 and 1.75 from 1000, then re-centered at 70% of the panel's height.
            float fontSize= score.getGlyphLayout().height*2.75f;
            if( animationScore < 100 ) score.setSize( fontSize*1.5f, fontSize*1.5f );
            else if( animationScore < 1000 ) score.setSize( fontSize*1.5f, fontSize*1.5f );
            else score.setSize( fontSize*1.75f, fontSize*1.75f );
            score.setPosition( container.getX()+container.getWidth()/2- score.getWidth()* score.getFontScaleX() /2,
                    container.getY()+container.getHeight()*0.7f-score.getHeight()/2 );

            // Each statistic row also advances one count per frame.
            for( int i= 0; i< statLines.size(); ++i )
            {
                statLines.get( i ).update();
            }
        }
    }

    private int getFinalScore()
    {
        return finalScore;
    }

    public void on()
    {
        // Guards against adding the actors and submitting the score twice.
        if( on ) return;

        on= true;

        // Added before the group so it is drawn underneath it.
        stage.getActors().add(shadeBox );
        stage.addActor(group );


        shadeBox.addAction( Actions.alpha( Cons.SHADE_ALPHA, Cons.MY_INTERPOLATION_POP_DUR, Cons.MY_INTERPOLATION  ));
        // Fades the group to full alpha while scaling it from 0 to 1 about its origin, both over
        // the same pop duration.
        group.addAction( Actions.parallel( Actions.alpha( 1, Cons.MY_INTERPOLATION_POP_DUR ),
                Actions.scaleTo( 1, 1, Cons.MY_INTERPOLATION_POP_DUR, Cons.MY_INTERPOLATION) ));

        // The score goes out with the current difficulty; the stored high score for the current
        // game mode is replaced only when strictly beaten.
        GameApp.APP.myRequestHandler.submitScore( uiWidgetHandler.getPlayWidget().getScore(), MyPrefs.getDifficulty());
        if( uiWidgetHandler.getPlayWidget().getScore() > MyPrefs.getHighScore( GameApp.APP.currentGameMode  ))
        {
            MyPrefs.setHighScore( GameApp.APP.currentGameMode, uiWidgetHandler.getPlayWidget().getScore());
        }

        GameApp.APP.sfx.scoreUp.play( Sfx.sfxMasterVolume );

        GameApp.APP.justBeatALevel= true;

        // Board letters are hidden while the results are shown.
        uiWidgetHandler.getBoard().hideLetters();
    }

    public void off()
    {
        // Guard so that removal only runs once per on().
        if( !on ) return;

        on= false;

        stage.getActors().removeValue( shadeBox, true );
        stage.getActors().removeValue( container, true );
        stage.getActors().removeValue( title, true );
        stage.getActors().removeValue( score, true );
        stage.getActors().removeValue( nextButton, true );
        group.remove();
    }



    /**
     * One statistic row: an icon, a caption and a number that counts from 0 up to its target one
     * step per update().
     */
    private class StatLine
    {
        private int count;
        private int countTarget;
        private Image icon;
        private Label statName;
        private Label statCount;

        /**
         * xCenter is the box's left edge plus padding; the icon is centered on it, the caption
         * starts one line height plus a quarter padding to its right, and the number is centered a
         * padding inside the box's right edge.
         */
        public StatLine( int type, String name, int count, float xCenter, float yTop )
        {
            this.countTarget = count;
            icon= new Image( Res.getStatResultsIcon( type ));
            icon.setSize( STAT_LINE_HEIGHT*1.5f, STAT_LINE_HEIGHT*1.5f );
            icon.setPosition( xCenter-icon.getWidth()/2, yTop-icon.getHeight()*0.75f );

            // Only types 0 and 1 get a tint; type 2 keeps the icon's own color.
            if( type == 0 ) icon.setColor( MyColors.uiGreen );
            if( type == 1 ) icon.setColor( MyColors.playerColor );

            statName= new Label( name, new Label.LabelStyle( Res.font48, MyColors.subTitleGray ));
            statName.setPosition( xCenter + STAT_LINE_HEIGHT+ STAT_CONTAINER_PADDING/4 -statName.getWidth()*0/2,
                    yTop -STAT_LINE_HEIGHT );
            statCount= new Label( ""+ count, new Label.LabelStyle( Res.font48, MyColors.subTitleGray ));
            statCount.setPosition( statisticsBox.getRight() - STAT_CONTAINER_PADDING-statCount.getWidth()/2,
                    yTop -STAT_LINE_HEIGHT );
            Gdx.app.log( TAG, "statCount: "+ statCount );
        }

        /**
         * Adds one and clamps at the target, so a target of -1 shows -1 after the first call and a
         * target of 40 takes 40 calls.
         */
        public void update()
        {
            count++;
            if( count >= countTarget ) count= countTarget;

            statCount.setText( count+"" );
        }

        /**
         * Rows join the popup group so they scale and fade with it.
         */
        public void addToGroup( Group group )
        {
            group.addActor( icon );
            group.addActor( statName );
            group.addActor( statCount );
        }

        public void on()
        {
            stage.getActors().add( statName, statCount );
        }

        public void off()
        {
            stage.getActors().removeValue( statName, true );
            stage.getActors().removeValue( statCount, true );

        }
    }
}
