/*
 * Reports an event with one string parameter, detail, through FirebaseAnalyticsManager, which must
 * already be initialised.
 */
package com.quateren.logotest.managers;

import android.os.Bundle;

public class FirebaseManager {

    private static final FirebaseManager INSTANCE = new FirebaseManager();

    public static FirebaseManager getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String event, String detail) {
        Bundle params = new Bundle();
        params.putString("detail", detail);
        FirebaseAnalyticsManager.getInstance().logEvent(event, params);
    }
}
