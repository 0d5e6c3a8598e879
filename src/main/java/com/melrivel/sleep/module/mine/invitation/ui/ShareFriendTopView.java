/*
 * Builds the balance card in code. The constructor inflates view_share_friend_top into this layout
 * and wires the withdraw and change-account buttons. Both buttons hand the stored name and account
 * to the listener. The holder fills the card through setAccountInfo, refreshBalance and
 * setEarnInfo, each of which sets its own label.
 */
package com.melrivel.sleep.module.mine.invitation.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.sleep.R;

/**
 * The invite screen's balance card: the invite earnings, the friends invited and the payouts under
 * review, the Alipay account they are paid to; withdraw and change-account buttons.
 */
public class ShareFriendTopView extends LinearLayout {

    public interface EarningTopViewLisenter {
        void onCommit(String name, String account);

        void onChangeAccount(String name, String account);
    }

    private final TextView balanceView;
    private final TextView earnInfoView;
    private final TextView accountView;
    /**
     * Both start as "", so a tap before setAccountInfo passes empty strings to the listener.
     */
    private String account = "";
    private String name = "";
    private EarningTopViewLisenter mListener;

    public ShareFriendTopView(Context context) {
        super(context);
        // Vertical, so the inflated children stack in one column.
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_share_friend_top, this);
        balanceView = findViewById(R.id.share_top_balance);
        earnInfoView = findViewById(R.id.share_top_earn_info);
        accountView = findViewById(R.id.share_top_account);
        findViewById(R.id.share_top_withdraw).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps on either button do nothing.
                if (mListener != null) {
                    mListener.onCommit(name, account);
                }
            }
        });
        findViewById(R.id.share_top_change).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChangeAccount(name, account);
                }
            }
        });
    }

    public void setEarningTopViewLisenter(EarningTopViewLisenter listener) {
        mListener = listener;
    }

    public void setAccountInfo(String account, String name) {
        // Null becomes "", so the listener never receives null, and the emptiness check below sees
        // one form only.
        this.account = account == null ? "" : account;
        this.name = name == null ? "" : name;
        // For account A and name N the label reads 支付宝：A N; an empty account shows 未设置提现账号
        // whatever the name is.
        accountView.setText(TextUtils.isEmpty(this.account) ? "未设置提现账号" : "支付宝：" + this.account + " " + this.name);
    }

    public void refreshBalance(String balance) {
        balanceView.setText(balance);
    }

    /**
     * For example, onelevel 3 and unauth 1 give 已邀请3人，1笔提现审核中.
     */
    public void setEarnInfo(int onelevel, int unauth) {
        earnInfoView.setText("已邀请" + onelevel + "人，" + unauth + "笔提现审核中");
    }
}
