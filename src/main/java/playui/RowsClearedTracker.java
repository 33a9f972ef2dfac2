/*
 * Draws a column of row-tracker markers on each side of the board and runs the hype mode that
 * follows enough cleared rows. shiftDown() slides every marker by the rows just crushed and turns
 * hype on once the board's cleared-row count reaches the requirement. While hype is on, update()
 * steps a highlighted marker pair that shows the current multiplier. startHype() raises the
 * multiplier, plays a sound, adds time and flags a reset, which update() performs once the first
 * left marker stops moving; reset() then slides the markers on, switches the disco effect off and
 * restores the board colour.
 */
package playui;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.Res;
import handlers.Sfx;

import java.util.ArrayList;

import logic.Board;

import ui.MyGenericWidget;
import ui.UiWidgetHandler;

import uistore.PowerUpPurchaseMessage;

public class RowsClearedTracker extends MyGenericWidget {

	private Image leftRect, rightRect;
	
	private Image rowRect;

	private ArrayList<Label> left, right;


	private Board board;
	private ArrayList<Vector2> positions;
	private ArrayList<Integer> pattern;
	private Color trackersColor; 
	private float patternSpeed = .35f;
	/**
	 * The hype length in seconds, 0.35 × 5 = 1.75 s per board column, so a width of 8 would give
	 * 14 s. getTotalHypeTime() returns this value.
	 */
	private float hypeDuration = patternSpeed * Cons.BOARD_W * 5;
	/**
	 * Index of the highlighted marker pair. It steps down every FLICKING_DURATION and can hold
	 * BOARD_W, one past the last marker.
	 */
	private int currentTrackerOn;
	private float trackerFlickingDt;
	public static float FLICKING_DURATION = 0.5f;
	private int currentMultiplier = 1; //starts at x1
	private float hypeDt;
	/**
	 * Set by startHype(); update() clears it after calling reset().
	 */
	private boolean setToReset;
	private boolean hypeMode;
	
	//debug purposes
	private String TAG = "RowsClearedTracker";
	
	public RowsClearedTracker(UiWidgetHandler uiWidgetHandler, Board board) {
		super(uiWidgetHandler);
		this.board = board;
		left = new ArrayList<>();
		right = new ArrayList<>();
		positions = new ArrayList<>();
		pattern = new ArrayList<>();
		 
		// The player colour at 75% alpha, shared by the marker text and the icon tint.
		trackersColor = new Color(MyColors.playerColor).mul(1, 1, 1, 0.75f);
		
		float rectW = Cons.TILE_SIZE;
		// The side bars are one tile wide and half a tile taller than BOARD_W tiles.
		float rectH = Cons.TILE_SIZE*Cons.BOARD_W + Cons.TILE_SIZE/2; 
		
		
		leftRect = new Image(Res.tileBlank);
		leftRect.setSize(rectW, rectH);
		leftRect.setPosition(0, Board.BOARD_START_Y);
		leftRect.setColor(MyColors.playerColor);
		leftRect.setColor(new Color(MyColors.playerColor).mul(0.75f,0.75f,0.75f,1));
		leftRect.addAction(Actions.alpha(0));
		
		rightRect = new Image(Res.tileBlank);
		rightRect.setSize(rectW, rectH);
		rightRect.setPosition(Cons.VIR_WIDTH-Cons.TILE_SIZE, Board.BOARD_START_Y);
		rightRect.setColor(new Color(MyColors.playerColor).mul(0.75f,0.75f,0.75f,1));
		rightRect.addAction(Actions.alpha(0));
		
		rowRect = new Image(Res.tileBlank);
		rowRect.setSize(Cons.TILE_SIZE*Cons.BOARD_W, Cons.TILE_SIZE);
		rowRect.setColor(new Color(trackersColor));
		
		TextureRegion rowTrackerIcon = Res.rowTrackerIcon;
		
		for (int i = 0; i < Cons.BOARD_W; i++) {
			positions.add(new Vector2( 0, Board.BOARD_START_Y + i*Cons.TILE_SIZE));
			// The left and right label of the same row share one style. Its text colour is the
			// tracker colour with RGB raised by half.
			Label.LabelStyle style = new Label.LabelStyle(Res.font32, new Color(trackersColor).mul(1.5f,1.5f,1.5f,1f));
			style.background = new TextureRegionDrawable(rowTrackerIcon).tint(trackersColor);
			Label leftLabel = new Label("", style);
			leftLabel.setSize(Cons.TILE_SIZE, Cons.TILE_SIZE);
			// Label i starts BOARD_W tiles above row i, one tile left of the board; rightLabel sits
			// just past the board's right edge at the same height.
			leftLabel.setPosition(Board.BOARD_START_X - Cons.TILE_SIZE, Board.BOARD_START_Y + i*Cons.TILE_SIZE + Cons.TILE_SIZE*Cons.BOARD_W);
			leftLabel.setAlignment(Align.center);
			
			Label rightLabel = new Label("", style);
			rightLabel.setSize(Cons.TILE_SIZE, Cons.TILE_SIZE);
			rightLabel.setPosition(Board.BOARD_START_X + Cons.BOARD_W * Cons.TILE_SIZE + 0*Cons.TILE_SIZE, Board.BOARD_START_Y + i*Cons.TILE_SIZE + Cons.TILE_SIZE*Cons.BOARD_W);
			rightLabel.setAlignment(Align.center);
			
			left.add(leftLabel);
			right.add(rightLabel);
		}
		
		pattern.add(1);
	}

	@Override
	public void update() {
		if (on) {

			// The reset waits until the first left marker has no running actions, for example
			// until a shiftDown slide that began before startHype() has ended.
			if (!left.get(0).hasActions() && setToReset) {
				reset();
				setToReset = false;
			}
			if (hypeMode) {
				hypeDt += Gdx.graphics.getDeltaTime();
				trackerFlickingDt += Gdx.graphics.getDeltaTime();
				if (trackerFlickingDt >= FLICKING_DURATION) {
					board.getNumRowsCleared();
					trackerFlickingDt = 0;
					// The highlight moves one marker lower each tick, and below 0 it wraps to
					// BOARD_W, which matches no label, so every marker dims for that tick. The
					// values run BOARD_W, BOARD_W-1, …, 0 and repeat, a cycle of BOARD_W + 1 ticks
					// of 0.5 s.
					currentTrackerOn--; 
					if (currentTrackerOn >= Cons.BOARD_W) {
						currentTrackerOn = 0;
					}
					if (currentTrackerOn < 0) {
						currentTrackerOn = Cons.BOARD_W;
					}
					for (int i = 0; i < left.size(); i++) {
						if (currentTrackerOn == i) {
							left.get(i).addAction(Actions.alpha(1, 0.1f));
							right.get(i).addAction(Actions.alpha(1, 0.1f));
							// Only the highlighted pair shows the multiplier text, such as "2x".
							// All the others fade to 0.25 alpha with no text.
							left.get(i).setText(currentMultiplier + "x");
							right.get(i).setText(currentMultiplier + "x");
						} else {
							left.get(i).addAction(Actions.alpha(0.25f, 0.1f));
							right.get(i).addAction(Actions.alpha(0.25f, 0.1f));
							left.get(i).setText("");
							right.get(i).setText("");
						}
					}
				}
			}
			// rowRect follows the first left marker's height every frame and stays centred
			// horizontally on the screen.
			rowRect.setPosition(Cons.VIR_WIDTH*0.5f - rowRect.getWidth()/2, left.get(0).getY());
		} else {
			// While the tracker is off, this logs once every frame.
			Gdx.app.log(TAG, "off");
		}
	}

	@Override
	public void render() {
		if (on) {
			
		}
	}

	@Override
	public void on() {
		if (on) return;
		on = true;
		for (int i = 0; i < Cons.BOARD_W; i++) {
			stage.getActors().add(left.get(i));
			stage.getActors().add(right.get(i));
		}
	}

	@Override
	public void off() {
		if (!on) return;
		on = false;
		for (int i = 0; i < Cons.BOARD_W; i++) {
			stage.getActors().removeValue(left.get(i), true);
			stage.getActors().removeValue(right.get(i), true);
		}
	}

	public void shiftDown(int numRowsCrushed) {
		// Markers stay put during hype mode, and rows crushed in the meantime are ignored.
		if (hypeMode) return;
		
		int boardW = Cons.BOARD_W;
		
		int offset = numRowsCrushed;
		
		board.getNumRowsCleared();
		
		// Example: 2 rows crushed while the board is one row past the requirement gives an offset
		// of 2 + 1 = 3 tiles.
		if (board.getNumRowsCleared() >= Cons.NUM_ROWS_CLEARED_REQ) {
			
			//shift further by the rows cleared beyond the requirement
			offset += board.getNumRowsCleared() - Cons.NUM_ROWS_CLEARED_REQ;
			
			//start hype mode
			hypeMode = true;
		}
		
		for (int i = 0; i < left.size(); i++) {
			// Every marker moves by the same positive y offset, so the one-tile spacing between
			// them is kept.
			left.get(i).addAction(Actions.moveBy(0, offset*Cons.TILE_SIZE, Cons.FLUSH_DUR, Cons.MY_INTERPOLATION));
			right.get(i).addAction(Actions.moveBy(0, offset*Cons.TILE_SIZE, Cons.FLUSH_DUR, Cons.MY_INTERPOLATION));
		}
	}
	
	public void startHype() {
		
		// The reset is left to update(), so markers that are already sliding can finish first.
		setToReset = true;
		
		//increment hype multiplier +x1
		currentMultiplier++;
		
		//play sound effect
		GameApp.APP.sfx.synth_notification_hypestart.play(Sfx.sfxMasterVolume);
		
		//give extra time
		PowerUpPurchaseMessage timeMessage = new PowerUpPurchaseMessage(uiWidgetHandler, Res.timeBoardIcon, 1);
		timeMessage.setText("+" + Cons.HYPE_EXTRA_TIME);
		timeMessage.setColor(new Color(Color.BLACK));
		// The extra time is granted by this timer call; the message above only gets its icon, text
		// and colour here.
		uiWidgetHandler.getPlayWidget().increaseTimer(Cons.HYPE_EXTRA_TIME);

	}
	
	public void reset() {
		for (int i = 0; i < left.size(); i++) {
			// Slides every marker BOARD_W tiles further along y over 2 s and restores full alpha
			// with no text. currentMultiplier and currentTrackerOn are left unchanged.
			left.get(i).addAction(Actions.moveBy(0, Cons.BOARD_W*Cons.TILE_SIZE, 2, Interpolation.circleIn));
			right.get(i).addAction(Actions.moveBy(0, Cons.BOARD_W*Cons.TILE_SIZE, 2, Interpolation.circleIn));
			left.get(i).addAction(Actions.alpha(1,0.1f));
			right.get(i).addAction(Actions.alpha(1,0.1f));
			left.get(i).setText("");
			right.get(i).setText("");	
		}
		
		// Ending hype also switches the disco effect off and restores the board's colour.
		board.getDiscoHallEffect().off();
		
		board.resetBoardColor();
		
		hypeMode = false;
		trackerFlickingDt = 0;
		hypeDt = 0;
	}

	private void setTrackersColor(Color color) {
		for (int i = 0; i < left.size(); i++) {
			left.get(i).setColor(color);
			right.get(i).setColor(color);
		}
	}

	public boolean isHypeModeActive() {
		return hypeMode;
	}

	public int getHypeMultiplier() {
		return currentMultiplier;
	}

	public float getHypeTimeLeft() {
		// Clamped at 0. For example, hypeDuration 14 with hypeDt 15 returns 0 rather than -1.
		return Math.max(0, hypeDuration - hypeDt);
	}

	public float getTotalHypeTime() {
		return hypeDuration;
	}

}
