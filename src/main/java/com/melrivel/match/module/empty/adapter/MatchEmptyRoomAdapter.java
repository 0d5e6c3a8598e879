/*
 * Binds one recommended room to a grid cell: its name, plus the host's head image taken from
 * extInfo. The name is tinted dark when viewType is 1.
 */
package com.melrivel.match.module.empty.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.match.R;

import java.util.List;

/**
 * 可推荐的房间列表
 */
public class MatchEmptyRoomAdapter extends BaseQuickAdapter<MatchRoomInfo, BaseViewHolder> {

    /**
     * Fixed at construction, since there is no setter; 1 darkens the name text.
     */
    private int viewType=0;

    public MatchEmptyRoomAdapter(int layoutResId, @Nullable List<MatchRoomInfo> data,int viewType) {
        super(layoutResId, data);
        this.viewType=viewType;
    }

    @Override
    protected void convert(BaseViewHolder helper,MatchRoomInfo item) {
        RoundedImageView imageView=helper.getView(R.id.match_emtpy_room_image);
        TextView textView=helper.getView(R.id.match_emtpy_room_name);
        if (viewType==1){
            textView.setTextColor(Color.parseColor("#1F1F1F"));
        }
        textView.setText(item.getName());
        // Without extInfo there is no host image address, so the cell shows touxiang2 directly,
        // with no load.
        if (item.getExtInfo()!=null)
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getExtInfo().getHostHeadImg(), imageView, R.mipmap.touxiang2,R.mipmap.touxiang2);
        else
            imageView.setImageResource(R.mipmap.touxiang2);
    }
}
