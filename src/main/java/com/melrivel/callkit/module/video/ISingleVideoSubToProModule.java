package com.melrivel.callkit.module.video;

/**
 * Follow results for the candidate on screen (user id without prefix).
 */
public interface ISingleVideoSubToProModule {
    void onAddFocusSuccess(String userId);

    void onRemoveFocusSuccess(String userId);
}
