// Stand-in for the ad SDK's reward video callback (com.bfy.adlibrary, not available).
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean shown);

    void onErrorRewardVideo(boolean error, String message, int code, boolean shown);

    void onCloseRewardVideo(boolean watchedToEnd);

    void onGetReward(boolean verified, int clickType, String extra, int rewardCount, String rewardMsg);
}
