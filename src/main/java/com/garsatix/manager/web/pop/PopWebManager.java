package com.garsatix.manager.web.pop;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.baselibrary.R;

/**
 * A web page shown over the current screen (activity banners in calls) instead of opening a new
 * screen.
 */
public class PopWebManager {

    private static PopWebManager instance;

    public static synchronized PopWebManager getInstance() {
        if (instance == null) {
            instance = new PopWebManager();
        }
        return instance;
    }

    /** url in a window over activity (cover, the banner's kind of page, is not needed: the page draws itself) */
    public void showWebPop(Activity activity, String url, int cover) {
        if (activity == null || activity.isFinishing() || url == null) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.MyDialog);
        WebView webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        dialog.setContentView(webView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels * 2 / 3);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
