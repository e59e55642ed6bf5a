/*
 * One-method callback whose single action is onNavigateOut.
 */
package com.quateren.logotest.interfaces;

public interface IOnNavigateOutErrorOccurredDialogListener {
    void onNavigateOut();
}
