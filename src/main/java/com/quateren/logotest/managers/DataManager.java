/*
 * Singleton wrapper over the private "data" SharedPreferences. init must run before any other
 * method, or mPreferences is still null. Reads return defaults for keys never written. Every write
 * uses apply, so the value reaches disk in the background while readers in this process see it at
 * once.
 */
package com.quateren.logotest.managers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The player's coins and one-time flags, kept in SharedPreferences so they survive a restart.
 */
public class DataManager {

    private static final DataManager INSTANCE = new DataManager();

    private SharedPreferences mPreferences;

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    public void increaseCoinsByAmount(int amount) {
        // Read-modify-write: the new total is the stored value, or 0 if none, plus amount. For
        // example, 120 stored and 30 earned gives 150. A negative amount lowers the total.
        mPreferences.edit().putInt("coins", mPreferences.getInt("coins", 0) + amount).apply();
    }

    /**
     * The player's own id, made once and kept; invite links carry it.
     */
    public String getPlayerId() {
        if (!mPreferences.contains("player_id")) {
            // apply updates the in-memory copy at once, so the getString below already sees the
            // new id.
            mPreferences.edit().putString("player_id", UUID.randomUUID().toString()).apply();
        }
        // Returns the same id on every later call until the app's data is cleared.
        return mPreferences.getString("player_id", null);
    }

    public boolean isLikedFacebookPage() {
        return mPreferences.getBoolean("facebook_page_liked", false);
    }

    public void setFacebookPageLiked() {
        setFlag("facebook_page_liked", true);
    }

    public boolean isFollowedInstagramPage() {
        return mPreferences.getBoolean("instagram_page_followed", false);
    }

    public void setFollowedInstagramPage() {
        setFlag("instagram_page_followed", true);
    }

    public boolean isSharedOnWhatsapp() {
        return mPreferences.getBoolean("shared_on_whatsapp", false);
    }

    public void setSharedOnWhatsapp() {
        setFlag("shared_on_whatsapp", true);
    }

    public boolean shouldShowReviewRewardDialog() {
        // Defaults to true, so this question and the rating question are asked until set to false.
        return mPreferences.getBoolean("show_review_reward_dialog", true);
    }

    public void setShouldShowReviewRewardDialog(boolean shouldShow) {
        setFlag("show_review_reward_dialog", shouldShow);
    }

    public boolean shouldShowRatingDialogQuestion() {
        return mPreferences.getBoolean("show_rating_dialog_question", true);
    }

    public void setShouldShowRatingDialogQuestion(boolean shouldShow) {
        setFlag("show_rating_dialog_question", shouldShow);
    }

    /**
     * Shared writer for the boolean flags. The set methods without a parameter only ever write
     * true.
     */
    private void setFlag(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
