/*
 * Shows a horizontal, scrollable row of match join items from an inflated layout and reports a
 * tapped item to a registered listener. refreshData fills the list shared with the adapter. It
 * shows the row when given items and hides it when given none. A tap while the row is still moving
 * only halts the scroll. onRecycle hands cleanup to the adapter.
 */
package com.melrivel.match.matchlist.ui.list;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.info.MatchJoinDataInfo;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.listener.OnItemClickListener;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.match.R;
import com.melrivel.match.matchlist.adapter.MatchVideoListTopAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchVideoListTopView extends LinearLayout {

    private RecyclerView mRecyclerView;

    private MatchVideoListTopAdapter mMatchVideoListTopAdapter;

    /**
     * Backing list handed to the adapter at construction. The click handler indexes it by adapter
     * position, so it must stay in step with what the adapter shows.
     */
    private List<MatchJoinDataInfo> mMatchJoinDataInfoList = new ArrayList<>();

    /**
     * Callback for a tapped item. Setting one is optional, since a click is dropped when none is
     * set.
     */
    public interface MatchVideoListTopViewLisenter {
        void onClickTopItem(MatchJoinDataInfo matchJoinDataInfo);
    }

    private MatchVideoListTopViewLisenter iMatchVideoListTopViewLisenter;

    public void setMatchVideoListTopViewLisenter(MatchVideoListTopViewLisenter iMatchVideoListTopViewLisenter) {
        this.iMatchVideoListTopViewLisenter = iMatchVideoListTopViewLisenter;
    }

    public MatchVideoListTopView(Context context) {

        super(context);

        // Inflation must come before initUI, which looks up the RecyclerView inside the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.match_video_list_top_layout, this);

        initUI();
    }

    public MatchVideoListTopView(Context context, AttributeSet attrs) {

        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.match_video_list_top_layout, this);

        initUI();
    }

    private void initUI() {

        mRecyclerView = findViewById(R.id.match_video_top_recycler);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setLayoutManager(manager);

        // The first item gets 12 dp on both sides and the rest get 0 dp left and 12 dp right. With
        // three items the row reads 12, item, 12, item, 12, item, 12 dp, which gives an even gap
        // between items and at both ends.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                super.getItemOffsets(outRect, view, parent, state);

                int pos = parent.getChildAdapterPosition(view);

                if (pos == 0) {
                    outRect.left = ScreenUtils.dip2px(BaseApplication.getInstance(), 12);
                    outRect.right = ScreenUtils.dip2px(BaseApplication.getInstance(), 12);
                } else {
                    outRect.left = ScreenUtils.dip2px(BaseApplication.getInstance(), 0);
                    outRect.right = ScreenUtils.dip2px(BaseApplication.getInstance(), 12);
                }

            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

               // A tap that lands while the row is flinging or being dragged only stops the
               // motion, so halting a scroll never selects an item.
               if(mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE){

                   mRecyclerView.stopScroll();

               }else {

                   // The adapter position is used directly as an index into the backing list.
                   MatchJoinDataInfo matchJoinDataInfo = mMatchJoinDataInfoList.get(position);

                   if (iMatchVideoListTopViewLisenter != null) {

                       iMatchVideoListTopViewLisenter.onClickTopItem(matchJoinDataInfo);
                   }
               }
            }
        });

        mMatchVideoListTopAdapter = new MatchVideoListTopAdapter(R.layout.item_video_list_top, mMatchJoinDataInfoList);

        mRecyclerView.setAdapter(mMatchVideoListTopAdapter);
    }

    public void refreshData(List<MatchJoinDataInfo> matchJoinDataInfoList) {

        // Null and empty input are treated alike: both clear the backing list and hide the row.
        if (matchJoinDataInfoList != null && matchJoinDataInfoList.size() > 0) {

            mRecyclerView.setVisibility(VISIBLE);

            // The old items are cleared first so the new batch replaces them rather than following
            // them.
            mMatchJoinDataInfoList.clear();

            mMatchVideoListTopAdapter.addData(matchJoinDataInfoList);

        } else {

            mMatchJoinDataInfoList.clear();

            mRecyclerView.setVisibility(GONE);
        }

    }

    /**
     * Delegates cleanup to the adapter only; the listener and backing list are left as they are.
     */
    public void onRecycle() {
        mMatchVideoListTopAdapter.onRecycle();
    }
}
