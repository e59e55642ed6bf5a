/*
 * Calls each DialogUtils show method on a resumed MainActivity and checks its texts, its buttons,
 * how it handles back and what its buttons start or change. The listener dialogs all append to one
 * StringBuilder, so the final string proves that each listener ran exactly once, in order, and
 * that back never triggered one.
 */
package com.quateren.logotest.utils;

import static com.quateren.logotest.R.id.btn_negative;
import static com.quateren.logotest.R.id.btn_positive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quateren.logotest.AppTestBase;
import com.quateren.logotest.R;
import com.quateren.logotest.database.MyDatabase;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class DialogUtilsTest extends AppTestBase {

    /**
     * The store URL is built from FlavorConsts.IOS_APP_PACKAGE_NAME.
     */
    private static final String STORE_PAGE = "market://details?id=" + FlavorConsts.IOS_APP_PACKAGE_NAME;

    @Before
    public void startGame() {
        start();
    }

    @Test
    public void messageDialogsShowTheirTextsAndCloseFromTheirButton() {
        DialogUtils.showLevelCompletedDialog(activity, 7);
        assertEquals(Arrays.asList("Well done!", "You have finished level 7.", "Continue"), dialogTexts());
        click(btn_positive);
        assertNull(dialog());
        DialogUtils.showRewardedForReferringUsersDialog(activity, 3);
        // Three friends give 60,000 coins, which is 20,000 per friend.
        assertEquals(Arrays.asList("3 friends joined with your link: you got 60,000 coins!", "OK"), dialogTexts());
    }

    @Test
    public void mustUpdateOpensTheStoreAndClosesTheAppFromTheButtonAndFromBack() {
        DialogUtils.showAppMustUpdateDialog(activity);
        click(btn_positive);
        assertEquals(STORE_PAGE, nextStarted().getDataString());
        // The button starts exactly one activity; a second pop finds nothing.
        assertNull(nextStarted());
        assertTrue(activity.isFinishing());
        restart();
        DialogUtils.showAppMustUpdateDialog(activity);
        // Pressing back on this dialog does what its button does: it opens the store page and
        // finishes the activity.
        dialog().onBackPressed();
        idle(0);
        assertEquals(STORE_PAGE, nextStarted().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newUpdateOpensTheStoreFromItsPositiveButtonOnly() {
        DialogUtils.showAppHasNewUpdateAvailableDialog(activity);
        click(btn_negative);
        assertNull(nextStarted());
        DialogUtils.showAppHasNewUpdateAvailableDialog(activity);
        click(btn_positive);
        assertEquals(STORE_PAGE, nextStarted().getDataString());
    }

    @Test
    public void resetGameResetsTheDatabaseOnYesOnly() {
        // Marks our app 1 as rewarded. The reset dialog's negative button must leave this in
        // place, and only the positive button clears it.
        MyDatabase.getInstance().setRewardedForDownloadOurApp(activity.getRealm(), 1);
        DialogUtils.showResetGameDialog(activity, activity.getRealm());
        click(btn_negative);
        assertTrue(MyDatabase.getInstance().getAllOurApps(activity.getRealm()).get(0).isRewarded());
        DialogUtils.showResetGameDialog(activity, activity.getRealm());
        click(btn_positive);
        assertFalse(MyDatabase.getInstance().getAllOurApps(activity.getRealm()).get(0).isRewarded());
    }

    @Test
    public void listenerDialogsCallTheirListenerFromThePositiveButtonAndTheNotCancelableOnesIgnoreBack() throws Exception {
        StringBuilder calls = new StringBuilder();
        DialogUtils.showAppTerminationDialog(activity, () -> calls.append("terminate "));
        // Back is pressed first on these dialogs. They must stay open without calling their
        // listener, otherwise the click that follows finds no dialog.
        dialog().onBackPressed();
        click(btn_positive);
        DialogUtils.showNavigateOutDialog(activity, () -> calls.append("navigate "));
        dialog().onBackPressed();
        click(btn_positive);
        // The dialog is requested from another thread. join() and idle(0) then run whatever the
        // call posted to the main looper before the dialog is read.
        Thread background = new Thread(() -> DialogUtils.showAppNeedInternetAtFirstLaunch(activity, () -> calls.append("retry ")));
        background.start();
        background.join();
        idle(0);
        dialog().onBackPressed();
        click(btn_positive);
        DialogUtils.showInviteFriendSuggestionDialog(activity, () -> calls.append("invite "));
        click(btn_positive);
        DialogUtils.showFreeCoinsDialog(activity, () -> calls.append("video "));
        // Index 1 skips the title and reads the message.
        assertEquals("Watch a video and get 1000 coins.", dialogTexts().get(1));
        click(btn_positive);
        DialogUtils.showOpenLockedLevelDialog(activity, "5", () -> calls.append("open "));
        assertEquals("Open level 5?", dialogTexts().get(1));
        click(btn_positive);
        DialogUtils.showReviewRewardDialog(activity, () -> calls.append("review "));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.iv_title_image).getVisibility());
        click(btn_positive);
        DialogUtils.showRatingDialog(activity, () -> calls.append("rate"));
        // The four texts are the title, the message, the negative button and the positive button.
        assertEquals(Arrays.asList("Enjoying the game?", "Do you like Logo Quiz? Please rate it.", "Not now", "Rate"), dialogTexts());
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.iv_title_image).getVisibility());
        click(btn_positive);
        assertEquals("terminate navigate retry invite video open review rate", calls.toString());
    }

    @Test
    public void aNullOrFinishingActivityShowsNothingWhereChecked() {
        // A null activity must not throw. After finish(), the two checked calls must show nothing,
        // even with a null listener.
        DialogUtils.showAdFailedToLoadDialog(null);
        activity.finish();
        DialogUtils.showNetworkErrorOccurredDialog(activity);
        DialogUtils.showAppNeedInternetAtFirstLaunch(activity, null);
        // Running the looper gives any dialog posted by those calls its chance to appear.
        idle(0);
        assertNull(dialog());
    }
}
