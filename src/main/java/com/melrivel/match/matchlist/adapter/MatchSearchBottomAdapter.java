/*
 * Binds rows of pair info, each showing a round head image, a name and a badge that depends on the
 * room type.
 */
package com.melrivel.match.matchlist.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.android.baselibrary.bean.home.HomeSearchHistoryBean;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.match.R;

import java.util.List;

public class MatchSearchBottomAdapter extends BaseQuickAdapter<HomeSearchHistoryBean.PairInfo,BaseViewHolder> {


    public MatchSearchBottomAdapter(int layoutResId, @Nullable List<HomeSearchHistoryBean.PairInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeSearchHistoryBean.PairInfo item) {
        RoundedImageView imageView = helper.getView(R.id.match_video_top_list_img);
        TextView textView = helper.getView(R.id.match_video_top_list_name);
        TextView match = helper.getView(R.id.match_video_top_list_tip);

        // The head image loads in a circle, and the default avatar is used both while loading and
        // when the load fails.
        GlideUtils.getInstance().LoadContextCircleBitmap(mContext,item.getHead_img(),imageView,R.mipmap.touxiang,R.mipmap.touxiang);
        textView.setText(item.getName());
        // Room type 1 gets the exclusive badge background and label; any other value, including 0,
        // gets the ordinary match badge.
        if (item.getRoom_type() == 1)
        {
            match.setBackgroundResource(R.drawable.bg_mark_exclusive);
            match.setText("专属相亲");
        }else {
            match.setBackgroundResource(R.drawable.bg_mark_match);
            match.setText("相亲中");
        }
    }

    public void onRecycle() {

    }
}
