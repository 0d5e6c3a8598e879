/*
 * Adapter for the blacklist: each row shows a name and a remove button. Tapping the button hands
 * the row's bean to the BlackItemInterface listener, and tapping the row hands it to the
 * FocusItemInterface listener. Both listeners are optional and are read at click time, so setting
 * them after rows are bound still works.
 */
package com.garsatix.chatim.friend.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.common.entity.conversation.BlackListBean;
import com.melrivel.sleep.R;

import java.util.List;

/**
 * The blacklist's rows: who it is, a "remove" button, a tap opens their page.
 */
public class BlackApapter extends BaseQuickAdapter<BlackListBean.ListBean, BaseViewHolder> {
    private BlackItemInterface mBlackItemInterface;
    private FocusItemInterface mFocusItemInterface;

    public BlackApapter(int layoutResId, List<BlackListBean.ListBean> data) {
        super(layoutResId, data);
    }

    public void setOnBlackListener(BlackItemInterface listener) {
        mBlackItemInterface = listener;
    }

    public void setOnclickLisener(FocusItemInterface listener) {
        mFocusItemInterface = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BlackListBean.ListBean item) {
        helper.setText(R.id.focus_name, item.getName());
        View remove = helper.getView(R.id.black_button);
        // The button is made visible on every bind, so it shows whatever state the layout or a
        // recycled row left it in.
        remove.setVisibility(View.VISIBLE);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBlackItemInterface != null) {
                    // Each bind captures its own item, so a click reports the row it was set on.
                    // The adapter does not change the list itself; that is left to the listener.
                    mBlackItemInterface.removeBlack(item);
                }
            }
        });
        helper.getView(R.id.focus_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFocusItemInterface != null) {
                    mFocusItemInterface.onClick(item);
                }
            }
        });
    }

    public interface BlackItemInterface {
        void removeBlack(BlackListBean.ListBean bean);
    }

    public interface FocusItemInterface {
        void onClick(BlackListBean.ListBean bean);
    }
}
