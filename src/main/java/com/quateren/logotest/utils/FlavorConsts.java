/*
 * Holds compile-time constants used by other classes: store identifiers and minimum versions, the
 * users collection and invitees sub-collection names, invite-link prefixes and social page
 * addresses. Static final strings and ints are inlined into callers, so changing one means
 * rebuilding those callers.
 */
package com.quateren.logotest.utils;

public class FlavorConsts {

    public static final String IOS_APP_STORE_ID = "YOUR_IOS_APP_STORE_ID";
    public static final String IOS_APP_MINIMUM_VERSION = "1";
    public static final String IOS_APP_PACKAGE_NAME = "com.quateren.logotestgermany";
    public static final int ANDROID_APP_MINIMUM_VERSION = 4;

    public static final String COLLECTION_USERS = "users";
    public static final String SUB_COLLECTION_INVITEES = "invitees";
    public static final String DYNAMIC_LINK_BASE_LINK = "https://invite.example/?invitedby=";
    public static final String DYNAMIC_LINK_DOMAIN_URL_PREFIX = "https://links.example/";
    /**
     * Built by concatenation onto the domain prefix, so changing that prefix also changes both
     * WhatsApp prefixes.
     */
    public static final String DYNAMIC_LINK_WHATSAPP_ASK_URL_PREFIX = DYNAMIC_LINK_DOMAIN_URL_PREFIX + "ask_whatsapp";
    public static final String DYNAMIC_LINK_WHATSAPP_SHARE_URL_PREFIX = DYNAMIC_LINK_DOMAIN_URL_PREFIX + "share_whatsapp";

    /**
     * The social pages that the coins screen's Facebook and Instagram rows open.
     */
    public static final String FACEBOOK_PAGE_URL = "https://facebook.example/logotest";
    public static final String INSTAGRAM_PAGE_URL = "https://instagram.example/logotest";
}
