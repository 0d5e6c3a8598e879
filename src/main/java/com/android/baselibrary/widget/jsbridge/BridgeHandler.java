package com.android.baselibrary.widget.jsbridge;

/**
 * A named function the page may call through the bridge; it answers through function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
