/*
 * One-method callback whose single action is onWatchNowClick.
 */
package com.quateren.logotest.interfaces;

public interface IOnWatchAnotherVideoAdDialogListener {
    void onWatchNowClick();
}
