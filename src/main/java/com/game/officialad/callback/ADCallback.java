package com.game.officialad.callback;

/**
 * Events of one ad request, from the loader to the caller.
 */
public interface ADCallback {
    void onRewarded();

    void onAdShown();

    void onAdClicked();

    void onAdCompleted();

    void onAdVideoNoCompleteClosed();

    void onAdError(int code, String msg);

    void onAdLoadSuccess();

    void onAdLoadFail(int code, String msg);

    /**
     * AdSdkRewardVideo sends the game's play result only from this call.
     */
    void onAdClose();
}
