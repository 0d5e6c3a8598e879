/*
 * Recharge screen. Each time it resumes it asks RechargePresenter for data, then shows the balance
 * and the packages of one payment channel in a ListView that is sized to fit inside a ScrollView.
 * Two buttons switch between the WeChat and Alipay channels. Both buttons and changePayState write
 * the shared payType and read channelBeanList. A package tap in getOrder asks the presenter for a
 * WeChat order or an Alipay form, depending on payType. The answer comes back through openWxPay,
 * which calls the WeChat SDK, or through alipay, which opens AlipayActivity. A PayEvent shows a
 * toast and reloads the data.
 */
package com.melrivel.sleep.recharge.page;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melrivel.sleep.recharge.R;
import com.melrivel.sleep.recharge.adapter.RechargeAdapter;
import com.melrivel.sleep.recharge.adapter.RechargeInterface;
import com.android.baselibrary.bean.recharge.OrderBean;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.melrivel.sleep.recharge.event.PayEvent;
import com.melrivel.sleep.recharge.presenter.RechargePresenter;
import com.melrivel.sleep.recharge.view.RechargeView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

@YQApi(openAnimation = -1, swipeback = true)
public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeView, RechargeInterface {
    /**
     * Compared against each channel's getType() and against payType to pick the payment path.
     */
    private static String WECHAT="wechat";
    private static String ALIPAY="alipay";
    /**
     * Stays on WeChat until a button click or changePayState changes it.
     */
    private String payType=WECHAT;

    private ListView listView;
    private RechargePresenter mRechargePresenter;
    private RechargeAdapter mRechargeAdapter;
    private TextView yue,wexinTextView,alipayTextView;
    private RelativeLayout wexinBt,alipayBt;
    private ImageView weixinImageView,alipayImageView;
    private ScrollView scrollView;
    /**
     * Empty until the first refreshRechargeData, so button clicks before then only restyle the
     * buttons. Each response replaces the whole list. The buttons read it by position, 0 and 1.
     */
    List<RechargeBean.ChannelBean> channelBeanList=new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton btn) {
        switch (btn){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        mTitleBuilder.setMiddleTitleText("充值")
                .setLeftDrawable(R.mipmap.icon_title_back_white)
                .setLeftText("我");
    }

    @Override
    public void initUiAndListener() {
        scrollView= (ScrollView) findViewById(R.id.recharge_scroll);
        listView = (ListView) findViewById(R.id.rechargeListView);
        yue = (TextView) findViewById(R.id.recharge_yue);
        wexinBt = (RelativeLayout) findViewById(R.id.weixin_bt);
        wexinTextView = (TextView) findViewById(R.id.weixin_text);
        weixinImageView = (ImageView) findViewById(R.id.image1);
        alipayBt = (RelativeLayout) findViewById(R.id.alipay_bt);
        alipayTextView = (TextView) findViewById(R.id.alipay_text);
        alipayImageView = (ImageView) findViewById(R.id.image2);
        mRechargeAdapter=new RechargeAdapter(this);
        listView.setAdapter(mRechargeAdapter);
        // Routes every package button tap in the list to this activity's getOrder.
        mRechargeAdapter.setRechargeItemClickLisener(this);
        // The presenter is created here and used in onResume, so this method has to run before the
        // first onResume.
        mRechargePresenter =new RechargePresenter(this);
        wexinBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks WeChat as chosen and swaps the selected and unselected styling between the
                // two buttons.
                payType=WECHAT;
                wexinBt.setBackgroundResource(R.drawable.recharge_sel_corners);
                wexinTextView.setTextColor(getResources().getColor(R.color.colorAccent));
                weixinImageView.setImageResource(R.mipmap.weixin_sel);
                alipayBt.setBackgroundResource(R.drawable.recharge_nol_corners);
                alipayTextView.setTextColor(getResources().getColor(R.color.r_gray));
                alipayImageView.setImageResource(R.mipmap.zhifubao_nal);
                // The WeChat button always shows the first channel's packages, without checking
                // that channel's type.
                if(channelBeanList.size()>0){
                 RechargeBean.ChannelBean channelBean=channelBeanList.get(0);
                  mRechargeAdapter.refreshList(channelBean.getRecharge_list());
                    setListViewHeightBasedOnChildren(channelBean.getRecharge_list().size());
                }


            }
        });
        alipayBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType=ALIPAY;
                alipayBt.setBackgroundResource(R.drawable.recharge_sel_corners);
                alipayTextView.setTextColor(getResources().getColor(R.color.colorAccent));
                alipayImageView.setImageResource(R.mipmap.zhifubao_sel);
                wexinBt.setBackgroundResource(R.drawable.recharge_nol_corners);
                wexinTextView.setTextColor(getResources().getColor(R.color.r_gray));
                weixinImageView.setImageResource(R.mipmap.weixin_nal);
                // Shows the second channel when there is one and otherwise falls back to the
                // first. With a one-channel list, for example, index 0 is shown.
                if(channelBeanList.size()>1){
                    RechargeBean.ChannelBean channelBean=channelBeanList.get(1);
                    mRechargeAdapter.refreshList(channelBean.getRecharge_list());
                    setListViewHeightBasedOnChildren(channelBean.getRecharge_list().size());
                }else if(channelBeanList.size()>0){
                    RechargeBean.ChannelBean channelBean=channelBeanList.get(0);
                    mRechargeAdapter.refreshList(channelBean.getRecharge_list());
                    setListViewHeightBasedOnChildren(channelBean.getRecharge_list().size());

                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the balance and channels are fetched again after returning
        // from AlipayActivity or the WeChat client.
        mRechargePresenter.getRechargeList();
    }

    /**
     * Sets the ListView's height from the row count so that all rows are laid out inside the
     * ScrollView. Each row counts as 66dp converted to pixels. For example, where 66dp is 198px,
     * three rows give 594 plus two divider heights.
     */
    private void setListViewHeightBasedOnChildren(int size) {

        int totalHeight = 0;
        for (int i = 0; i < size ; i++) {
            totalHeight +=  ScreenUtils.dip2px(this,66); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There is one divider between each pair of adjacent rows, so size rows have size-1
        // dividers.
        params.height = totalHeight + (listView.getDividerHeight() * (size-1)); // listView.getDividerHeight()获取子项间分隔符占用的高度
        listView.setLayoutParams(params);

    }




    @Override
    public void refreshRechargeData(RechargeBean mRechargeBean) {
        // The balance is shown with the currency label appended.
        yue.setText(String.valueOf(mRechargeBean.getData().getBalance())+"撩币");
        channelBeanList = mRechargeBean.getData().getPay_channel();
        // With no channels, the list, its height and the button states are left as they were.
        if(channelBeanList.size()>0){
            RechargeBean.ChannelBean channelBean=channelBeanList.get(0);
            mRechargeAdapter.refreshList(channelBean.getRecharge_list());
            setListViewHeightBasedOnChildren(channelBean.getRecharge_list().size());
            // The first channel's packages are shown first; changePayState then sets the button
            // visibility, styling and payType from the channel data.
            changePayState();
        }
        // Scrolls back to the top after the list height may have changed.
        scrollView.smoothScrollTo(0,0);

    }

    @SuppressLint("ResourceAsColor")
    public void changePayState(){
        // With exactly one channel, payType takes that channel's type and only the matching button
        // is shown. Any type other than WECHAT is treated as Alipay.
        if(channelBeanList.size()==1){
            RechargeBean.ChannelBean channelBean=channelBeanList.get(0);
            payType=channelBean.getType();
            if(payType.equals(WECHAT)){
                wexinBt.setVisibility(View.VISIBLE);
                wexinBt.setBackgroundResource(R.drawable.recharge_sel_corners);
                wexinTextView.setTextColor(getResources().getColor(R.color.colorAccent));
                weixinImageView.setImageResource(R.mipmap.weixin_sel);
                alipayBt.setVisibility(View.GONE);
            }else{
                alipayBt.setVisibility(View.VISIBLE);
                alipayBt.setBackgroundResource(R.drawable.recharge_sel_corners);
                alipayTextView.setTextColor(getResources().getColor(R.color.colorAccent));
                wexinBt.setVisibility(View.GONE);
                alipayImageView.setImageResource(R.mipmap.zhifubao_sel);
            }

        }else{

          // With zero or two or more channels, both buttons are shown and each is styled by its
          // channel's getSelect(). payType takes the type of the last selected channel, or keeps
          // its earlier value if none is selected.
          wexinBt.setVisibility(View.VISIBLE);
          alipayBt.setVisibility(View.VISIBLE);

            for (RechargeBean.ChannelBean channelBean:channelBeanList){

                // Any channel whose type isn't WECHAT styles the Alipay button.
                if(channelBean.getType().equals(WECHAT)){
                    if(channelBean.getSelect()){
                        payType=channelBean.getType();
                        wexinBt.setBackgroundResource(R.drawable.recharge_sel_corners);
                        wexinTextView.setTextColor(getResources().getColor(R.color.colorAccent));
                        weixinImageView.setImageResource(R.mipmap.weixin_sel);
                    }else{
                      wexinBt.setBackgroundResource(R.drawable.recharge_nol_corners);
                        wexinTextView.setTextColor(getResources().getColor(R.color.r_gray));
                        weixinImageView.setImageResource(R.mipmap.weixin_nal);
                    }
                }else{
                    if(channelBean.getSelect()){
                        payType=channelBean.getType();
                        alipayBt.setBackgroundResource(R.drawable.recharge_sel_corners);
                        alipayTextView.setTextColor(getResources().getColor(R.color.colorAccent));
                        alipayImageView.setImageResource(R.mipmap.zhifubao_sel);
                    }else{
                     alipayBt.setBackgroundResource(R.drawable.recharge_nol_corners);
                        alipayTextView.setTextColor(getResources().getColor(R.color.r_gray));
                        alipayImageView.setImageResource(R.mipmap.zhifubao_nal);

                    }

                }

            }


        }

    }

    @Override
    public void getOrder(final RechargeBean.ListBean listBean) {
        // WeChat asks the presenter for order info by the numeric id. Every other payType asks for
        // an Alipay form with the id as a string.
        if(payType.equals(WECHAT)){
           mRechargePresenter.getOrderInfo(listBean.getId());
        }else{
            mRechargePresenter.fetchAlipayForm(String.valueOf(listBean.getId()));
        }
    }

    @Override
    public void openWxPay(OrderBean orderBean) {
        // A fresh IWXAPI is created for each payment, registered under the given app id string.
        final IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        PayReq request = new PayReq();


        // Every PayReq field is copied from the server's order data; none is computed on the
        // device.
        request.appId = orderBean.getData().getAppId();
        request.partnerId = orderBean.getData().getPartnerId();
        request.prepayId= orderBean.getData().getPrepayId();
        request.packageValue = orderBean.getData().getPackageValue();
        request.nonceStr= orderBean.getData().getNonceStr();
        request.timeStamp= orderBean.getData().getTimeStamp();
        request.sign=orderBean.getData().getSign();
        // Hands the request to the WeChat client.
        api.sendReq(request);

    }


    @Override
    public void alipay(String form) {
        // AlipayActivity receives the form string in the bundle under the key "form".
        Bundle bundle=new Bundle();

        bundle.putString("form",form);
        openActivity(AlipayActivity.class,bundle);

    }



    /**
     * When a PayEvent is delivered under PayEvent.TAG, shows a success toast and refetches the
     * data so the new balance appears.
     */
    @Subscriber(tag = PayEvent.TAG)
    void refreshNickName(PayEvent event) {
        ToastUtil.showToast("支付成功");
        mRechargePresenter.getRechargeList();
    }

}
