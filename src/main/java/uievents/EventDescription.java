/*
 * Shows a modal popup describing one event quest, with a dimming shade behind it, a rotating ray
 * image, a progress bar, a countdown label and a button that either closes the popup or claims the
 * quest reward. The constructor builds every actor once and collects all but the shade into a
 * group scaled to zero. on() adds the shade and group to the stage and pops the group open, while
 * off() shrinks it and removes both actors once the animation ends. update() refreshes the live
 * text while the popup is shown. Claiming flies coins to the events widget's currency image and
 * credits the coins when the last coin arrives.
 */
package uievents;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import de.golfgl.gdxgameanalytics.GameAnalytics;

import handlers.Cons;
import handlers.MyColors;
import handlers.MyPrefs;
import handlers.Res;
import handlers.Sfx;

import ui.MyGenericWidget;
import ui.ProgressBar;
import ui.UiWidgetHandler;

import utilities.MyUtilFunctions;

public class EventDescription extends MyGenericWidget {
	private String TAG = "EventDescription";

	/**
	 * Panel size is 80% of the virtual width and 60% of the virtual height; the icon size and
	 * spacing are derived from these.
	 */
	public static float WIDTH = Cons.VIR_WIDTH * .8f; 
	public static float HEIGHT = Cons.VIR_HEIGHT * .6f;
	public static float ICON_S = WIDTH * .25f;
	public static float SPACING_H = Cons.SEG_H * .1f;			
	
	/**
	 * Event index that picks the title, title background colour, long description, ray colour and
	 * remaining time.
	 */
	private int id;
	/**
	 * Quest key used to test claimability, to drive the progress bar and to mark the tag for
	 * removal after a claim.
	 */
	private String baseKey;
	private EventTag eventTag;
	
	
	private Image shade, container, rays;
	private Label title, description, timeLeft;
	private Image rewardIcon, clockIcon, div1, div2, divBox;
	private Label okButton;
	private ProgressBar progressBar;
	
	private Group group;
	
	public EventDescription(UiWidgetHandler uiWidgetHandler, int id, String baseKey, EventTag eventTag) {					
		super(uiWidgetHandler);
		
		this.id = id;
		this.baseKey = baseKey;
		this.eventTag = eventTag;	
		
		
		shade = new Image(Res.tileBlank);
		shade.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
		// Multiplying alpha by 0 makes the shade start fully transparent; the instant alpha action
		// below and the fade in on() then raise it.
		shade.setColor(new Color(MyColors.blueUIColor).mul(.15f, .15f, .15f, 0));
		shade.addAction(Actions.alpha(.85f));
		// A tap outside the panel closes the popup, but only if the finger moved no more than
		// SCALE32_F from where it went down, so a drag does not count as a tap. The shade is not
		// inside the group, so touches that land on the panel's own actors do not reach this
		// listener.
		shade.addCaptureListener(new InputListener() {
			private float xTouch, yTouch;					
			private boolean wasDragged = false;					
			
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {			
				wasDragged = false;				
				this.xTouch = x; this.yTouch = y;					
				return true;
			}		
			@Override public void touchDragged(InputEvent event, float x, float y, int pointer) {	
				if(MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
					wasDragged = true;
				}
			}
			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(!wasDragged) {
					off();					
				}
			}
		});
		
		container = new Image(Res.tileBlank);
		container.setSize(WIDTH, HEIGHT);
		// Centres the panel on the virtual screen, so with WIDTH at 80% the left edge sits at 10%
		// of the virtual width.
		container.setPosition(Cons.VIR_WIDTH * .5f - container.getWidth()/2, Cons.VIR_HEIGHT * .5f - container.getHeight()/2);
		
		rays = new Image(Res.getTextureRegion("CircularRays"));
		rays.setSize(WIDTH * .5f, WIDTH * .5f);
		// Spins one full turn every 20 seconds, forever; the origin set below makes it turn about
		// its centre.
		rays.addAction(Actions.forever(Actions.rotateBy(360, 20)));
		// Centred horizontally on the panel and vertically at 40% of the panel's height.
		rays.setPosition(container.getX() + container.getWidth()/2 - rays.getWidth()/2, container.getY() + container.getHeight() * .4f - rays.getHeight()/2);
		rays.setOrigin(rays.getWidth()/2, rays.getHeight()/2);
		rays.addAction(Actions.alpha(.35f));
		rays.setColor(getParticleColor(this.id));
		
		LabelStyle titleStyle = new LabelStyle(Res.font48, Color.WHITE);
		titleStyle.background = new TextureRegionDrawable(Res.eventTitleLabelFull).tint(EventTag.getTitleBgColor(id));
		title = new Label(EventTag.getTitle(id), titleStyle);
		title.setSize(title.getWidth() * 1.5f, title.getHeight() * 1.5f);
		// The final title size is 65% of the panel width and 1.75 times the label's height, with
		// its centre at 97.5% of the panel height so it straddles the top edge.
		title.setSize(WIDTH * .65f, title.getHeight() * 1.75f);
		title.setPosition(container.getX() + container.getWidth()/2 - title.getWidth()/2, container.getY() + container.getHeight() * .975f - title.getHeight()/2);
		title.setAlignment(Align.center);
		
		divBox = new Image(Res.tileBlank);
		divBox.setSize(WIDTH, HEIGHT * .225f);		
		divBox.setColor(new Color(Color.BLACK));
		divBox.addAction(Actions.alpha(.25f));
		// The dark band is centred vertically halfway between the title's bottom and the top of
		// the rays.
		divBox.setPosition(container.getX() + container.getWidth()/2 - divBox.getWidth()/2, (title.getY() + rays.getTop()) / 2 - divBox.getHeight()/2);
		
		float divW = WIDTH * .8f;
		float divH = Cons.SEG_H * .02f;
		div1 = new Image(Res.tileBlank);
		div1.setSize(divW, divH);		
		// The two thin dividers frame the band: one sits on its top edge and the other just below
		// its bottom edge.
		div1.setPosition(container.getX() + container.getWidth()/2 - div1.getWidth()/2, divBox.getTop());
		
		div2 = new Image(Res.tileBlank);
		div2.setSize(divW, divH);		
		div2.setPosition(container.getX() + container.getWidth()/2 - div2.getWidth()/2, divBox.getY() - div2.getHeight());
		
		LabelStyle descriptionStyle = new LabelStyle(Res.font32, Color.WHITE);		
		description = new Label(EventTag.getLongDescription(id), descriptionStyle);
		// Description is centred at 75% of the band's height and the countdown at 15%, so both
		// stay inside the band.
		description.setPosition(divBox.getX() + divBox.getWidth()/2 - description.getWidth()/2, divBox.getY() + divBox.getHeight() * .75f - description.getHeight()/2);
		description.setAlignment(Align.center);
		
		LabelStyle timeLeftStyle = new LabelStyle(Res.font32, Color.WHITE);
		// Leading spaces leave room for the clock icon, which is placed flush against the label's
		// left edge.
		timeLeft = new Label("  " + EventsWidget.getTimeLeft(id) + " left!", timeLeftStyle);
		timeLeft.setSize(EventsWidget.TAG_W * .25f, timeLeft.getHeight() * 1.5f);
		timeLeft.setPosition(divBox.getX() + divBox.getWidth() * .55f - timeLeft.getWidth()/2, divBox.getY() + divBox.getHeight() * .15f - timeLeft.getHeight()/2);
		
		clockIcon = new Image(Res.getTextureRegion("ClockIcon"));
		clockIcon.setSize(timeLeft.getHeight() * .6f, timeLeft.getHeight() * .6f);
		clockIcon.setPosition(timeLeft.getX() - clockIcon.getWidth(), timeLeft.getY() + timeLeft.getHeight()/2 - clockIcon.getHeight()/2);
		
		rewardIcon = new Image(Res.coinRandom);
		rewardIcon.setSize(ICON_S, ICON_S);
		rewardIcon.setPosition(rays.getX() + rays.getWidth()/2 - rewardIcon.getWidth()/2, rays.getY() + rays.getHeight()/2 - rewardIcon.getHeight()/2);
		rewardIcon.addCaptureListener(new InputListener() {
			private float xTouch, yTouch;					
			private boolean wasDragged = false;					
			
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {			
				wasDragged = false;				
				this.xTouch = x; this.yTouch = y;					
				return true;
			}		
			@Override public void touchDragged(InputEvent event, float x, float y, int pointer) {	
				if(MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
					wasDragged = true;
				}
			}
			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(!wasDragged) {					
				}
			}
		});
		
		LabelStyle okStyle = new LabelStyle(Res.font48, Color.WHITE);
		okStyle.background = new TextureRegionDrawable(Res.roundedBoxLong).tint(MyColors.blueUIColor);
		okButton = new Label("Continue", okStyle);
		okButton.setSize(WIDTH * .5f, WIDTH * .6f * .2f);
		okButton.setPosition(container.getX() + container.getWidth()/2 - okButton.getWidth()/2, container.getY() + container.getHeight() * .1f - okButton.getHeight()/2);
		okButton.setAlignment(Align.center);
		okButton.addCaptureListener(new InputListener() {
			private float xTouch, yTouch;					
			private boolean wasDragged = false;					
			
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {			
				wasDragged = false;				
				this.xTouch = x; this.yTouch = y;					
				return true;
			}		
			@Override public void touchDragged(InputEvent event, float x, float y, int pointer) {	
				if(MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
					wasDragged = true;
				}
			}
			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// A tap without a drag plays the click sound, then claims if the quest is
				// claimable or else just closes.
				if(!wasDragged) {
					GameApp.APP.sfx.button1.play();		
						
					if(EventsWidget.isQuestClaimable(baseKey)) { 	
						// reward
						off();						
						// The popup is closed first; the coin animation runs on the stage itself,
						// not in the group, so it stays visible while the group shrinks. The tag
						// is then marked for removal using the same key.
						doCoinRewardAnimation();		
						eventTag.setToRemove(baseKey);
					}
					else {					
						off();					
					}
				}
			}
		});
		
		// The progress bar tracks the quest named by baseKey and adds its own actors to the group
		// further down.
		progressBar = new ProgressBar(uiWidgetHandler, this.baseKey);
		progressBar.setPosition(container.getX() + container.getWidth() * .5f, (timeLeft.getTop() + description.getY()) / 2 - progressBar.getHeight() * 0 /2);
		
		// Actors draw in the order they are added, so the container is the background and later
		// actors draw over it.
		group = new Group();
		group.addActor(container);
		group.addActor(rays);
		group.addActor(title);
		group.addActor(rewardIcon);		
		group.addActor(okButton);
		group.addActor(divBox);
		group.addActor(div1);
		group.addActor(div2);
		group.addActor(description);		
		group.addActor(timeLeft);		
		group.addActor(clockIcon);
		
		progressBar.addToGroup(group);
		
		group.setSize(container.getWidth(), container.getHeight());
		group.setOrigin(group.getWidth()/2, group.getHeight()/2);
		// Scale 0 hides the panel until on() scales it up to 1.
		group.setScale(0);
	}
	
	/**
	 * Spawns coins around the reward icon, grows each one, waits a random moment, moves it to the
	 * centre of the currency image and hides it. The currency is credited only once, by the last
	 * coin's action. For example, a reward of 80 gives 80 / 3 = 26 coins, and the 26th coin's
	 * sequence ends with grantReward.
	 */
	private void doCoinRewardAnimation() {
		Image target = uiWidgetHandler.getEventsWidget().getCurrencyImage();
		int coinReward = getCurrencyReward();
		
		RunnableAction grantReward = new RunnableAction();
		grantReward.setRunnable(new Runnable() {
			@Override
			public void run() {
				MyPrefs.increaseCurrency1(coinReward);
				GameApp.APP.sfx.synth_challenge_gold_reward.play(Sfx.sfxMasterVolume);
				
				// off() returns early if the popup is already closed, so this second call after
				// the button's own off() has no effect.
				off();
								
				// game analytics stuff
				GameApp.APP.myRequestHandler.logFacebookEvent("Event:Rewarded:Type " + id);
				// The analytics instance may be null, so the resource event is only sent when one
				// exists.
				if(GameApp.APP.myRequestHandler.GetGameAnalytics() != null) {
					GameApp.APP.myRequestHandler.GetGameAnalytics().submitResourceEvent(GameAnalytics.ResourceFlowType.Source, "Coins", "EventRewardType", EventTag.getTitle(id), coinReward);
				}
			}
		});
		GameApp.APP.sfx.coinReward.play();
            
    	// Integer division; since the reward is at least 50, there are always at least 16 coins,
    	// so the last coin carrying grantReward always exists.
    	int numCoins = coinReward / 3;    	
    	for(int i = 0; i < numCoins; i++) {
    		Image coin = new Image(Res.coin);
    		coin.setSize(Cons.SEG_W * .75f, Cons.SEG_W * .75f);
    		float coinRandRange = Cons.SEG_W * 1;
    		// Each coin starts at a random point within one segment width of the reward icon's
    		// bounds.
    		coin.setPosition(
        			MathUtils.random(rewardIcon.getX() - coinRandRange, rewardIcon.getRight() + coinRandRange), 
        			MathUtils.random(rewardIcon.getY() - coinRandRange, rewardIcon.getTop() + coinRandRange));
        	coin.setOrigin(coin.getWidth()/2, coin.getHeight()/2);
        	
        	coin.addAction(Actions.scaleTo(.5f, .5f));
        	
        	if(i == numCoins-1) {
        		coin.addAction(
	        			Actions.sequence(
	        					Actions.scaleTo(1, 1, MathUtils.random(.5f, .6f), Interpolation.exp5Out),
	        					Actions.delay(MathUtils.random(.1f, .3f)),	        				
	        					Actions.moveTo(target.getX() + target.getWidth()/2 - coin.getWidth()/2, target.getY() + target.getHeight()/2 - coin.getHeight()/2, 1f, Interpolation.exp5),
	        					Actions.scaleTo(0, 0),
	        					grantReward
	        			)
        		);
	        }
        	else {
        		coin.addAction(
	        			Actions.sequence(
	        					Actions.scaleTo(1, 1, MathUtils.random(.5f, .6f), Interpolation.exp5Out),
	        					Actions.delay(MathUtils.random(.1f, .3f)),
	        					Actions.moveTo(target.getX() + target.getWidth()/2 - coin.getWidth()/2, target.getY() + target.getHeight()/2 - coin.getHeight()/2, 1f, Interpolation.exp5),
	        					Actions.scaleTo(0, 0)
	        			)
        		);
        	}
        	        	
        	// insert so it appears behind currency widget
        	stage.getActors().insert(stage.getActors().indexOf(target, true), coin);        	
    	}
	}
	
	private int getCurrencyReward() {
		// The int version of MathUtils.random includes both ends, so the reward is one of 50, 60,
		// 70, 80, 90 or 100.
		return MathUtils.random(0, 5) * 10 + 50;
	}
	
	/**
	 * Event 0 gives cyan rays, event 1 red, and any other id white. A new Color is built each time
	 * so the rays get their own instance that can be changed without touching the shared constant.
	 */
	private Color getParticleColor(int id) {
		switch(id) {
		case 0:
			return new Color(Color.CYAN);
		case 1:						
			return new Color(Color.RED);
		default: 
			return new Color(Color.WHITE);
		}
	}
	
	@Override
	public void update() {		
		// Only does work while the popup is open: refreshes the progress bar, switches the button
		// between Claim and Continue, and rewrites the countdown.
		if(on) {
			Gdx.app.log(TAG, "update()");
			
			progressBar.update();
			
			if(EventsWidget.isQuestClaimable(baseKey))
				okButton.setText("Claim");
			else 
				okButton.setText("Continue");
			
			timeLeft.setText("  " + EventsWidget.getTimeLeft(id) + " left!");
		}
	}
	
	@Override
	public void render() {	
	}
	
	@Override
	public void on() {	
		// Guard so a repeated call does not add the shade and group to the stage a second time.
		if(on) return;
		on = true;
		
		// The shade is added before the group so it draws behind the panel.
		stage.getActors().add(shade);
		stage.getActors().add(group);
		// Tells the events widget the popup is open; off() sends the matching closed notice.
		uiWidgetHandler.getEventsWidget().setEventDescriptionOn();
		
		shade.addAction(Actions.alpha(Cons.SHADE_ALPHA, Cons.MY_INTERPOLATION_POP_DUR, Cons.MY_INTERPOLATION));
		group.addAction(
			Actions.parallel(				
				Actions.alpha(1, Cons.MY_INTERPOLATION_POP_DUR),
				Actions.scaleTo(1, 1, Cons.MY_INTERPOLATION_POP_DUR, Cons.MY_INTERPOLATION)	
			)		
		);
	}
	
	@Override
	public void off() {		
		if(!on) return;
		// The flag is cleared at once, so update() stops refreshing even though the actors stay on
		// stage until the exit animation finishes.
		on = false;
		
		RunnableAction removeActors = new RunnableAction();
		removeActors.setRunnable(new Runnable() {
			@Override
			public void run() {
				stage.getActors().removeValue(shade, true); // remove it from hierarchy
				stage.getActors().removeValue(group, true);
			}
		});
		
		uiWidgetHandler.getEventsWidget().setEventDescriptionOff();
		
    	shade.addAction(Actions.alpha(0, 1f));
		// The group shrinks over 0.25 seconds and fades over 0.15, then waits 0.6 seconds before
		// removing both actors, 0.85 seconds in all. The shade fades over 1 second, so it is
		// removed slightly before it reaches zero alpha.
		group.addAction(
    			Actions.sequence(
    					Actions.parallel(					    		
    							Actions.scaleTo(0, 0, .25f, Cons.MY_INTERPOLATION),
    							Actions.alpha(0, .15f)
    							),
    					Actions.delay(.6f),
    					removeActors	        				
    			)
    		);
    }
	
	public void setType(int type) {
		// Types 0 and 3 use the first challenge background and types 1 and 2 the second; any other
		// value keeps the plain tile set in the constructor.
		switch(type) {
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
		}
	}
	
	private String getDescriptionText(int type) {
		return "Description of event will go here";
	}
	
}
