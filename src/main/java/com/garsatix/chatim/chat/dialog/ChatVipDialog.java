package com.garsatix.chatim.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garsatix.manager.router.RouterUtil;
import com.melrivel.sleep.R;

/**
 * VIP offer shown before a VIP-only chat feature (VIP bubbles, recent visitors): "open VIP" goes to
 * the VIP page.
 */
public class ChatVipDialog extends Dialog {

    public interface OnPayListener {
        /** the user went to buy VIP */
        void startPay();

        /** the user is VIP already */
        void hasVip();
    }

    public ChatVipDialog(final Context context, final int clickFrom, final OnPayListener listener) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chat_vip, null);
        view.findViewById(R.id.chat_vip_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.startPay();
                RouterUtil.openActivityByRouter(context, "imhuhu://mine/vip_activity?click_from=" + clickFrom);
            }
        });
        view.findViewById(R.id.chat_vip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }
}
