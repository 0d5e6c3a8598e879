package com.android.baselibrary.widget.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a two-way bridge to its page. The page calls a handler registered here with
 * window.AppBridge.send(name, data, callbackId) and gets the answer in
 * window.AppBridgeReceive({responseId, data}); callHandler calls the page's handler the same way
 * (window.AppBridgeReceive({handlerName, data, callbackId})), and the page answers with
 * window.AppBridge.response(callbackId, data). Page loading is reported to the listener.
 */
public class BridgeWebView extends WebView {

    public interface BridgeWebViewLoadingListener {
        void jsBridgeOnPageFinished(WebView view, String url);

        void jsBridgeOnPageStarted(WebView view, String url, Bitmap favicon);

        void jsBridgeOnReceivedError(WebView view, int errorCode, String description, String failingUrl);

        boolean jsBridgeOverrideUrlLoading(WebView view, String url);
    }

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private BridgeWebViewLoadingListener mLoadingListener;
    private long mCallId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addJavascriptInterface(new Bridge(), "AppBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mLoadingListener != null && mLoadingListener.jsBridgeOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mLoadingListener != null) {
                    mLoadingListener.jsBridgeOnPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mLoadingListener != null) {
                    mLoadingListener.jsBridgeOnPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mLoadingListener != null) {
                    mLoadingListener.jsBridgeOnReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
    }

    public void setBridgeWebViewLoadingListener(BridgeWebViewLoadingListener listener) {
        mLoadingListener = listener;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        mHandlers.put(name, handler);
    }

    public void callHandler(String name, String data, CallBackFunction callBack) {
        String callbackId = "native_" + (++mCallId);
        if (callBack != null) {
            mCallbacks.put(callbackId, callBack);
        }
        dispatch("handlerName", name, data, callbackId);
    }

    private void dispatch(String key, String value, String data, String callbackId) {
        try {
            JSONObject message = new JSONObject();
            message.put(key, value);
            message.put("data", data);
            message.put("callbackId", callbackId);
            final String js = "window.AppBridgeReceive && window.AppBridgeReceive(" + message + ");";
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(js, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class Bridge {
        @JavascriptInterface
        public void send(final String name, final String data, final String callbackId) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = mHandlers.get(name);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId != null) {
                                dispatch("responseId", callbackId, answer, null);
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = mCallbacks.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
