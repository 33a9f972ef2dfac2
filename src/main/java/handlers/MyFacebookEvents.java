/*
 * Colon-separated string constants used as event names, grouped into state, play mode, event
 * assignment and reward, and tutorial steps.
 */
package handlers;

public class MyFacebookEvents {
    public static final String SET_STATE = "SetState:";

    public static final String MAIN_MODE_EASY = "Play:Mode 1";
    public static final String MAIN_MODE_HARD = "Play:Mode 2";

    public static final String EVENT_CREATED = "Event:Assigned:Type";
    public static final String EVENT_REWARDED = "Event:Rewarded:Type";

    public static final String TUTORIAL_DRAG = "Tutorial:Drag:Step";
    public static final String TUTORIAL_QUICKPLACE = "Tutorial:QuickPlace:Step";
}
