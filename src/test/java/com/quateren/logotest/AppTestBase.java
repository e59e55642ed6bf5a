/*
 * Base for Robolectric tests that drive MainActivity: they start it, rebuild it or bring the same
 * instance back, find rows of rv_get_coins by their first visible text, and read the texts of rows
 * and of the showing dialog. Every helper that clicks then idles the main looper, so posted work
 * has run before a test asserts. coins() reads the count from shared preferences, and
 * nextStarted() pops the activities the app launched. Static switches on the billing and ad
 * classes are reset after each test.
 */
package com.quateren.logotest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.quateren.logotest.activities.MainActivity;
import com.quateren.logotest.managers.SoundManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a user would and reads what its screen and dialogs show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /**
     * The switches are static, so they outlive a test; without this reset, one test's paying or
     * failing setting would carry into the next.
     */
    @After
    public void resetStandIns() {
        BillingProcessor.setPaying(false);
        RewardedAd.setFailToLoad(false);
        RewardedVideoAd.setFailToLoad(false);
    }

    protected void start() {
        // setup() takes the activity through create, start and resume until it is visible. idle(0)
        // then runs the tasks already posted for now.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(0);
    }

    /**
     * Destroys this activity and builds a new one, so only state kept in storage survives; tests
     * use this to prove a change persists.
     */
    protected void restart() {
        controller.pause().stop().destroy();
        start();
    }

    /**
     * The same instance goes through restart, start and resume, like returning from another app;
     * tests use it to make the screen see an install or an ended subscription.
     */
    protected void comeBack() {
        controller.pause().stop().restart().start().resume();
        idle(0);
    }

    /**
     * Advances the looper clock by millis and runs every task due by then. For example, idle(199)
     * leaves a task delayed by 200 ms pending, and a further idle(1) runs it.
     */
    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads only the list's current child views, so a row counts only once the list has laid it
     * out. get(0) throws for a child that shows no visible text.
     */
    protected List<String> rows() {
        List<String> rows = new ArrayList<>();
        ViewGroup list = activity.findViewById(R.id.rv_get_coins);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)).get(0));
        }
        return rows;
    }

    /**
     * A missing text gives index -1, for which getChildAt returns null. If two rows share a first
     * text, the first one wins.
     */
    protected View row(String firstText) {
        return ((ViewGroup) activity.findViewById(R.id.rv_get_coins)).getChildAt(rows().indexOf(firstText));
    }

    protected void tap(String rowText) {
        row(rowText).performClick();
        idle(0);
    }

    /**
     * Walks the views depth first and skips the whole subtree of any view that is GONE or
     * INVISIBLE, so hidden buttons add no text. For example, a claimed row reads only its title
     * and "Rewarded ✓".
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Only the most recent dialog is checked. A dismissed one reads as null, so
     * assertNull(dialog()) means that dialog is no longer showing.
     */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * This throws when no dialog is showing, so call it only after one has opened.
     */
    protected static List<String> dialogTexts() {
        return texts(dialog().getWindow().getDecorView());
    }

    protected static void click(int id) {
        dialog().findViewById(id).performClick();
        idle(0);
    }

    /**
     * Reads the "data" preferences file, mode 0 being private. It gives 0 when "coins" has never
     * been written.
     */
    protected static int coins() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).getInt("coins", 0);
    }

    /**
     * Each call removes the intent it returns, and null means nothing else was started. Two calls
     * therefore tell apart one launch from two.
     */
    protected Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers an activity named <package>.Main with a MAIN/LAUNCHER filter, so the package looks
     * installed and launchable. For example, install("com.whatsapp") adds com.whatsapp.Main.
     */
    protected static void install(String packageName) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addActivityIfNotPresent(launcher);
        packageManager.addIntentFilterForActivity(launcher, filter);
    }

    /**
     * SoundManager has no getter for its pool, so the private field is read by name through
     * reflection; renaming mSoundPool makes this throw NoSuchFieldException. The pool exists only
     * after init has run.
     */
    protected static boolean played(int rawRes) throws Exception {
        Field pool = SoundManager.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(SoundManager.getInstance())).wasResourcePlayed(rawRes);
    }
}
