/*
 * Stand-in for Facebook Audience Network's rewarded video listener (see RewardedVideoAd.java).
 */
package com.facebook.ads;

public interface RewardedVideoAdListener {

    /**
     * Gets only a message, not the Ad and AdError.
     */
    void onError(String errorMessage);

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
