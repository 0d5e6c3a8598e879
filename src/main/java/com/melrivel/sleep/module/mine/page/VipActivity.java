/*
 * Shows VIP status and builds the offer rows and payment rows from the server's data, which arrive
 * through two separate fetches started together. The chosen field links them: tapping an offer row
 * chooses it, and a payment button sends the chosen offer's id down the presenter's WeChat or
 * Alipay path. The presenter's order answers come back to onWeixin, which hands a signed request
 * to the WeChat SDK; to onAliPay, which opens AlipayActivity with a form; or to onWxWap, which
 * opens a URL.
 */
package com.melrivel.sleep.module.mine.page;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.bean.recharge.OrderBean;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.github.mzule.activityrouter.annotation.Router;
import com.melrivel.common.entity.recharge.QQBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.Presenter.VipPresenter;
import com.melrivel.sleep.module.mine.view.IVipView;
import com.melrivel.sleep.recharge.page.AlipayActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 会员: whether the account is VIP, the offers (the first is chosen until another is tapped) and
 * one button per way to pay the server offers.
 */
@Router("imhuhu://mine/vip_activity")
public class VipActivity extends BaseActivity<VipPresenter> implements IVipView {

    private TextView stateView;
    private LinearLayout priceView;
    private LinearLayout payView;
    /**
     * The offer that a payment button pays for. It is null until the first offer is shown, and a
     * pay tap while it is null does nothing.
     */
    private VipInfoBean.Prices chosen;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("会员中心").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        if (button == TitleBuilder.TitleButton.LEFT) {
            finish();
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        stateView = findViewById(R.id.vip_state_text);
        priceView = findViewById(R.id.vip_price_view);
        payView = findViewById(R.id.vip_pay_view);
        // Status and offers are requested separately and filled in by separate callbacks.
        mPresenter.fetchVipState();
        mPresenter.fetchVipInfo();
    }

    @Override
    public void onVipRechareData(VipInfoBean mVipBean) {
        // Missing data or prices leave the rows from any earlier answer in place.
        if (mVipBean.getData() == null || mVipBean.getData().getPrices() == null) {
            return;
        }
        // Cleared first so that a repeated answer replaces the rows instead of adding to them.
        priceView.removeAllViews();
        for (final VipInfoBean.Prices prices : mVipBean.getData().getPrices()) {
            final TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_vip_price, priceView, false);
            // Each offer shows its price followed by 元; e.g. 30 becomes 30元.
            row.setText(prices.getPrice() + "元");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(prices, row);
                }
            });
            priceView.addView(row);
            // Runs only while nothing is chosen yet, so the first offer becomes the default.
            if (chosen == null) {
                choose(prices, row);
            }
        }
        payView.removeAllViews();
        // With no channels, the pay area stays empty while the offers still show.
        if (mVipBean.getData().getPay_channel() == null) {
            return;
        }
        for (final VipInfoBean.PayChannel channel : mVipBean.getData().getPay_channel()) {
            TextView button = (TextView) getLayoutInflater().inflate(R.layout.item_vip_pay, payView, false);
            button.setText(channel.getPay_name());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chosen == null) return;
                    // Only the type "wechat" uses WeChat pay; every other channel type goes to
                    // Alipay.
                    if ("wechat".equals(channel.getType())) {
                        mPresenter.weixinPay(chosen.getId());
                    } else {
                        mPresenter.aliPay(chosen.getId());
                    }
                }
            });
            payView.addView(button);
        }
    }

    /**
     * Keeps exactly one row selected: all rows are cleared, then the tapped one is set, so the
     * rows' selected state marks only the chosen offer.
     */
    private void choose(VipInfoBean.Prices prices, TextView row) {
        chosen = prices;
        for (int i = 0; i < priceView.getChildCount(); i++) {
            priceView.getChildAt(i).setSelected(false);
        }
        row.setSelected(true);
    }

    @Override
    public void onVipState(VipStatusBean vBean) {
        // Status 0 means VIP; missing data counts as not VIP.
        boolean vip = vBean.getData() != null && vBean.getData().getStatus() == 0;
        stateView.setText(vip ? "您已是会员" : "您还不是会员");
        stateView.setTextColor(vip ? Color.parseColor("#FF9800") : Color.parseColor("#666666"));
    }

    @Override
    public void onWeixin(OrderBean orderBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        PayReq request = new PayReq();
        // All fields are copied exactly as the server sent them. The request's sign covers them,
        // so none may be altered here.
        request.appId = orderBean.getData().getAppId();
        request.partnerId = orderBean.getData().getPartnerId();
        request.prepayId = orderBean.getData().getPrepayId();
        request.packageValue = orderBean.getData().getPackageValue();
        request.nonceStr = orderBean.getData().getNonceStr();
        request.timeStamp = orderBean.getData().getTimeStamp();
        request.sign = orderBean.getData().getSign();
        api.sendReq(request);
    }

    @Override
    public void onAliPay(String url) {
        Bundle bundle = new Bundle();
        // The URL is passed to AlipayActivity under the key "form".
        bundle.putString("form", url);
        openActivity(AlipayActivity.class, bundle);
    }

    @Override
    public void onQQPay(QQBean mBean) {
    }

    @Override
    public void onReceiveCardSuccess() {
    }

    @Override
    public void onWxWap(String url) {
        // Handed to whatever app handles the URL, such as a browser.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
