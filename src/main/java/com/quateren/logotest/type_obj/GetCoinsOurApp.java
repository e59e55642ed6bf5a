/*
 * An IGetCoins item for another app offered for coins. Its id, name, coin reward and Android
 * package are fixed. The rewarded and installed flags start from the constructor's arguments and
 * change only through their setters.
 */
package com.quateren.logotest.type_obj;

import com.quateren.logotest.interfaces.IGetCoins;

public class GetCoinsOurApp implements IGetCoins {

    private final int mId;
    private final String mName;
    /**
     * The reward is a whole number of coins, unlike GetCoinsNormal, whose reward is text.
     */
    private final int mRewardAmount;
    private boolean mIsRewarded;
    /**
     * Nothing here checks the device: the flag holds only what the caller last stored, so it goes
     * stale if the app is installed or removed later.
     */
    private boolean mIsInstalled;
    private final String mAndroidPackage;

    public GetCoinsOurApp(int id, String imageUrl, String name, int rewardAmount, boolean isRewarded,
                          boolean isInstalled, String androidPackage) {
        mId = id;
        mName = name;
        mRewardAmount = rewardAmount;
        mIsRewarded = isRewarded;
        mIsInstalled = isInstalled;
        mAndroidPackage = androidPackage;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getRewardAmount() {
        return mRewardAmount;
    }

    public boolean isRewarded() {
        return mIsRewarded;
    }

    public void setRewarded(boolean isRewarded) {
        mIsRewarded = isRewarded;
    }

    public boolean isInstalled() {
        return mIsInstalled;
    }

    public void setInstalled(boolean isInstalled) {
        mIsInstalled = isInstalled;
    }

    public String getAndroidPackage() {
        return mAndroidPackage;
    }
}
