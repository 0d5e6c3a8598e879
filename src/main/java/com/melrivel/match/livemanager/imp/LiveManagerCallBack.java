package com.melrivel.match.livemanager.imp;

/**
 * Told when LiveManager has closed what was left of an earlier room, so a new one can start.
 */
public interface LiveManagerCallBack {

    void onCloseActionFinish();
}
