package com.garsatix.chatim.recent;

import android.content.Context;

import com.garsatix.chatim.chat.dialog.ChatVipDialog;
import com.garsatix.manager.user.UserStorage;

/**
 * Gate of the VIP-only chat features: a VIP goes on at once, anyone else gets the VIP offer.
 * One module for the app, so the screen that showed the offer can close it again.
 */
public class RecentVipModule {
    private static RecentVipModule instance;
    private ChatVipDialog mDialog;

    public static RecentVipModule newInstance() {
        synchronized (RecentVipModule.class) {
            if (instance == null) {
                instance = new RecentVipModule();
            }
        }
        return instance;
    }

    /**
     * @param clickFrom where the offer was opened from (handed to the VIP page)
     */
    public void showChatVipDialog(Context context, int clickFrom, ChatVipDialog.OnPayListener listener) {
        if (UserStorage.getInstance().isVip()) {
            listener.hasVip();
            return;
        }
        hiddenChatVipDialog();
        mDialog = new ChatVipDialog(context, clickFrom, listener);
        mDialog.show();
    }

    public void hiddenChatVipDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
