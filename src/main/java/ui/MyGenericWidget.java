/*
 * Base for UI widgets drawn on a UiWidgetHandler's stage. The constructor caches that stage, on
 * tracks visibility, toggle() calls on() or off() according to it, and setOn() sets the flag
 * without adding or removing actors.
 */
package ui;

import com.badlogic.gdx.scenes.scene2d.Stage;

public abstract class MyGenericWidget {
    protected boolean on;
    protected boolean setOff;

    protected UiWidgetHandler uiWidgetHandler;
    protected Stage stage;

    protected MyGenericWidget(UiWidgetHandler uiWidgetHandler){
        this.uiWidgetHandler = uiWidgetHandler;
        this.stage = uiWidgetHandler.getStage();
    }

    public boolean isOn(){ return on; }

    public void setOff() { this.setOff = true;}

    public void toggle(){
        if(on){
            off();
        }else{
            on();
        }
    }

    public void setOn(boolean value){
        this.on = value;
    }

    public abstract void off();

    public abstract void on();

    public abstract void render();

    public abstract void update();

}
