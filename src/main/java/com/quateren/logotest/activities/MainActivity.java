/*
 * Launcher activity that places the coins fragment in the window's content view.
 */
package com.quateren.logotest.activities;

import android.os.Bundle;

import com.quateren.logotest.fragments.CoinsFragment;

/**
 * The launcher screen: it shows the coins screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start. After recreation the fragment manager restores the fragment,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, CoinsFragment.newInstance()).commit();
        }
    }
}
