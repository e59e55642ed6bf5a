/*
 * Template for selling screens. Subclasses fill in the layout and setup, and may override the
 * three empty purchase callbacks, which arrive only between onResume and onPause. Realm access
 * goes through the hosting BaseActivity.
 */
package com.quateren.logotest.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quateren.logotest.activities.BaseActivity;
import com.quateren.logotest.data_obj.ActionBarItem;
import com.quateren.logotest.managers.PurchasesManager;

import io.realm.Realm;

/**
 * Base of the screens that sell things. It inflates getFragmentLayout(), then builds the screen
 * with initFragmentView and initFragmentContent. While it is showing it is registered with
 * PurchasesManager, which hands it every purchase result.
 */
public abstract class BasePurchasesFragment extends Fragment {

    protected abstract void initFragmentView(View view);

    protected abstract void initFragmentContent();

    protected abstract int getFragmentLayout();

    protected abstract ActionBarItem getActionBarItem();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayout(), container, false);
        // initFragmentView runs before initFragmentContent, so content code can use the views
        // found in the first step.
        initFragmentView(view);
        initFragmentContent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering also starts a fresh load of owned purchases, so any resume can end in
        // onSubscriptionCanceled.
        PurchasesManager.getInstance().register(this);
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, so no result reaches a paused screen.
        PurchasesManager.getInstance().unregister(this);
        super.onPause();
    }

    protected BaseActivity getBaseActivity() {
        // Unchecked cast: the host activity must be a BaseActivity.
        return (BaseActivity) getActivity();
    }

    protected Realm getRealm() {
        return getBaseActivity().getRealm();
    }

    protected boolean isActivityRunning() {
        // Guard for late callbacks: true only while attached to an activity that is neither
        // finishing nor destroyed.
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed();
    }

    public void onRemoveAdsPurchased() {
    }

    public void onSubscriptionCanceled() {
    }

    public void onSubscriptionPurchased() {
    }
}
