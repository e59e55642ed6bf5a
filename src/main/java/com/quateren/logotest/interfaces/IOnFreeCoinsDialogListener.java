/*
 * One-method callback whose single action is onWatchVideo.
 */
package com.quateren.logotest.interfaces;

public interface IOnFreeCoinsDialogListener {
    void onWatchVideo();
}
