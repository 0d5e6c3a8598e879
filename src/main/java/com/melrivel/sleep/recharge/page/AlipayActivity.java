package com.melrivel.sleep.recharge.page;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.melrivel.sleep.recharge.R;

/**
 * Shows the Alipay payment form the server made for an order (extra "form", an HTML page that
 * submits itself to Alipay) in a web view; the payment is Alipay's page from there on.
 */
public class AlipayActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_alipay;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("支付宝支付").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        if (button == TitleBuilder.TitleButton.LEFT) {
            finish();
        }
    }

    @Override
    public void initUiAndListener() {
        WebView webView = (WebView) findViewById(R.id.alipay_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String form = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("form");
        webView.loadDataWithBaseURL(null, form == null ? "" : form, "text/html", "utf-8", null);
    }
}
