/*
 * Static helpers that create, load and show rewarded ads from AdMob and Facebook Audience Network.
 * A caller first creates and loads an ad and keeps it, then later passes it to the matching show
 * method. That method reports a failure at once if the ad is absent or not yet loaded. Both
 * platforms route an earned reward to onRewardEarned, and a closed ad reports back with the type
 * and amount that were passed to show.
 */
package com.quateren.logotest.managers;

import android.content.Context;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.quateren.logotest.activities.BaseActivity;
import com.quateren.logotest.utils.Consts;
import com.quateren.logotest.utils.Logger;

/**
 * Rewarded ads of both platforms. A show's type and amount come back through the listener; an
 * earned EXTRA_COINS reward adds that amount of coins.
 */
public class AdsManager {

    private static final String ADMOB_REWARDED_AD_UNIT_ID = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
    private static final String FACEBOOK_REWARDED_PLACEMENT_ID = "YOUR_FACEBOOK_REWARDED_PLACEMENT_ID";

    /**
     * isDisplayed is true on every close path here. When nothing could be shown,
     * onRewardedAdFailToLoad fires instead.
     */
    public interface IOnRewardedAdListener {
        void onRewardedAdClosed(Consts.AdPlatform adPlatform, Consts.RewardedAdType rewardedAdType, int amount, boolean isDisplayed);

        void onRewardedAdFailToLoad(Consts.AdPlatform adPlatform, Consts.RewardedAdType rewardedAdType, int amount);
    }

    public static RewardedAd createAndLoadAdmobRewardedAd(Context context) {
        RewardedAd rewardedAd = new RewardedAd(context, ADMOB_REWARDED_AD_UNIT_ID);
        // Loading starts now and finishes later. showAdmobRewardedAd checks isLoaded, so showing
        // too early reports a failed load.
        rewardedAd.loadAd();
        return rewardedAd;
    }

    public static RewardedVideoAd createAndLoadFacebookRewardedAd(Context context, IOnRewardedAdListener listener) {
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, FACEBOOK_REWARDED_PLACEMENT_ID);
        // Until show replaces it, this listener carries no type and no amount. A reward earned
        // under it gives nothing, because onRewardEarned acts only on EXTRA_COINS.
        rewardedVideoAd.setAdListener(facebookListener(listener, null, 0));
        rewardedVideoAd.loadAd();
        return rewardedVideoAd;
    }

    public static void showAdmobRewardedAd(BaseActivity activity, IOnRewardedAdListener listener, RewardedAd rewardedAd,
                                           Consts.RewardedAdType rewardedAdType, int amount) {
        // A null or still-loading ad is reported through the listener rather than thrown, so the
        // caller can react.
        if (rewardedAd == null || !rewardedAd.isLoaded()) {
            listener.onRewardedAdFailToLoad(Consts.AdPlatform.ADMOB, rewardedAdType, amount);
            return;
        }
        rewardedAd.show(activity, new RewardedAdCallback() {
            @Override
            public void onUserEarnedReward() {
                // Coins are added when the reward is earned, which can happen before close. The
                // close callback only informs the listener.
                onRewardEarned(rewardedAdType, amount);
            }

            @Override
            public void onRewardedAdClosed() {
                listener.onRewardedAdClosed(Consts.AdPlatform.ADMOB, rewardedAdType, amount, true);
            }
        });
    }

    public static void showFacebookRewardedAd(RewardedVideoAd rewardedVideoAd, IOnRewardedAdListener listener,
                                              Consts.RewardedAdType rewardedAdType, int amount) {
        if (rewardedVideoAd == null || !rewardedVideoAd.isAdLoaded()) {
            listener.onRewardedAdFailToLoad(Consts.AdPlatform.FACEBOOK, rewardedAdType, amount);
            return;
        }
        // Swapped in before show, so the reward and close callbacks carry this show's type and
        // amount.
        rewardedVideoAd.setAdListener(facebookListener(listener, rewardedAdType, amount));
        rewardedVideoAd.show();
    }

    private static void onRewardEarned(Consts.RewardedAdType rewardedAdType, int amount) {
        // Other reward types add nothing here.
        if (rewardedAdType == Consts.RewardedAdType.EXTRA_COINS) {
            DataManager.getInstance().increaseCoinsByAmount(amount);
        }
    }

    private static RewardedVideoAdListener facebookListener(IOnRewardedAdListener listener,
                                                            Consts.RewardedAdType rewardedAdType, int amount) {
        return new RewardedVideoAdListener() {
            @Override
            public void onError(String errorMessage) {
                // Errors are only logged, and the listener is not told.
                Logger.e("AppDebugger", "Facebook rewarded ad error: " + errorMessage, null);
            }

            @Override
            public void onRewardedVideoCompleted() {
                onRewardEarned(rewardedAdType, amount);
            }

            @Override
            public void onRewardedVideoClosed() {
                listener.onRewardedAdClosed(Consts.AdPlatform.FACEBOOK, rewardedAdType, amount, true);
            }
        };
    }
}
