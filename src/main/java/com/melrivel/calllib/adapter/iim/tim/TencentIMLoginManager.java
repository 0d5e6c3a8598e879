package com.melrivel.calllib.adapter.iim.tim;

import com.melrivel.calllib.manager.CallLoginManager;

/**
 * The call layer's own messaging login. Here calls and rooms carry their messages over the one
 * signalling service, so it is up exactly when the signalling login is.
 */
public class TencentIMLoginManager {

    private static TencentIMLoginManager instance;

    public static synchronized TencentIMLoginManager getInstance() {
        if (instance == null) {
            instance = new TencentIMLoginManager();
        }
        return instance;
    }

    public boolean isIMLogin() {
        return CallLoginManager.getInstance().isLogin();
    }
}
