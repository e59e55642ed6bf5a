/*
 * Singleton holding the Firebase Analytics instance. init must run first, and events go out either
 * bare or with a parameters bundle.
 */
package com.quateren.logotest.managers;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsManager {

    private static final FirebaseAnalyticsManager INSTANCE = new FirebaseAnalyticsManager();

    private FirebaseAnalytics mFirebaseAnalytics;

    public static FirebaseAnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEvent(String event) {
        logEvent(event, null);
    }

    /**
     * Package-private, so only managers in this package, such as FirebaseManager, can attach
     * parameters.
     */
    void logEvent(String event, Bundle params) {
        mFirebaseAnalytics.logEvent(event, params);
    }
}
