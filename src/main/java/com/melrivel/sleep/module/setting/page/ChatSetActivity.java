/*
 * Shows and edits the user's chat settings: text, voice and video prices, a video on/off switch, a
 * switch for receiving video invitations, and an entry to the greeting screen. initUiAndListener
 * binds the views and asks the presenter for the settings and for the user's own data. The
 * presenter answers through the IChatSetView callbacks, which store settingInfo and mineBean and
 * redraw the labels and switch icons. Click handlers read those two fields, so price and video
 * taps do nothing, or show a toast, until the matching callback has arrived. Price edits and the
 * greeting entry both pass a certification check that can route to mineToJumpCertification.
 */
package com.melrivel.sleep.module.setting.page;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.dialog.ChatPriceSetDialog;
import com.melrivel.common.entity.mine.MineChatSetInfoBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.UpdateCallBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.setting.iview.IChatSetView;
import com.melrivel.sleep.module.setting.presenter.ChatSetPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：聊天设置
 */

public class ChatSetActivity extends BaseActivity<ChatSetPresenter> implements IChatSetView {

    /**
     * Rows that open the price dialog for text, video and voice chat; each row's price label is
     * declared in the same order on the next line.
     */
    private LinearLayout messageView,videoView,audioView;
    private TextView messagePriceView,videoPriceView,audioPriceView;
    private RelativeLayout helloView;
    private RelativeLayout audioBgView;
    private View audioLineView;

    /**
     * Last settings delivered by onRefreshInfo; null until then, and the three price rows ignore
     * clicks while it is null. onUpdatePrice writes each saved price back into it so the next
     * dialog opens on the current value.
     */
    private MineChatSetInfoBean.ChatSetting settingInfo;
    /**
     * Own user data from onRefreshMine; its video status decides which value the video switch
     * sends, and onChangeVideoStatus keeps that status in step after each change.
     */
    private MineBean mineBean;

    private ImageView switchVideoView;
    private ImageView switchInviteVideoView;
    /**
     * Row holding the invite switch; it is shown only for NOMAL_USER.
     */
    private RelativeLayout inviteVideoView;

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("聊天设置")
                .setLeftDrawable(R.mipmap.icon_black_back);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_chat_setting;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        // Only the left title button is handled; it closes the screen.
        switch (button) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The presenter must get this view before any request below, because all of its replies
        // arrive through these callbacks.
        mPresenter.setIView(this);
        messageView = findViewById(R.id.message_view);
        messagePriceView = findViewById(R.id.message_price);
        videoView = findViewById(R.id.video_view);
        videoPriceView = findViewById(R.id.video_price);
        switchVideoView = findViewById(R.id.switch_video);
        inviteVideoView = findViewById(R.id.rl_invite_video);
        switchInviteVideoView = findViewById(R.id.switch_invite_video);
        audioView = findViewById(R.id.audio_view);
        audioPriceView = findViewById(R.id.audio_price);
        helloView = findViewById(R.id.hello_view);
        audioBgView = findViewById(R.id.rl_audio);
        audioLineView = findViewById(R.id.line_audio);

        helloView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps that AppCommon.isFastDoubleClick flags within its 800L window are
                // ignored.
                if(!AppCommon.isFastDoubleClick(800L)){
                    // NOMAL_USER needs an audit state of "1" to open the greeting screen and
                    // otherwise only gets a toast; any other user type needs getGirlStatus() to be
                    // true, otherwise it goes down the certification route with whatever
                    // certification data the presenter holds.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        if ("1".equals(UserStorage.getInstance().getAuditState())) {
                            RouterUtil.openActivityByRouter(ChatSetActivity.this, "imhuhu://userInfo/say_hello_activity?enter_type=1");
                        } else {
                            ToastUtil.showToast("请先完成实名认证");
                        }
                    } else {  // 女神
                        if (!UserStorage.getInstance().getGirlStatus()) {  //未认证跳转认证
                            mineToJumpCertification(mPresenter.getCertificationBean());
                        } else {  // 已认证
                            RouterUtil.openActivityByRouter(ChatSetActivity.this, "imhuhu://userInfo/say_hello_activity?enter_type=1");
                        }
                    }

                }
            }
        });

        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Price taps are ignored until onRefreshInfo has stored settingInfo, since the
                // dialog reads the current price from it.
                if(settingInfo == null) return;
                // Type codes: 0 is text, 10 voice, 20 video; the same code goes to updatePrice and
                // comes back in onUpdatePrice.
                showPriceDialog(0);
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(settingInfo == null) return;
                showPriceDialog(20);
            }
        });
        audioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(settingInfo == null) return;
                showPriceDialog(10);
            }
        });

        switchVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 视频开关
                // 未获得数据进行提示
                if(mineBean == null){
                    ToastUtil.showToast("获取数据失败，请重新进入");
                    return;
                }
                // 获取我的信息，判断状态进行设置
                if(mineBean.getData().getVideo_status() == 1){
                    // 在线状态，设置开关关闭状态
                    mPresenter.requestUpdateVideoStatus(0);
                } else {
                    // 离线状态，设置开关开启状态
                    mPresenter.requestUpdateVideoStatus(1);
                }
            }
        });

        switchInviteVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 接收视频邀请开关，判断开关状态进行设置
                if(UserStorage.getInstance().getReceiveVideo() == 0){
                    mPresenter.updateReceiveVideo(1);
                } else {
                    mPresenter.updateReceiveVideo(0);
                }
            }
        });

        // Both requests are sent without waiting; settings and own data may arrive in either
        // order, and each handler fills only its own field.
        mPresenter.getSettingInfo();

        mPresenter.fetchMyUserData();
        // For NOMAL_USER the invite icon is drawn at once from the stored receive value, before
        // any reply arrives.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
           refreshRecive();
            inviteVideoView.setVisibility(View.VISIBLE);
        } else {
            inviteVideoView.setVisibility(View.GONE);
        }

    }

    private void refreshRecive(){
        // Stored 0 shows the zaixian icon and anything else lixian, the same pair the video switch
        // uses for status 1 and 0.
        if(UserStorage.getInstance().getReceiveVideo() == 0){
            switchInviteVideoView.setImageResource(R.mipmap.zaixian);
        } else {
            switchInviteVideoView.setImageResource(R.mipmap.lixian);
        }
    }


    /**
     * Builds the price choices from a resource array and opens the dialog on the current price.
     * Type 0 uses msg_price with the text price; 10 and 20 share video_price, with 10 taking the
     * voice price and any other type the video price.
     */
    private void showPriceDialog(final int type){
        List<Integer> mPriceList = new ArrayList<>();
        int currentPosition = 0 ;
        if(type == 0) {  //文字聊天
            int[] data = getResources().getIntArray(R.array.msg_price);
            for (int i = 0; i < data.length; i++) {
                mPriceList.add(data[i]);
            }
            // The stored price itself, not a list index, is what reaches create() as
            // currentPosition.
            currentPosition = settingInfo.getTxt_price();
        } else {  //视频语音
            int[] data = getResources().getIntArray(R.array.video_price);
            for (int i = 0; i < data.length; i++) {
                mPriceList.add(data[i]);
            }
            if(type == 10) currentPosition = settingInfo.getVoice_price();
            else currentPosition = settingInfo.getVideo_price();
        }

        new ChatPriceSetDialog.Builder(this)
                .setChatPriceSetDialogListener(new ChatPriceSetDialog.ChatPriceSetDialogListener() {
                    @Override
                    public void onPriceClick(ChatPriceSetDialog dialog, int price) {
                        // The chosen price is saved only when settingInfo says identity is
                        // verified. Otherwise NOMAL_USER just gets a toast; other user types
                        // request certification data with fetchGirlStatus(false) when none is
                        // cached, or go straight to mineToJumpCertification. The dialog closes in
                        // both cases.
                        if (!settingInfo.isIdentity_verification()) {  //未认证跳转认证
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                ToastUtil.showToast("请先完成实名认证");
                            } else {  // 女神
                                if (mPresenter.getCertificationBean() == null) {
                                    mPresenter.fetchGirlStatus(false);
                                } else {
                                    mineToJumpCertification(mPresenter.getCertificationBean());
                                }
                            }
                            dialog.dismiss();
                            return;
                        }

                        // Labels and settingInfo are left alone here; onUpdatePrice changes them
                        // once the presenter reports success.
                        mPresenter.updatePrice(type, price);
                        dialog.dismiss();
                    }
                })
                .setPriceList(mPriceList)
                .setType(type)
                .create(currentPosition)
                .show();
    }

    @Override
    public void onRefreshInfo(MineChatSetInfoBean.ChatSetting data) {
        // A null reply is ignored, leaving any earlier settings and labels in place.
        if(data != null){
            settingInfo = data;
            // A price of 0 shows as free, any other value as the amount followed by the coin unit,
            // e.g. 30 becomes "30金币".
            if(data.getTxt_price() == 0){
                messagePriceView.setText("免费");
            } else{
                messagePriceView.setText(data.getTxt_price() + "金币");
            }
            if (data.getVideo_price() == 0) {
                videoPriceView.setText("免费");
            } else {
                videoPriceView.setText(data.getVideo_price() + "金币");
            }
            if (data.getVoice_price() == 0) {
                audioPriceView.setText("免费");
            } else {
                audioPriceView.setText(data.getVoice_price() + "金币");
            }
            // Only an unverified MARK_USER triggers fetchGirlStatus(true) here; onPriceClick makes
            // the same call with false when no certification data is cached.
            if(!data.isIdentity_verification()) {
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    mPresenter.fetchGirlStatus(true);
                }
            }
        }
    }

    @Override
    public void onJumpCertification() {
        // Presenter callback that routes to certification with whatever certification data the
        // presenter holds at that moment.
        mineToJumpCertification(mPresenter.getCertificationBean());
    }

    /**
     * 刷新我的数据
     */
    @Override
    public void onRefreshMine(MineBean data) {
        // Stored before drawing so the switch click handler sees the new status on the next tap.
        mineBean = data;
        AsyncBaseLogs.makeELog(getClass(), "onRefreshMine:" + data);
        // 设置开关状态
        if(switchVideoView != null) {
            // Status 1 shows zaixian, any other value lixian.
            if (data.getData().getVideo_status() == 1) {
                // 在线状态
                switchVideoView.setImageResource(R.mipmap.zaixian);
            } else {
                switchVideoView.setImageResource(R.mipmap.lixian);
            }
        }
    }

    /**
     * 改变视频状态
     */
    @Override
    public void onChangeVideoStatus(UpdateCallBean status) {
        AsyncBaseLogs.makeELog(getClass(), "onChangeVideoStatus:"+ status.getData());
        // Reply 0 records status 0 and shows lixian; any other value records 1 and shows zaixian,
        // so mineBean keeps matching the icon for the next toggle.
        if(status.getData() == 0){
            if(mineBean != null)
                mineBean.getData().setVideo_status(0);
            if(switchVideoView != null)
                switchVideoView.setImageResource(R.mipmap.lixian);
        } else {
            if(mineBean != null)
                mineBean.getData().setVideo_status(1);
            if(switchVideoView != null)
                switchVideoView.setImageResource(R.mipmap.zaixian);
        }
    }

    @Override
    public void refreshReceiveVideo(int type) {
        // Redraws the invite icon from the receive value now held in UserStorage.
        refreshRecive();
    }

    @Override
    public void onUpdatePrice(int type, int price) {
        // Type 0 updates the text price, 20 video, and any other value voice; each writes the
        // price into settingInfo and redraws its label with the same free or coin rule as
        // onRefreshInfo.
        ToastUtil.showToast("设置成功");
        if(type == 0){
            // 更新文字聊天
            settingInfo.setTxt_price(price);
            if(price == 0){
                messagePriceView.setText("免费");
            } else{
                messagePriceView.setText(price + "金币");
            }
        } else if (type == 20) {
            settingInfo.setVideo_price(price);
            if (price == 0) {
                videoPriceView.setText("免费");
            } else {
                videoPriceView.setText(price + "金币");
            }
        } else {
            settingInfo.setVoice_price(price);
            if (price == 0) {
                audioPriceView.setText("免费");
            } else {
                audioPriceView.setText(price + "金币");
            }
        }
    }

    /**
     * Always shows the certification toast first, then picks a destination from the card status
     * string. Status "0", "1" and "2" map to btnText 0, 1 and 2; any other status leaves it at -1,
     * no case below matches, and nothing opens beyond the toast.
     */
    public void mineToJumpCertification(CertificationBean data) {
        ToastUtil.showToast("请先完成实名认证");
        if (data != null && data.getData() != null && data.getData().getCard() != null && data.getData().getCard().getStatus() != null) {
            String status = data.getData().getCard().getStatus();
            int btnText = -1;
            switch (status){
                case "0":
                    btnText = 0;
                    break;
                case "1":
                    btnText = 1;
                    break;
                case "2":
                    btnText = 2;
                    break;
            }
            switch (btnText) {
                case 0:
                    // Status 0: a known real name opens the certification screen with the current
                    // audit state, otherwise the web help screen with type flag 1.
                    if (data.getData().getCard().getRealName() != null) {
                        RouterUtil.openActivityByRouter(ChatSetActivity.this, "imhuhu://certification/cert_activity?auditState=" + UserStorage.getInstance().getAuditState());
                    } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("KEY_INTENT_ACTIVITY", "https://api.app.example/operating/girlwap/toMatchmaker");
                            bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                            openActivity(HelpWebActivity.class, bundle);
                    }
                    break;
                case 1:
                    // Status 1: audit state "2" opens cert_fail_activity, any other opens
                    // cert_third_activity; both receive the URI-encoded real name and ID number
                    // plus the audit state.
                    if(UserStorage.getInstance().getAuditState().equals("2")) {
                        RouterUtil.openActivityByRouter(ChatSetActivity.this, "imhuhu://certification/cert_fail_activity"
                                + "?CERT_NAME=" + Uri.encode(data.getData().getCard().getRealName())
                                + "&CERT_NO=" + Uri.encode(data.getData().getCard().getIdcard())
                                + "&AUDIT_STATE=" + UserStorage.getInstance().getAuditState());
                    } else {
                        RouterUtil.openActivityByRouter(ChatSetActivity.this, "imhuhu://certification/cert_third_activity"
                                + "?CERT_NAME=" + Uri.encode(data.getData().getCard().getRealName())
                                + "&CERT_NO=" + Uri.encode(data.getData().getCard().getIdcard())
                                + "&AUDIT_STATE=" + UserStorage.getInstance().getAuditState());
                    }
                    break;
                case 2:
                    // Status 2: NOMAL_USER goes to the certification screen, any other user type
                    // to the web help screen.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        RouterUtil.openActivityByRouter(this, "imhuhu://certification/cert_activity?auditState=" + UserStorage.getInstance().getAuditState());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_INTENT_ACTIVITY", "https://api.app.example/operating/girlwap/toMatchmaker");
                        bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                        openActivity(HelpWebActivity.class, bundle);
                    }
                    break;
            }
        } else {  // 无认证信息
            // Reached when the data, its inner data, the card or its status is null; opens the
            // certification screen with the current audit state.
            RouterUtil.openActivityByRouter(this, "imhuhu://certification/cert_activity?auditState=" + UserStorage.getInstance().getAuditState());
        }
    }


}
