/*
 * Shows a horizontal strip of users at the top of the chat list, backed by a ChatListAdapter over
 * a list this view owns. Callers push new data with refreshData, which also makes the strip's
 * container visible, and remove the strip with hidden. Tapping an item opens a RongIM private
 * chat, and the current user's type decides the target id prefix.
 */
package com.melrivel.sleep.module.chat.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.service.bean.home.UserListDataBean;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.chat.adapter.ChatListAdapter;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class ActivityTopView extends LinearLayout {

    private Context mContext;
    private RecyclerView mRecyclerView;

    private LinearLayout mTopView;
    private ChatListAdapter mChatListAdapter;
    /**
     * The adapter is built over this same list, and the click handler indexes it by adapter
     * position, so both must keep referring to one list object.
     */
    private List<UserListDataBean> listDataBeanList = new ArrayList<>();

    public ActivityTopView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.activity_top_view, this);
        initUI();
    }

    public ActivityTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.activity_top_view, this);
        initUI();
    }

    private void initUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.conversation_recycle_view);
        mTopView = (LinearLayout) findViewById(R.id.chat_list_top_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //判断是否是第一个
                int position = parent.getChildAdapterPosition(view);
                // The first item gets 12dp on the left and 14dp on the right, and later items get
                // 0dp and 14dp. Two items therefore lay out as 12dp, item 0, 14dp, item 1, 14dp,
                // giving a 12dp start inset and a 14dp gap after each item.
                if (position == 0) {
                    outRect.left = ScreenUtils.dip2px(BaseApplication.getInstance(), 12);
                    outRect.right = ScreenUtils.dip2px(BaseApplication.getInstance(), 14);
                } else {
                    outRect.left = ScreenUtils.dip2px(BaseApplication.getInstance(), 0);
                    outRect.right = ScreenUtils.dip2px(BaseApplication.getInstance(), 14);
                }
            }
        });
        mChatListAdapter = new ChatListAdapter(R.layout.item_chat_list, listDataBeanList);
        mRecyclerView.setAdapter(mChatListAdapter);
        mChatListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserListDataBean dataBean = listDataBeanList.get(position);
                // A NOMAL_USER chats with the target "girl_" plus the id, and any other type chats
                // with "user_" plus the id. For example, id 42 seen by a NOMAL_USER opens
                // "girl_42". The nickname is passed as the chat title.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    RongIM.getInstance().startPrivateChat(mContext, "girl_" + String.valueOf(dataBean.getId()), dataBean.getNickname());
                }else{
                    RongIM.getInstance().startPrivateChat(mContext, "user_" + String.valueOf(dataBean.getId()), dataBean.getNickname());
                }
            }
        });
    }

    /**
     * Clearing and notifying before addData removes the old items from display first, so the new
     * list replaces the strip's contents rather than extending them. An empty list leaves the
     * strip visible with no items.
     */
    public void refreshData(List<UserListDataBean> list) {
        mTopView.setVisibility(View.VISIBLE);
        listDataBeanList.clear();
        mChatListAdapter.notifyDataSetChanged();
        mChatListAdapter.addData(list);
    }

    /**
     * Only the container is hidden and the list contents are kept; the next refreshData makes it
     * visible again.
     */
    public void hidden() {
        mTopView.setVisibility(View.GONE);
    }
}
