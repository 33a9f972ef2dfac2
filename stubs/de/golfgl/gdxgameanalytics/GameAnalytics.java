// Stand-in for gdx-gameanalytics' GameAnalytics: no server to send to, so each event is written
// to the log under the tag "GameAnalytics".
package de.golfgl.gdxgameanalytics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameAnalytics {
    public enum ResourceFlowType { Source, Sink }

    private static final String TAG = "GameAnalytics";

    private String platformVersion;
    private String gameBuildNumber;
    private Preferences prefs;
    private String gameKey;
    private String gameSecretKey;

    public void setPlatformVersionString(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public void setGameBuildNumber(String gameBuildNumber) {
        this.gameBuildNumber = gameBuildNumber;
    }

    public void setPrefs(Preferences prefs) {
        this.prefs = prefs;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public void setGameSecretKey(String gameSecretKey) {
        this.gameSecretKey = gameSecretKey;
    }

    /**
     * The keys and prefs set above are never read here, while the library uses them to send its
     * requests and keep session state.
     */
    public void startSession() {
        log("session start: build " + gameBuildNumber + ", platform " + platformVersion);
    }

    public void submitDesignEvent(String eventId) {
        log("design: " + eventId);
    }

    public void submitBusinessEvent(String itemType, String itemId, int amount, String currency) {
        log("business: " + itemType + ":" + itemId + " " + amount + " " + currency);
    }

    public void submitResourceEvent(ResourceFlowType flowType, String currency, String itemType, String itemId,
            float amount) {
        log("resource: " + flowType + " " + amount + " " + currency + " " + itemType + ":" + itemId);
    }

    private static void log(String message) {
        if (Gdx.app != null) {
            Gdx.app.log(TAG, message);
        }
    }
}
