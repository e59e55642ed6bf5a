/*
 * Single owner of Google Play billing through the anjlab BillingProcessor, which calls back into
 * this class as its IBillingHandler. The remove-ads and subscription states are mirrored in a
 * private "purchases" SharedPreferences file and sent to whichever BasePurchasesFragments are
 * registered. Coin packs are consumed and turned into coins through DataManager. Listings are
 * built on demand from the store's details for the known product ids, and init must run before any
 * other method.
 */
package com.quateren.logotest.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.quateren.logotest.R;
import com.quateren.logotest.activities.BaseActivity;
import com.quateren.logotest.fragments.BasePurchasesFragment;
import com.quateren.logotest.type_obj.GetCoinsInAppBilling;
import com.quateren.logotest.type_obj.GetCoinsSubscription;
import com.quateren.logotest.utils.Consts;
import com.quateren.logotest.utils.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PurchasesManager implements BillingProcessor.IBillingHandler {

    public static final String REMOVE_ADS = "remove_ads";
    public static final String SUBSCRIPTION = "premium_subscription";
    /**
     * Maps product id to coin count. LinkedHashMap keeps insertion order, so the listing request
     * names the packs smallest first.
     */
    private static final Map<String, Integer> COIN_PACKS = new LinkedHashMap<>();

    static {
        COIN_PACKS.put("coins_10000", 10000);
        COIN_PACKS.put("coins_50000", 50000);
        COIN_PACKS.put("coins_150000", 150000);
    }

    private static final PurchasesManager INSTANCE = new PurchasesManager();

    private final List<BasePurchasesFragment> mFragments = new ArrayList<>();
    private BillingProcessor mBillingProcessor;
    private SharedPreferences mPreferences;

    public static PurchasesManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences("purchases", Context.MODE_PRIVATE);
        mBillingProcessor = new BillingProcessor(context, this);
    }

    /**
     * A registered screen receives the purchase results; registering also asks the store again
     * whether a stored subscription is still active.
     */
    public void register(BasePurchasesFragment fragment) {
        mFragments.add(fragment);
        // Each call starts a reload, and its answer arrives in onPurchaseHistoryRestored.
        mBillingProcessor.loadOwnedPurchasesFromGoogle();
    }

    public void unregister(BasePurchasesFragment fragment) {
        mFragments.remove(fragment);
    }

    public List<GetCoinsInAppBilling> getPurchasesListingsDetails() {
        List<String> productIds = new ArrayList<>(COIN_PACKS.keySet());
        // Once remove_ads is stored as bought, it is left out. Otherwise it is requested first:
        // remove_ads, coins_10000, coins_50000, coins_150000.
        if (!mPreferences.getBoolean(REMOVE_ADS, false)) {
            productIds.add(0, REMOVE_ADS);
        }
        List<GetCoinsInAppBilling> listings = new ArrayList<>();
        // One listing per detail the store returns, with the store's title and formatted price
        // text.
        for (SkuDetails details : mBillingProcessor.getPurchaseListingDetails(productIds)) {
            listings.add(new GetCoinsInAppBilling(details.productId, details.title, details.priceText));
        }
        return listings;
    }

    public GetCoinsSubscription getSubscriptionListing(Context context) {
        // The subscribed flag comes from the stored mirror, which onPurchaseHistoryRestored may
        // later clear.
        SkuDetails details = mBillingProcessor.getSubscriptionListingDetails(SUBSCRIPTION);
        return new GetCoinsSubscription(context.getString(R.string.subscription_title), details.priceText,
                mPreferences.getBoolean(SUBSCRIPTION, false));
    }

    public void purchaseRemoveAds(BaseActivity activity) {
        mBillingProcessor.purchase(activity, REMOVE_ADS);
    }

    /**
     * Starts the purchase only. Consuming happens in onProductPurchased after the store confirms,
     * which lets the pack be bought again.
     */
    public void consumeProduct(BaseActivity activity, String productId) {
        mBillingProcessor.purchase(activity, productId);
    }

    public void purchaseSubscription(BaseActivity activity, Consts.PurchaseSubscriptionFrom from) {
        // The entry point's enum name is logged before the purchase flow opens.
        FirebaseManager.getInstance().reportEvent("Subscription", from.name());
        mBillingProcessor.purchase(activity, SUBSCRIPTION);
    }

    @Override
    public void onProductPurchased(String productId) {
        if (REMOVE_ADS.equals(productId)) {
            mPreferences.edit().putBoolean(REMOVE_ADS, true).apply();
            // Iterates over a copy, so a fragment may unregister during its callback without
            // disturbing the loop.
            new ArrayList<>(mFragments).forEach(BasePurchasesFragment::onRemoveAdsPurchased);
        } else if (SUBSCRIPTION.equals(productId)) {
            mPreferences.edit().putBoolean(SUBSCRIPTION, true).apply();
            new ArrayList<>(mFragments).forEach(BasePurchasesFragment::onSubscriptionPurchased);
        } else if (COIN_PACKS.containsKey(productId) && mBillingProcessor.consumePurchase(productId)) {
            DataManager.getInstance().increaseCoinsByAmount(COIN_PACKS.get(productId));
        }
    }

    /**
     * The store's answer on what the player owns: a stored subscription it no longer lists has
     * ended.
     */
    @Override
    public void onPurchaseHistoryRestored() {
        // Only a stored true that the store no longer confirms is cleared. A subscription the
        // store reports but the mirror lacks is left unchanged here.
        if (mPreferences.getBoolean(SUBSCRIPTION, false) && !mBillingProcessor.isSubscribed(SUBSCRIPTION)) {
            mPreferences.edit().putBoolean(SUBSCRIPTION, false).apply();
            new ArrayList<>(mFragments).forEach(BasePurchasesFragment::onSubscriptionCanceled);
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Errors are only logged, and registered screens are not told.
        Logger.e("AppDebugger", "Billing error " + errorCode, error);
    }
}
