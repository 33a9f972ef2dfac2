package big.rainbow.drops;

/**
 * interface used to error check whether videos loaded properly
 * and to give the user any rewards they may have earned
 */
public interface CoreVideoEventListener {

    void onRewardedEvent(String type, int quantity);
    void onRewardedVideoAdLoadedEvent();

    void onRewardedVideoAdClosedEvent();

}
