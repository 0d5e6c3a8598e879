/*
 * Shows a vertical list of one person's moments, which the presenter fetches for the id in the
 * launch parameters. Taps on rows are routed to the profile, topic, detail and image-viewer
 * screens. initToolBar reads the title, id and sex parameters, so initUiAndListener, which uses
 * them, relies on running after it. The presenter answers through resultCallBack, which fills the
 * shared list and the adapter, and through zanSuccess and unZanSuccess, which redraw one row's
 * like state. A tagged event bus event triggers a full redraw of the list.
 */
package com.melrivel.sleep.module.user.detail;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.app.dynamic.adapter.DynamicAdapter;
import com.app.dynamic.event.DynamicListUpdateEvent;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.user.detail.iview.IDataDynamicView;
import com.melrivel.sleep.module.user.detail.presenter.DataDynamicPresenter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class UserOrGirlDynamicActivity extends BaseActivity<DataDynamicPresenter> implements IDataDynamicView {
    private RecyclerView mRecyclerView;
    /**
     * These are the list's rows, passed to the adapter as its data. The item decoration and the
     * like callbacks read them back by adapter position.
     */
    private List<DynamicBean.ListData> mListInfoItem = new ArrayList<>();
    private DynamicAdapter mDynamicAdapter;
    private String title;
    /**
     * Holds the raw "id" parameter, which is parsed to an int only when the first page is
     * requested.
     */
    private String inComeId;
    /**
     * Comes from the "sex" parameter, defaulting to "0", and is handed to the presenter before the
     * first load.
     */
    private int sex;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_or_girl_dynamic;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton widget) {
        switch (widget) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        title = getParamsFromActivity("title", "");
        inComeId = getParamsFromActivity("id", "");
        // A missing "sex" parameter falls back to "0", so the parse yields 0.
        sex = Integer.parseInt(getParamsFromActivity("sex", "0"));
        // A non-empty title becomes "<title>的动态", the person's moments. A null or empty title gets
        // the bare label.
        if (title != null && title.length() > 0) {
            builder.setMiddleTitleText(title + "的动态").setLeftDrawable(R.mipmap.icon_title_back_black);
        } else {
            builder.setMiddleTitleText("动态").setLeftDrawable(R.mipmap.icon_title_back_black);
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The presenter needs the sex before the fetch at the end of this method.
        mPresenter.setSex(sex);
        mRecyclerView = findViewById(R.id.data_dynamic_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Fixed size is declared because row changes are not expected to resize the RecyclerView
        // itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The adapter position picks out the slot right after the last data row, such as a
                // footer.
                int position = parent.getChildAdapterPosition(view);
                //列表末尾之后的位置留出底部间距
                if (mListInfoItem != null) {
                    if (mListInfoItem.size() > 0) {
                        // With 5 rows at positions 0 to 4, only position 5 gets the 60dp bottom
                        // space. Data rows get 0. When the list is empty, nothing is set beyond
                        // the default offsets.
                        if (position == mListInfoItem.size()) {
                            outRect.bottom = ScreenUtils.dip2px(UserOrGirlDynamicActivity.this, 60);
                        } else {
                            outRect.bottom = ScreenUtils.dip2px(UserOrGirlDynamicActivity.this, 0);
                        }
                    }
                }
            }
        });
        mDynamicAdapter = new DynamicAdapter(R.layout.dynamic_user_item_layout, mListInfoItem);
        // The adapter's type is forwarded unchanged as the "type" query value in
        // gotoDynamicDetail.
        mDynamicAdapter.setType(2);
        mDynamicAdapter.setmDynamicAdapterLisenter(new DynamicAdapter.DynamicAdapterLisenter() {
            @Override
            public void zan(DynamicBean.ListData dynamicBean, int position) {
                // The row position travels with the request so that zanSuccess can find the same
                // row again.
                mPresenter.fetchZanData(dynamicBean.getId(), position);
            }

            @Override
            public void unZan(DynamicBean.ListData dynamicBean, int position) {
                mPresenter.fetchUnZanData(dynamicBean.getId(), position);
            }

            @Override
            public void gotoUserDetail(DynamicBean.ListData mListInfoItem) {
                // The item's typeId is copied through a UserListDataBean and read back, only to
                // turn it into the string id of the route.
                UserListDataBean itemInfo = new UserListDataBean();
                itemInfo.setId(mListInfoItem.getTypeId());
                String id = String.valueOf(itemInfo.getId());
                String userDetailActivity = "imhuhu://userInfo/user_detail_activity?id=" + id;
                RouterUtil.openActivityByRouter(UserOrGirlDynamicActivity.this, userDetailActivity);
            }

            @Override
            public void gotoRoom(DynamicBean.ListData mListInfoItem) {

            }

            @Override
            public void gotoVideoAfter(DynamicBean.ListData mListInfoItem) {

            }

            @Override
            public void gotoRealTip(DynamicBean.ListData mListInfoItem) {

            }

            @Override
            public void gotoChat(DynamicBean.ListData mListInfoItem) {

            }

            @Override
            public void gotoBanner(MatchBannerInfo mListInfoItem) {

            }

            @Override
            public void gotoGirlDetail(DynamicBean.ListData mListInfoItem) {
                UserListDataBean itemInfo = new UserListDataBean();
                itemInfo.setId(mListInfoItem.getTypeId());
                String id = String.valueOf(itemInfo.getId());
                String userDetailActivity = "imhuhu://userInfo/girl_detail_activity?id=" + id;
                RouterUtil.openActivityByRouter(UserOrGirlDynamicActivity.this, userDetailActivity);
            }

            @Override
            public void gotoTopic(DynamicBean.ListData mListInfoItem, String topic) {
                // The topic text comes from the item, not from the topic argument. It is
                // URL-encoded so spaces or '&' cannot break the query string.
                String dynamicDetailActivity = "imhuhu://dynamic/dynamic_topic_activity?" + "topic=" + URLEncoder.encode(mListInfoItem.getTopic()) + "&topic_id=" + mListInfoItem.getTopicId();
                RouterUtil.openActivityByRouter(UserOrGirlDynamicActivity.this, dynamicDetailActivity);
            }

            @Override
            public void gotoDynamicDetail(DynamicBean.ListData infoItem) {
                // The whole item is serialised to JSON and URL-encoded. This lets the detail
                // screen receive it in the "json" query value next to the id and type.
                String json = URLEncoder.encode(JSON.toJSONString(infoItem));
                String dynamicDetailActivity = "imhuhu://dynamic/dynamic_detail_activity?" + "dynamic_id=" + infoItem.getId() + "&type=" + mDynamicAdapter.getType() + "&json=" + json;
                RouterUtil.openActivityByRouter(UserOrGirlDynamicActivity.this, dynamicDetailActivity);
            }
        });
        mDynamicAdapter.setmDynamicAdapterImageLisenter(new DynamicAdapter.DynamicAdapterImageLisenter() {
            @Override
            public void gotoBigImage(DynamicBean.ListData infoItem, int position) {
                ArrayList<String> imgInfo = new ArrayList<>();
                // Image URLs are gathered in the item's own order, so position indexes into this
                // same list.
                for (DynamicBean.ImgData imgData : infoItem.getImgs()) {
                    imgInfo.add(imgData.getImg_url());
                }
                UserOrGirlDynamicActivity.this.gotoBigImage(imgInfo, position);
            }
        });
        mRecyclerView.setAdapter(mDynamicAdapter);
        // This requests the first page of moments for the owner id.
        mPresenter.getDataListMoments(Integer.parseInt(inComeId));
    }

    /**
     * 动态大图浏览
     */
    private void gotoBigImage(ArrayList<String> imgInfo, int currentPos) {
        // Opens the image viewer with the URL list and the index to start at.
        Intent intent = new Intent(this, ImageInfoActivity.class);
        intent.putStringArrayListExtra("imgURLList", imgInfo);
        intent.putExtra("current_position", currentPos);
        startActivity(intent);
    }

    @Override
    public void resultCallBack(DynamicBean data) {
        // Any missing level of the response leads to the same empty footer as the else branch.
        if (data.getData() != null && data.getData().getMoments() != null && data.getData().getMoments().getList() != null) {
            // Old rows are dropped before the new page is added.
            mListInfoItem.clear();
            if (data.getData().getMoments().getList() != null) {
                // An empty page shows a footer reading "暂无动态", meaning no moments. It then ends
                // load-more and returns before any rows are added.
                if (data.getData().getMoments().getList().size() == 0) {
                    View view = getLayoutInflater().inflate(R.layout.no_loding, (ViewGroup) mRecyclerView.getParent(), false);
                    TextView tv_no_more_data = view.findViewById(R.id.tv_no_more_data);
                    tv_no_more_data.setText("暂无动态");
                    mDynamicAdapter.addFooterView(view);
                    mDynamicAdapter.loadMoreEnd(true);
                    return;
                }
            }
            List<DynamicBean.ListData> setListInfoItem = new ArrayList<>();
            List<DynamicBean.ListData> listInfo = data.getData().getMoments().getList();
            for (DynamicBean.ListData item : listInfo) {
                // Each item's like flag, like count and comment count are stored under its id as a
                // string, before the rows reach the adapter.
                UserStorage.getInstance().updateZan("" + item.getId(), item.isLike(), item.getLikeCount());
                UserStorage.getInstance().updatePing("" + item.getId(), item.getCommentsCount());
            }
            setListInfoItem = listInfo;
            // addData appends to the adapter's data and refreshes the list.
            mDynamicAdapter.addData(setListInfoItem);
            // The last page ends load-more. Otherwise, completing it lets a further page be
            // requested.
            if (data.getData().getMoments().isLastPage()) {
                mDynamicAdapter.loadMoreEnd();
            } else {
                mDynamicAdapter.loadMoreComplete();
            }
        } else {
            // This is the same empty-state footer as above, used when the response has no data,
            // moments or list.
            View view = getLayoutInflater().inflate(R.layout.no_loding, (ViewGroup) mRecyclerView.getParent(), false);
            TextView tv_no_more_data = view.findViewById(R.id.tv_no_more_data);
            tv_no_more_data.setText("暂无动态");
            mDynamicAdapter.addFooterView(view);
            mDynamicAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void zanSuccess(int position) {
        // Only a row that is currently laid out has a holder. When it is off-screen, nothing is
        // redrawn here.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            if (holder instanceof BaseViewHolder) {
                // The row's like state is redrawn from the row's item at that position.
                mDynamicAdapter.setZan((BaseViewHolder) holder, mListInfoItem.get(position));
            }
        }
    }

    @Override
    public void unZanSuccess(int position) {
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            if (holder instanceof BaseViewHolder) {
                // This redraws from the same item as zanSuccess does, so the item is the only
                // thing that sets the shown state.
                mDynamicAdapter.setZan((BaseViewHolder) holder, mListInfoItem.get(position));
            }
        }
    }

    @Subscriber(tag = "DynamicListUpdateEvent")
    private void updateUI(DynamicListUpdateEvent event) {
        // The handler is bound to the looper of the calling thread. The full refresh therefore
        // runs on a later pass rather than inside the event dispatch.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mDynamicAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        // Returning true marks this screen as an event bus user, which the tagged updateUI
        // subscriber depends on.
        return true;
    }
}
