/*
 * Builds and animates a vertically scrollable store screen: a fixed title and currency bar at the
 * top, then a "Coins" section and a "Power ups" section, each with two rows of tags. The
 * constructor creates every actor. on() adds the actors to the stage with a fade-in and registers
 * the widget as the first input processor; off() reverses this. Each update() runs the scroll
 * physics, which turn touch state into extraY, eases y toward a target derived from it, and then
 * lays out every row top-down from the coins title. The touch callbacks only record press state,
 * and drag distance is polled from Gdx.input once per frame.
 */
package uistore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.Res;

import java.util.ArrayList;

import ui.MyGenericWidget;
import ui.NavigationBar;
import ui.PowerUpAndCurrencyBar;
import ui.UiWidgetHandler;

import uievents.EventsWidget;

public class StoreWidget extends MyGenericWidget implements InputProcessor {
	
	
	
	
	
	//**************************************************
	//** CONSTRUCTOR
	//**************************************************
	public StoreWidget(UiWidgetHandler uiWidgetHandler) {
		super(uiWidgetHandler);
		
		
		LabelStyle titleStyle = new LabelStyle();
		titleStyle.background = new TextureRegionDrawable(Res.getTextureRegion("TopTitleArt"));
		titleStyle.font = Res.font48;
		titleStyle.fontColor = Color.WHITE;
		screenTitle = new Label("Store", titleStyle);
		screenTitle.setSize(Cons.VIR_WIDTH, Cons.SCREEN_TITLE_H);
		// Pins the title's top edge to the top of the virtual screen.
		screenTitle.setPosition(0, Cons.VIR_HEIGHT - screenTitle.getHeight());
		screenTitle.setAlignment(Align.center);
		
		// The bar sits directly under the title, so its top is the screen height minus the title
		// height.
		powerUpAndCurrencyBar = new PowerUpAndCurrencyBar(uiWidgetHandler, Cons.VIR_HEIGHT - screenTitle.getHeight());
		powerUpAndCurrencyBar.setPosition(Cons.VIR_HEIGHT - Cons.SCREEN_TITLE_H);
		
		
		
		// Field initializers run before this constructor body, so TAG_SPACING_H already holds its
		// value here. The result becomes bottomBound, the lowest scroll offset allowed.
		START_TAGS_Y = Cons.VIR_HEIGHT 
				- Cons.SCREEN_TITLE_H 
				- TAG_SPACING_H * 1 
				- PowerUpAndCurrencyBar.HEIGHT;
		
		
		//Store tags height plus bottom spacing
		tagsTotalHeight = TAG_SPACING_W * NUM_ROWS 
				+ NUM_ROWS * IapTag.HEIGHT
				+ Cons.SEG_H * 2;
		
		
		container = new Image(Res.tileBlank);
		container.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
		container.setColor(MyColors.uiBoneColor);
		
		LabelStyle subtitleStyle = new LabelStyle();
		subtitleStyle.font = Res.font48;
		subtitleStyle.fontColor = subtitleColor;
		
		coinsTitle = new Label("Coins", subtitleStyle);
		// Doubling the label height leaves vertical room around the centred text, and the side
		// lines are centred on that box.
		coinsTitle.setSize(Cons.VIR_WIDTH, coinsTitle.getHeight() * 2);
		coinsTitle.setAlignment(Align.center);
		
		// Each line is a quarter of the screen wide; update() centres them at 25% and 75% of the
		// width, so the left line spans 12.5% to 37.5%.
		float lineW = Cons.VIR_WIDTH * 0.25f;
		float lineH = Cons.SEG_H * 0.02f;
		
		coinsLeftLine = new Image(Res.tileBlank);
		coinsLeftLine.setSize(lineW, lineH);
		coinsLeftLine.setColor(subtitleColor);
		
		coinsRightLine = new Image(Res.tileBlank);
		coinsRightLine.setSize(lineW, lineH);
		coinsRightLine.setColor(subtitleColor);
		
		powerUpsTitle = new Label("Power ups", subtitleStyle);
		powerUpsTitle.setSize(Cons.VIR_WIDTH, powerUpsTitle.getHeight() * 2);
		powerUpsTitle.setAlignment(Align.center);
		
		
		powerUpsLeftLine = new Image(Res.tileBlank);
		powerUpsLeftLine.setSize(lineW, lineH);
		powerUpsLeftLine.setColor(subtitleColor);
		
		powerUpsRightLine = new Image(Res.tileBlank);
		powerUpsRightLine.setSize(lineW, lineH);
		powerUpsRightLine.setColor(subtitleColor);
		
		row1 = new ArrayList<IapTag>();
		row2 = new ArrayList<IapTag>();
		row3 = new ArrayList<PowerUpStoreTag>();
		row4 = new ArrayList<PowerUpStoreTag>();
		
		
		
		
		
		// Indices run i and i + NUM_COLUMNS, so row1 gets tags 0–2 and row2 gets tags 3–5; row3
		// and row4 below are numbered the same way.
		for(int i=0; i<NUM_COLUMNS; i++) {
			
			row1.add(new IapTag(uiWidgetHandler, i));
			row2.add(new IapTag(uiWidgetHandler, i + NUM_COLUMNS));
			
			
		}
		
		
		for(int i=0; i<NUM_COLUMNS; i++) {
			
			row3.add(new PowerUpStoreTag(uiWidgetHandler, i));
			row4.add(new PowerUpStoreTag(uiWidgetHandler, i + NUM_COLUMNS));
			
			
		}
		
		
	}
	
	
	//**************************************************
	//** UPDATE
	//**************************************************
	@Override
	public void update() {
		
		updateScrolling();
		// y moves a Cons.TWEEN fraction of the remaining gap each frame; with a fraction of 0.2
		// and a target 100 above y = 0, y goes 0, 20, 36, and so on, easing the scroll instead of
		// jumping.
		finalY = extraY 
				- coinsTitle.getHeight()/2
				- TAG_SPACING_H;
		
		y += (finalY - y) * Cons.TWEEN;
		

		
		coinsTitle.setPosition(0, y);
		// Centres the line on the title's vertical midpoint, half the title height above its
		// bottom, minus half the line height.
		coinsLeftLine.setPosition(Cons.VIR_WIDTH * 0.25f - coinsLeftLine.getWidth()/2,
				coinsTitle.getY() 
				+ coinsTitle.getHeight()/2
				- coinsLeftLine.getHeight()/2);
		
		// Uses the left line's size, which matches the right line's because both were built from
		// the same lineW and lineH.
		coinsRightLine.setPosition(Cons.VIR_WIDTH * 0.75f - coinsLeftLine.getWidth()/2,
				coinsTitle.getY() 
				+ coinsTitle.getHeight()/2
				- coinsLeftLine.getHeight()/2);
		
		
		for(int i=0; i<NUM_COLUMNS; i++) {
			
			// Column i starts at i tag widths plus (i + 1) gaps, so column 2 sits after two widths
			// and three gaps. Row2 reads row1's first tag, which is placed earlier in the i = 0
			// pass; the IapTag.HEIGHT * 0 term adds nothing.
			row1.get(i).setPosition(IapTag.WIDTH * i + TAG_SPACING_W * (i + 1), coinsTitle.getY());
			row2.get(i).setPosition(IapTag.WIDTH * i + TAG_SPACING_W * (i + 1), row1.get(0).getY() 
					- IapTag.HEIGHT * 0
					- EventsWidget.TAG_SPACING_H);
			
		}
		
		
		
		
		
		// Everything below the coins rows chains off row2, so scrolling moves the whole stack
		// through the single value y.
		powerUpsTitle.setPosition(0, row2.get(0).getY() - powerUpsTitle.getHeight() - TAG_SPACING_H * 0);
		
		powerUpsLeftLine.setPosition(Cons.VIR_WIDTH * 0.25f - powerUpsLeftLine.getWidth()/2,
				powerUpsTitle.getY() 
				+ powerUpsTitle.getHeight()/2
				- powerUpsLeftLine.getHeight()/2);
		
		powerUpsRightLine.setPosition(Cons.VIR_WIDTH * 0.75f - powerUpsLeftLine.getWidth()/2,
				powerUpsTitle.getY() 
				+ powerUpsTitle.getHeight()/2
				- powerUpsLeftLine.getHeight()/2);
		
		for(int i=0; i<NUM_COLUMNS; i++) {
			
			// Power-up tags reuse IapTag.WIDTH for their column spacing, so both sections line up
			// in the same columns.
			row3.get(i).setPosition(IapTag.WIDTH * i + TAG_SPACING_W * (i + 1), powerUpsTitle.getY());
			row4.get(i).setPosition(IapTag.WIDTH * i + TAG_SPACING_W * (i + 1), row3.get(0).getY() 
					- IapTag.HEIGHT * 0
					- EventsWidget.TAG_SPACING_H);
			
		}
		
		
		powerUpAndCurrencyBar.update();
		
	}
	
	
	//**************************************************
	//** RENDER
	//**************************************************
	@Override
	public void render() {
		// Only the currency bar is drawn by this method; the other actors live in the stage.
		if(on == false) return;
		powerUpAndCurrencyBar.render();
		
	}
	
	
	
	
	
	
	//**************************************************
	//** ON
	//**************************************************
	@Override
	public void on() {
		// The guard keeps a second call from adding the same actors and the same input processor
		// twice.
		if(on == true) return;
		on = true;
		
		
		// Actors draw in list order, so the container goes first as the backdrop.
		stage.getActors().add(container);
		stage.getActors().add(coinsTitle);
		stage.getActors().add(coinsLeftLine);
		stage.getActors().add(coinsRightLine);
		stage.getActors().add(powerUpsTitle);
		stage.getActors().add(powerUpsLeftLine);
		stage.getActors().add(powerUpsRightLine);
		
		for(int i=0; i<NUM_COLUMNS; i++) {
			row1.get(i).on();
			row2.get(i).on();
			row3.get(i).on();
			//Only the first two tags of the last row are shown
			if(i == 0 || i == 1) {
				row4.get(i).on();
			}
		}
		
		// The title is added after the tags are switched on, which puts it later in the actor list
		// and draws it over content that scrolls beneath it.
		stage.getActors().add(screenTitle);
		powerUpAndCurrencyBar.on();
		
		
		
		
		// alpha(0) snaps each actor to transparent before the timed fade to full opacity, so a
		// reopen fades in even when the actor was left visible.
		container.addAction(Actions.sequence(Actions.alpha(0),
				Actions.alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
		coinsTitle.addAction(Actions.sequence(Actions.alpha(0),
				Actions.alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
		coinsLeftLine.addAction(Actions.sequence(Actions.alpha(0),
				Actions.alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
		coinsRightLine.addAction(Actions.sequence(Actions.alpha(0),
				Actions.alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
		powerUpsTitle.addAction(Actions.sequence(Actions.alpha(0),
				Actions.alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
		powerUpsLeftLine.addAction(Actions.sequence(Actions.alpha(0),
				Actions.alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
		powerUpsRightLine.addAction(Actions.sequence(Actions.alpha(0),
				Actions.alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
		screenTitle.addAction(Actions.sequence(Actions.alpha(0),
				Actions.alpha(1, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
		
		
		// Index 0 gives this widget first look at input, and because its handlers return false,
		// events still reach the processors behind it.
		uiWidgetHandler.getInputMultiplexer().addProcessor(0, this);
		
	}
	
	
	//**************************************************
	//** OFF
	//**************************************************
	@Override
	public void off() {
		if(on == false) return;
		on = false;
		
		powerUpAndCurrencyBar.off();
		
		for(int i=0; i<NUM_COLUMNS; i++) {
			row1.get(i).off();
			row2.get(i).off();
			row3.get(i).off();
			row4.get(i).off();
		}
		
		
		// The removal runs only in the title's sequence. Every fade uses the same duration, so all
		// actors leave the stage together once the fades end.
		RunnableAction removeActors = new RunnableAction();
		removeActors.setRunnable(new Runnable() {
			
			@Override
			public void run() {
				stage.getActors().removeValue(screenTitle, true);
				stage.getActors().removeValue(container, true);
				stage.getActors().removeValue(coinsTitle, true);
				stage.getActors().removeValue(coinsLeftLine, true);
				stage.getActors().removeValue(coinsRightLine, true);
				stage.getActors().removeValue(powerUpsTitle, true);
				stage.getActors().removeValue(powerUpsLeftLine, true);
				stage.getActors().removeValue(powerUpsRightLine, true);
			}
		});
		
		
		container.addAction(Actions.alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
		coinsTitle.addAction(Actions.alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
		coinsLeftLine.addAction(Actions.alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
		coinsRightLine.addAction(Actions.alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
		powerUpsTitle.addAction(Actions.alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
		powerUpsLeftLine.addAction(Actions.alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
		powerUpsRightLine.addAction(Actions.alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION));
		
		screenTitle.addAction(Actions.sequence(Actions.alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION),
				removeActors));
		
		
		// Unregisters at once, while actors are still fading, so touches stop driving the scroll
		// during the exit.
		uiWidgetHandler.getInputMultiplexer().removeProcessor(this);
		
		
		
	}
	
	
	
	
	//**************************************************
	//** HELPERS
	//**************************************************
	private void myTouchDragged() {
		// The bounds are refreshed every frame, before the early return, so the release logic in
		// updateScrolling also sees current values. The NavigationBar term is multiplied by zero.
		topBound = tagsTotalHeight + NavigationBar.HEIGHT * 0;
		bottomBound = START_TAGS_Y;

		if(touchDown == false) return;

		// Input y grows downward, so moving the finger up gives a positive dragDiff, which raises
		// extraY.
		dragDiff = prevScreenY - Gdx.input.getY();

		// Momentum keeps the strongest drag seen in the current direction. Going from 10 to a drag
		// of -3 flips it to -3; from -8, a drag of -3 leaves -8.
		if(dragDiff < 0) {
			if(dragDiff < momentumScrollingSpeed) {	
				momentumScrollingSpeed = dragDiff;
			}
		}
		else if(dragDiff > 0) {
			if(dragDiff > momentumScrollingSpeed) {	
				momentumScrollingSpeed = dragDiff;
			}
		}

		prevScreenY = Gdx.input.getY();
	}

	private void updateScrolling() {
		myTouchDragged();

		// After release, speed decays by SCROLL_DE_ACC per frame and is clamped at zero so it
		// never flips sign. A speed of 10 with a step of 4 goes 6, 2, 0.
		if(touchDown == false) {
			if(momentumScrollingSpeed > 0) {
				momentumScrollingSpeed -= SCROLL_DE_ACC;
				if(momentumScrollingSpeed < 0) momentumScrollingSpeed = 0;
			}
			else if(momentumScrollingSpeed < 0) {
				momentumScrollingSpeed += SCROLL_DE_ACC;
				if(momentumScrollingSpeed > 0) momentumScrollingSpeed = 0;
			}
			extraY += momentumScrollingSpeed;
		}
		else {
			// While held past either bound, only half the drag applies, which gives a rubber-band
			// resistance.
			if(extraY > topBound || extraY < bottomBound) {
				extraY += dragDiff/2;
			}
			else {
				extraY += dragDiff;
			}



		}

		// Once released past a bound, the offset springs back by a fixed step per frame, clamped
		// at the bound, and momentum is cancelled so it cannot push out again.
		if(extraY > topBound) {
			if(touchDown == false) {
				extraY -= BOUND_REPOSITION_SPEED;
				if(extraY < topBound) extraY = topBound;
				momentumScrollingSpeed = 0;
			}

		}

		if(extraY < bottomBound) {
			if(touchDown == false) {
				extraY += BOUND_REPOSITION_SPEED;
				if(extraY > bottomBound) extraY = bottomBound;
				momentumScrollingSpeed = 0;
			}
		}
	}
	
	
	
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Only the first pointer drives scrolling; other fingers are ignored.
		if(pointer >=1) return false;
		
		touchDown = true;
		// Seeding prevScreenY makes the first polled dragDiff measure from the press point, not
		// from an older touch.
		prevScreenY = screenY;
		
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if(pointer >=1) return false;
		
		touchDown = false;
		
		// If the last frame's drag was under 5 * SCALE1_F in either direction, or zero, momentum
		// is dropped, so a slow release stops dead and only a flick coasts.
		if(dragDiff < 0) {
			if(dragDiff > -Cons.SCALE1_F * 5) {
				momentumScrollingSpeed = 0;
			}
		}
		else if(dragDiff > 0) {
			if(dragDiff < Cons.SCALE1_F * 5) {
				momentumScrollingSpeed = 0;
			}
		}
		else if(dragDiff == 0) {
			momentumScrollingSpeed = 0;
		}
		
		// myTouchDragged returns early while released and never clears dragDiff, so it is reset
		// here.
		dragDiff = 0;
		
		return false;
	}

	/**
	 * Dragging is polled in myTouchDragged, so this callback does nothing.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	

	
	
	
	//**************************************************
	//** PARAMS
	//**************************************************
	private final int NUM_COLUMNS = 3;
	/**
	 * Both are per-frame steps in scaled units: the momentum decay and the spring-back speed past
	 * a bound.
	 */
	private static final float SCROLL_DE_ACC = Cons.SCALE32_F/4;
	private static final float BOUND_REPOSITION_SPEED = Cons.SCALE32_F * 3.3f;
	
	
	private final Color subtitleColor = new Color(Color.GRAY);
	
	private Image container;
	private PowerUpAndCurrencyBar powerUpAndCurrencyBar;
	private Label screenTitle;
	private Label coinsTitle;
	private Image coinsLeftLine, coinsRightLine;
	private Label powerUpsTitle;
	private Image powerUpsLeftLine, powerUpsRightLine;
	
	private ArrayList<IapTag> row1, row2;
	private ArrayList<PowerUpStoreTag> row3, row4;
	
	/**
	 * Kept as a float so the height sums in the constructor stay in float arithmetic.
	 */
	private float NUM_ROWS = 4;
	private float TAG_SPACING_W = Cons.VIR_WIDTH * 0.025f;
	private float TAG_SPACING_H = Cons.SEG_H * 0.15f;
	private float START_TAGS_Y;
	
	
	/**
	 * Overwritten by myTouchDragged on every update, so its starting value of zero only lasts
	 * until the first frame.
	 */
	private float bottomBound = 0;
	private boolean touchDown;
	private float prevScreenY;
	private float dragDiff;
	private float momentumScrollingSpeed;
	private float topBound;
	/**
	 * y is the eased position of the coins title; finalY is its target, derived from extraY.
	 */
	float y;
	float finalY;
	/**
	 * Scroll offset set by drag and momentum, and held between bottomBound and topBound once no
	 * finger is down.
	 */
	private float extraY;
	float tagsTotalHeight;

}
