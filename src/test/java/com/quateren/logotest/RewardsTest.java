/*
 * Covers the free-coin rows: the Facebook page, invite sharing and the rewarded video, including
 * its fallback from one ad network to the other. The static setFailToLoad switches of RewardedAd
 * and RewardedVideoAd decide whether ads load, and AppTestBase clears them after each test. Delays
 * are stepped with idle().
 */
package com.quateren.logotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.quateren.logotest.managers.DataManager;
import com.quateren.logotest.utils.FlavorConsts;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class RewardsTest extends AppTestBase {

    @Test
    public void facebookPaysOnceOpensThePageAndShowsRewardedOnReturn() throws Exception {
        start();
        tap("Like us on Facebook");
        // The 5000 coins are credited by the tap itself, before the user returns from the page.
        assertEquals(5000, coins());
        assertEquals(FlavorConsts.FACEBOOK_PAGE_URL, nextStarted().getDataString());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.matches("FreeCoins .*detail=facebook.*"));
        comeBack();
        // Checked after comeBack: by then the cash sound has played and the row shows its rewarded
        // mark.
        assertTrue(played(R.raw.got_cash));
        assertEquals(Arrays.asList("Like us on Facebook", "Rewarded ✓"), texts(row("Like us on Facebook")));
        tap("Like us on Facebook");
        // A second tap still opens the page, but the coins stay at 5000, so the reward is paid
        // only once.
        assertEquals(5000, coins());
        assertEquals(FlavorConsts.FACEBOOK_PAGE_URL, nextStarted().getDataString());
        restart();
        assertEquals(Arrays.asList("Like us on Facebook", "Rewarded ✓"), texts(row("Like us on Facebook")));
    }

    @Test
    public void inviteRowOpensTheShareSheetWithTheInviteLink() {
        start();
        tap("Invite friends");
        // The started intent is a chooser, and the actual share intent is carried in its
        // EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        String link = FlavorConsts.DYNAMIC_LINK_BASE_LINK + DataManager.getInstance().getPlayerId();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }

    @Test
    public void videoPaysThenOffersAnotherVideo() {
        start();
        tap("Watch a video");
        assertEquals(1000, coins());
        // The "Another video?" dialog appears exactly 200 ms after the reward: nothing shows at
        // 199 ms, and it shows at 200 ms.
        idle(199);
        assertNull(dialog());
        idle(1);
        assertEquals("Another video?", dialogTexts().get(0));
        click(R.id.btn_positive);
        // The second video adds another 1000, bringing the total to 2000.
        assertEquals(2000, coins());
    }

    @Test
    public void videoFallsBackToFacebookThenToTheFailedDialog() {
        // The first network fails, so the second network pays the 1000. After both are set to fail
        // and the activity is rebuilt, coins stay at 1000 and the failure dialog shows instead.
        RewardedAd.setFailToLoad(true);
        start();
        tap("Watch a video");
        assertEquals(1000, coins());
        RewardedVideoAd.setFailToLoad(true);
        restart();
        tap("Watch a video");
        assertEquals(1000, coins());
        assertTrue(dialogTexts().contains("No video is available now. Try again later."));
    }

    @Test
    public void leavingBeforeTheVideoClosesShowsNoDialog() {
        start();
        // The click is not idled, so the activity finishes first. idle(500) then runs past the 200
        // ms delay, and still no dialog appears.
        row("Watch a video").performClick();
        activity.finish();
        idle(500);
        assertNull(dialog());
    }
}
