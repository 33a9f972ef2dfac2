/*
 * Shows a modal libGDX scene2d dialog where the player picks one of two tile input modes, each
 * with a preview, a title, a description and a radio-style circle. The constructor builds every
 * actor into one transform Group scaled to zero. on() fades in a dark shade, then adds and scales
 * up the group. Taps on a preview or circle go to chooseOption, which records inputSelected, moves
 * the single selectionDot and swaps the gold frame. The Choose button reads inputSelected to set a
 * tutorial state on the UiWidgetHandler, then calls off(), which shrinks the group and removes the
 * actors after a delay.
 */
package raldatra;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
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

import handlers.Cons;
import handlers.MyColors;
import handlers.Res;
import handlers.Sfx;

import ui.MyGenericWidget;
import ui.UiWidgetHandler;

import utilities.MyUtilFunctions;

public class InputSelectionWidget extends MyGenericWidget {

	/**
	 * Static and not final, so a change made before construction alters the dialog height of every
	 * widget built afterwards.
	 */
	public static float HEIGHT = Cons.VIR_HEIGHT*.55f;
	
	/**
	 * Width is 80% of the virtual screen; for a virtual width of 1000 this gives 800, PREVIEW_S
	 * 280 and frames of 301.
	 */
	private final float WIDTH = Cons.VIR_WIDTH*.8f;
	private final float PREVIEW_S = WIDTH*.35f;

	private final Color toggleColor = new Color(Color.LIGHT_GRAY);
	
	/**
	 * Screen centre, used as the anchor for centring the container.
	 */
	private float x,y;
	
	/**
	 * Starts at QUICK_PLACE_OPTION to match the initial look: gold frame on quickPlaceFrame and selectionDot centred on
	 * quickPlaceCircle.
	 */
	private int inputSelected = 0;
	/**
	 * These are final with constant initializers, which makes them compile-time constants usable
	 * as switch case labels; they must stay distinct.
	 */
	private final int QUICK_PLACE_OPTION = 0;
	private final int DRAG_OPTION = 1;
	
	
	private String TAG = InputSelectionWidget.class.getSimpleName();
	
	
	/**
	 * Seconds for the group's fade and scale-up in on().
	 */
	float dur = .25f;
	
	
	private Image shadeBox;
	private Image container;

	private Label title;
	
	private Image quickPlaceFrame, dragFrame;
	private Image quickPlacePreview,dragPreview;
	private Label quickPlaceTitle, dragTitle;
	private Label quickPlaceDescription, dragDescription;


	private Image quickPlaceCircle, selectionDot, dragCircle;
	
	
	private Label changeLaterText;
	private Label okButton;
	
	/**
	 * Holds every dialog actor except shadeBox. The group stays at (0,0), so the stage-space
	 * positions computed below work unchanged as group-local positions.
	 */
	private Group group;
	
	
	public InputSelectionWidget(UiWidgetHandler uiWidgetHandler) {
		super(uiWidgetHandler);
		
		x = Cons.VIR_WIDTH*.5f;
		y = Cons.VIR_HEIGHT*.5f;
		
		shadeBox = new Image(Res.tileBlank);
		shadeBox.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
		// Black with zero alpha, so the shade is invisible until on() fades its alpha up to
		// Cons.SHADE_ALPHA.
		shadeBox.setColor(new Color(Color.BLACK).mul(1,1,1,0));

		container = new Image(Res.guiRect);
		container.setSize(WIDTH, HEIGHT);
		// Offsets by half the size so the container's centre lands on (x, y).
		container.setPosition(x-container.getWidth()/2, y-container.getHeight()/2);
		
		
		Color uiBG = new Color(MyColors.uiColor);
		uiBG.a = 1;
		
		
		LabelStyle titleStyle = new Label.LabelStyle(Res.font48, new Color(Color.WHITE));
		titleStyle.background = new TextureRegionDrawable(Res.eventTitleLabelFull).tint(MyColors.blueUIColor);
		title = new Label("Input Mechanism", titleStyle);
		// The label is 90% of the dialog width and 2.5 times its text height, giving the tinted
		// background room around the text.
		title.setSize(WIDTH*.9f, title.getHeight()*2.5f);
		// Its vertical centre sits at 97.5% of the container height, so about half the title band
		// sticks out above the container's top edge.
		title.setPosition(container.getX()+container.getWidth()/2-title.getWidth()/2, container.getY()+container.getHeight()*.975f-title.getHeight()/2);
		title.setAlignment(Align.center);
		
		
		
		
		quickPlaceFrame = new Image(Res.getTextureRegion("InputPreviewFrame"));
		// The frame is 7.5% larger than the preview, so a border of about 3.75% of PREVIEW_S shows
		// on each side once the preview is centred on it.
		quickPlaceFrame.setSize(PREVIEW_S*1.075f, PREVIEW_S*1.075f);
		// The left column is centred at 25% of the container width and the right at 75%; both
		// previews sit at 65% of the height.
		quickPlaceFrame.setPosition(container.getX() + container.getWidth()*.25f - quickPlaceFrame.getWidth()/2, container.getY() + container.getHeight()*.65f - quickPlaceFrame.getHeight()/2);
		
		dragFrame = new Image(Res.getTextureRegion("InputPreviewFrame"));
		dragFrame.setSize(PREVIEW_S*1.075f, PREVIEW_S*1.075f);
		dragFrame.setPosition(container.getX() + container.getWidth()*.75f - dragFrame.getWidth()/2, container.getY() + container.getHeight()*.65f - dragFrame.getHeight()/2);
		
		// Gold on the quick-place frame and a transparent drag frame match the starting value of
		// inputSelected; chooseOption repeats this pair of colours for each choice.
		quickPlaceFrame.setColor(new Color(Color.GOLD));
		dragFrame.setColor(new Color(Color.BLACK).mul(1,1,1,0));

		
		//setInputMechanism1Image
		quickPlacePreview = new Image(Res.getTextureRegion("QuickPlaceInputPreview"));
		quickPlacePreview.setSize(PREVIEW_S,PREVIEW_S);
		// Centred on the frame's centre rather than set to the frame's position, so the size
		// difference between them splits evenly.
		quickPlacePreview.setPosition(container.getX()+container.getWidth()*.25f-quickPlacePreview.getWidth()/2, 
				quickPlaceFrame.getY()+quickPlaceFrame.getHeight()/2-quickPlacePreview.getHeight()/2);
		
		// Tap detector. touchDown returns true so this listener keeps receiving the drag and up
		// events for that pointer. If the pointer moves more than Cons.SCALE32_F from where it
		// went down, the gesture stops counting as a tap. A release with no such move selects
		// quick place, even if the finger lifts outside the preview.
		quickPlacePreview.addCaptureListener(new InputListener() {
			
			private float xTouch, yTouch;
			private boolean wasDragged = false;
			
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				// Reset on every press so a drag from an earlier gesture cannot cancel this one.
				wasDragged = false;
				xTouch = x;
				yTouch = y;
				
				return true;
			}
			
			
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
					wasDragged = true;
				}
			}
			
			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
				if (!wasDragged) {
					chooseOption(QUICK_PLACE_OPTION);
				}
				
			}

			
		});
		
		dragPreview = new Image(Res.getTextureRegion("DragInputPreview"));
		dragPreview.setSize(PREVIEW_S, PREVIEW_S);
		dragPreview.setPosition(container.getX()+container.getWidth()*.75f-dragPreview.getWidth()/2, 
				dragFrame.getY()+dragFrame.getHeight()/2-dragPreview.getHeight()/2);
		
		// Same tap rule as the quick-place preview, but selects DRAG_OPTION.
		dragPreview.addCaptureListener(new InputListener() {
			
			private float xTouch, yTouch;
			private boolean wasDragged = false;
			
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				wasDragged = false;
				xTouch = x;
				yTouch = y;
				
				return true;
			}
			
			
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
					wasDragged = true;
				}
			}
			
			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
				if (!wasDragged) {
					chooseOption(DRAG_OPTION);
				}
				
			}

			
		});
			
		quickPlaceTitle = new Label("Quick Place", new LabelStyle(Res.font32, MyColors.fontColor));
		// The label sits above quickPlacePreview with a gap equal to its own height.
		quickPlaceTitle.setPosition(container.getX()+container.getWidth()*.25f-quickPlaceTitle.getWidth()/2, quickPlacePreview.getTop()+quickPlaceTitle.getHeight());
		
		dragTitle = new Label("Drag & Drop", new LabelStyle(Res.font32, MyColors.fontColor));
		dragTitle.setPosition(container.getX()+container.getWidth()*.75f-dragTitle.getWidth()/2, dragPreview.getTop()+dragTitle.getHeight());

		
		
		quickPlaceDescription = new Label("Select multiple tiles & mark\n their spots on the board", new LabelStyle(Res.font32, MyColors.fontColor));
		// Hangs below the preview with a gap of 15% of Cons.SEG_H.
		quickPlaceDescription.setPosition(container.getX()+container.getWidth()*.25f-quickPlaceDescription.getWidth()/2, quickPlacePreview.getY()-quickPlaceDescription.getHeight()-Cons.SEG_H*.15f);
		quickPlaceDescription.setAlignment(Align.center);
		
		dragDescription = new Label("Hold & drag a single tile to\nplace it on the board", new LabelStyle(Res.font32, MyColors.fontColor));
		dragDescription.setPosition(container.getX()+container.getWidth()*.75f-dragDescription.getWidth()/2, dragPreview.getY()-dragDescription.getHeight()-Cons.SEG_H*.15f);
		dragDescription.setAlignment(Align.center);

		
		
		// The back circle is SEG_W wide and the dot 0.7 SEG_W, so a ring of 0.15 SEG_W of
		// toggleColor shows around the dot on each side.
		float circleSizeBack = Cons.SEG_W*1f;
		float circleSizeFront = Cons.SEG_W*.7f;
		
		Color selectionDotColor = new Color(MyColors.blueUIColor);
		
		quickPlaceCircle = new Image(Res.filledCircle);
		quickPlaceCircle.setSize(circleSizeBack, circleSizeBack);
		// Both circles sit at 30% of the container height, under their own preview column.
		quickPlaceCircle.setPosition(container.getX()+container.getWidth()*.25f-quickPlaceCircle.getWidth()/2, container.getY()+container.getHeight()*.3f-quickPlaceCircle.getHeight()/2);
		quickPlaceCircle.setColor(toggleColor);
		// Tapping the circle selects quick place, just as tapping its preview does.
		quickPlaceCircle.addCaptureListener(new InputListener() {
			
			private float xTouch, yTouch;
			private boolean wasDragged = false;
			
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				wasDragged = false;
				xTouch = x;
				yTouch = y;
				
				return true;
			}
			
			
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
					wasDragged = true;
				}
			}
			
			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
				if (!wasDragged) {
					chooseOption(QUICK_PLACE_OPTION);
				}
				
			}

			
		});
		
		// selectionDot is the one selection dot for both options. chooseOption moves it onto the centre
		// of quickPlaceCircle or dragCircle, so its size must stay smaller than the backs.
		selectionDot = new Image(Res.filledCircle);
		selectionDot.setSize(circleSizeFront, circleSizeFront);
		// Starts centred on quickPlaceCircle, matching the starting value of inputSelected.
		selectionDot.setPosition(container.getX()+container.getWidth()*.25f-selectionDot.getWidth()/2, container.getY()+container.getHeight()*.3f-selectionDot.getHeight()/2);
		selectionDot.setColor(selectionDotColor);
		
		dragCircle = new Image(Res.filledCircle);
		dragCircle.setSize(circleSizeBack, circleSizeBack);
		dragCircle.setPosition(container.getX()+container.getWidth()*.75f-dragCircle.getWidth()/2, container.getY()+container.getHeight()*.3f-dragCircle.getHeight()/2);
		dragCircle.setColor(toggleColor);
		// Tapping this circle selects DRAG_OPTION, matching the drag preview's listener.
		dragCircle.addCaptureListener(new InputListener() {
			
			private float xTouch, yTouch;
			private boolean wasDragged = false;
			
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				wasDragged = false;
				xTouch = x;
				yTouch = y;
				
				return true;
			}
			
			
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
					wasDragged = true;
				}
			}
			
			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
				if (!wasDragged) {
					chooseOption(DRAG_OPTION);
				}
				
			}

			
		});
		
		changeLaterText = new Label("You can always change it later\nfrom the in game menu", new LabelStyle(Res.font32, Color.WHITE));
		changeLaterText.setAlignment(Align.center);
		// Placed so its top edge meets the bottom of quickPlaceCircle, centred across the whole
		// dialog.
		changeLaterText.setPosition(container.getX()+container.getWidth()/2-changeLaterText.getWidth()/2,
				quickPlaceCircle.getY()-changeLaterText.getHeight());
		
		

		//okButton
		LabelStyle okButtonStyle = new LabelStyle(Res.font64, Color.WHITE);
		Color okGreen = new Color(MyColors.uiGreen);
		okButtonStyle.background = new TextureRegionDrawable(Res.rectangleButtonX2).tint(okGreen);
		
		
		okButton = new Label("Choose", okButtonStyle);
		// The button is 40% of the dialog width and half as tall as it is wide; its centre is at
		// 10% of the container height.
		okButton.setSize(WIDTH*.4f, WIDTH*.4f*.5f);
		okButton.setPosition(container.getX()+container.getWidth()/2-okButton.getWidth()/2, container.getY()+container.getHeight()*.1f-okButton.getHeight()/2);
		okButton.setAlignment(Align.center);
		
		okButton.addCaptureListener(new InputListener() {
			
			private float xTouch, yTouch;
			private boolean wasDragged = false;
			
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				wasDragged = false;
				xTouch = x;
				yTouch = y;
				
				return true;
			}
			
			
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (MyUtilFunctions.distanceFromAndTo(xTouch, yTouch, x, y) > Cons.SCALE32_F) {
					wasDragged = true;
				}
			}
			
			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
				if (!wasDragged) {
					
					// Plays the button sound before the state change so feedback is immediate
					// whatever setState does.
					GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
					
					Gdx.app.log(TAG, "inputSelected: "+inputSelected);
					// Only QUICK_PLACE_OPTION also calls toggleInputMethod on the play menu. In both cases
					// off() runs afterwards.
					switch(inputSelected) {
						case QUICK_PLACE_OPTION:
							
							// The tutorial state is set before off() starts the closing animation,
							// so the next screen begins while the dialog shrinks away.
							uiWidgetHandler.setState(UiWidgetHandler.QUICKPLACE_TUTORIAL_STATE);
							
							//toggle in menu to show quick place
							uiWidgetHandler.getPlayWidget().getPlayMenuWidget().toggleInputMethod();
							
							break;
						case DRAG_OPTION:
							
							uiWidgetHandler.setState(UiWidgetHandler.DRAG_TUTORIAL_STATE);
							
							break;
					}
					
					//turn off
					off();
					
					
					
				}
				
			}

			
		});
		
		

		// The add order is also the draw order, so the container is drawn first, behind everything
		// else.
		group = new Group();
		group.addActor(container);
		group.addActor(title);
		
		group.addActor(quickPlaceFrame);
		group.addActor(dragFrame);
		
		group.addActor(quickPlacePreview);
		group.addActor(dragPreview);
		
		group.addActor(quickPlaceTitle);
		group.addActor(dragTitle);

		group.addActor(quickPlaceDescription);
		group.addActor(dragDescription);
		
		group.addActor(quickPlaceCircle);
		group.addActor(dragCircle);
		// Children draw in the order they are added. selectionDot must come after both backs so the dot
		// stays visible over whichever one it sits on.
		group.addActor(selectionDot);
		group.addActor(changeLaterText);
		
		group.addActor(okButton);
		
		
		
		group.setOrigin(Align.center);
		group.setTransform(true); 
		group.setSize(container.getWidth(), container.getHeight());
		
		group.setOrigin(group.getWidth()/2, group.getHeight()/2);
		// Scale zero hides the dialog until on() scales it to 1.
		group.setScale(0);
		
		
	}//end of constructor

	
	/**
	 * Any value other than the two option constants does nothing. Choosing the option that is
	 * already selected still plays the sound and reapplies the same position and colours.
	 */
	private void chooseOption(int option) {
		
		switch(option) {
			case QUICK_PLACE_OPTION:
				GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
				
				// Centres the dot on the back circle by subtracting half of each size from the
				// circle's centre, so the dot can differ in size from the circle.
				selectionDot.setPosition(quickPlaceCircle.getX()+quickPlaceCircle.getWidth()/2-selectionDot.getWidth()/2,
						quickPlaceCircle.getY()+quickPlaceCircle.getHeight()/2-selectionDot.getHeight()/2);
				
				inputSelected = QUICK_PLACE_OPTION;
				
				quickPlaceFrame.setColor(new Color(Color.GOLD));
				dragFrame.setColor(new Color(Color.BLACK).mul(1,1,1,0));
				
				break;
				
			case DRAG_OPTION:
				GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
				
				selectionDot.setPosition(dragCircle.getX()+dragCircle.getWidth()/2-selectionDot.getWidth()/2,
						dragCircle.getY()+dragCircle.getHeight()/2-selectionDot.getHeight()/2);
				inputSelected = DRAG_OPTION;

				quickPlaceFrame.setColor(new Color(Color.BLACK).mul(1,1,1,0));
				dragFrame.setColor(new Color(Color.GOLD));

				break;
		}
		
		
	}//end of chooseOption(int option)
	
	
	@Override
	public void on() {
		// Stops a second call from adding shadeBox and the group to the stage twice.
		if (on) { return; }
		
		on = true;
		
		RunnableAction showGroup = new RunnableAction();
		showGroup.setRunnable(new Runnable() {
			
			@Override
			public void run() {
					stage.addActor(group);
					group.addAction(Actions.parallel(Actions.alpha(1,dur),Actions.scaleTo(1,1,dur, Cons.MY_INTERPOLATION)));

			}
		});
		
		// shadeBox goes on the stage now, and the group is only added later inside showGroup, so
		// the group is drawn above the shade.
		stage.getActors().add(shadeBox);
		// Timeline: wait 1.6 s, fade the shade up over 0.3 s, then showGroup adds the group and
		// scales it up over dur, about 2.15 s in total from the call.
		shadeBox.addAction(Actions.sequence(Actions.delay(1.6f), Actions.alpha(Cons.SHADE_ALPHA,.3f, Cons.MY_INTERPOLATION), showGroup));
		
	}

	@Override
	public void off() {
		// Lets off() run only once per on(); the Choose button always calls it after picking a
		// state.
		if (!on) { return; }
		
		on = false;
		
		RunnableAction removeActors = new RunnableAction();
		removeActors.setRunnable(new Runnable() {
			
			@Override
			public void run() {
				// Runs only after the closing animation has finished. group.remove() at the end
				// detaches the dialog together with all its children.
				stage.getActors().removeValue(shadeBox, true);
				stage.getActors().removeValue(container, true);
				stage.getActors().removeValue(title, true);
				
				stage.getActors().removeValue(quickPlaceTitle, true);
				stage.getActors().removeValue(dragTitle, true);
				
				stage.getActors().removeValue(quickPlaceFrame, true);
				stage.getActors().removeValue(dragFrame, true);

				stage.getActors().removeValue(quickPlacePreview, true);
				stage.getActors().removeValue(dragPreview, true);

				stage.getActors().removeValue(quickPlaceDescription, true);
				stage.getActors().removeValue(dragDescription, true);

				stage.getActors().removeValue(quickPlaceCircle, true);
				stage.getActors().removeValue(selectionDot, true);
				stage.getActors().removeValue(dragCircle, true);

				stage.getActors().removeValue(okButton, true);
				group.remove();
			}
		});
		
		// The shade fades over 1 s. Meanwhile the group shrinks over 0.25 s, with its alpha
		// reaching zero after 0.15 s. It then waits 1 s, so the removal runs at about 1.25 s,
		// after the shade is fully clear.
		shadeBox.addAction(Actions.alpha(0,1f));
		group.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0,0,.25f, Cons.MY_INTERPOLATION),Actions.alpha(0,.15f)),Actions.delay(1),removeActors));
		
	}
	
	

	/**
	 * Empty: the dialog's motion comes entirely from the scene2d actions set in on() and off().
	 */
	@Override
	public void update() {
		
	}

	@Override
	public void render() { }


}
