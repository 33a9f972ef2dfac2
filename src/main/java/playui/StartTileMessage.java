/*
 * Shows a cloud hint asking the player to place the first tile on the centre spot, with a small
 * spot image drawn inside the cloud. on() adds both actors, fades them in over 1 s, holds for 3 s
 * and fades them out over 1 s, after which the cloud's sequence calls off() to remove them.
 * Meanwhile the cloud glides toward the centre tile, and update() re-centres the spot inside the
 * cloud every frame so the spot follows the glide.
 */
package playui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.Res;

import logic.Board;

import ui.MyGenericWidget;
import ui.UiWidgetHandler;

public class StartTileMessage extends MyGenericWidget {

	private float WIDTH = Cons.VIR_WIDTH * 0.4f;
	/**
	 * The cloud is 40% of the virtual width and half as tall as it is wide.
	 */
	private float HEIGHT = WIDTH * 0.5f;
	private Label messageBox;
	private Image startSpot;
	
	public StartTileMessage(UiWidgetHandler uiWidgetHandler) {
		super(uiWidgetHandler);
		Label.LabelStyle style = new Label.LabelStyle(Res.font32, new Color(Color.BLACK));
		style.background = new TextureRegionDrawable(Res.getTextureRegion("PlaceHereMessageCloud"));
		messageBox = new Label("Place your first tile\non the center spot\n", style);
		messageBox.setSize(WIDTH, HEIGHT);
		// The width term is multiplied by zero, so the cloud's left edge starts at the screen
		// centre, at the board's top y.
		messageBox.setPosition(Cons.VIR_WIDTH*0.5f - messageBox.getWidth()*0/2, Board.TOP_Y);
		messageBox.setAlignment(Align.center);
		messageBox.setOrigin(messageBox.getWidth()/2, messageBox.getHeight()/2);
		messageBox.setTouchable(Touchable.disabled);
		// Starts fully transparent; on() fades it in.
		messageBox.getColor().a = 0;
		float startSpotSize = Cons.SEG_W * 0.55f;
		startSpot = new Image(Res.getBoardSpot());
		startSpot.setSize(startSpotSize, startSpotSize);
		startSpot.setColor(MyColors.startSpotColor);
		// The spot is centred horizontally in the cloud and sits 15% of the cloud's height above
		// its bottom edge.
		startSpot.setPosition(messageBox.getX() + messageBox.getWidth()*0.5f - startSpot.getWidth()/2, messageBox.getY() + messageBox.getHeight()*0.15f);
		startSpot.getColor().a = 0;
	}

	@Override
	public void update() {
		// Runs whether or not the message is on, keeping the spot attached to the cloud while the
		// cloud's move action runs.
		startSpot.setPosition(messageBox.getX() + messageBox.getWidth()*0.5f - startSpot.getWidth()/2, messageBox.getY() + messageBox.getHeight()*0.15f);
	}

	@Override
	public void render() {
		
		
	}

	@Override
	public void on() {
		if (on) return;
		on = true;
		stage.getActors().add(messageBox);
		stage.getActors().add(startSpot);
		RunnableAction offAction = new RunnableAction();
		offAction.setRunnable(new Runnable() {
			@Override
			public void run() {
				// Removal hangs on the cloud's sequence only. The spot's matching 5 s sequence has
				// finished fading by then.
				off();
			}
		});
		messageBox.addAction(
		Actions.sequence(
			Actions.alpha(1, 1, Cons.MY_INTERPOLATION),
			Actions.delay(3),
			Actions.alpha(0, 1, Cons.MY_INTERPOLATION),
			offAction
		));
		startSpot.addAction(
		Actions.sequence(
			Actions.alpha(1, 1, Cons.MY_INTERPOLATION),
			Actions.delay(3),
			Actions.alpha(0, 1, Cons.MY_INTERPOLATION)
		));
		// Height of the centre cell of the board's label grid, so the grid needs at least
		// BOARD_W/2 + 1 entries in both indices.
		float tileYPos = uiWidgetHandler.getBoard().getLabelGrid()[Cons.BOARD_W/2][Cons.BOARD_W/2].getY();
		// Runs alongside the fade: over 2 s the cloud moves to a quarter tile right of the screen
		// centre and half a tile above the centre tile.
		messageBox.addAction(Actions.moveTo(
				Cons.VIR_WIDTH*0.5f - messageBox.getWidth()*0/2 + Cons.TILE_SIZE/4,
				tileYPos + Cons.TILE_SIZE/2,
				2, Cons.MY_INTERPOLATION));
	}
	
	@Override
	public void off() {
		if (!on) return;
		on = false;
		// The actors are only removed, so they keep their last position and zero alpha for a later
		// on() to fade in again.
		stage.getActors().removeValue(messageBox, true);
		stage.getActors().removeValue(startSpot, true);
	}

}
