package com.app.dynamic.manager.imp;

/**
 * What DynamicSendManager reports while it sends the pending moment: start, the picture it shows,
 * compression and upload progress, then success or failure (true: the daily limit was reached and
 * the moment is dropped).
 */
public interface DynamicSendListener {

    void onStart();

    void loadImage(String path);

    void onProgress(int progress);

    void updateFileProgress(int progress);

    void onSuccess();

    void onFail(boolean isLimit);
}
