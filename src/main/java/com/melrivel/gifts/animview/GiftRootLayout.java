/*
 * Shows one text banner per gift loaded, stacked in a vertical column that fills from the bottom.
 * Each banner removes itself after SHOW_TIME through a handler on the main looper.
 */
package com.melrivel.gifts.animview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.gifts.message.GiftSendBean;

/**
 * The column of gift banners over a call, a chat or a room: each gift loaded shows one row,
 * "sender 送 receiver gift x count", which leaves again after a few seconds.
 */
public class GiftRootLayout extends LinearLayout {

    /**
     * Three seconds, in milliseconds.
     */
    private static final long SHOW_TIME = 3000;
    /**
     * Bound to the main looper so the delayed removal runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public GiftRootLayout(Context context) {
        this(context, null);
    }

    public GiftRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
    }

    public void loadGift(GiftSendBean bean) {
        // A null bean shows nothing.
        if (bean == null) {
            return;
        }
        final TextView row = new TextView(getContext());
        // Sender "A", receiver "B", gift "Rose" and count "3" give "A 送 B Rose x3"; a null
        // receiver drops its name and trailing space, and a null count shows x1.
        row.setText((bean.getSendName() == null ? "" : bean.getSendName()) + " 送 "
                + (bean.getReceiverName() == null ? "" : bean.getReceiverName() + " ")
                + (bean.getGiftName() == null ? "" : bean.getGiftName())
                + " x" + (bean.getGiftCount() == null ? "1" : bean.getGiftCount()));
        row.setTextColor(0xFFFFFFFF);
        row.setBackgroundColor(0x99000000);
        row.setPadding(16, 8, 16, 8);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each row removes only itself, so banners added later keep their own timers.
                removeView(row);
            }
        }, SHOW_TIME);
    }
}
