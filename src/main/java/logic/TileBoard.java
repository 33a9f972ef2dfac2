/*
 * Draws a square grid of Labels whose backgrounds join into tile shapes that follow which cells of
 * the Board are filled. updateTilesPosition picks each filled cell's drawable from which of its
 * four neighbours are filled, and it sets the color that cell should fade to. update then moves
 * every label's current color a fixed fraction toward that target on each call. on and off add or
 * remove all labels from the stage, guarded by the inherited on flag. shift and reset slide the
 * whole grid down and back up by whole tiles.
 */
package logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.Res;

import ui.MyGenericWidget;
import ui.UiWidgetHandler;

public class TileBoard extends MyGenericWidget {
	private Label[][] labelGrid;
	/**
	 * Per-cell color that update eases toward, kept apart from the label's own color so that a
	 * change of state fades in instead of jumping.
	 */
	private Color[][] targetColor;
	private Color letterGrayColor = new Color(Color.LIGHT_GRAY);
	/**
	 * White with zero alpha, so a cell faded to it is invisible while its tint stays white.
	 */
	private Color offColor;
	/**
	 * Fraction of the remaining color gap that each update call closes.
	 */
	private float COLOR_TWEEN;
	private Board board;
	private TextureRegion cornerRegion;
	private TextureRegion barRegion;
	private TextureRegion endRegion;
	
	private TextureRegionDrawable hor_end1, hor_end2, ver_end1, ver_end2;
	private TextureRegionDrawable topLeftCorner, topRightCorner, bottomLeftCorner, bottomRightCorner, doubleBar;
	private TextureRegionDrawable singleTile, boardSpot;
	private Drawable  emptyRegionDrawable;
	
	protected TileBoard(UiWidgetHandler uiWidgetHandler, Board board) {
		super(uiWidgetHandler);
		offColor = new Color(1, 1, 1, 0f);
		COLOR_TWEEN = .25f;
		this.board = board;
		// Labels and target colors are built first, and each label starts with its own
		// empty-region background, so the grid is usable before any drawable below exists.
		initSlidingTileBoard();
		
		cornerRegion = new TextureRegion(Res.getTextureRegion("t1"));
		barRegion = new TextureRegion(Res.getTextureRegion("t2"));
		
		endRegion = new TextureRegion(Res.getTextureRegion("EndTile")); 
		endRegion = new TextureRegion(Res.getTextureRegion("EndTile"));
		endRegion.flip(true, false);
		
		//hor_end1
		TextureRegion horEnd1Region = new TextureRegion(Res.getTextureRegion("EndTile"));
		// Unflipped end tile, used for a cell whose only filled neighbour is on its right, which
		// is the left end of a horizontal run.
		hor_end1 = new TextureRegionDrawable(horEnd1Region);
		
		//hor_end2
		TextureRegion horEnd2Region = new TextureRegion(Res.getTextureRegion("EndTile"));
		// Mirrored horizontally for the right end of a run, where only the left neighbour is
		// filled.
		horEnd2Region.flip(true, false);
		hor_end2 = new TextureRegionDrawable(horEnd2Region);
		
		//ver_end1
		TextureRegion verEnd1Region = new TextureRegion(Res.getTextureRegion("VerEndTile"));
		// Used when only the cell at y-1 is filled; label y positions grow with y, so that
		// neighbour sits below.
		ver_end1 = new TextureRegionDrawable(verEnd1Region);
		
		//ver_end2
		TextureRegion verEnd2Region = new TextureRegion(Res.getTextureRegion("VerEndTile"));
		// Flipped vertically for the opposite case, where the only filled neighbour is at y+1.
		verEnd2Region.flip(false, true);
		ver_end2 = new TextureRegionDrawable(verEnd2Region);
		
		//topLeftCorner corner horizontal 1
		topLeftCorner = new TextureRegionDrawable(cornerRegion);
		
		//topRightCorner corner horizontal 2
		cornerRegion = new TextureRegion(Res.getTextureRegion("t1"));
		// flip changes a region in place and topLeftCorner still wraps the earlier cornerRegion, so each
		// corner flips a fresh region; flipping the old one would turn topLeftCorner too.
		cornerRegion.flip(true, false);
		topRightCorner = new TextureRegionDrawable(cornerRegion);
		
		//bottomLeftCorner corner vertical 1
		cornerRegion = new TextureRegion(Res.getTextureRegion("t1"));
		cornerRegion.flip(false, true);
		bottomLeftCorner = new TextureRegionDrawable(cornerRegion);
		
		//bottomRightCorner corner vertical 2
		cornerRegion = new TextureRegion(Res.getTextureRegion("t1"));
		cornerRegion.flip(true, true);
		bottomRightCorner = new TextureRegionDrawable(cornerRegion);
		
		//doubleBar double hor or ver bar
		doubleBar = new TextureRegionDrawable(barRegion);
		
		//singleTile
		singleTile = new TextureRegionDrawable(Res.getTextureRegion("SingleTile"));
		
		boardSpot = new TextureRegionDrawable(Res.getBoardSpot());
		
		// Background for empty cells; this one instance is assigned to every unfilled label.
		emptyRegionDrawable = new TextureRegionDrawable(Res.emptyRegion);
	}
	
	private void initSlidingTileBoard() {
	      Image spotImage;
	      // The grid is square, BOARD_W by BOARD_W, and both arrays are indexed [x][y].
	      labelGrid = new Label[Cons.BOARD_W][Cons.BOARD_W];
	      targetColor = new Color[Cons.BOARD_W][Cons.BOARD_W];
			for (int x = 0; x < labelGrid.length; x++) {
				for (int y = 0; y < labelGrid[0].length; y++) {
					spotImage = new Image(Res.tileBlank);
					spotImage.setSize(Cons.TILE_SIZE, Cons.TILE_SIZE);
					spotImage.setPosition(Board.BOARD_START_X + Cons.TILE_SIZE*x, Board.BOARD_START_Y +
							Cons.TILE_SIZE*y);
					spotImage.setColor(new Color(Color.PURPLE));
					// Each label gets its own LabelStyle because updateTilesPosition replaces
					// getStyle().background per cell; a shared style would give every label the
					// same background.
					Label.LabelStyle labelStyle = new Label.LabelStyle(Res.font48, new Color(Color.BLACK));
					labelStyle.background = new TextureRegionDrawable(Res.emptyRegion);
					Label label = new Label("", labelStyle);
					label.setSize(Cons.TILE_SIZE, Cons.TILE_SIZE);
					// Cell (x, y) sits at BOARD_START_X + x*TILE_SIZE and BOARD_START_Y +
					// y*TILE_SIZE, so x = 2 lands two tile widths right of the start, and higher y
					// is higher on screen.
					label.setPosition(Board.BOARD_START_X + Cons.TILE_SIZE*x, Board.BOARD_START_Y +
							Cons.TILE_SIZE*y);
					label.setAlignment(Align.center);
					labelGrid[x][y] = label;
					// Labels take no touch input, so hits pass through them.
					label.setTouchable(Touchable.disabled);
					// Each cell gets its own copy of offColor because target colors are later
					// changed with set() and must not share one object.
					targetColor[x][y] = new Color(offColor);
				}
		      }
	}
	
	@Override
	public void render() {

	}
	
	@Override
	public void update() {
	      // ease each label's color toward its target color
	      for (int x = 0; x < labelGrid.length; x++) {
				for (int y = 0; y < labelGrid[0].length; y++) {
					float targetR = targetColor[x][y].r;
					float targetG = targetColor[x][y].g;
					float targetB = targetColor[x][y].b;
					float targetA = targetColor[x][y].a;
					
					// Each call closes a COLOR_TWEEN share of the gap. With 0.25, alpha rising
					// from 0 toward 1 reads 0.25, 0.4375 and then 0.578, so the gap left is 0.75
					// to the power of the call count, and the fade speed depends on how often
					// update runs.
					labelGrid[x][y].getColor().set(
							labelGrid[x][y].getColor().r + (targetR - labelGrid[x][y].getColor().r) * COLOR_TWEEN,
							labelGrid[x][y].getColor().g + (targetG - labelGrid[x][y].getColor().g) * COLOR_TWEEN,
							labelGrid[x][y].getColor().b + (targetB - labelGrid[x][y].getColor().b) * COLOR_TWEEN,
							labelGrid[x][y].getColor().a + (targetA - labelGrid[x][y].getColor().a) * COLOR_TWEEN);
				}
		      }
	}
	
	/**
	 * Classifies every filled cell by its left (x-1), right (x+1), up (y+1) and down (y-1)
	 * neighbours. The conditions below cover all sixteen combinations and exclude each other, so
	 * each filled cell gets exactly one background. Edge cells query coordinates just outside the
	 * grid, so board.isFilled must accept them.
	 */
	public void updateTilesPosition() {
	      for (int x = 0; x < labelGrid.length; x++) {
				for (int y = 0; y < labelGrid[0].length; y++) {
					
					if(board.isFilled(x, y)) {
						
						// No filled neighbour gives a lone tile.
						if(board.isFilled(x-1, y) == false && board.isFilled(x+1, y) == false &&
								board.isFilled(x, y+1) == false && board.isFilled(x, y-1) == false) {
							labelGrid[x][y].getStyle().background = singleTile;
						}
						
						// filled on both sides of an axis: bar tile
						if(board.isFilled(x-1, y) && board.isFilled(x+1, y) &&
								board.isFilled(x, y+1) && board.isFilled(x, y-1)) {
							labelGrid[x][y].getStyle().background = doubleBar;
						}
						
						// Any three filled neighbours also take doubleBar, as do the two straight
						// pairs below; the same drawable serves both horizontal and vertical runs.
						if(board.isFilled(x-1, y) && board.isFilled(x+1, y) &&
								board.isFilled(x, y+1) && board.isFilled(x, y-1) == false) {
							labelGrid[x][y].getStyle().background = doubleBar;
						}
						
						if(board.isFilled(x-1, y) && board.isFilled(x+1, y) &&
								board.isFilled(x, y+1) == false && board.isFilled(x, y-1)) {
							labelGrid[x][y].getStyle().background = doubleBar;
						}
						
						if(board.isFilled(x-1, y) && board.isFilled(x+1, y) == false &&
								board.isFilled(x, y+1) && board.isFilled(x, y-1)) {
							labelGrid[x][y].getStyle().background = doubleBar;
						}
						
						if(board.isFilled(x-1, y) == false && board.isFilled(x+1, y) &&
								board.isFilled(x, y+1) && board.isFilled(x, y-1)) {
							labelGrid[x][y].getStyle().background = doubleBar;
						}
						
						if(board.isFilled(x-1, y) && board.isFilled(x+1, y) &&
								board.isFilled(x, y+1) == false && board.isFilled(x, y-1) == false) {
							labelGrid[x][y].getStyle().background = doubleBar;
						}
						
						if(board.isFilled(x-1, y) == false && board.isFilled(x+1, y) == false &&
								board.isFilled(x, y+1) && board.isFilled(x, y-1)) {
							labelGrid[x][y].getStyle().background = doubleBar;
						}

						//corner_depth_1
						if(board.isFilled(x-1, y) == false && board.isFilled(x+1, y) &&
								board.isFilled(x, y+1) == false && board.isFilled(x, y-1)) {
							// Right and down filled: the upper-left corner of a bend.
							labelGrid[x][y].getStyle().background = topLeftCorner;
						}
						
						//corner_depth_3
						if(board.isFilled(x-1, y) == false && board.isFilled(x+1, y) &&
								board.isFilled(x, y+1) && board.isFilled(x, y-1) == false) {
							// Right and up filled.
							labelGrid[x][y].getStyle().background = bottomLeftCorner;
						}
						
						//corner_depth_2
						if(board.isFilled(x-1, y) && board.isFilled(x+1, y) == false &&
								board.isFilled(x, y+1) == false && board.isFilled(x, y-1)) {
							// Left and down filled.
							labelGrid[x][y].getStyle().background = topRightCorner;
						}
						
						//corner_depth_4
						if(board.isFilled(x-1, y) && board.isFilled(x+1, y) == false &&
								board.isFilled(x, y+1) && board.isFilled(x, y-1) == false) {
							// Left and up filled.
							labelGrid[x][y].getStyle().background = bottomRightCorner;
						}
						
						//hor_end2
						if(board.isFilled(x-1, y) && board.isFilled(x+1, y) == false &&
								board.isFilled(x, y+1) == false && board.isFilled(x, y-1) == false) {
							// Only the left neighbour is filled, so this is the right end of a
							// horizontal run.
							labelGrid[x][y].getStyle().background = hor_end2;
						}
						
						//hor_end1
						if(board.isFilled(x-1, y) == false && board.isFilled(x+1, y) &&
								board.isFilled(x, y+1) == false && board.isFilled(x, y-1) == false) {
							labelGrid[x][y].getStyle().background = hor_end1;
						}
						
						//ver_end1
						if(board.isFilled(x-1, y) == false && board.isFilled(x+1, y) == false &&
								board.isFilled(x, y+1) == false && board.isFilled(x, y-1)) {
							// Only the neighbour below is filled.
							labelGrid[x][y].getStyle().background = ver_end1;
						}
						
						//ver_end2
						if(board.isFilled(x-1, y) == false && board.isFilled(x+1, y) == false &&
								board.isFilled(x, y+1) && board.isFilled(x, y-1) == false) {
							// Only the neighbour above is filled.
							labelGrid[x][y].getStyle().background = ver_end2;
						}
						
						
						// Filled cells fade toward light gray; set copies the values, so the
						// target never aliases letterGrayColor.
						targetColor[x][y].set(letterGrayColor);
					} else {
						// Empty cells lose their tile image at once, while their color fades out
						// through update.
						labelGrid[x][y].getStyle().background = emptyRegionDrawable;
						targetColor[x][y].set(offColor);
					}
				}
	      }
	}
	
	@Override
	public void on() {
		// The on flag keeps the labels from being added twice, which would put duplicate entries
		// in the stage's actor array.
		if(on) return;
		on = true;
		for(int x = 0; x < labelGrid.length; x++) {
			for(int y = 0; y < labelGrid[0].length; y++) {
				stage.getActors().add(labelGrid[x][y]);
			}
		}
	}
	
	@Override
	public void off() {
		// removeValue with identity true removes each label by reference, and the flag makes a
		// second off a no-op.
		if(on == false) return;
		on = false;
		for(int x = 0; x < labelGrid.length; x++) {
			for(int y = 0; y < labelGrid[0].length; y++) {
				stage.getActors().removeValue(labelGrid[x][y], true);
			}
		}
	}
	
	public void shift(int shiftOffset) {
	
		RunnableAction action = new RunnableAction();
		action.setRunnable(new Runnable() {
			@Override
			public void run() {
			
			}
		});
		// Only a negative shiftOffset moves the tiles. For example, -2 moves them down
		// 2*TILE_SIZE over FLUSH_DUR, while zero or more gives a move of 0.
		int distanceToMove = Math.max(-shiftOffset, 0);
		for(int x = 0; x < labelGrid.length; x++) {
			for(int y = 0; y < labelGrid[0].length; y++) {
				// moveBy is relative, so calling shift again before reset adds to the offset
				// already applied.
				labelGrid[x][y].addAction(Actions.moveBy(0, -(distanceToMove * (Cons.TILE_SIZE)),
						Cons.FLUSH_DUR, Cons.MY_INTERPOLATION));
			}
		}
		
		// Runs the runnable on the stage once FLUSH_DUR has passed, the same length as the label
		// moves.
		stage.addAction(Actions.delay(Cons.FLUSH_DUR, action));
	}
	
	public void reset(int shiftOffset) {
		// Same distance as shift but upward and with no duration, so it undoes a shift made with
		// the same shiftOffset within one act step.
		int distanceToMove = Math.max(-shiftOffset, 0);
		for(int x = 0; x < labelGrid.length; x++) {
			for(int y = 0; y < labelGrid[0].length; y++) {
				// A zero-duration moveBy takes effect when the labels next act, not during this
				// call.
				labelGrid[x][y].addAction(Actions.moveBy(0, (distanceToMove * (Cons.TILE_SIZE))));
			}
		}
		// Rebuilds backgrounds and target colors from the board as it stands when reset is called.
		updateTilesPosition();
	}

	/**
	 * Sets both the label color and its target, so update has no gap to ease and the cell vanishes
	 * at once; changing only the target would fade it out instead.
	 */
	public void SetColorOffRightAway(int x, int y) {
		labelGrid[x][y].setColor(offColor);
		targetColor[x][y].set(offColor);
	}
	
	/**
	 * The same instant change, to light gray.
	 */
	public void SetColorOnRightAway(int x, int y) {
		labelGrid[x][y].setColor(letterGrayColor);
		targetColor[x][y].set(letterGrayColor);
	}
	
}
