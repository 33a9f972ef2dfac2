/*
 * Plays a party effect over the board while it is switched on. on() inserts six soft coloured
 * circles into the stage just above the board's box and schedules a pulse that sweeps outward from
 * the centre column across the board's label grid. While the effect is on, update() keeps each
 * circle drifting to new random points, and off() takes the circles away again. on() reads the
 * pulse length from the board's rows-cleared tracker through getTotalHypeTime().
 */
package playui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import handlers.Cons;
import handlers.MyColors;
import handlers.Res;

import java.util.ArrayList;

import logic.Board;

import ui.MyGenericWidget;
import ui.UiWidgetHandler;

public class DiscoHallEffect extends MyGenericWidget {
	
	/**
	 * Each spot is ten tiles across, and subtracting half of it from the position ranges below
	 * keeps the spot's centre inside the intended area.
	 */
	private final float SPOT_SIZE = Cons.TILE_SIZE * 10;
	
	private int numSpots = 6;
	
	private ArrayList<Image> spots;

	public DiscoHallEffect(UiWidgetHandler uiWidgetHandler) {
		super(uiWidgetHandler);
		spots = new ArrayList<Image>();
		for (int i = 0; i < numSpots; i++) {
			Image image = new Image(Res.filledCircle);
			image.setSize(SPOT_SIZE, SPOT_SIZE);
			image.setColor(MyColors.getRandomBeltColor());
			image.getColor().a = 0;
			image.setTouchable(Touchable.disabled);
			spots.add(image);
			
			// The fade to 0.15 alpha over 3 s only advances once the spot is on the stage and
			// acting. While it runs the spot has an action, so update() gives it no move yet.
			image.addAction(Actions.alpha(0.15f, 3));
			// These ranges put the spot's centre anywhere across the virtual width and anywhere
			// over the board's height.
			image.setPosition(MathUtils.random(-SPOT_SIZE/2, Cons.VIR_WIDTH-SPOT_SIZE/2),
					MathUtils.random(Board.BOARD_START_Y-SPOT_SIZE/2, Board.BOARD_START_Y+Board.BOARD_HEIGHT-SPOT_SIZE/2));
		}
	}

	public void start() {
		
	}

	@Override
	public void update() {
		if (!on) return;
		
		//move all spots around
		for (int i = 0; i < spots.size(); i++) {
			// A move is queued only when the spot has no action at all, so each spot runs at most
			// one move at a time and starts wandering only after its fade ends.
			if (!spots.get(i).hasActions()) {
				float targetX = MathUtils.random(-SPOT_SIZE/2, Cons.VIR_WIDTH-SPOT_SIZE/2);
				// Unlike in the constructor, this lower bound keeps the spot's bottom edge at or
				// above BOARD_START_Y.
				float targetY = MathUtils.random(Board.BOARD_START_Y-SPOT_SIZE*0/2, Board.BOARD_START_Y+Board.BOARD_HEIGHT-SPOT_SIZE/2);
				spots.get(i).addAction(Actions.moveTo(targetX, targetY, MathUtils.random(1f, 3), Interpolation.swing));	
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
		for (int i = 0; i < spots.size(); i++) {
			// Each spot goes right after the board's box in the actor list, so it draws over the
			// box but under the actors that come later.
			stage.getActors().insert(stage.getActors().indexOf(uiWidgetHandler.getBoard().getBox(), true)+1, spots.get(i));
		}
		
		Color[] colors = new Color[6];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = MyColors.getRandomBgColor();
		}
		
		Label[][] labelGrid = uiWidgetHandler.getBoard().getLabelGrid();
		
			// One pulse cycle below lasts 0.5 + 0.5 + 2 = 3 s, so this gives about one cycle per 3
			// s of hype, plus one. For example, 10 s of hype gives 1 + 3 = 4 cycles.
			int repeatNTimes = 1 + (int)(uiWidgetHandler.getBoard().getRowsClearedTracker().getTotalHypeTime()/3);
		
			//left side
			int leftX = Cons.BOARD_W/2;
			int leftStep = 0;
	        // Walks from the centre column to column 0, starting each column 0.5 s later than the
	        // one before. Two columns left of centre start at 1.0 s, and every row of a column
	        // starts together.
	        while(leftX >= 0) {
	            MyColors.getRandomBgColor();
	            for (int row = 0; row < labelGrid[0].length; row++) {
	            	// The pulse is attached through a delayed stage action, so it begins at this
	            	// column's turn rather than at once.
	            	RunnableAction action = new RunnableAction();
	            	final int finalX = leftX;
	            	final int finalY = row;
	            	action.setRunnable(new Runnable() {
						@Override
						public void run() {
							labelGrid[finalX][finalY].addAction(Actions.repeat(repeatNTimes, Actions.sequence(
									
									Actions.alpha(1, 0.5f, Cons.MY_INTERPOLATION),Actions.alpha(1/10f, 0.5f, Cons.MY_INTERPOLATION),
									Actions.delay(2)
									)));
						}
					});
	            	stage.addAction(Actions.delay(0.5f * leftStep, action));
				}
	            leftX--;
	            leftStep++;
	        }
	        
	        //RIGHT SIDE
	        int rightX = Cons.BOARD_W/2;
			int rightStep = 0;
	        // Mirrors the left sweep out to the last column. The centre column is reached by both
	        // sweeps at step 0.
	        while(rightX < labelGrid.length) {
	            MyColors.getRandomBgColor();
	            for (int row = 0; row < labelGrid[0].length; row++) {
	            	RunnableAction action = new RunnableAction();
	            	final int finalX = rightX;
	            	final int finalY = row;
	            	action.setRunnable(new Runnable() {
						@Override
						public void run() {
							labelGrid[finalX][finalY].addAction(Actions.repeat(repeatNTimes, Actions.sequence(Actions.alpha(1, 0.5f, Cons.MY_INTERPOLATION),Actions.alpha(1/10f, 0.5f, Cons.MY_INTERPOLATION),
											Actions.delay(2)
											)));
						}
					});
	            	stage.addAction(Actions.delay(0.5f * rightStep, action));
				}
	            rightX++;
	            rightStep++;
	        }
	        
	        
		
	}

	@Override
	public void off() {
		if (!on) return;
		on = false;
		for (int i = 0; i < spots.size(); i++) {
			// Only the spots are removed. Label pulses already scheduled by on() carry on until
			// their repeats end.
			stage.getActors().removeValue(spots.get(i), true);
		}
	}

}
