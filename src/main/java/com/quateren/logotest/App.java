/*
 * Startup wiring: each singleton manager is handed the application context here, once per process,
 * before any activity runs.
 */
package com.quateren.logotest;

import android.app.Application;

import com.quateren.logotest.database.MyDatabase;
import com.quateren.logotest.managers.DataManager;
import com.quateren.logotest.managers.FirebaseAnalyticsManager;
import com.quateren.logotest.managers.PurchasesManager;
import com.quateren.logotest.managers.SoundManager;

/**
 * Readies the database and the managers before any screen starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Realm.init runs inside this call, so it must stay ahead of anything that opens a Realm,
        // such as BaseActivity.onCreate.
        MyDatabase.getInstance().init(this);
        DataManager.getInstance().init(this);
        SoundManager.getInstance().init(this);
        FirebaseAnalyticsManager.getInstance().init(this);
        PurchasesManager.getInstance().init(this);
    }
}
