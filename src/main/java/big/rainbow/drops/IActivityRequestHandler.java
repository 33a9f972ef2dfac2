/*
 * Declares the platform services the shared game code calls, covering ads, rewarded videos,
 * sign-in, leaderboards, analytics, push notifications and event logging. GameApp registers itself
 * through setVideoEventListener and checks hasVideoLoaded before it calls showRewardedVideoAd.
 */
package big.rainbow.drops;

import de.golfgl.gdxgameanalytics.GameAnalytics;

public interface IActivityRequestHandler {

    boolean isIOS();
    void requestIDFA();
    void loadVideoThroughUiThread(final int rewardID);

    void logFacebookEvent(String name);
    void initIosPushNotifications();

    void signIn();
    void submitScore(long score, int leaderboardType);
    void showLeaderboard();
    void showInterstitialAd();
    void loadInterstitialAd();
    void showRewardedVideoAd(int rewardID);
    void loadRewardedVideoAd(int rewardId);
    void setVideoEventListener(CoreVideoEventListener videoEventListener);
    void showBannerAd(boolean bShow);
    float getBannerHeight();
    boolean hasVideoLoaded(int rewardId);

    GameAnalytics GetGameAnalytics();
    void initGameAnalytics();
}
