// Stand-in for the ad SDK's reward-video callback (not available); this file is written here from the app's calls.
package com.bfy.adlibrary;

/**
 * Told when the video is over
 * and whether the reward was earned.
 */
public interface RewardVideoAdListener {
    void onRewardVideoEnd(boolean rewarded);
}
