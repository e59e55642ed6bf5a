/*
 * An IGetCoins item that pairs a product id with its display title and price, all fixed at
 * construction.
 */
package com.quateren.logotest.type_obj;

import com.quateren.logotest.interfaces.IGetCoins;

public class GetCoinsInAppBilling implements IGetCoins {

    private final String mProductId;
    private final String mTitle;
    /**
     * The price is held as ready-made text such as "$3.99", not as a number, so it is shown
     * exactly as given.
     */
    private final String mPrice;

    public GetCoinsInAppBilling(String productId, String title, String price) {
        mProductId = productId;
        mTitle = title;
        mPrice = price;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPrice() {
        return mPrice;
    }
}
