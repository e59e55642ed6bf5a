/*
 * One-method callback whose single action is onTermination.
 */
package com.quateren.logotest.interfaces;

public interface IOnAppTerminationErrorOccurredDialogListener {
    void onTermination();
}
