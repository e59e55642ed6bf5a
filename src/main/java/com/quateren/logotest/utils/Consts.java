/*
 * Groups three enums that name rewarded ad kinds, ad platforms and where a subscription purchase
 * was started from.
 */
package com.quateren.logotest.utils;

public class Consts {

    public enum RewardedAdType {EXTRA_COINS}

    public enum AdPlatform {ADMOB, FACEBOOK}

    public enum PurchaseSubscriptionFrom {COINS_POPUP}
}
