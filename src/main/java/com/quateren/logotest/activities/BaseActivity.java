/*
 * Each screen built on this class holds its own default Realm for its lifetime, and its fragments
 * reach it through getRealm.
 */
package com.quateren.logotest.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.realm.Realm;

/**
 * Base of the game's screens. It owns the screen's Realm: opened on create, closed on destroy.
 */
public class BaseActivity extends FragmentActivity {

    private Realm mRealm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any fragment still holding this Realm must not use it after this close.
        mRealm.close();
    }

    public Realm getRealm() {
        return mRealm;
    }
}
