/*
 * Binds group summaries into list rows, each showing a circular group avatar, the group name, and
 * two small tag cards for the master name and member count. A click on the row's member area is
 * forwarded to an optional listener. Each click handler reads the listener field at the moment of
 * the click. As a result, setting or replacing the listener affects rows bound earlier as well as
 * later ones, and a null listener makes clicks do nothing.
 */
package com.melrivel.sleep.module.chat.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.card.SmallCardView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.sleep.R;

import java.util.List;

public class GroupRecentAdapter extends BaseQuickAdapter<GroupInfo, BaseViewHolder> {

    /**
     * Held in a single field set through the setter; it may be null, and clicks are ignored in
     * that case.
     */
    private GroupRecentAdapterLisenter iGroupRecentAdapterLisenter;

    public void setGroupRecentAdapterLisenter(GroupRecentAdapterLisenter iGroupRecentAdapterLisenter) {
        this.iGroupRecentAdapterLisenter = iGroupRecentAdapterLisenter;
    }

    public GroupRecentAdapter(int layoutResId, @Nullable List<GroupInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupInfo item) {
        RelativeLayout memberView = helper.getView(R.id.item_member_view);
        RoundedImageView recentImageView = helper.getView(R.id.recent_image_view); // 群头像
        TextView recentNameView = helper.getView(R.id.recent_name_view); //  群名字
        SmallCardView recentMaserView = helper.getView(R.id.recent_master_view); //  群主名字
        recentMaserView.setMaxWord(5);
        recentMaserView.setTextSize(10);
        // The master card uses a purple rounded background and the count card uses a pink one,
        // both without an image.
        recentMaserView.refreshViewNoImage(R.drawable.purple_color_corners,item.getMasterName());
        SmallCardView recentCountView = helper.getView(R.id.recent_count_view); // 群人数
        recentCountView.setTextSize(10);
        // The count is followed by the 人 suffix, so a group of 12 members renders "12人".
        recentCountView.refreshViewNoImage(R.drawable.pink_color_corners,item.getCountMember() + "人");
        // A null image URL shows the default group avatar directly instead of passing null to the
        // image loader.
        if (item.getGroupImg() != null){
            GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getGroupImg(), recentImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        }else{
            recentImageView.setImageResource(R.mipmap.touxiang2);
        }

        recentNameView.setText(item.getGroupName());

        // A new click listener is attached on every bind and replaces the previous one. A recycled
        // row therefore reports the item it currently shows.
        memberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iGroupRecentAdapterLisenter!=null){
                    iGroupRecentAdapterLisenter.onClickItem(item);
                }
            }
        });
    }

    /**
     * Receives the GroupInfo of the row whose member area was clicked.
     */
    public interface GroupRecentAdapterLisenter{
        void onClickItem(GroupInfo item);
    }
}
