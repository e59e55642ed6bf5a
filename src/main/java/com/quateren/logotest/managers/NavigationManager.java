/*
 * Singleton that opens outside pages and apps through intents, launched from the activity each
 * method is given. It also keeps the subscription dialog it showed, so that dialog can be closed
 * later from elsewhere. Nothing else is kept between calls.
 */
package com.quateren.logotest.managers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.quateren.logotest.R;
import com.quateren.logotest.activities.BaseActivity;
import com.quateren.logotest.dialogs.SubscriptionDialog;
import com.quateren.logotest.utils.FlavorConsts;

public class NavigationManager {

    private static final NavigationManager INSTANCE = new NavigationManager();

    /**
     * Holds the latest dialog shown; closeSubscriptionDialog dismisses that one and clears the
     * reference.
     */
    private SubscriptionDialog mSubscriptionDialog;

    public static NavigationManager getInstance() {
        return INSTANCE;
    }

    public void showSubscriptionDialog(BaseActivity activity, SubscriptionDialog.SubscriptionDialogListener listener, String price) {
        mSubscriptionDialog = new SubscriptionDialog(activity, price, listener);
        mSubscriptionDialog.show();
    }

    public void closeSubscriptionDialog() {
        // With no dialog open, this does nothing.
        if (mSubscriptionDialog != null) {
            mSubscriptionDialog.dismiss();
            mSubscriptionDialog = null;
        }
    }

    public void openFacebookPage(BaseActivity activity) {
        openUrl(activity, FlavorConsts.FACEBOOK_PAGE_URL);
    }

    public void openInstagramPage(BaseActivity activity) {
        openUrl(activity, FlavorConsts.INSTAGRAM_PAGE_URL);
    }

    public void shareOnWhatsapp(BaseActivity activity) {
        // setPackage restricts the send to the WhatsApp app alone, so no chooser appears.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.whatsapp_share_text, FlavorConsts.DYNAMIC_LINK_WHATSAPP_SHARE_URL_PREFIX));
        activity.startActivity(intent);
    }

    /**
     * Opens the store app's page of the package, or its web page when no store app is there.
     */
    public void openAppInPlayStore(Activity activity, String packageName) {
        try {
            // The market scheme needs a store app to handle it. Without one, startActivity throws
            // ActivityNotFoundException, which is caught below.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public void navigateToApp(BaseActivity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // null when the package is not installed or has no launcher activity; in that case nothing
        // happens.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public void closeApp(BaseActivity activity) {
        // Finishes this activity and every one below it with the same affinity in the task.
        activity.finishAffinity();
    }

    private static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
