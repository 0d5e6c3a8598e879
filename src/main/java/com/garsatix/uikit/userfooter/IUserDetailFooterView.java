/*
 * Declares five no-argument callbacks that UserDetailFooterView invokes from its button clicks.
 */
package com.garsatix.uikit.userfooter;

public interface IUserDetailFooterView {
    void onUserDetailFooterToChat();
    void onUserDetailFooterToVideo();
    void onUserDetailFooterToAudio();
    void onUserDetailFooterToGift();
    void onUserDetailFooterToFocus();
}
