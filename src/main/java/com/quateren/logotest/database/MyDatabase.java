/*
 * Singleton gateway to the Realm store of our games. It seeds the store on first run, hands out
 * detached copies and writes the rewarded flag, each write inside a transaction on the Realm the
 * caller passes.
 */
package com.quateren.logotest.database;

import android.content.Context;

import com.quateren.logotest.R;

import java.util.List;

import io.realm.Realm;

public class MyDatabase {

    private static final MyDatabase INSTANCE = new MyDatabase();

    public static MyDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the database at the app's start, and loads the shipped game list whenever it holds no
     * game.
     */
    public void init(Context context) {
        Realm.init(context);
        // try-with-resources closes this temporary Realm; screens open their own later.
        try (Realm realm = Realm.getDefaultInstance()) {
            if (realm.where(OurApp.class).findFirst() == null) {
                realm.executeTransaction(r -> r.createAllFromJson(OurApp.class, context.getResources().openRawResource(R.raw.our_apps)));
            }
        }
    }

    public List<OurApp> getAllOurApps(Realm realm) {
        // copyFromRealm detaches the results, so callers can read them after the Realm closes, but
        // changes made to them are not saved.
        return realm.copyFromRealm(realm.where(OurApp.class).findAll());
    }

    public void setRewardedForDownloadOurApp(Realm realm, int id) {
        realm.executeTransaction(r -> {
            // An unknown id finds nothing, and the transaction commits with no change.
            OurApp app = r.where(OurApp.class).equalTo("id", id).findFirst();
            if (app != null) {
                app.setRewarded(true);
            }
        });
    }

    /**
     * Returns the database to a new game's state: no game's reward has been claimed.
     */
    public void resetGame(Realm realm) {
        realm.executeTransaction(r -> {
            for (OurApp app : r.where(OurApp.class).findAll()) {
                app.setRewarded(false);
            }
        });
    }
}
