/*
 * Drives the billing rows through BillingProcessor's static paying switch. The switch is off by
 * default, so every purchase is answered as cancelled, and tests turn it on after start(). The
 * tests check the coin count, the Remove ads row, the subscription dialog and the analytics log it
 * writes.
 */
package com.quateren.logotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.quateren.logotest.managers.PurchasesManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class PurchasesTest extends AppTestBase {

    @Test
    public void unpaidPurchasesGrantNothing() {
        start();
        tap("10,000 coins");
        tap("Remove ads");
        // Neither the coin pack nor Remove ads granted anything while purchases were unpaid.
        assertEquals(0, coins());
        assertTrue(rows().contains("Remove ads"));
        tap("Premium subscription");
        assertEquals(Arrays.asList("Premium subscription", "$2.99 / month", "Start subscription"), dialogTexts());
        click(R.id.btn_positive);
        // The first FirebaseAnalytics entry records the subscription attempt, with a detail that
        // matches Consts.PurchaseSubscriptionFrom.COINS_POPUP.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.matches("Subscription .*detail=COINS_POPUP.*"));
        // The row still shows the price, not a subscribed mark.
        assertEquals(Arrays.asList("Premium subscription", "$2.99 / month"), texts(row("Premium subscription")));
    }

    @Test
    public void paidCoinPackAddsItsCoinsAndPaidRemoveAdsHidesItsRowForGood() {
        start();
        // The switch is read at purchase time, so turning it on after start() is enough.
        BillingProcessor.setPaying(true);
        tap("50,000 coins");
        assertEquals(50000, coins());
        tap("Remove ads");
        assertFalse(rows().contains("Remove ads"));
        restart();
        assertFalse(rows().contains("Remove ads"));
    }

    @Test
    public void paidSubscriptionShowsSubscribedUntilTheStoreEndsIt() {
        start();
        BillingProcessor.setPaying(true);
        tap("Premium subscription");
        click(R.id.btn_positive);
        assertNull(dialog());
        assertEquals(Arrays.asList("Premium subscription", "Subscribed ✓"), texts(row("Premium subscription")));
        // Removes the product from the latest processor's owned set. After comeBack, the same row
        // must show the price again.
        BillingProcessor.endSubscription(PurchasesManager.SUBSCRIPTION);
        comeBack();
        assertEquals(Arrays.asList("Premium subscription", "$2.99 / month"), texts(row("Premium subscription")));
    }
}
