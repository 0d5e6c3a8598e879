/*
 * Shows a vertical list of recent groups under a title and drops any group the user has already
 * joined. refreshData checks each incoming group against GroupManager and keeps only the groups
 * not joined. It then sets the RecyclerView height to fit the kept rows, or falls back to
 * onEmptyView when none remain. Item taps pass from the adapter listener to an optional
 * RecentBottomViewClickLisenter. The separate empty-state layout changes only through
 * setEmptyViewHidden, and callers can decide its state with dataSize.
 */
package com.melrivel.sleep.module.chat.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.database.db.Groups;
import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.chat.adapter.GroupRecentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecentBottomView extends LinearLayout{

    private Context mContext;
    private RecyclerView mRecyclerView;

    private GroupRecentAdapter mGroupRecentAdapter;
    /**
     * Owned by this view and handed to the adapter; refreshData clears it and then adds the
     * filtered groups through the adapter.
     */
    private List<GroupInfo> groupInfoList = new ArrayList<>();
    private TextView topView;
    private LinearLayout emptyView;
    /**
     * May be null, and taps on items are ignored until a listener is set.
     */
    private RecentBottomViewClickLisenter iRecentBottomViewClickLisenter;
    public void setRecentBottomViewClickLisenter(RecentBottomViewClickLisenter iRecentBottomViewClickLisenter){
        this.iRecentBottomViewClickLisenter = iRecentBottomViewClickLisenter;
    }
    public RecentBottomView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.recent_bottom_layout, this);
        initUI();
    }

    public RecentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.recent_bottom_layout, this);
        initUI();
    }

    private void initUI() {
        topView = (TextView)findViewById(R.id.recent_top_view);
        emptyView = (LinearLayout)findViewById(R.id.group_recent_empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recent_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is disabled here, and the list's height is instead set by hand in
        // refreshData and onEmptyView.
        mRecyclerView.setNestedScrollingEnabled(false);

        mGroupRecentAdapter = new GroupRecentAdapter(R.layout.item_group_recent, groupInfoList);
        mRecyclerView.setAdapter(mGroupRecentAdapter);
        mGroupRecentAdapter.setGroupRecentAdapterLisenter(new GroupRecentAdapter.GroupRecentAdapterLisenter() {
            @Override
            public void onClickItem(GroupInfo dataBean) {
                // Guards against taps that arrive before setRecentBottomViewClickLisenter has been
                // called.
                if (iRecentBottomViewClickLisenter != null){
                    iRecentBottomViewClickLisenter.onClickGroup(dataBean);
                }

            }
        });

    }
     // 圈子列表为空的情况下
    public void onEmptyView(){
        groupInfoList.clear();
        mGroupRecentAdapter.notifyDataSetChanged();
        topView.setVisibility(GONE);
        // Instead of being set GONE, the list is shrunk to 1dp and the title is hidden; this
        // method does not touch emptyView.
        LinearLayout.LayoutParams params = (LayoutParams) mRecyclerView.getLayoutParams();
        params.height = ScreenUtils.dip2px(BaseApplication.getInstance(), 1);
    }

    public void refreshData(List<GroupInfo> list) {
        groupInfoList.clear();
        mGroupRecentAdapter.notifyDataSetChanged();
        // This local list hides the field of the same name: filtered groups are collected here and
        // reach the display through addData, not by being assigned to the field.
        List<GroupInfo> groupInfoList = new ArrayList<>();
        for (GroupInfo info : list) {
            Groups groups = GroupManager.getInstance().getGroupByID(info.getId() + "");
            // 已加入的圈子不显示
            if (groups != null && Integer.parseInt(groups.getRole()) > -1){

            }else{
                groupInfoList.add(info);
            }
        }
        if (groupInfoList.size() > 0) {
            topView.setVisibility(VISIBLE);
            mGroupRecentAdapter.addData(groupInfoList);
            LinearLayout.LayoutParams params = (LayoutParams) mRecyclerView.getLayoutParams();
            // The height is 68dp per row plus 20dp, converted to pixels; for example, 3 kept
            // groups give 3 * 68 + 20 = 224dp.
            params.height = ScreenUtils.dip2px(BaseApplication.getInstance(),groupInfoList.size() * 68 + 20);
        }else{
            onEmptyView();
        }

    }

    /**
     * Counts what the adapter holds, which is the filtered groups from the last refreshData, or 0
     * after onEmptyView.
     */
    public int dataSize(){
        if (mGroupRecentAdapter != null){
            return mGroupRecentAdapter.getData().size();
        }else{
            return 0;
        }
    }
    /**
     * true hides the empty-state layout and false shows it, regardless of what the list currently
     * contains.
     */
    public void setEmptyViewHidden(boolean flag){
        if (flag){
            emptyView.setVisibility(GONE);
        }else{
            emptyView.setVisibility(VISIBLE);
        }
    }

    public interface RecentBottomViewClickLisenter{
        void onClickGroup(GroupInfo dataBean);
    }
}
