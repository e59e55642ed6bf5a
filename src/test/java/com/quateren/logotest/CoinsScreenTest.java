/*
 * Checks the coins screen: the order of its rows, and what the WhatsApp, close, game, claim and
 * Rate us controls do. Tests set up the device or flags first and then start the activity.
 * restart() builds a new activity to show that a change was stored, while comeBack() resumes the
 * same one to show that it reacts to a new install.
 */
package com.quateren.logotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.quateren.logotest.activities.MainActivity;
import com.quateren.logotest.managers.DataManager;
import com.quateren.logotest.utils.FlavorConsts;

import org.junit.Test;

import java.util.Arrays;

public class CoinsScreenTest extends AppTestBase {

    @Test
    public void launcherOpensTheCoinsScreenWithItsRowsInOrder() throws Exception {
        // Launching through the manifest's launcher intent also checks that the intent leads to
        // MainActivity; the cast throws if it does not.
        activity = (MainActivity) LaunchApp.startFromLauncher();
        // Car Brands is not available; WhatsApp is not installed; both rating flags start set.
        assertEquals(Arrays.asList("Our games", "Flag Quiz", "Capital Cities", "Purchases", "Premium subscription",
                "Remove ads", "10,000 coins", "50,000 coins", "150,000 coins", "Support us", "Invite friends",
                "Like us on Facebook", "Follow us on Instagram", "Watch a video", "Rate us"), rows());
    }

    @Test
    public void whatsappRowWhenInstalledSharesTheLinkAndRateUsRowWhileEitherFlagIsSet() {
        install("com.whatsapp");
        // The first flag is cleared before start, so the Rate us row seen below comes from the
        // second flag alone. Clearing that one too removes the row after a restart.
        DataManager.getInstance().setShouldShowReviewRewardDialog(false);
        start();
        // The WhatsApp row must sit directly after Invite friends.
        assertEquals(rows().indexOf("Invite friends") + 1, rows().indexOf("Share on WhatsApp"));
        tap("Share on WhatsApp");
        Intent share = nextStarted();
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(FlavorConsts.DYNAMIC_LINK_WHATSAPP_SHARE_URL_PREFIX));
        // The share tap by itself grants 5000 coins.
        assertEquals(5000, coins());
        assertTrue(rows().contains("Rate us"));
        DataManager.getInstance().setShouldShowRatingDialogQuestion(false);
        restart();
        assertFalse(rows().contains("Rate us"));
    }

    @Test
    public void closeGoesBack() {
        start();
        activity.findViewById(R.id.cv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameRowLaunchesTheInstalledGameElseOpensItsStorePage() {
        install("com.example.capitalcities");
        start();
        // Flag Quiz is not installed, so its row opens the store page. Capital Cities, installed
        // above, is launched by its package instead.
        tap("Flag Quiz");
        assertEquals("market://details?id=com.example.flagquiz", nextStarted().getDataString());
        tap("Capital Cities");
        assertEquals("com.example.capitalcities", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void claimAddsTheRewardOnceAndIsStored() {
        install("com.example.flagquiz");
        start();
        // The claim button is clicked directly, not the whole row as tap() would do, so the looper
        // is idled here by hand.
        row("Flag Quiz").findViewById(R.id.btn_claim).performClick();
        idle(0);
        assertEquals(3000, coins());
        // After claiming, the row keeps only its title and the rewarded mark. The reward text and
        // the Claim button are no longer visible.
        assertEquals(Arrays.asList("Flag Quiz", "Rewarded ✓"), texts(row("Flag Quiz")));
        restart();
        assertEquals(Arrays.asList("Flag Quiz", "Rewarded ✓"), texts(row("Flag Quiz")));
    }

    @Test
    public void comingBackAfterInstallingAGameOffersItsClaim() {
        start();
        // Before the install, the Claim button is GONE. After comeBack, the same row shows "+2000"
        // and Claim.
        assertEquals(View.GONE, row("Capital Cities").findViewById(R.id.btn_claim).getVisibility());
        install("com.example.capitalcities");
        comeBack();
        assertEquals(Arrays.asList("Capital Cities", "+2000", "Claim"), texts(row("Capital Cities")));
    }

    @Test
    public void rateUsOpensTheStorePageClearsBothFlagsAndStaysAway() {
        start();
        tap("Rate us");
        // The row disappears at once, before any restart, and the restart then proves the cleared
        // flags were stored.
        assertEquals("market://details?id=com.quateren.logotestgermany", nextStarted().getDataString());
        assertFalse(rows().contains("Rate us"));
        restart();
        assertFalse(rows().contains("Rate us"));
    }
}
