/*
 * Builds its view in code: a text box, the coin balance and two buttons. Send checks the words and
 * the loaded gift list, then wraps the list's first gift and the words in a LoveLetterInfo and
 * hands it to the listener. Top-up only tells the listener. Nothing is sent or charged here; the
 * owner sets the listener and may call refreshBalance after a top-up.
 */
package com.melrivel.callkit.module.letter.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melrivel.common.entity.conversation.LoveLetterInfo;
import com.melrivel.gifts.GiftStorage;

/**
 * Writing a love letter to the host: the words, the gift that goes with it (the first of the
 * gift list) and this user's coins; send, or top up.
 */
public class LoveDesignFragment extends Fragment {

    public interface OnLetterSendListener {
        void onSendClick(LoveLetterInfo mLoveLetterInfo);

        void onRechargeClick();
    }

    /**
     * Read at each tap, so it may be set before or after the view is made; while it is null, both
     * buttons do nothing past their checks.
     */
    private OnLetterSendListener listener;
    private EditText letterEdit;
    private TextView balanceView;

    public void setOnLetterSendListener(OnLetterSendListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#FFFFF0F5"));
        letterEdit = new EditText(inflater.getContext());
        letterEdit.setHint("写下想对TA说的话");
        balanceView = new TextView(inflater.getContext());
        TextView send = new TextView(inflater.getContext());
        send.setText("发送情书");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLetter();
            }
        });
        TextView recharge = new TextView(inflater.getContext());
        recharge.setText("充值");
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRechargeClick();
            }
        });
        root.addView(letterEdit);
        root.addView(balanceView);
        root.addView(send);
        root.addView(recharge);
        // Fills the balance now that balanceView exists; before onCreateView it is null and
        // refreshBalance does nothing.
        refreshBalance();
        return root;
    }

    /** Shows this user's coins. */
    public void refreshBalance() {
        if (balanceView != null) {
            balanceView.setText("余额: " + UserStorage.getInstance().getBlance());
        }
    }

    private void sendLetter() {
        String words = letterEdit.getText().toString();
        GiftBean gifts = GiftStorage.getInstance().getmGiftBean();
        // Only an empty box is refused; words made of spaces pass TextUtils.isEmpty and are sent.
        if (TextUtils.isEmpty(words)) {
            ToastUtil.showToast("请输入内容");
            return;
        }
        // The gift list comes from GiftStorage, which may not hold it yet; with no data or an
        // empty list nothing is sent and a toast says so.
        if (gifts == null || gifts.getData() == null || gifts.getData().isEmpty()) {
            ToastUtil.showToast("礼物加载中");
            return;
        }
        // Only the first gift's id and price go into this JSON object, which Gson then reads into
        // a GiftItemBean, so any other field of the item gets nothing from it.
        JsonObject gift = new JsonObject();
        gift.addProperty("giftId", gifts.getData().get(0).getId());
        gift.addProperty("price", gifts.getData().get(0).getPrice());
        if (listener != null) {
            listener.onSendClick(new LoveLetterInfo(new Gson().fromJson(gift, GiftItemBean.class), new LoveLetterInfo.Letter(words)));
        }
    }
}
