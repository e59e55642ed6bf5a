/*
 * One-method callback whose single action is onGoToInviteFriendClick.
 */
package com.quateren.logotest.interfaces;

public interface IOnInviteFriendSuggestionListener {
    void onGoToInviteFriendClick();
}
