/*
 * Singleton for the invite flow. It logs which entry point was used, builds a link from the
 * FlavorConsts base and the player id, and shares it as plain text.
 */
package com.quateren.logotest.managers;

import android.content.Intent;

import com.quateren.logotest.R;
import com.quateren.logotest.activities.BaseActivity;
import com.quateren.logotest.utils.FlavorConsts;

public class GeneralManager {

    private static final GeneralManager INSTANCE = new GeneralManager();

    public static GeneralManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the share sheet with an invite link that carries the player's id.
     */
    public void goToInviteFriendView(BaseActivity activity, boolean isFromSuggestion) {
        FirebaseAnalyticsManager.getInstance().logEvent(isFromSuggestion ? "invite_from_suggestion" : "invite_friend");
        String link = FlavorConsts.DYNAMIC_LINK_BASE_LINK + DataManager.getInstance().getPlayerId();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.invite_friend_share_text, link));
        // The chooser lets the player pick any app that accepts plain text. The id comes from
        // DataManager, which creates one on first use.
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.invite_friends)));
    }
}
