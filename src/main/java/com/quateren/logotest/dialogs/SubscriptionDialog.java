/*
 * Subscription offer built on ApplicationDialog, with the price as its message and no negative
 * button.
 */
package com.quateren.logotest.dialogs;

import android.content.Context;

import com.quateren.logotest.R;

/**
 * Offers the subscription at its price; the start button begins the purchase.
 */
public class SubscriptionDialog extends ApplicationDialog {

    public interface SubscriptionDialogListener {
        void onStartSubscriptionClicked();
    }

    public SubscriptionDialog(Context context, String price, SubscriptionDialogListener listener) {
        // The empty negative text hides that button, so only the start button can be tapped.
        super(context, context.getString(R.string.subscription_title), price, context.getString(R.string.subscription_dialog_start), "");
        setOnClickListener(new ApplicationDialogListener() {
            @Override
            public void onPositiveClicked(ApplicationDialog dialog) {
                // Does not dismiss. The dialog stays open until something else closes it, such as
                // NavigationManager.closeSubscriptionDialog.
                listener.onStartSubscriptionClicked();
            }

            @Override
            public void onNegativeClicked(ApplicationDialog dialog) {
            }
        });
    }
}
