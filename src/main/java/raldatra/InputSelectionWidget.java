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

/**
 * Modal that lets the player pick one of two input mechanisms. It starts hidden at scale 0; the
 * pick only takes effect when the player taps okButton.
 */
public class InputSelectionWidget extends MyGenericWidget {

	public static float HEIGHT = Cons.VIR_HEIGHT*.55f;
	
	private final float WIDTH = Cons.VIR_WIDTH*.8f;
	private final float PREVIEW_S = WIDTH*.35f;

	private final Color toggleColor = new Color(Color.LIGHT_GRAY);
	
	private float x,y;
	
	/**
	 * Starts at OPTION_1 to match the initial look: gold frame on bFrame1 and c1Front centred on
	 * c1Back.
	 */
	private int inputSelected = 0;
	private final int OPTION_1 = 0;
	private final int OPTION_2 = 1;
	
	
	private String TAG = InputSelectionWidget.class.getSimpleName();
	
	
	float dur = .25f;
	
	
	private Image shadeBox;
	private Image container;

	private Label title;
	
	private Image bFrame1, bFrame2;
	private Image b1,b2;
	private Label t1, t2;
	private Label l1, l2;


	private Image c1Back, c1Front, c2Back;
	
	
	private Label changeLaterText;
	private Label okButton;
	
	private Group group;
	
	
	public InputSelectionWidget(UiWidgetHandler uiWidgetHandler) {
		super(uiWidgetHandler);
		
		x = Cons.VIR_WIDTH*.5f;
		y = Cons.VIR_HEIGHT*.5f;
		
		shadeBox = new Image(Res.tileBlank);
		shadeBox.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
		// The shade starts fully transparent. on() fades it to Cons.SHADE_ALPHA.
		shadeBox.setColor(new Color(Color.BLACK).mul(1,1,1,0));

		container = new Image(Res.guiRect);
		container.setSize(WIDTH, HEIGHT);
		container.setPosition(x-container.getWidth()/2, y-container.getHeight()/2);
		
		
		Color uiBG = new Color(MyColors.uiColor);
		uiBG.a = 1;
		
		
		LabelStyle labelStyle = new Label.LabelStyle(Res.font48, new Color(Color.WHITE));
		labelStyle.background = new TextureRegionDrawable(Res.eventTitleLabelFull).tint(MyColors.blueUIColor);
		title = new Label("Input Mechanism", labelStyle);
		title.setSize(WIDTH*.9f, title.getHeight()*2.5f);
		// The title is centred vertically at 97.5% of the container height, so it straddles the
		// container's top edge.
		title.setPosition(container.getX()+container.getWidth()/2-title.getWidth()/2, container.getY()+container.getHeight()*.975f-title.getHeight()/2);
		title.setAlignment(Align.center);
		
		
		
		
		bFrame1 = new Image(Res.getTextureRegion("InputPreviewFrame"));
		bFrame1.setSize(PREVIEW_S*1.075f, PREVIEW_S*1.075f);
		bFrame1.setPosition(container.getX() + container.getWidth()*.25f - bFrame1.getWidth()/2, container.getY() + container.getHeight()*.65f - bFrame1.getHeight()/2);
		
		bFrame2 = new Image(Res.getTextureRegion("InputPreviewFrame"));
		bFrame2.setSize(PREVIEW_S*1.075f, PREVIEW_S*1.075f);
		bFrame2.setPosition(container.getX() + container.getWidth()*.75f - bFrame2.getWidth()/2, container.getY() + container.getHeight()*.65f - bFrame2.getHeight()/2);
		
		bFrame1.setColor(new Color(Color.GOLD));
		// A transparent black frame hides the unselected frame. chooseOption swaps gold and
		// transparent between the two frames.
		bFrame2.setColor(new Color(Color.BLACK).mul(1,1,1,0));

		
		//setInputMechanism1Image
		b1 = new Image(Res.getTextureRegion("QuickPlaceInputPreview"));
		b1.setSize(PREVIEW_S,PREVIEW_S);
		b1.setPosition(container.getX()+container.getWidth()*.25f-b1.getWidth()/2, 
				bFrame1.getY()+bFrame1.getHeight()/2-b1.getHeight()/2);
		
		// touchDown must return true, or touchUp is never delivered to this listener. A press that
		// moves more than Cons.SCALE32_F from its start counts as a drag, and releasing it selects
		// nothing.
		b1.addCaptureListener(new InputListener() {
			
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
					chooseOption(OPTION_1);
				}
				
			}

			
		});
		
		b2 = new Image(Res.getTextureRegion("DragInputPreview"));
		b2.setSize(PREVIEW_S, PREVIEW_S);
		b2.setPosition(container.getX()+container.getWidth()*.75f-b2.getWidth()/2, 
				bFrame2.getY()+bFrame2.getHeight()/2-b2.getHeight()/2);
		
		b2.addCaptureListener(new InputListener() {
			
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
					chooseOption(OPTION_2);
				}
				
			}

			
		});
			
		t1 = new Label("Quick Place", new LabelStyle(Res.font32, MyColors.fontColor));
		// The label sits above b1 with a gap equal to its own height.
		t1.setPosition(container.getX()+container.getWidth()*.25f-t1.getWidth()/2, b1.getTop()+t1.getHeight());
		
		t2 = new Label("Drag & Drop", new LabelStyle(Res.font32, MyColors.fontColor));
		t2.setPosition(container.getX()+container.getWidth()*.75f-t2.getWidth()/2, b2.getTop()+t2.getHeight());

		
		
		l1 = new Label("Select multiple tiles & mark\n their spots on the board", new LabelStyle(Res.font32, MyColors.fontColor));
		l1.setPosition(container.getX()+container.getWidth()*.25f-l1.getWidth()/2, b1.getY()-l1.getHeight()-Cons.SEG_H*.15f);
		l1.setAlignment(Align.center);
		
		l2 = new Label("Hold & drag a single tile to\nplace it on the board", new LabelStyle(Res.font32, MyColors.fontColor));
		l2.setPosition(container.getX()+container.getWidth()*.75f-l2.getWidth()/2, b2.getY()-l2.getHeight()-Cons.SEG_H*.15f);
		l2.setAlignment(Align.center);

		
		
		float circleSizeBack = Cons.SEG_W*1f;
		float circleSizeFront = Cons.SEG_W*.7f;
		
		Color c1C = new Color(MyColors.blueUIColor);
		
		c1Back = new Image(Res.filledCircle);
		c1Back.setSize(circleSizeBack, circleSizeBack);
		c1Back.setPosition(container.getX()+container.getWidth()*.25f-c1Back.getWidth()/2, container.getY()+container.getHeight()*.3f-c1Back.getHeight()/2);
		c1Back.setColor(toggleColor);
		// The circles are tap targets too and select the same option as the preview in their
		// column.
		c1Back.addCaptureListener(new InputListener() {
			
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
					chooseOption(OPTION_1);
				}
				
			}

			
		});
		
		// c1Front is the one selection dot for both options. chooseOption moves it onto the centre
		// of c1Back or c2Back, so its size must stay smaller than the backs.
		c1Front = new Image(Res.filledCircle);
		c1Front.setSize(circleSizeFront, circleSizeFront);
		c1Front.setPosition(container.getX()+container.getWidth()*.25f-c1Front.getWidth()/2, container.getY()+container.getHeight()*.3f-c1Front.getHeight()/2);
		c1Front.setColor(c1C);
		
		c2Back = new Image(Res.filledCircle);
		c2Back.setSize(circleSizeBack, circleSizeBack);
		c2Back.setPosition(container.getX()+container.getWidth()*.75f-c2Back.getWidth()/2, container.getY()+container.getHeight()*.3f-c2Back.getHeight()/2);
		c2Back.setColor(toggleColor);
		c2Back.addCaptureListener(new InputListener() {
			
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
					chooseOption(OPTION_2);
				}
				
			}

			
		});
		
		changeLaterText = new Label("You can always change it later\nfrom the in game menu", new LabelStyle(Res.font32, Color.WHITE));
		changeLaterText.setAlignment(Align.center);
		changeLaterText.setPosition(container.getX()+container.getWidth()/2-changeLaterText.getWidth()/2,
				c1Back.getY()-changeLaterText.getHeight());
		
		

		//okButton
		LabelStyle okButtonStyle = new LabelStyle(Res.font64, Color.WHITE);
		Color okGreen = new Color(MyColors.uiGreen);
		okButtonStyle.background = new TextureRegionDrawable(Res.rectangleButtonX2).tint(okGreen);
		
		
		okButton = new Label("Choose", okButtonStyle);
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
					
					GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
					
					Gdx.app.log(TAG, "inputSelected: "+inputSelected);
					// Only OPTION_1 also calls toggleInputMethod on the play menu. In both cases
					// off() runs afterwards.
					switch(inputSelected) {
						case OPTION_1:
							
							uiWidgetHandler.setState(11);
							
							//toggle in menu to show quick place
							uiWidgetHandler.getPlayWidget().getPlayMenuWidget().toggleInputMethod();
							
							break;
						case OPTION_2:
							
							uiWidgetHandler.setState(10);
							
							break;
					}
					
					//turn off
					off();
					
					
					
				}
				
			}

			
		});
		
		

		group = new Group();
		group.addActor(container);
		group.addActor(title);
		
		group.addActor(bFrame1);
		group.addActor(bFrame2);
		
		group.addActor(b1);
		group.addActor(b2);
		
		group.addActor(t1);
		group.addActor(t2);

		group.addActor(l1);
		group.addActor(l2);
		
		group.addActor(c1Back);
		group.addActor(c2Back);
		// Children draw in the order they are added. c1Front must come after both backs so the dot
		// stays visible over whichever one it sits on.
		group.addActor(c1Front);
		group.addActor(changeLaterText);
		
		group.addActor(okButton);
		
		
		
		// At this point the group still has size 0, so this origin resolves to (0,0). The origin
		// is set again below, once the size is known.
		group.setOrigin(Align.center);
		// Transform must be on, or the scale animations would not apply to the children.
		group.setTransform(true); 
		group.setSize(container.getWidth(), container.getHeight());
		
		// The centre origin makes the pop-in and pop-out scale around the middle of the container.
		group.setOrigin(group.getWidth()/2, group.getHeight()/2);
		// Scale 0 keeps the dialog invisible until on() animates it to 1.
		group.setScale(0);
		
		
	}//end of constructor

	
	/**
	 * The sound plays, and the visuals are reapplied, even when the tapped option is already
	 * selected.
	 */
	private void chooseOption(int option) {
		
		switch(option) {
			case OPTION_1:
				GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
				
				c1Front.setPosition(c1Back.getX()+c1Back.getWidth()/2-c1Front.getWidth()/2,
						c1Back.getY()+c1Back.getHeight()/2-c1Front.getHeight()/2);
				
				inputSelected = OPTION_1;
				
				bFrame1.setColor(new Color(Color.GOLD));
				bFrame2.setColor(new Color(Color.BLACK).mul(1,1,1,0));
				
				break;
				
			case OPTION_2:
				GameApp.APP.sfx.button1.play(Sfx.sfxMasterVolume);
				
				c1Front.setPosition(c2Back.getX()+c2Back.getWidth()/2-c1Front.getWidth()/2,
						c2Back.getY()+c2Back.getHeight()/2-c1Front.getHeight()/2);
				inputSelected = OPTION_2;

				bFrame1.setColor(new Color(Color.BLACK).mul(1,1,1,0));
				bFrame2.setColor(new Color(Color.GOLD));

				break;
		}
		
		
	}//end of chooseOption(int option)
	
	
	@Override
	public void on() {
		// This guard stops a second call from adding the shade and the group to the stage again.
		if (on) { return; }
		
		on = true;
		
		RunnableAction a = new RunnableAction();
		a.setRunnable(new Runnable() {
			
			@Override
			public void run() {
					// The group is only added to the stage after the shade has faded in. off()
					// leaves the group's alpha at 0, so the alpha action here brings it back on a
					// later on().
					stage.addActor(group);
					group.addAction(Actions.parallel(Actions.alpha(1,dur),Actions.scaleTo(1,1,dur, Cons.MY_INTERPOLATION)));

			}
		});
		
		stage.getActors().add(shadeBox);
		// Timing: 1.6s delay, then 0.3s shade fade, then the group scales in over dur (0.25s). The
		// dialog is fully shown about 2.15s after on().
		shadeBox.addAction(Actions.sequence(Actions.delay(1.6f), Actions.alpha(Cons.SHADE_ALPHA,.3f, Cons.MY_INTERPOLATION), a));
		
	}

	@Override
	public void off() {
		// Repeat calls do nothing until on() runs again.
		if (!on) { return; }
		
		on = false;
		
		RunnableAction a = new RunnableAction();
		a.setRunnable(new Runnable() {
			
			@Override
			public void run() {
				stage.getActors().removeValue(shadeBox, true);
				stage.getActors().removeValue(container, true);
				stage.getActors().removeValue(title, true);
				
				stage.getActors().removeValue(t1, true);
				stage.getActors().removeValue(t2, true);
				
				stage.getActors().removeValue(bFrame1, true);
				stage.getActors().removeValue(bFrame2, true);

				stage.getActors().removeValue(b1, true);
				stage.getActors().removeValue(b2, true);

				stage.getActors().removeValue(l1, true);
				stage.getActors().removeValue(l2, true);

				stage.getActors().removeValue(c1Back, true);
				stage.getActors().removeValue(c1Front, true);
				stage.getActors().removeValue(c2Back, true);

				stage.getActors().removeValue(okButton, true);
				group.remove();
			}
		});
		
		shadeBox.addAction(Actions.alpha(0,1f));
		// The group shrinks over 0.25s and fades over 0.15s. The removal runnable runs after a
		// further 1s delay, and by then the shade's 1s fade has finished.
		group.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0,0,.25f, Cons.MY_INTERPOLATION),Actions.alpha(0,.15f)),Actions.delay(1),a));
		
	}
	
	

	@Override
	public void update() {
		
	}

	@Override
	public void render() { }


}
