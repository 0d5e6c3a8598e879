/*
 * Binds each group into a row that shows its portrait, with a default avatar as fallback, and its
 * name. Taps on the row container go to an optional listener, which is read only at tap time, so
 * it can be set or cleared at any point after the adapter exists.
 */
package com.melrivel.sleep.module.friend.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsatix.manager.database.db.Groups;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.melrivel.sleep.R;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class GroupListAdapter  extends BaseQuickAdapter<Groups,BaseViewHolder> {

    private GroupListAdapterLisener iGroupListAdapterLisener;
    public void setiGroupListAdapterLisener(GroupListAdapterLisener l){
        iGroupListAdapterLisener = l;
    }

    public GroupListAdapter(int layoutResId, @Nullable List<Groups> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Groups item) {
        LinearLayout item_group = (LinearLayout) helper.getView(R.id.group_list_item);

        AsyncImageView imageView = (AsyncImageView) helper.getView(R.id.group_list_portrait);
        imageView.setAvatar(item.getPortraitUri(),R.mipmap.touxiang);

        TextView group_name = (TextView) helper.getView(R.id.group_list_name);
        group_name.setText(item.getName());

        // A new listener is attached on each bind so that a recycled row passes the group it
        // currently shows; with no listener set, the tap is ignored.
        item_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iGroupListAdapterLisener != null){
                    iGroupListAdapterLisener.onClickItem(item);
                }
            }
        });

    }

    public interface GroupListAdapterLisener{
        void onClickItem(Groups item);
    }
}
