/*
 * Stand-in for Google Mobile Ads' rewarded ad (ad services are not rebuilt here). It loads at once
 * and shows once, at once: the reward comes during show(), the close next on the main looper. A
 * test's own setFailToLoad(true) makes later loads fail.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedAd {

    private static boolean sFailToLoad;
    private boolean mIsLoaded;

    /**
     * Both arguments are ignored.
     */
    public RewardedAd(Context context, String adUnitId) {
    }

    public static void setFailToLoad(boolean failToLoad) {
        sFailToLoad = failToLoad;
    }

    /**
     * The library's loadAd takes a request and a load callback, but this takes neither, so a load
     * reports nothing.
     */
    public void loadAd() {
        mIsLoaded = !sFailToLoad;
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        mIsLoaded = false;
        callback.onUserEarnedReward();
        new Handler(Looper.getMainLooper()).post(callback::onRewardedAdClosed);
    }
}
