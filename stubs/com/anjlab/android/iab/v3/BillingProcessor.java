/*
 * Stand-in for the Google Play billing library (billing is not rebuilt here). It lists its own
 * small catalogue and answers every purchase unpaid, as cancelled. Only a test's own call to
 * setPaying(true) makes purchases pay; endSubscription is the store ending a subscription.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);
    }

    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /**
     * A fixed product list with set titles and prices; the real BillingProcessor fetches its
     * listings from Google Play.
     */
    private static final Map<String, SkuDetails> CATALOGUE = new LinkedHashMap<>();

    static {
        for (String[] product : new String[][]{{"remove_ads", "Remove ads", "$1.99"}, {"coins_10000", "10,000 coins", "$0.99"},
                {"coins_50000", "50,000 coins", "$3.99"}, {"coins_150000", "150,000 coins", "$9.99"},
                {"premium_subscription", "Premium", "$2.99 / month"}}) {
            CATALOGUE.put(product[0], new SkuDetails(product[0], product[1], product[2]));
        }
    }

    private static boolean sPaying;
    private static BillingProcessor sLatest;

    private final IBillingHandler mHandler;
    private final Set<String> mOwned = new HashSet<>();

    public BillingProcessor(Context context, IBillingHandler handler) {
        mHandler = handler;
        sLatest = this;
    }

    public static void setPaying(boolean paying) {
        sPaying = paying;
    }

    public static void endSubscription(String productId) {
        sLatest.mOwned.remove(productId);
    }

    public List<SkuDetails> getPurchaseListingDetails(List<String> productIds) {
        List<SkuDetails> listings = new ArrayList<>();
        for (String productId : productIds) {
            if (CATALOGUE.containsKey(productId)) {
                listings.add(CATALOGUE.get(productId));
            }
        }
        return listings;
    }

    public SkuDetails getSubscriptionListingDetails(String productId) {
        return CATALOGUE.get(productId);
    }

    /**
     * Answers at once, with no purchase screen. The real class opens the Google Play purchase flow
     * and reports the outcome later through the handler.
     */
    public boolean purchase(Activity activity, String productId) {
        if (!sPaying || !CATALOGUE.containsKey(productId)) {
            mHandler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
            return false;
        }
        mOwned.add(productId);
        mHandler.onProductPurchased(productId);
        return true;
    }

    public boolean consumePurchase(String productId) {
        return mOwned.remove(productId);
    }

    public boolean isSubscribed(String productId) {
        return mOwned.contains(productId);
    }

    public void loadOwnedPurchasesFromGoogle() {
        mHandler.onPurchaseHistoryRestored();
    }
}
