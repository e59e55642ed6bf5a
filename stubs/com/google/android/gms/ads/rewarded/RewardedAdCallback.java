/*
 * Stand-in for Google Mobile Ads' show callback of a rewarded ad (see RewardedAd.java).
 */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {

    /**
     * No RewardItem is passed, unlike the library's callback.
     */
    public abstract void onUserEarnedReward();

    public abstract void onRewardedAdClosed();
}
