package com.melrivel.sleep.module.user.common.ui.footer;

/**
 * Tap callbacks from UserDetailFooterView; chat fires from both the girl footer and the user
 * footer.
 */
public interface IUserDetailFooterView {
    void onUserDetailFooterToChat();
    void onUserDetailFooterToVideo();
    void onUserDetailFooterToAudio();
    void onUserDetailFooterToGift();
    void onUserDetailFooterToFocus();
}
