/*
 * Shows, in a bridge-enabled WebView, the URL passed in the "KEY_INTENT_ACTIVITY" extra, and keeps
 * the toolbar title in step with the page title. Before loading, and only when the
 * CLEAR_CHACHE_KEY extra is true, it compares the token in the page's cookies with the stored
 * token and removes all cookies if they differ. After each page on the starting host finishes
 * loading, it pushes the stored token into the page through a bridge handler chosen by user type.
 * It also exposes "downloadNewVersion" and "shareToWx" to the page, and hands app-scheme links to
 * the system as VIEW intents.
 */
package com.garsatix.manager.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.baselibrary.R;
import com.android.baselibrary.base.BaseActivity;
import com.garsatix.manager.share.ShareManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.ShareBean;
import com.android.baselibrary.widget.jsbridge.BridgeHandler;
import com.android.baselibrary.widget.jsbridge.BridgeWebView;
import com.android.baselibrary.widget.jsbridge.CallBackFunction;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;

public class HelpWebActivity extends BaseActivity {
    /**
     * Name of the boolean intent extra that turns on the cookie token check in initUiAndListener.
     */
    public static final String CLEAR_CHACHE_KEY = "CLEAR_CHACHE_KEY";
    private String detailUrl;

    private boolean isClearCache = false;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_help_web;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton flag) {
        switch (flag) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("").setLeftDrawable(R.mipmap.icon_title_back_black);
        // The flag is read here but used in initUiAndListener, so the cookie check takes effect
        // only if this method runs first.
        isClearCache = getIntent().getBooleanExtra(CLEAR_CHACHE_KEY, false);
    }

    @Override
    public boolean isRediectToLogin() {
        return false;
    }

    @Override
    public void initUiAndListener() {
        CookieSyncManager.createInstance(this);
        // Falls back to "" when the key is absent. The value is also the reference host for
        // isSameHost.
        detailUrl = getIntent().getExtras().getString("KEY_INTENT_ACTIVITY", "");
        if (isClearCache) {
            //增加token校验
            String cookie = CookieManager.getInstance().getCookie(detailUrl);
            if (cookie != null && cookie.contains("girltoken")) {
                // cookieEntry returns a pair such as "girltoken=abc", and the split with limit 2
                // yields ["girltoken", "abc"]. Because of the limit, any "=" inside the value
                // stays in it. If contains() matched only part of another cookie's name,
                // cookieEntry returns "" and the split gives a single element, so nothing is
                // cleared.
                String[] costStrs = cookieEntry(cookie, "girltoken").split("=", 2);
                boolean isClear = false;
                if (costStrs.length > 1) {
                    String token = costStrs[1];
                    // Cookies are cleared only when both tokens exist and differ. Equal tokens, or
                    // no stored token, leave them in place.
                    if (UserStorage.getInstance().getToken() != null && token != null && !UserStorage.getInstance().getToken().equals(token)) {
                        isClear = true;
                    }
                }
                if (isClear) {
                    removeCookie(this);
                }
            }
            // This is the same check for the user token. Either block can trigger removeCookie,
            // and that call wipes every cookie, not just the token.
            if (cookie != null && cookie.contains("usertoken")) {
                String[] costStrs = cookieEntry(cookie, "usertoken").split("=", 2);
                boolean isClear = false;
                if (costStrs.length > 1) {
                    String token = costStrs[1];
                    if (UserStorage.getInstance().getToken() != null && token != null && !UserStorage.getInstance().getToken().equals(token)) {
                        isClear = true;
                    }
                }
                if (isClear) {
                    removeCookie(this);
                }
            }
        }
        final BridgeWebView webView = (BridgeWebView) findViewById(R.id.b_webView);
        // Clearing the cache and setting LOAD_NO_CACHE make every load fetch fresh content from
        // the network.
        webView.clearCache(true);
        //不缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitleBuilder.setMiddleTitleText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks console messages as handled, so the WebView does not pass
                // them to its default logging.
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // Returning false leaves the alert to the WebView's default handling.
                return false;
            }
        });


        webView.setBridgeWebViewLoadingListener(new BridgeWebView.BridgeWebViewLoadingListener() {
            @Override
            public void jsBridgeOnPageFinished(WebView view, String url) {
                mTitleBuilder.setMiddleTitleText(view.getTitle());
                // The token is sent only to pages whose host equals the starting URL's host,
                // ignoring case. Pages reached on any other host get nothing.
                if (!isSameHost(url)) {
                    return;
                }
                // NOMAL_USER gets the "getUserToken" handler and every other user type gets
                // "getGirlToken". In both cases the page's reply is only logged.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    webView.callHandler("getUserToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            Log.e("user================", data);
                        }
                    });
                } else {
                    webView.callHandler("getGirlToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            Log.e("girl===============", data);
                        }
                    });
                }
            }

            @Override
            public void jsBridgeOnPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void jsBridgeOnReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mTitleBuilder.setMiddleTitleText(view.getTitle());
            }

            @Override
            public boolean jsBridgeOverrideUrlLoading(WebView view, String url) {
                // URLs with the app's route scheme are launched as ACTION_VIEW intents and kept
                // out of the WebView. Returning false lets every other URL load normally.
                if (url.startsWith("imhuhu://")) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW, Uri.parse(url));

                    startActivity(intent);
                    return true;
                }
                return false;
            }

        });
        webView.requestFocus();
        webView.loadUrl(detailUrl);
        webView.registerHandler("downloadNewVersion", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // The page's data is used directly as the URI to view. Any exception from
                    // startActivity, such as no app being able to handle the URI, is reported back
                    // to the page as "error".
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
                    function.onCallBack("success");
                } catch (Exception e) {
                    e.printStackTrace();
                    function.onCallBack("error");
                }
            }

        });

        //微信分享
        webView.registerHandler("shareToWx", new BridgeHandler() {
            @Override
            public void handler(String o, CallBackFunction function) {
                // The JSON from the page is parsed into a ShareInfo. share_type 2 goes to the
                // WeChat moments share, and any other value goes to the friend share. Each outcome
                // is reported to the page, and errors also show a toast.
                ShareBean.ShareInfo shareInfo = new Gson().fromJson(o, ShareBean.ShareInfo.class);
                if (shareInfo.getShare_type() == 2) {
                    /*分享到朋友圈*/
                    ShareManager.shareWxToCircle(shareInfo, new ShareManager.ISendWxCallBack() {
                        @Override
                        public void onSendSucess() {
                            function.onCallBack("success");
                        }

                        @Override
                        public void onError(String msg) {
                            function.onCallBack("error");
                            ToastUtil.showToast(msg);
                        }
                    });
                } else {
                    /*分享给朋友*/
                    ShareManager.shareWxToFriend(shareInfo, new ShareManager.ISendWxCallBack() {
                        @Override
                        public void onSendSucess() {
                            function.onCallBack("success");
                        }

                        @Override
                        public void onError(String msg) {
                            function.onCallBack("error");
                            ToastUtil.showToast(msg);
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 清除cookie
     */

    private void removeCookie(Context context) {
        // Removes all cookies, then syncs so the removal is written to storage before the page
        // loads.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Splits the cookie header on ";", trims each part, and returns the first entry whose name is
     * exactly name followed by "=". For example, from "a=1; usertoken=xyz" it returns
     * "usertoken=xyz". It returns "" when there is no match.
     */
    private String cookieEntry(String cookie, String name) {
        for (String part : cookie.split(";")) {
            String entry = part.trim();
            if (entry.startsWith(name + "=")) {
                return entry;
            }
        }
        return "";
    }

    /**
     * Returns false when either URL is null or detailUrl has no host. Otherwise the hosts are
     * compared ignoring case.
     */
    private boolean isSameHost(String url) {
        if (url == null || detailUrl == null) {
            return false;
        }
        String host = Uri.parse(detailUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }


}
