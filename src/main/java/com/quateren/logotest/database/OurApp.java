/*
 * Realm model of one promoted game, filled from the JSON seed in MyDatabase.init. rewarded is the
 * only field the code changes, through MyDatabase while a transaction is open.
 */
package com.quateren.logotest.database;

import io.realm.RealmObject;

/**
 * One of our games, as stored in the database. Its records come from res/raw/our_apps.json, whose
 * keys are these field names.
 */
public class OurApp extends RealmObject {

    /**
     * The key that setRewardedForDownloadOurApp looks up.
     */
    private int id;
    private String imageUrl;
    private String name;
    private int rewardAmount;
    private boolean rewarded;
    private String androidPackage;
    private boolean available;

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public String getAndroidPackage() {
        return androidPackage;
    }

    public boolean isAvailable() {
        return available;
    }
}
