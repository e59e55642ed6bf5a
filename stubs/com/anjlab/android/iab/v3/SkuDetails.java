/*
 * Stand-in for the billing library's product listing (see BillingProcessor.java).
 */
package com.anjlab.android.iab.v3;

public class SkuDetails {

    /**
     * Only three of the library's fields exist.
     */
    public final String productId;
    public final String title;
    public final String priceText;

    SkuDetails(String productId, String title, String priceText) {
        this.productId = productId;
        this.title = title;
        this.priceText = priceText;
    }
}
