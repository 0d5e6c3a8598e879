package com.melrivel.sleep.module.mine.widget.record;

/**
 * What the voice-intro record view asks of its screen.
 */
public interface IMineInfoRecordViewListener {

    void onClickRecord();

    void onCheckPermission();

    /** isSaveFile: the recording is kept (finished) or dropped (cancelled). */
    void onRecordFinish(boolean isSaveFile);

    void onClickPlay();

    void onClickPause();

    void onClickReset();

    void onClickCommit();
}
