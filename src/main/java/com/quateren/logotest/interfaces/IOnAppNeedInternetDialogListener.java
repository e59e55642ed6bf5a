/*
 * One-method callback whose single action is onTryAgain.
 */
package com.quateren.logotest.interfaces;

public interface IOnAppNeedInternetDialogListener {
    void onTryAgain();
}
