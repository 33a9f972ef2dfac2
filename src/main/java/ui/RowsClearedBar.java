/*
 * Draws a horizontal progress bar that shows rows cleared out of Cons.BOARD_W, or the hype time
 * left while the board's rows-cleared tracker reports hype mode. The constructor builds a dark
 * background image, a green fill image inside it, a centered counter label and a row icon.
 * update() has to run each frame to resize the fill, rewrite the label and show or hide the icon.
 * on() and off() add and remove the actors on the shared stage, and the inherited on flag keeps
 * repeated calls from adding or removing them twice.
 */
package ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.Res;

import logic.Board;

public class RowsClearedBar extends MyGenericWidget {

	// this is the size of the *whole* bar, NOT the size of the fillbar, which is this size
	// * 0.9
	private final float TIME_BAR_W = Cons.SEG_W * 1.6f;
	private final float TIME_BAR_H = TIME_BAR_W * 0.25f;
	/**
	 * Fraction of the full bar width that the fill reaches at a ratio of 1; both modes multiply
	 * TIME_BAR_W by this and then by their own progress ratio.
	 */
	private final float FRONT_BAR_R = 0.9f;

	// actors
	private Image barBack;
	private Image barFront;
	private Label counterLabel;
	private Label captionLabel;
	private Image rowTracker;

	// needed stuff
	private Board board;
	private String TAG = "RowsClearedBar";
	private float x;
	private float y;

	public RowsClearedBar(UiWidgetHandler uiWidgetHandler, Board board, float x, float y) {
		super(uiWidgetHandler);

		this.board = board;
		this.x = x;
		this.y = y;

		// barBackground style
		barBack = new Image(Res.getTextureRegion("RoundedBoxLong4X"));

		// set size
		barBack.setSize(TIME_BAR_W, TIME_BAR_H);
		barBack.setColor(new Color(Color.DARK_GRAY));
		barBack.setPosition(x - barBack.getWidth() / 2, y - barBack.getHeight() / 2);

		// the part that changes width and represents time left
		barFront = new Image(Res.getTextureRegion("RoundedBoxLong4X"));
		// front bar is smaller than back by factor of "0.9f"
		barFront.setSize(TIME_BAR_W * FRONT_BAR_R, TIME_BAR_H);
		barFront.setColor(new Color(MyColors.uiGreen));
		// The constructor lines the fill up with the background's left edge. update() later moves
		// that edge to x minus 0.45 of the bar width, which is 5 percent in from the background,
		// and the fill then grows rightward from that fixed edge.
		barFront.setPosition(x - barBack.getWidth() / 2, y - barFront.getHeight() / 2);

		// counter
		LabelStyle style = new LabelStyle(Res.font32, Color.WHITE);
		// Starting text uses the same "rows/width" format as the normal-mode text in update(), so
		// nothing changes visibly on the first frame.
		counterLabel = new Label((board.getNumRowsCleared() + "") + "/" + Cons.BOARD_W, style);

		counterLabel.setPosition(
				barBack.getX() + barBack.getWidth() / 2 - counterLabel.getWidth() / 2,
				barBack.getY() + barBack.getHeight() / 2 - counterLabel.getHeight() / 2);

		counterLabel.setAlignment(Align.center);

		LabelStyle captionStyle = new LabelStyle(Res.font32, Color.WHITE);
		captionLabel = new Label("Rows cleared", captionStyle);
		captionLabel.setPosition(
				barBack.getX() + barBack.getWidth() / 2 - captionLabel.getWidth() / 2,
				barBack.getY() - barBack.getHeight() / 2 - counterLabel.getHeight() / 2);

		rowTracker = new Image(Res.rowTrackerIcon2);
		rowTracker.setSize(TIME_BAR_H * 0.7f, TIME_BAR_H * 0.7f);
		rowTracker.setColor(new Color(MyColors.playerColor));
	}

	public void render() {}

	public void update() {

		// Hype branch: fill width is TIME_BAR_W * 0.9 * timeLeft / totalTime, so 5 of 10 seconds
		// gives 0.45 of TIME_BAR_W. The label casts the time to int, so 4.8 seconds reads "4s".
		if (uiWidgetHandler.getBoard().getRowsClearedTracker().isHypeModeActive()) {
			// position barFront
			barFront.setPosition(x - (barBack.getWidth() * FRONT_BAR_R) / 2, y - barFront.getHeight() / 2);

			// scale == (hypeTimeLeft / totalHypeTime)
			barFront.setSize(
					TIME_BAR_W * FRONT_BAR_R
					* (board.getRowsClearedTracker().getHypeTimeLeft() / board.getRowsClearedTracker().getTotalHypeTime()),
					TIME_BAR_H * 0.75f);
			counterLabel.setText(((int) board.getRowsClearedTracker().getHypeTimeLeft()) + "s");

			counterLabel.setPosition(
					barBack.getX() + barBack.getWidth() / 2 - counterLabel.getWidth() / 2,
					barBack.getY() + barBack.getHeight() / 2 - counterLabel.getHeight() / 2);

			// The icon is hidden by zeroing its alpha rather than by removing it, so the set of
			// stage actors stays the same in both modes.
			rowTracker.getColor().a = 0;
		} else {

			// Normal branch: the float cast keeps rows/BOARD_W from truncating to 0 under integer
			// division. With half the board width cleared, the fill is 0.45 of TIME_BAR_W.
			barBack.setPosition(x - barBack.getWidth() / 2, y - barBack.getHeight() / 2);
			// position barFront
			barFront.setPosition(x - (barBack.getWidth() * FRONT_BAR_R) / 2, y - barFront.getHeight() / 2);

			// scale == (numRowsCleared / boardWidth)
			barFront.setSize(
					TIME_BAR_W * FRONT_BAR_R
							* ((float) board.getNumRowsCleared() / Cons.BOARD_W),
					TIME_BAR_H * 0.75f);
			counterLabel.setText(board.getNumRowsCleared() + "/" + Cons.BOARD_W);

			// The label shifts right by 0.6 of the icon width to make room for the icon. The icon
			// is then placed 1.4 icon widths left of the label's new x, so the label has to be
			// positioned first.
			counterLabel.setPosition(
					barBack.getX() + barBack.getWidth() / 2 - counterLabel.getWidth() / 2 + rowTracker.getWidth() * 1.2f / 2,
					barBack.getY() + barBack.getHeight() / 2 - counterLabel.getHeight() / 2);

			rowTracker.setPosition(counterLabel.getX() - (rowTracker.getWidth() * 1.4f),
					barBack.getY() + (barBack.getHeight() / 2) - rowTracker.getHeight() / 2);

			rowTracker.getColor().a = 1;
		}

	}

	public void on() {
		if (on) return;
		on = true;

		// The order of adding sets the draw order: the fill draws over the background, and the
		// label and icon draw on top of both.
		stage.getActors().add(barBack);
		stage.getActors().add(barFront);
		stage.getActors().add(counterLabel);
		stage.getActors().add(rowTracker);
	}

	public void off() {
		if (!on) return;
		on = false;

		stage.getActors().removeValue(barBack, true);
		stage.getActors().removeValue(barFront, true);
		stage.getActors().removeValue(counterLabel, true);
		stage.getActors().removeValue(captionLabel, true);
		stage.getActors().removeValue(rowTracker, true);

	}
}
