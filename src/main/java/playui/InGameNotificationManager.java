/*
 * Shows a large one-line banner that slides across the middle of the screen over a darkening
 * full-screen shade. Both actors are built once and reused: each createNotification call adds them
 * to the stage, runs a slide-and-fade lasting 2 × dur, and removes them at the end of the label's
 * sequence. The on, off, update and render hooks do nothing, so the banner is driven only by those
 * calls.
 */
package playui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.Res;

import ui.MyGenericWidget;
import ui.UiWidgetHandler;

public class InGameNotificationManager extends MyGenericWidget {

	private Label label;
	private Image shade;
	private float dur = 1;
	private Interpolation inter = Interpolation.swingIn;
	/**
	 * The player colour with its RGB brightened by 10%, used to tint the banner background.
	 */
	private Color backgroundTint = new Color(MyColors.playerColor).mul(1.1f, 1.1f, 1.1f, 1);
	
	public InGameNotificationManager(UiWidgetHandler uiWidgetHandler) {
		super(uiWidgetHandler);
		Label.LabelStyle style = new Label.LabelStyle(Res.font128, Color.WHITE);
		style.background = new TextureRegionDrawable(Res.tileBlank).tint(backgroundTint);
		label = new Label("", style);
		// The banner spans the full virtual width and is twice as tall as a line of text in the
		// 128 font.
		label.setSize(Cons.VIR_WIDTH, Res.getGlyphLayout("Text", "baloo-128").height*2);
		// Parked just past the right edge and vertically centred, which is where every slide
		// starts.
		label.setPosition(Cons.VIR_WIDTH, Cons.VIR_HEIGHT*0.5f - label.getHeight()/2);
		label.setAlignment(Align.center);
		
		shade = new Image(Res.tileBlank);
		shade.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
		// Black with zero alpha, so the shade stays invisible until its fade action runs.
		shade.setColor(new Color(Color.BLACK).mul(1, 1, 1, 0));
	}

	@Override
	public void update() {
		
	}

	@Override
	public void render() {
		
	}

	@Override
	public void on() {
		
	}

	@Override
	public void off() {
		
	}
	
	public void createNotification(String str) {
		label.setText(str);
		stage.getActors().add(shade);
		// Added after the shade so the banner draws on top of it.
		stage.getActors().add(label);
		RunnableAction action = new RunnableAction();
		action.setRunnable(new Runnable() {
			@Override
			public void run() {
				stage.getActors().removeValue(shade, true);
				stage.getActors().removeValue(label, true);
			}
		});
		// The banner slides in to x = 0 over dur, then slides out left by a full width over
		// another dur. It then snaps back to the right-hand start without animation and runs the
		// removal, so with dur = 1 it is on screen for 2 s.
		label.addAction(Actions.sequence(
					Actions.moveTo(0, Cons.VIR_HEIGHT*0.5f - label.getHeight()/2, dur, inter),
					Actions.moveBy(-Cons.VIR_WIDTH, 0, dur, inter),
					Actions.moveTo(Cons.VIR_WIDTH, Cons.VIR_HEIGHT/2-label.getHeight()/2),
					action
				)
		);
		// The shade darkens to 0.8 and clears again over the same 2 × dur, so it is transparent by
		// the time the label's sequence removes both actors.
		shade.addAction(Actions.sequence(
				Actions.alpha(0.8f, dur, Cons.MY_INTERPOLATION),
				Actions.alpha(0, dur, Cons.MY_INTERPOLATION)
			)
		);
	}
	
	public void createNotification(String str, float scale) {
		label.setText(str);
		// The scale stays on the shared label. The one-argument overload never resets it, so later
		// banners keep this size.
		label.setFontScale(scale, scale);
		stage.getActors().add(shade);
		stage.getActors().add(label);
		RunnableAction action = new RunnableAction();
		action.setRunnable(new Runnable() {
			@Override
			public void run() {
				stage.getActors().removeValue(shade, true);
				stage.getActors().removeValue(label, true);
			}
		});
		label.addAction(Actions.sequence(
					Actions.moveTo(0, Cons.VIR_HEIGHT*0.5f - label.getHeight()/2, dur, inter),
					Actions.moveBy(-Cons.VIR_WIDTH, 0, dur, inter),
					Actions.moveTo(Cons.VIR_WIDTH, Cons.VIR_HEIGHT/2-label.getHeight()/2),
					action
				)
		);
		shade.addAction(Actions.sequence(
				Actions.alpha(0.8f, dur, Cons.MY_INTERPOLATION),
				Actions.alpha(0, dur, Cons.MY_INTERPOLATION)
			)
		);
	}
}
