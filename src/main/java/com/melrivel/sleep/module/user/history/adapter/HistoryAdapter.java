/*
 * Binds each call-history entry to one list row. The adapter base class calls convert with a row's
 * holder and item, and convert fills that row's portrait, name, call-type label and time views,
 * looked up by id in the row layout.
 */
package com.melrivel.sleep.module.user.history.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.service.bean.home.HistoryBean;
import com.melrivel.sleep.R;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<HistoryBean.ListBean,BaseViewHolder> {

    /**
     * layoutResId is the row layout handed to the base class and must contain all four view ids
     * looked up in convert; data may be null.
     */
    public HistoryAdapter(int layoutResId, @Nullable List<HistoryBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryBean.ListBean item) {
        AsyncImageView mPortrait = helper.getView(R.id.history_portrait);
        TextView mName = helper.getView(R.id.history_name);
        TextView mIntroduction = helper.getView(R.id.history_introduction);
        TextView mTime = helper.getView(R.id.history_time);

        mPortrait.setAvatar(item.getHead_img(), R.mipmap.touxiang);
        mName.setText(item.getNick_name());
        // Only types 0, 1, 3 and 4 set a label. Any other value clears the introduction text,
        // so the row does not keep what it last showed.
        switch (item.getObject_type()){
            case 0:
                mIntroduction.setText("语音通话");
                break;
            case 1:
                mIntroduction.setText("视频通话");
                break;
            case 3:
                mIntroduction.setText("随机语音通话");
                break;
            case 4:
                mIntroduction.setText("随机视频通话");
                break;
            default:
                mIntroduction.setText("");
                break;
        }
        // create_time is shown exactly as the item holds it, with no parsing or formatting here.
        mTime.setText(item.getCreate_time());
    }
}
