/*
 * Builds a price-picking dialog entirely in code, with a title and one tappable row per allowed
 * price. Builder collects the listener, the price list and the type. create(currentPrice) then
 * makes a vertical root holding the title and the rows, and sets the window to 280 dp wide. A row
 * tap hands the dialog and its price to the listener, which must dismiss the dialog itself.
 * Without a listener, a tap simply closes the dialog.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The price a host asks per text message (type 0) or per minute of voice (type 10) or video calls:
 * one row per allowed price (0 is free), the current one marked; the listener hears the price tapped.
 */
public class ChatPriceSetDialog extends Dialog {

    public interface ChatPriceSetDialogListener {
        void onPriceClick(ChatPriceSetDialog dialog, int price);
    }

    public ChatPriceSetDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public static class Builder {
        private final Context mContext;
        private ChatPriceSetDialogListener mListener;
        /**
         * Starts empty, so create still works if setPriceList is never called, and the dialog then
         * shows only the title.
         */
        private List<Integer> mPriceList = new ArrayList<>();
        /**
         * Defaults to 0, so without setType the title and units are those for text messages.
         */
        private int mType;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setChatPriceSetDialogListener(ChatPriceSetDialogListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setPriceList(List<Integer> priceList) {
            // A null list becomes an empty one. A non-null list is stored as given, so later
            // changes to it affect dialogs created afterwards.
            mPriceList = priceList == null ? new ArrayList<Integer>() : priceList;
            return this;
        }

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        /** currentPrice: the price set now, marked in the list */
        public ChatPriceSetDialog create(int currentPrice) {
            final ChatPriceSetDialog dialog = new ChatPriceSetDialog(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundResource(R.drawable.base_dialog_bg);
            TextView title = new TextView(mContext);
            // 0 gives the text-message title, 10 the voice title, and any other value the video
            // title.
            title.setText(mType == 0 ? "文字聊天价格" : mType == 10 ? "语音通话价格" : "视频通话价格");
            title.setGravity(Gravity.CENTER);
            title.setTextSize(17);
            title.setPadding(0, ScreenUtils.dip2px(mContext, 16), 0, ScreenUtils.dip2px(mContext, 8));
            root.addView(title);
            for (final Integer price : mPriceList) {
                TextView row = new TextView(mContext);
                // For example, price 5 with type 10 and current price 5 reads "5金币/分钟  ✓". Price 0
                // reads 免费 whatever the type.
                row.setText((price == 0 ? "免费" : price + (mType == 0 ? "金币/条" : "金币/分钟")) + (price == currentPrice ? "  ✓" : ""));
                row.setGravity(Gravity.CENTER);
                row.setTextSize(15);
                // The same comparison as the tick picks the highlight colour, so only the current
                // price stands out.
                row.setTextColor(price == currentPrice ? 0xFFFF4F7A : 0xFF222222);
                row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 44)));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a listener set, the tap does not dismiss the dialog. The listener
                        // receives the dialog so it can close it after handling the price.
                        if (mListener != null) {
                            mListener.onPriceClick(dialog, price);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                root.addView(row);
            }
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // Width is fixed at 280 dp and height follows the rows. The root is a plain
                // LinearLayout, so a long list makes the dialog taller.
                window.setLayout(ScreenUtils.dip2px(mContext, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
