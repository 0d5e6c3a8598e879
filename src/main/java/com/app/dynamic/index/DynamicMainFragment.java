/*
 * Shows the moments feed in a RecyclerView through DynamicAdapter and loads it through
 * DynamicPresenter, which answers through the IDynamicView callbacks. The page field is the only
 * paging state. initUiAndListener asks for page 1, each usable answer appends its list and moves
 * page on, and load-more, the hot switch and DynamicEvent ask again for the current or first page.
 * Before adding a page it copies each moment's zan and comment counts into UserStorage, where the
 * adapter reads them. Zan results and list events then redraw rows from that store or remove
 * deleted moments.
 */
package com.app.dynamic.index;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.app.dynamic.R;
import com.app.dynamic.adapter.DynamicAdapter;
import com.app.dynamic.event.DynamicDeleteEvent;
import com.app.dynamic.event.DynamicEvent;
import com.app.dynamic.event.DynamicListUpdateEvent;
import com.app.dynamic.iview.IDynamicView;
import com.app.dynamic.presenter.DynamicPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicFocusBean;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;

import org.simple.eventbus.Subscriber;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab 2 of the main screen: the moments feed, page by page, with likes, big pictures and the links
 * to a moment's detail, its topic and its author. It follows the lists' events (posted, deleted,
 * counts changed).
 */
public class DynamicMainFragment extends BaseFragment<DynamicPresenter> implements IDynamicView, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private EmptyDefaultView emptyView;
    private DynamicAdapter mDynamicAdapter;
    /**
     * The adapter is given this same list, so clearing or removing here changes what it shows once
     * it is notified.
     */
    private List<DynamicBean.ListData> mListInfoItem = new ArrayList<>();
    /** The next page to ask for; it moves on only after a usable answer. */
    private int page = 1;

    public static DynamicMainFragment newInstance() {
        return new DynamicMainFragment();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_dynamic_main;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("动态").setRightText("热门");
    }

    /** The title's right word switches the feed between the newest moments and the hot ones. */
    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton clicked) {
        if (clicked == TitleBuilder.TitleButton.RIGHT) {
            // Flips the presenter's mode and labels the button with the other mode; page goes back
            // to 1 so the answer replaces the list instead of being appended.
            mPresenter.setHot(!mPresenter.isHot);
            mTitleBuilder.setRightText(mPresenter.isHot ? "最新" : "热门");
            page = 1;
            mPresenter.fetchListData(page);
        }
    }

    @Override
    public void initUiAndListener(View view) {
        mRecyclerView = view.findViewById(R.id.dynamic_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        emptyView = new EmptyDefaultView(mContext);
        mDynamicAdapter = new DynamicAdapter(R.layout.dynamic_user_item_layout, mListInfoItem);
        // Type 0 hides the delete button in every row and is passed on to the detail screen.
        mDynamicAdapter.setType(0);
        mDynamicAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mDynamicAdapter);
        mDynamicAdapter.setmDynamicAdapterImageLisenter(new DynamicAdapter.DynamicAdapterImageLisenter() {
            @Override
            public void gotoBigImage(DynamicBean.ListData dynamicData, int postion) {
                // All of the moment's pictures are handed to the viewer, with postion as the one
                // to open on. The adapter calls this only for a row whose image is visible and has
                // no video, so imgs is non-empty here.
                ArrayList<String> imgUrls = new ArrayList<>();
                for (DynamicBean.ImgData img : dynamicData.getImgs()) {
                    imgUrls.add(img.getImg_url());
                }
                Intent intent = new Intent(mContext, ImageInfoActivity.class);
                intent.putStringArrayListExtra("imgURLList", imgUrls);
                intent.putExtra("current_position", postion);
                startActivity(intent);
            }
        });
        mDynamicAdapter.setmDynamicAdapterLisenter(new DynamicAdapter.DynamicAdapterLisenter() {
            @Override
            public void zan(DynamicBean.ListData dynamicData, int position) {
                // The row's adapter position goes with the request so that zanSuccess can redraw
                // that row.
                mPresenter.fetchZanData(dynamicData.getId(), position);
            }

            @Override
            public void unZan(DynamicBean.ListData dynamicData, int position) {
                mPresenter.fetchUnZanData(dynamicData.getId(), position);
            }

            @Override
            public void gotoUserDetail(DynamicBean.ListData dynamicData) {
                // The detail screen is opened with the moment's typeId as its id parameter.
                RouterUtil.openActivityByRouter(mContext, "imhuhu://userInfo/user_detail_activity?id=" + dynamicData.getTypeId());
            }

            @Override
            public void gotoGirlDetail(DynamicBean.ListData dynamicData) {
                RouterUtil.openActivityByRouter(mContext, "imhuhu://userInfo/girl_detail_activity?id=" + dynamicData.getTypeId());
            }

            // Left empty: the adapter never calls gotoRoom, gotoChat, gotoVideoAfter, gotoBanner
            // or gotoRealTip.
            @Override
            public void gotoRoom(DynamicBean.ListData dynamicData) {
            }

            @Override
            public void gotoChat(DynamicBean.ListData dynamicData) {
            }

            @Override
            public void gotoVideoAfter(DynamicBean.ListData dynamicData) {
            }

            @Override
            public void gotoBanner(MatchBannerInfo info) {
            }

            @Override
            public void gotoRealTip(DynamicBean.ListData dynamicData) {
            }

            @Override
            public void gotoTopic(DynamicBean.ListData dynamicData, String topic) {
                // Uses the item's own topic rather than the '#'-prefixed text passed in,
                // URL-encoded so spaces or '&' cannot break the query.
                RouterUtil.openActivityByRouter(mContext, "imhuhu://dynamic/dynamic_topic_activity?topic=" + URLEncoder.encode(dynamicData.getTopic()) + "&topic_id=" + dynamicData.getTopicId());
            }

            @Override
            public void gotoDynamicDetail(DynamicBean.ListData dynamicData) {
                // The whole moment is serialized with fastjson and URL-encoded into the json
                // parameter, next to its id and the adapter's type, which is 0 here.
                String json = URLEncoder.encode(JSON.toJSONString(dynamicData));
                RouterUtil.openActivityByRouter(mContext, "imhuhu://dynamic/dynamic_detail_activity?dynamic_id=" + dynamicData.getId() + "&type=" + mDynamicAdapter.getType() + "&json=" + json);
            }
        });
        mDynamicAdapter.setOnLoadMoreListener(this);
        // This is the first load; page is still 1, so onLoadMoreRequested waits until it has
        // arrived.
        mPresenter.fetchListData(page);
    }

    /** The tab plays no video in place, so the back key is never taken by one. */
    public boolean isShowVideoView() {
        return false;
    }

    public void backCloseVideo() {
    }

    @Override
    public void onLoadMoreRequested() {
        // Nothing until page 1 has arrived, so the first request is never doubled.
        if (page > 1) {
            mPresenter.fetchListData(page);
        }
    }

    @Override
    public void resultCallBack(DynamicBean dynamicBean) {
        // A missing data, moments or list counts as no data: the empty view is shown, rows already
        // loaded stay, and page is unchanged, so the next request asks for the same page.
        if (dynamicBean.getData() == null || dynamicBean.getData().getMoments() == null || dynamicBean.getData().getMoments().getList() == null) {
            emptyView.showEmpty(2, "还没有动态");
            return;
        }
        List<DynamicBean.ListData> list = dynamicBean.getData().getMoments().getList();
        // Page 1 replaces the list, so a refresh or a mode switch drops the old rows; an empty
        // first page leaves page at 1 and shows the empty view.
        if (page == 1) {
            mListInfoItem.clear();
            if (list.size() == 0) {
                mDynamicAdapter.notifyDataSetChanged();
                emptyView.showEmpty(2, "还没有动态");
                return;
            }
        }
        // Counts are stored before addData binds the new rows, because convert reads them from
        // UserStorage; values already stored for a moment are overwritten with the server's.
        for (DynamicBean.ListData dynamicData : list) {
            UserStorage.getInstance().updateZan(dynamicData.getId() + "", dynamicData.isLike(), dynamicData.getLikeCount());
            UserStorage.getInstance().updatePing(dynamicData.getId() + "", dynamicData.getCommentsCount());
        }
        // Example: after page 1 arrives page becomes 2, the first value onLoadMoreRequested acts
        // on.
        page++;
        mDynamicAdapter.addData(list);
        // loadMoreEnd stops further load-more requests after the last page; loadMoreComplete lets
        // the next scroll to the end ask for the next page.
        if (dynamicBean.getData().getMoments().isLastPage()) {
            mDynamicAdapter.loadMoreEnd();
        } else {
            mDynamicAdapter.loadMoreComplete();
        }
    }

    @Override
    public void resultFocusList(DynamicFocusBean dynamicFocusBean) {
    }

    @Override
    public void zanSuccess(int position) {
        refreshZan(position);
    }

    @Override
    public void unZanSuccess(int position) {
        refreshZan(position);
    }

    private void refreshZan(int position) {
        // Only a row on screen has a view holder, so a row scrolled away is not redrawn now; its
        // next bind reads UserStorage anyway.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof BaseViewHolder) {
            // position is an adapter position that counts header rows, so the header count is
            // taken off to index mListInfoItem; with one header, position 3 is list item 2.
            mDynamicAdapter.setZan((BaseViewHolder) viewHolder, mListInfoItem.get(position - mDynamicAdapter.getHeaderLayoutCount()));
        }
    }

    @Override
    public void refreshTopic(List<DynamicTopicBean.Topic> topics) {
    }

    @Override
    public void deleteSuccess(int dynamicId) {
        removeItem(dynamicId);
    }

    private void removeItem(int dynamicId) {
        // Removes at most the first match and leaves the loop at once, so iteration never goes on
        // after the list changed; an unknown id removes nothing but still redraws.
        for (DynamicBean.ListData itemData : mListInfoItem) {
            if (itemData.getId() == dynamicId) {
                mListInfoItem.remove(itemData);
                break;
            }
        }
        mDynamicAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "DynamicEvent")
    private void refreshUI(DynamicEvent event) {
        // Without isRefreshTop, page is the next page not yet loaded, so its answer is appended.
        if (event.getIsRefreshTop()) {
            page = 1;
        }
        mPresenter.fetchListData(page);
    }

    @Subscriber(tag = "DynamicDeleteEvent")
    private void deleteDynamic(final DynamicDeleteEvent event) {
        // Type 0 comes from this tab itself and was removed already.
        if (event.getType() != 0) {
            // The Handler posts to the current thread's looper, so removeItem runs after this
            // event delivery returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    removeItem(event.getDynamic_id());
                }
            });
        }
    }

    @Subscriber(tag = "DynamicListUpdateEvent")
    private void updateUI(DynamicListUpdateEvent event) {
        // Rebinds every row, which reads the stored zan and comment counts again.
        mDynamicAdapter.notifyDataSetChanged();
    }
}
