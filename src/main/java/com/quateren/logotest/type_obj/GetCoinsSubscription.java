/*
 * An IGetCoins item for a subscription offer. The title and price text are fixed. The subscribed
 * flag starts from the constructor's argument and changes only through setSubscribed, so the
 * caller must keep it in step with the store.
 */
package com.quateren.logotest.type_obj;

import com.quateren.logotest.interfaces.IGetCoins;

public class GetCoinsSubscription implements IGetCoins {

    private final String mTitle;
    private final String mPrice;
    private boolean mIsSubscribed;

    public GetCoinsSubscription(String title, String price, boolean isSubscribed) {
        mTitle = title;
        mPrice = price;
        mIsSubscribed = isSubscribed;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPrice() {
        return mPrice;
    }

    public boolean isSubscribed() {
        return mIsSubscribed;
    }

    public void setSubscribed(boolean isSubscribed) {
        mIsSubscribed = isSubscribed;
    }
}
