package com.android.baselibrary.widget.jsbridge;

/**
 * The answer to one bridge call, sent back to the other side.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
