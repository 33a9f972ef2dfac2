/*
 * Keeps up to three quests in a libGDX Preferences store and shows them as a scrollable list of
 * EventTag actors under a title and currency bar. Each quest is a group of keys built from "Event"
 * plus a type index (0 to 3), with a marker under the bare base key and suffix keys for count,
 * goal, type, reward and objective. The constructor and update refill the store until the stored
 * quest count reaches MAX_NUM_QUESTS, and the constructor then builds tags from the stored
 * entries. Game code calls the static incrementObjective methods to advance matching quests, and
 * removeTag deletes a quest's keys. While the widget is on, it sits first in the input multiplexer
 * and turns touch polling into momentum scrolling through the shared extraY offset.
 */
package uievents;

import big.rainbow.drops.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import handlers.Cons;
import handlers.MyColors;
import handlers.Res;
import handlers.TimeManager;

import java.util.ArrayList;

import ui.MyGenericWidget;
import ui.NavigationBar;
import ui.PowerUpAndCurrencyBar;
import ui.UiWidgetHandler;

public class EventsWidget extends MyGenericWidget implements InputProcessor {
	
	/**
	 * Target number of stored quests; the refill loops in the constructor and in update run until
	 * the stored count reaches it.
	 */
	public static final int MAX_NUM_QUESTS = 3;
	
	private final int NUM_TAGS = 3;
	private final int NUM_EVENT_TYPES = 4;
	
	
	
	public static final int COIN_REWARD_ID = 0;
	
	public static String GAME_STARTED_OBJ = "GAME_STARTED_OBJ", SPIN_ROULETTE_OBJ = "SPIN_ROULETTE_OBJ", CONTINUE_REWARD_OBJ = "CONTINUE_REWARD", KILL_BOSS_OBJ = "BOSS_KILL", SET_DAILY_LB_SCORE_OBJ = "setAScoreOnTheDailyLeaderboard", START_CLASSIC_MODE_OBJ = "play N Games",
			MULTIPLIER_USED_OBJ = "MULTIPLIER_USED_OBJ", ROW_CLEARED_HARD_MODE_OBJ = "ROW_CLEARED_HARD_MODE_OBJ", PLAY_WORD_LENGTH_6_OBJ = "PLAY_WORD_LENGTH_6_OBJ", IS_FIRST_LOGIN_KEY_QUESTMANAGER = "IsFirstLogInQuestManager";
	/**
	 * Deadlines in milliseconds for the four event types: one, two, two and three days.
	 */
	public static long EVENT_1_DEADLINE = TimeManager.ONE_DAY_MILLIS * 1, EVENT_2_DEADLINE = TimeManager.ONE_DAY_MILLIS * 2, EVENT_3_DEADLINE = TimeManager.ONE_DAY_MILLIS * 2, EVENT_4_DEADLINE = TimeManager.ONE_DAY_MILLIS * 3;
	/**
	 * Base goals; createNewRandomEvent adds random(0, base), so each goal falls between the base
	 * and double it, e.g. 5 to 10 for type 0.
	 */
	public static int EVENT_1_GOAL = 5, EVENT_2_GOAL = 15, EVENT_3_GOAL = 50, EVENT_4_GOAL = 7;
	
	public static Preferences questPrefs = Gdx.app.getPreferences("QuestPreferences");
	/**
	 * Suffixes appended to a base key such as "Event2", giving keys like "Event2Count" and
	 * "Event2CountGoal".
	 */
	public static String EVENT_BASE_KEY = "Event", NUM_EXISTING_QUESTS_KEY = "CurrentNumExistingQuests", TITLE_KEY = "Title",
			INSTRUCTIONS_KEY = "Instructions", COUNT_KEY = "Count", COUNTGOAL_KEY = "CountGoal", EVENT_TYPE_ID_KEY = "RewardId", REWARD_AMOUNT_KEY = "RewardAmount", 
			OBJECTIVE_ID_KEY = "ObjectiveId";

	public static String ICE_ALIEN_KILL = "ICE Alien Kill";
	
	/**
	 * Tag height is 40% of tag width; the spacing comes from the segment height.
	 */
	public static float TAG_W = Cons.VIR_WIDTH * 0.95f,
			TAG_H = TAG_W * 0.4f,
			TAG_SPACING_H = Cons.SEG_H * 0.15f;
					
	
	private Image container;
	private String TAG = "EventsWidget";
	private PowerUpAndCurrencyBar powerUpAndCurrencyBar;
	private Label screenTitle;
	private ArrayList<EventTag> tags;
	private boolean eventDescriptionOn;
	
	

	//*********** Momentum scrolling garbage :
	private final static float SCROLL_DE_ACC = Cons.SCALE32_F/4;
    private final static float BOUND_REPOSITION_SPEED = Cons.SCALE32_F * 3.3f; // Determines how quickly the list come to a rest while resetting any out-of-bounds zones
	private float prevScreenY, dragDiff, momentumScrollingSpeed, topBound, bottomBound, extraY;
	private boolean touchDown;
	//***********
	
    private float START_TAGS_Y = Cons.VIR_HEIGHT - Cons.SCREEN_TITLE_H - TAG_SPACING_H * 1 - PowerUpAndCurrencyBar.HEIGHT;
	float tagsTotalHeight = TAG_SPACING_H * NUM_TAGS + NUM_TAGS * TAG_H; // Calculated below


	public EventsWidget(UiWidgetHandler uiWidgetHandler) {
		super(uiWidgetHandler);
		
		Label.LabelStyle titleStyle = new Label.LabelStyle(Res.font48, Color.WHITE);
		titleStyle.background = new TextureRegionDrawable(Res.getTextureRegion("TopTitleArt"));
		
		screenTitle = new Label("Challenges", titleStyle);
		screenTitle.setSize(Cons.VIR_WIDTH, Cons.SCREEN_TITLE_H);
		screenTitle.setPosition(0, Cons.VIR_HEIGHT - screenTitle.getHeight());
		screenTitle.setAlignment(Align.center);
		
		// The bar is placed directly under the title.
		powerUpAndCurrencyBar = new PowerUpAndCurrencyBar(uiWidgetHandler, Cons.VIR_HEIGHT - screenTitle.getHeight());
		powerUpAndCurrencyBar.setPosition(Cons.VIR_HEIGHT - Cons.SCREEN_TITLE_H);

		// Full-screen tinted backdrop that fades in behind the title and tags.
		container = new Image(Res.tileBlank);
		container.setSize(Cons.VIR_WIDTH, Cons.VIR_HEIGHT);
		container.setColor(MyColors.uiBoneColor);
		
		
		tags = new ArrayList<EventTag>();
		
		

		// Fill up the quest slots until the maximum number of quests exists
		while (questPrefs.getInteger(NUM_EXISTING_QUESTS_KEY, 0) < MAX_NUM_QUESTS) {
			Gdx.app.log(TAG, "EventsWidget.EventsWidget() | numExistingEvents: " + questPrefs.getInteger(NUM_EXISTING_QUESTS_KEY));
			// MathUtils.random(int, int) includes both ends, so the draw is 0 to NUM_EVENT_TYPES.
			int randomEventType = MathUtils.random(0, NUM_EVENT_TYPES);
			
			if (!questPrefs.contains(EVENT_BASE_KEY + randomEventType))
				createNewRandomEvent(randomEventType);
		}
		Gdx.app.log(TAG, "EventsWidget.EventsWidget() | numExistingEvents: " + questPrefs.getInteger(NUM_EXISTING_QUESTS_KEY));
		// Tags are built only after the store is filled, so every stored quest gets a tag.
		loadCurrentQuests();
	} // End of constructor


	/**
	 * Claimable once the stored progress count meets or passes the stored goal.
	 */
	public static boolean isQuestClaimable(String questBaseKey) {
		return questPrefs.getInteger(questBaseKey + COUNT_KEY, 0) >= questPrefs.getInteger(questBaseKey + COUNTGOAL_KEY);
	}


	/**
	 * Scans Event0 to Event3 in order and adds one EventTag per base key present, so the list
	 * order follows the type index.
	 */
	private void loadCurrentQuests() {
		int numCurrentQuests = 0;
		
		for (int i = 0; i < NUM_EVENT_TYPES; i++) {
			String key = EVENT_BASE_KEY + i;
			if(questPrefs.contains(key)) {
				numCurrentQuests ++;
				
				String title = questPrefs.getString(key + TITLE_KEY);
				String instructions = questPrefs.getString(key + INSTRUCTIONS_KEY);
				int count = questPrefs.getInteger(key + COUNT_KEY, 0);
				int countGoal = questPrefs.getInteger(key + COUNTGOAL_KEY);
				int eventType = questPrefs.getInteger(key + EVENT_TYPE_ID_KEY);
				String objectiveID = questPrefs.getString(key + OBJECTIVE_ID_KEY);
				
				EventTag eventTag = new EventTag(uiWidgetHandler, eventType);
				tags.add(eventTag);
				Gdx.app.log(TAG, "EventsWidget.loadCurrentQuests() | loading baseKey: " + key);
			}
		}
		// Overwrites the stored quest count with the number actually found, so a count that
		// drifted from the keys is corrected on load.
		questPrefs.putInteger(NUM_EXISTING_QUESTS_KEY, numCurrentQuests);
		questPrefs.flush();
	}


	/**
	 * Maps a type index to its goal, reward id and objective; a type with no matching case leaves
	 * usedNewEvent false and writes nothing, so the refill loop simply draws again.
	 */
	public void createNewRandomEvent(int eventType) {
		boolean usedNewEvent = false;
		switch(eventType) {
			case 0: usedNewEvent = createNewEvent(0, EVENT_1_GOAL + MathUtils.random(0, 5), COIN_REWARD_ID, GAME_STARTED_OBJ);
				break;
			
			case 1: usedNewEvent = createNewEvent(0, EVENT_2_GOAL + MathUtils.random(0, 15), 1, MULTIPLIER_USED_OBJ);
				break;
			case 2: usedNewEvent = createNewEvent(0, EVENT_3_GOAL + MathUtils.random(0, 50), 2, ROW_CLEARED_HARD_MODE_OBJ);
				break;
			case 3: usedNewEvent = createNewEvent(0, EVENT_4_GOAL + MathUtils.random(0, 7), 3, PLAY_WORD_LENGTH_6_OBJ);
				break;
		}
		
		// The lifetime counter "TotalNumQuestsCreated" grows only when createNewEvent reports
		// success.
		if(usedNewEvent) {
			int totalQuestsCreated = questPrefs.getInteger("TotalNumQuestsCreated", 0);
			totalQuestsCreated ++;
			questPrefs.putInteger("TotalNumQuestsCreated", totalQuestsCreated);
			questPrefs.flush();
		}
		
	} // End of createNewRandomEvent()






	/**
	 * Returns false without writing only when the stored count is above MAX_NUM_QUESTS. On success
	 * it writes the quest under "Event" plus rewardID, raises the stored count, flushes and logs
	 * an assignment event.
	 */
	public boolean createNewEvent(int startingCount, int countGoal, int rewardID, String objectiveID) {
		Gdx.app.log(TAG, "createNewEvent() | numExistingEvents: " + questPrefs.getInteger(NUM_EXISTING_QUESTS_KEY, 0) + " > " + MAX_NUM_QUESTS);
		if (questPrefs.getInteger(NUM_EXISTING_QUESTS_KEY, 0) > MAX_NUM_QUESTS)
			return false;
		String key = EVENT_BASE_KEY + rewardID;
		
		// This marker under the bare base key is what the contains() checks in the refill loops
		// and loadCurrentQuests test.
		questPrefs.putInteger(key, 1);
		questPrefs.putInteger(key + COUNT_KEY, startingCount);
		questPrefs.putInteger(key + COUNTGOAL_KEY, countGoal);
		questPrefs.putInteger(key + EVENT_TYPE_ID_KEY, rewardID);
		questPrefs.putInteger(key + REWARD_AMOUNT_KEY, getAppropriateRewardAmount(rewardID));
		questPrefs.putString(key + OBJECTIVE_ID_KEY, objectiveID);
		
		// Keeps the stored count in step with the new keys; removeTag lowers it again.
		questPrefs.putInteger(NUM_EXISTING_QUESTS_KEY, questPrefs.getInteger(NUM_EXISTING_QUESTS_KEY, 0) + 1);
		questPrefs.flush();
		
		Gdx.app.log(TAG, "createNewEvent(): QUEST_PREFS: " + questPrefs.get().toString());
		GameApp.APP.myRequestHandler.logFacebookEvent("Event:Assigned:Type " + rewardID);
		return true;
	}


	/**
	 * The tag is turned off at once, but it leaves the list only after MY_INTERPOLATION_DUR, so it
	 * can animate out first. The stored keys are deleted right away.
	 */
	public void removeTag(final EventTag eventTag) {
		eventTag.off();
		RunnableAction removeEvent = new RunnableAction();
		removeEvent.setRunnable(new Runnable() {
			@Override public void run() { tags.remove(eventTag); } });
		stage.addAction(Actions.delay(Cons.MY_INTERPOLATION_DUR, removeEvent));
		
		String baseKey = eventTag.getBaseKey();
		int eventType = questPrefs.getInteger(baseKey + EVENT_TYPE_ID_KEY);
		// The timer is reset using the type id read from the store, before the keys are removed
		// below.
		TimeManager.resetTimer(questPrefs.getInteger(baseKey + EVENT_TYPE_ID_KEY));
		
		Gdx.app.log(TAG, TAG + ".removeTag() | baseKey: " + baseKey + ", eventType: " + eventType);
		
		questPrefs.remove(baseKey);
		questPrefs.remove(baseKey + TITLE_KEY);
		questPrefs.remove(baseKey + INSTRUCTIONS_KEY);
		questPrefs.remove(baseKey + COUNT_KEY);
		questPrefs.remove(baseKey + COUNTGOAL_KEY);
		questPrefs.remove(baseKey + EVENT_TYPE_ID_KEY);
		questPrefs.remove(baseKey + REWARD_AMOUNT_KEY);
		questPrefs.remove(baseKey + OBJECTIVE_ID_KEY);
		// Reads the count before the flush, so the decrement matches the marker removed above.
		questPrefs.putInteger(NUM_EXISTING_QUESTS_KEY, questPrefs.getInteger(NUM_EXISTING_QUESTS_KEY) - 1);
		questPrefs.flush();
	}


	/**
	 * Advances every quest whose objective matches by one. Example: key "Event1ObjectiveId"
	 * holding "MULTIPLIER_USED_OBJ" gives "Event1" after stripping the suffix, then "Event1Count"
	 * is raised by one.
	 */
	public static void incrementObjective(String objectiveID) {
		for(String key : questPrefs.get().keySet()) {
			if (key.contains(OBJECTIVE_ID_KEY)) {
				if (questPrefs.getString(key).equals(objectiveID)) {
					String actualKey = key.replace(OBJECTIVE_ID_KEY, "") + COUNT_KEY;
					questPrefs.putInteger(actualKey, questPrefs.getInteger(actualKey) + 1);
					questPrefs.flush();
				}
			}
		}
	}

	/**
	 * Same as the single-step version but adds significance to the matching count, e.g. 3 raises
	 * "Event0Count" from 4 to 7.
	 */
	public static void incrementObjective(String objectiveID, int significance) {
		for(String key : questPrefs.get().keySet()) {
			if (key.contains(OBJECTIVE_ID_KEY)) {
				if (questPrefs.getString(key).equals(objectiveID)) {
					String actualKey = key.replace(OBJECTIVE_ID_KEY, "") + COUNT_KEY;
					questPrefs.putInteger(actualKey, questPrefs.getInteger(actualKey) + significance);
					questPrefs.flush();
				}
			}
		}
	}


	/**
	 * Coin rewards are 50 plus 5 times a roll from 5 to 10, giving 75 to 100 in steps of 5 (a roll
	 * of 7 gives 85); every other id gets 1.
	 */
	private int getAppropriateRewardAmount(int rewardID) {
		// Calculate different rewards based off of different criteria
		
		switch (rewardID) {
		
		case COIN_REWARD_ID:
			return 50 + (5 * MathUtils.random(5, 10));
			
		
		default:
			return 1;
		}

	}

	@Override
	public void update() {
		if (!on)
			return;
		// Scrolling is frozen while an event description is open, but tags are still positioned
		// and updated.
		if (!eventDescriptionOn)
			updateScrolling();

		for (int i = 0; i < tags.size(); i++) {
			EventTag currentTag = tags.get(i);
			// Tag i sits i slots of TAG_H + TAG_SPACING_H below extraY; e.g. tag 2 is at extraY -
			// 2 * (TAG_H + TAG_SPACING_H).
			currentTag.setY(extraY - TAG_H * i - TAG_SPACING_H * i);
			tags.get(i).update();
		}

		powerUpAndCurrencyBar.update();

		// Refills only the stored quests after a removal; the tags list is not changed here.
		while (questPrefs.getInteger(NUM_EXISTING_QUESTS_KEY, 0) < MAX_NUM_QUESTS) {
			Gdx.app.log(TAG, "EventsWidget.EventsWidget() | numExistingEvents: " + questPrefs.getInteger(NUM_EXISTING_QUESTS_KEY));
			int randomEventType = MathUtils.random(0, NUM_EVENT_TYPES);

			if (!questPrefs.contains(EVENT_BASE_KEY + randomEventType))
				createNewRandomEvent(randomEventType);
		}
		
	} // End of update()
	
	
	@Override
	public void render() {
		if(!on) return;
		// Only the currency bar is drawn by hand; the container, title and tags are stage actors.
		powerUpAndCurrencyBar.render();
	}
	
	@Override
	public void on() {
		if (on) return;
		
		on = true;
		// The container is added first so the tags and title are placed above it.
		stage.getActors().add(container);
		
		for (int i = 0; i < tags.size(); i++) {
			EventTag tag = tags.get(i);
			tag.on();
		}
		
		stage.getActors().add(screenTitle);
		powerUpAndCurrencyBar.on();
		
		
		container.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1,	Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
		screenTitle.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1,	Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
		
		// Inserted at index 0 so this widget sees touches before the other processors; its
		// handlers return false, so the touches still pass on.
		uiWidgetHandler.getInputMultiplexer().addProcessor(0, this);
	} // End of on()




	/**
	 * Passes the type id straight to TimeManager, which formats the deadline.
	 */
	public static String getTimeLeft(int rewardID) {
		return TimeManager.getEventDeadlineInString(rewardID);
	} 

	
	
	@Override
	public void off() {
		if (!on) return;

		on = false;
		
		powerUpAndCurrencyBar.off();
		
		for (int i = 0; i < tags.size(); i++) {
			EventTag tag = tags.get(i);
			tag.off();
		}
		// Removes the title and container only after the container's fade ends; the title has no
		// runnable of its own and relies on this one.
		RunnableAction removeActors = new RunnableAction();
		removeActors.setRunnable(new Runnable() { @Override public void run() {
			stage.getActors().removeValue(screenTitle, true);
			stage.getActors().removeValue(container, true);
		} });

		container.addAction(Actions.sequence(Actions.alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION), removeActors));
		screenTitle.addAction(Actions.sequence(Actions.alpha(0, Cons.MY_INTERPOLATION_DUR, Cons.MY_INTERPOLATION)));
		
		uiWidgetHandler.getInputMultiplexer().removeProcessor(this);
	} // End of off()

	
		
	/**
	 * Recomputes the list height and bounds every frame, then, while a finger is down, measures
	 * this frame's drag by polling the input Y. The top and bottom bounds both end up at
	 * START_TAGS_Y.
	 */
	private void myTouchDragged() {
		tagsTotalHeight = TAG_SPACING_H * tags.size() + tags.size() * TAG_H;
        topBound = tagsTotalHeight + NavigationBar.HEIGHT;
        topBound = START_TAGS_Y;
        bottomBound = START_TAGS_Y;
        
        if(!touchDown) return;

        
        // Screen Y grows downward, so dragging up gives a positive difference; from 500 to 480
        // gives 20.
        dragDiff = prevScreenY - Gdx.input.getY();
        
        // Momentum keeps the largest step in the current direction, and a step against it replaces
        // it at once; steps of 4, 9 and 6 leave a momentum of 9.
        if (dragDiff < 0) {
            if (dragDiff < momentumScrollingSpeed)
                momentumScrollingSpeed = dragDiff;
        } else if (dragDiff > 0) {
            if (dragDiff > momentumScrollingSpeed)
                momentumScrollingSpeed = dragDiff;
        }
        prevScreenY = Gdx.input.getY();
    }

    /**
     * Runs once per frame from update: while touching, extraY follows the finger; after release,
     * momentum decays by SCROLL_DE_ACC a frame and is clamped at zero rather than crossing it.
     */
    private void updateScrolling() {
        myTouchDragged();

        if(!touchDown) {
            if (momentumScrollingSpeed > 0) {
                momentumScrollingSpeed -= SCROLL_DE_ACC;

                if (momentumScrollingSpeed < 0) {
                    momentumScrollingSpeed = 0;
                }
            } else if (momentumScrollingSpeed < 0) {
                momentumScrollingSpeed += SCROLL_DE_ACC;
                if (momentumScrollingSpeed > 0) {
                    momentumScrollingSpeed = 0;
                }
            }

            extraY += momentumScrollingSpeed;
        } else {
            // Out of bounds, each drag step moves the list only half as far.
            if((extraY > topBound)||(extraY < bottomBound)) {
                extraY += (dragDiff)/2.0f; // Nice resistance when applying forces when out-of-bounds
            } else {
                extraY += (dragDiff);
            }
        }

        // After release, an out-of-bounds list moves back by BOUND_REPOSITION_SPEED a frame and is
        // clamped at the bound, and momentum is cleared so it does not fight the return. With
        // equal bounds, extraY comes to rest at START_TAGS_Y.
        if((extraY > topBound)&&!touchDown) {
            extraY -= BOUND_REPOSITION_SPEED;
            if (extraY < topBound) {
                extraY = topBound;
            }
            momentumScrollingSpeed = 0;
        }
        if((extraY < bottomBound)&&!touchDown) {
            extraY += BOUND_REPOSITION_SPEED;
            if (extraY > bottomBound) {
                extraY = bottomBound;
            }
            momentumScrollingSpeed = 0;
        }
    } // End of updateScrolling()

	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Only the first pointer drives scrolling.
		if (pointer >= 1) return false;

		touchDown = true;
		// Seeds the previous Y so the first drag step is measured from the touch point.
		prevScreenY = screenY;

		return false;
	}


	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (pointer >= 1) return false;

		touchDown = false;

        // A final step under 5 * SCALE1_F in either direction is treated as a stop, so a slow
        // release does not fling the list.
        if(dragDiff < 0) {
            if(dragDiff > -Cons.SCALE1_F*5.0f)
                momentumScrollingSpeed = 0;
        } else if(dragDiff > 0) {
            if(dragDiff < Cons.SCALE1_F*5.0f)
                momentumScrollingSpeed = 0;
        } else {
            if(dragDiff == 0)
                momentumScrollingSpeed = 0;
        }

		// Cleared so no stale step is applied before the next touch.
		dragDiff = 0;

		return false;
	}
	

	/**
	 * While set, update skips scrolling so the list stays still under the description.
	 */
	public void setEventDescriptionOn() {
		eventDescriptionOn = true;		
	}
	public void setEventDescriptionOff() {
		eventDescriptionOn = false;		
	}

	public Image getCurrencyImage() {
		return powerUpAndCurrencyBar.getCurrencyImage();
	}


	/**
	 * Reads the stored quest count, which may differ from the size of the tags list after a
	 * removal and refill.
	 */
	public int getNumEvents() {
		return questPrefs.getInteger(NUM_EXISTING_QUESTS_KEY,0);
	}


	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<EventTag> getTags() {
		return tags;
	}
	
	
	// *********************************** Unused InputProcessor methods: **************************************************
	@Override
	public boolean keyDown(int keycode) { 								return false; }

	@Override
	public boolean keyUp(int keycode) { 									return false; }

	@Override
	public boolean keyTyped(char character) { 						return false; }

	/**
	 * Drags are tracked by polling Gdx.input in myTouchDragged instead of here.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) { 	return false; }

	@Override
	public boolean mouseMoved(int screenX, int screenY) { 				return false; }

	@Override
	public boolean scrolled(float amountX, float amountY) { 								return false; }

	

}
