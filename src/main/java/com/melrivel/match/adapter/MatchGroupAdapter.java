/*
 * Binds one GroupMemberInfo per RecyclerView row. Each row gets an avatar, a name, an info line
 * and a SmallTipView badge that shows the member's age, with its look picked by the member's join
 * type.
 */
package com.melrivel.match.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.bean.group.GroupMemberInfo;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.lidroid.xutils.util.LogUtils;
import com.melrivel.match.R;

import java.util.List;

public class MatchGroupAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {
    public MatchGroupAdapter(int layoutResId, @Nullable List<GroupMemberInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo item) {

        ImageView user_header =(ImageView) helper.getView(R.id.user_header);
        TextView user_name = (TextView)helper.getView(R.id.user_name);
        SmallTipView user_sex_view = (SmallTipView) helper.getView(R.id.user_sex_view);
        TextView user_info = (TextView)helper.getView(R.id.user_info);

        // Every field is read through item.getDetail() with no null check, so each member must
        // carry a detail object. The same mipmap is passed in both image slots of the loader.
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getDetail().getHeadimg(), user_header, R.mipmap.touxiang, R.mipmap.touxiang);
        user_name.setText(item.getDetail().getName());
        user_info.setText(item.getDetail().getInfo());

        // Logs the age of each row as it is bound, once per convert call.
        LogUtils.i("age==="+item.getDetail().getAge());

        // Only join_type 0 selects the boy background and icon; any other value (1, 2, -1) falls
        // to the girl pair. In both branches the age becomes the badge text, so age 25 shows as
        // "25".
        if(item.getDetail().getJoin_type() == 0){
            user_sex_view.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy,
                    String.valueOf(item.getDetail().getAge()));
        }else{
            user_sex_view.refreshView(R.drawable.home_girl_sex_bg,
                    R.mipmap.girl, String.valueOf(item.getDetail().getAge()));
        }

    }
}
