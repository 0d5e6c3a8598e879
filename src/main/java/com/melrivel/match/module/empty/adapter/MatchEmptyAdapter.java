/*
 * Builds the empty-state list from MatchEmptyTypeBean rows of three types: a header (1000), a room
 * grid (1001) and an active-user grid (1002). Each grid row holds a nested three-column
 * RecyclerView. Its child adapter is created and wired on the first bind and kept in a field;
 * later binds swap that adapter's data in place and refresh it. Clicks on nested items are looked
 * up by position in the child adapter's data and passed to the MatchEmptyAdapterLisenter, if one
 * is set. viewType switches the header layout and the text colours.
 */
package com.melrivel.match.module.empty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.home.UserListDataBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.recycleradapter.BaseMultiItemQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.match.R;
import com.melrivel.match.module.empty.bean.MatchEmptyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  匹配空状态下的总的adapter
 */
public class MatchEmptyAdapter extends BaseMultiItemQuickAdapter<MatchEmptyTypeBean, BaseViewHolder> {

    /**
     * Kept across binds so that rebinding a grid row replaces data instead of rebuilding the
     * nested list; there is one adapter for each grid type.
     */
    private MatchEmptyActivityAdapter mMatchEmptyActivityAdapter;

    private MatchEmptyRoomAdapter mMatchRoomAdapter;
    private MatchEmptyAdapterLisenter mMatchEmptyAdapterLisenter;
    private Context mContext;
    /**
     * Read at bind time, and handed to child adapters only when they are created, so changing it
     * later does not reach existing child adapters.
     */
    private int viewType=0;//界面的样式，0是原来的，1是新的版本的

    /**
     * Item type codes 1000, 1001 and 1002 map each row to its header, room or activity layout.
     */
    public MatchEmptyAdapter(Context context, List<MatchEmptyTypeBean> data) {
        super(data);
        this.mContext = context;
        //空界面的信息
        addItemType(1000, R.layout.layout_match_empty_header);
        //展示房间列表的
        addItemType(1001, R.layout.layout_match_empty_room);
        //推荐在线的活动
        addItemType(1002, R.layout.layout_match_empty_activity);

    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setmMatchEmptyAdapterLisenter(MatchEmptyAdapterLisenter lisenter) {
        this.mMatchEmptyAdapterLisenter = lisenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MatchEmptyTypeBean item) {
        switch (item.getItemType()) {
            case 1000://空界面的信息
                LinearLayout emptyView = helper.getView(R.id.match_empty_header_view);//空状态界面
                LinearLayout contentView = helper.getView(R.id.match_empty_content_view);//视频匹配中可以展示这个
                // With viewType 1, the girl's name and head are not bound at all.
                if (viewType == 1) {//音频匹配中需要展示这部分界面
                    emptyView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    RoundedImageView imageView = helper.getView(R.id.match_emtpy_girl_image);
                    TextView textView = helper.getView(R.id.match_emtpy_girl_name);//名字展示
                    // A null girl name leaves the text view's current text unchanged.
                    if (item.getGirlName() != null)
                        textView.setText(item.getGirlName());
                    GlideUtils.getInstance().LoadContextBitmap(mContext, item.getGirlImageHead(), imageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
                }
                break;
            case 1001://可点击的房间列表
                // First bind: build and wire the nested grid once; the tip colour for viewType 1
                // is also applied only on this path.
                if (mMatchRoomAdapter == null) {
                    if (viewType == 1) {
                        TextView tipView = helper.getView(R.id.home_girl_empty_view);
                        tipView.setTextColor(Color.parseColor("#202020"));
                    }
                    // Copies the list so that the later clear and addAll on the child adapter's
                    // data never alter the bean's own list; a null list is passed on as null.
                    mMatchRoomAdapter = new MatchEmptyRoomAdapter(R.layout.item_match_empty_room, item.getRoomInfoList() == null ? null : new ArrayList<MatchRoomInfo>(item.getRoomInfoList()),viewType);
                    RecyclerView recyclerView = helper.getView(R.id.home_girl_recycler_view);
                    recyclerView.setAdapter(mMatchRoomAdapter);
                    // Three vertical columns; the decoration is added only in this first-bind
                    // branch, because each addItemDecoration call stacks another one.
                    GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 3);
                    mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(mGridLayoutManager);
                    recyclerView.addItemDecoration(new MatchSpacingItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.padding_middle_10)));
                    recyclerView.setHasFixedSize(true);
                    mMatchRoomAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // position indexes the child adapter's copied data, which is the list
                            // refilled on later binds.
                            MatchRoomInfo roomInfo = mMatchRoomAdapter.getData().get(position);
                            if (mMatchEmptyAdapterLisenter != null)
                                mMatchEmptyAdapterLisenter.onClickRoom(roomInfo);
                        }
                    });
                } else {
                    // On this path the bean's room list must be non-null, because
                    // Collection.addAll rejects null; only the first-bind path accepts a null
                    // list.
                    mMatchRoomAdapter.getData().clear();
                    mMatchRoomAdapter.getData().addAll(item.getRoomInfoList());
                    mMatchRoomAdapter.notifyDataSetChanged();
                }
                break;
            case 1002://我的活动用户列表
                // Same first-bind and refill scheme as the room grid, applied to active users.
                if (mMatchEmptyActivityAdapter == null) {
                    mMatchEmptyActivityAdapter = new MatchEmptyActivityAdapter(R.layout.item_match_empty_activity, item.getListBeanList() == null ? null : new ArrayList<UserListDataBean>(item.getListBeanList()), viewType);
                    if (viewType == 1) {
                        TextView tipView = helper.getView(R.id.match_empty_text);
                        tipView.setTextColor(Color.parseColor("#202020"));
                    }
                    RecyclerView recyclerView = helper.getView(R.id.match_empty_recycler);
                    recyclerView.setAdapter(mMatchEmptyActivityAdapter);
                    GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 3);
                    mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(mGridLayoutManager);
                    recyclerView.addItemDecoration(new MatchSpacingItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.padding_middle_10)));
                    recyclerView.setHasFixedSize(true);
                    mMatchEmptyActivityAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            UserListDataBean listBean = mMatchEmptyActivityAdapter.getData().get(position);
                            if (mMatchEmptyAdapterLisenter != null)
                                mMatchEmptyAdapterLisenter.onClickHomeListInfo(listBean);
                        }
                    });
                } else {
                    // As with rooms, a null user list is only tolerated on the first bind.
                    mMatchEmptyActivityAdapter.getData().clear();
                    mMatchEmptyActivityAdapter.getData().addAll(item.getListBeanList());
                    mMatchEmptyActivityAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    /**
     * Implemented by the owner of this adapter to receive clicks from either nested grid.
     */
    public interface MatchEmptyAdapterLisenter {
        //点击房间列表
        void onClickRoom(MatchRoomInfo roomInfo);
        //点击正在活动用户列表
        void onClickHomeListInfo(UserListDataBean listBean);
    }
}
