package com.melrivel.callkit.module.video;

/**
 * The buttons of the call view, handed to its page: leave the look state, beauty (1) or filters
 * (2), switch camera, hang up, gifts, chat; and whether the call is connected.
 */
public interface ISingleVideoModule {
    void onVideoModuleClearLookState(boolean fromSpeed);

    void onVideoModuleOpenSkin(int type);

    void onVideoModuleChangeCamera();

    void onVideoModuleSingleOnHangup();

    void onVideoModuleSingleShowGift();

    void onVideoModuleVideoChat();

    boolean onVideoModuleConnected();
}
