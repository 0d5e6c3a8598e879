/*
 * Shows the account cancellation terms and a submit button that stays disabled for a 15-second
 * countdown. The countdown is a chain of Handler messages with what == 1, each posted one second
 * after the last and each decrementing time. When time reaches 0 the chain stops, the button turns
 * active, and a click opens AccountEndActivity. onDestroy drops any pending tick.
 */
package com.melrivel.sleep.module.setting.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.sleep.R;

/** 注销账号 */

public class AccountCancelActivity extends BaseActivity {

    @BindView(R.id.account_text_view)
    TextView accountView;
    @BindView(R.id.account_commit_btn)
    Button accountBtn;

    private Handler handler;

    /**
     * Seconds left before the button unlocks; 15 ticks of one second bring it to 0.
     */
    private int time =15;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_account_cancel;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("注销账号").setLeftDrawable(R.mipmap.icon_title_back_black);
        accountBtn.setBackgroundResource(R.drawable.dark_gray_color_corners);
        accountBtn.setTextColor(0xff979797);
        accountBtn.setText("申请注销 " + time + "s");
        // The no-argument Handler uses the looper of the calling thread, so ticks run on the
        // thread that set up the toolbar and may update the button directly.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==1){
                    time --;
                    accountBtn.setText("申请注销 " + time + "s");
                    // At 0 no further message is posted, so the chain ends; for example, the
                    // fifteenth tick goes from 1 to 0 and schedules nothing.
                    if(time==0){
                        accountBtn.setText("申请注销");
                        if(handler!=null){
                            handler.removeCallbacks(null);
                        }
                        accountBtn.setBackgroundResource(R.drawable.main_color_corners);
                        accountBtn.setTextColor(0xff000000);
                    }else{
                        // Each tick schedules the next one, so the count only advances while this
                        // chain is unbroken.
                        Message msgCount = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msgCount,1000);
                    }
                }
                super.handleMessage(msg);
            }
        };
        // The first tick fires after one second, so "15s" stays visible for a full second before
        // the count drops.
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg,1000);
        accountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks during the countdown are ignored; only time <= 0 proceeds.
                if(time<=0){
                    openActivity(AccountEndActivity.class);
                }
            }
        });
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        accountView.setText("在您注销呼呼账号前，请您充分阅读、理解并同意以下内容：\n\n1、 您所申请注销的账号是您依照呼呼用户协议约定进行注册并由呼呼提供给您的账号； \n\n2、 您所申请注销的账号处于安全状态，即账号未发生过被盗、被封禁等情形； \n\n3、 您注销成功后将视为您放弃该账号下的如下资产或权益，该等资产或权益将被清空及/或删除，且无法恢复： \n\nA． 您的个人身份信息、好友信息、账户信息、认证信息 、粉丝数量等； \n\nB． 您发布的任何信息（包括但不限于动态、视频、音频 、图片、文字、评论等）数据内容； \n\nC． 您账号内虚拟礼物、收益、余额、交易信息等将全部被删除，请您在申请注销前务必妥善处理账号中的资金问题；其中未消耗的虚拟礼物不支持提现，需要您完成消耗后进行注销； \n\n4、 若您是呼呼会员且为自动续费状态的，请您务必在申请注销前，前往相应平台（支付宝、微信、Apple Pay） 进行自动续费取消；因您账号注销前未取消自动续费签约而产生的账号注销后扣费，呼呼不承担返还责任； \n\n5、 您确认您申请注销账号的行为不违反任何法律法规、 不侵犯任何第三方的合法权益，否则因此产生的任何纠纷及赔偿由您自行承担，并赔偿因此给呼呼造成的全部损失； \n\n6、 在账号注销前及注销期间，如被第三方投诉、被国家机关调查或正处于诉讼、仲裁程序中，呼呼有权自行终止 您账号注销的申请，且无需经您同意； \n\n7、 您注销呼呼账号并不视为您注销前的所有账号行为和相关责任得到豁免或减轻； \n\n8、 您注销成功后，您绑定的手机/微信/QQ等信息将会解绑，解绑后可再次注册（注册需满足通用规定，如同一 手机/微信，90天内只能注册一个呼呼账号）。\n\n\n");
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Clears the pending tick so it cannot touch the button after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
