/*
 * Binds rows of followed users in a RecyclerView and also supplies the divider style for a
 * HorizontalDividerItemDecoration. For each row, convert picks which fields of FocusBean.ListBean
 * to show from the stored user type, then sends row taps to the FocusItemInterface set through
 * setOnclickLisener. MyViewHolder looks up the row views once, so each bind only writes text and
 * images. The divider methods give every row a 1-pixel line in the fenggexian color, indented 61
 * on the left.
 */
package com.melrivel.sleep.module.conversation.adapter;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.garsatix.manager.user.UserType;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.conversation.bean.FocusBean;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

/**
 * 关注列表的adapter
 */

public class FocusApapter extends BaseQuickAdapter<FocusBean.ListBean,FocusApapter.MyViewHolder> implements
        FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider{


    public FocusApapter(int layoutResId, List<FocusBean.ListBean> data) {
        super(layoutResId, data);
    }
    /**
     * Row-click callback. convert's click listener calls it without a null check, so it must be
     * set before any row is tapped.
     */
    private FocusItemInterface mFocusItemInterface;
    public void setOnclickLisener(FocusItemInterface focusItemInterface){
        this.mFocusItemInterface = focusItemInterface;
    }

    @Override
    protected void convert(MyViewHolder helper, final FocusBean.ListBean item) {
        // The user type is global, not per row, so all rows in one list take the same branch.
        // MARK_USER rows show headimgurl, nickname and info. Other rows show headImg and username
        // and leave contentView as the layout set it.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            helper.imageView.setAvatar(item.getHeadimgurl(),R.mipmap.touxiang);
            helper.titleView.setText(item.getNickname());
            helper.contentView.setText(item.getInfo());
        }else{
            helper.imageView.setAvatar(item.getHeadImg(),R.mipmap.touxiang);
            helper.titleView.setText(item.getUsername());
        }


        helper.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFocusItemInterface.onClick(item);
            }
        });
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // A new Paint is made on each call. With no context the color stays at the Paint default.
        Paint paint = new Paint();
        if (mContext != null){
            paint.setColor(ContextCompat.getColor(mContext,R.color.fenggexian));
        }
        paint.setStrokeWidth(1f);
        return paint;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Every row, including the last, gets a divider.
        return false;
    }
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // This value is returned as is, with no dp conversion, unlike the margin in
        // HomeGirlAdapter.
        return 61;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }


    /**
     * Looks up the row's views by id once, at construction. timeView is found here, but convert
     * never writes to it.
     */
    class MyViewHolder extends BaseViewHolder{
        //整个的根View
        LinearLayout rootView;
        //头像
        AsyncImageView imageView;
        //标题
        TextView titleView;
        //内容
        TextView contentView;
        //时间
        TextView timeView;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.focus_root_view);
            imageView = itemView.findViewById(R.id.focus_portrait);
            titleView = itemView.findViewById(R.id.focus_name);
            contentView = itemView.findViewById(R.id.focus_introduction);
            timeView = itemView.findViewById(R.id.focus_time);
        }
    }



    public interface FocusItemInterface{
        void onClick(FocusBean.ListBean listBean);
    }
}
