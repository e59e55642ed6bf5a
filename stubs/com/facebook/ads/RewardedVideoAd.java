/*
 * Stand-in for Facebook Audience Network's rewarded video ad (ad services are not rebuilt here), as
 * RewardedAd's: it loads at once and shows once, at once; a test's setFailToLoad(true) fails loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd {

    private static boolean sFailToLoad;
    private RewardedVideoAdListener mListener;
    private boolean mIsLoaded;

    /**
     * The context and placement ID are ignored.
     */
    public RewardedVideoAd(Context context, String placementId) {
    }

    public static void setFailToLoad(boolean failToLoad) {
        sFailToLoad = failToLoad;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        // A successful load is never reported, unlike Audience Network, which calls onAdLoaded.
        mIsLoaded = !sFailToLoad;
        if (!mIsLoaded) {
            mListener.onError("No fill");
        }
    }

    public boolean isAdLoaded() {
        return mIsLoaded;
    }

    public void show() {
        mIsLoaded = false;
        RewardedVideoAdListener listener = mListener;
        listener.onRewardedVideoCompleted();
        new Handler(Looper.getMainLooper()).post(listener::onRewardedVideoClosed);
    }

    public void destroy() {
        mIsLoaded = false;
        mListener = null;
    }
}
