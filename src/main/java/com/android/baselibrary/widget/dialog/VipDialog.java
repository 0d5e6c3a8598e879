/*
 * Lets the user pick one payment channel from a list in a centered, full-width dialog and reports
 * it on confirm. The Builder copies the channels into its own list. create() marks the first one
 * as selected, binds the list to a vertical RecyclerView through VipDialogAdapter, and keeps
 * selectItem in step with the taps the adapter reports. The confirm button dismisses the dialog
 * and passes selectItem to the optional VipDialogLisenter. The selection flag lives on the
 * PayChannel objects, so the adapter and this builder share that state.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.android.baselibrary.R;
import com.android.baselibrary.bean.person.VipInfoBean;

import java.util.ArrayList;
import java.util.List;

public class VipDialog extends Dialog {
    public VipDialog(@NonNull Context context) {
        super(context);
    }

    public VipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show() so a width of -1 (MATCH_PARENT) and a height of -2 (WRAP_CONTENT)
        // override the theme, with the decor padding cleared.
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.width = -1;
        localLayoutParams.height = -2;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(localLayoutParams);
    }

    public static class Builder {
        private VipDialog dialog;
        private View layoutView;
        private VipDialogLisenter mVipDialogLisenter;
        /**
         * The list belongs to the Builder, but its elements are the caller's PayChannel objects,
         * so their paying flags are changed in place.
         */
        private List<VipInfoBean.PayChannel> payChannelList = new ArrayList<>();
        private Context mContext;
        private VipInfoBean.PayChannel selectItem;

        public Builder(Context context) {
            this.mContext = context;
            dialog = new VipDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //获取自定义布局文件的视图
            layoutView = inflater.inflate(R.layout.dialog_vip_pay, null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setmVipDialogLisenter(VipDialogLisenter mVipDialogLisenter) {
            this.mVipDialogLisenter = mVipDialogLisenter;
            return this;
        }

        public Builder setPayChannelList(List<VipInfoBean.PayChannel> payChannelList) {
            // Clearing first means a second call replaces the channels rather than appending them;
            // the argument must not be null.
            this.payChannelList.clear();
            this.payChannelList.addAll(payChannelList);
            return this;
        }

        public VipDialog create() {
            RecyclerView mRecyclerView = (RecyclerView)layoutView.findViewById(R.id.dialog_vip_recycle);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // Marks the first channel as paying and clears the rest, so with three channels A, B
            // and C only A is set. An empty list leaves selectItem unchanged, which is null on a
            // first create().
            for (int i = 0; i < payChannelList.size(); i++) {
                VipInfoBean.PayChannel payChannel = payChannelList.get(i);
                if (i == 0) {
                    selectItem = payChannel;
                    selectItem.setPaying(true);
                } else {
                    payChannel.setPaying(false);
                }
            }

            VipDialogAdapter mVipDialogAdapter = new VipDialogAdapter(R.layout.item_vip_type_dialog, payChannelList);
            mVipDialogAdapter.setmVipDialogAdapterLisenter(new VipDialogAdapter.VipDialogAdapterLisenter() {
                @Override
                public void onSelectedPayType(VipInfoBean.PayChannel item) {
                    for (VipInfoBean.PayChannel tempItem : payChannelList) {

                        // Channels are matched by type, not by identity, so every channel whose
                        // type equals the tapped one is flagged; notifyDataSetChanged then redraws
                        // all rows.
                        if ( item.getType().equals(tempItem.getType())) {
                            tempItem.setPaying(true);
                        } else {
                            tempItem.setPaying(false);
                        }
                    }
                    selectItem = item;
                    mVipDialogAdapter.notifyDataSetChanged();

                }
            });
            mRecyclerView.setAdapter(mVipDialogAdapter);
            Button button = (Button) layoutView.findViewById(R.id.vip_pay_commit_btn);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mVipDialogLisenter != null) {

                        // Passes the last chosen channel, which is null if the list was empty.
                        mVipDialogLisenter.onSelecedPayChannel(selectItem);
                    }
                }


            });
            dialog.setContentView(layoutView);
            dialog.setCancelable(true);
            return dialog;
        }

    }

    public interface VipDialogLisenter {
        void onSelecedPayChannel(VipInfoBean.PayChannel selectItem);
    }
}
