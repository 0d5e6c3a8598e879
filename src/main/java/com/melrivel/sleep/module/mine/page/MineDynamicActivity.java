/*
 * Shows a paged list of dynamic posts in a RecyclerView and lets the user like or unlike them,
 * delete them after a confirmation dialog, open their images, topics and detail pages, and start a
 * new post. The presenter fetches each page and calls back into resultCallBack, which fills
 * mListInfoItem and advances the page counter. Other callbacks from the presenter (zanSuccess,
 * unZanSuccess, deleteSuccess, taskRed) update the list or show dialogs. Event-bus subscribers
 * react to updates, deletions and refresh requests posted by other screens, and to task events
 * that trigger a reward fetch.
 */
package com.melrivel.sleep.module.mine.page;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.adapter.DynamicAdapter;
import com.app.dynamic.event.DynamicDeleteEvent;
import com.app.dynamic.event.DynamicEvent;
import com.app.dynamic.event.DynamicListUpdateEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.event.TaskRedEvent;
import com.melrivel.conversation.dialog.TaskRedDialog;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.Presenter.DynamicMinePresenter;
import com.melrivel.sleep.module.mine.view.IDynamicMineView;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Acts as its own load-more listener, presenter view and click listener; mPresenter comes from the
 * BaseActivity type parameter.
 */
public class MineDynamicActivity extends BaseActivity<DynamicMinePresenter> implements BaseQuickAdapter.RequestLoadMoreListener,IDynamicMineView, View.OnClickListener {
    @BindView(R.id.dynamic_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_publish)
    ImageView ll_publish;
    private EmptyDefaultView emptyView;
    private DynamicAdapter mDynamicAdapter;
    /**
     * Handed to the adapter at construction. The code edits it and then calls
     * notifyDataSetChanged, and indexes it by adapter position minus the header count.
     */
    private List<DynamicBean.ListData> mListInfoItem = new ArrayList<>();
    /**
     * Next page number to request. It starts at 1, rises only after a page of data is added in
     * resultCallBack, and is reset to 1 by a top refresh.
     */
    private int page = 1;
    /**
     * Held weakly so an earlier reward dialog can be found and dismissed before a new one is
     * shown.
     */
    private WeakReference<Dialog> redDialog;

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("我的动态") .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton buttonType) {
        // Only the left button is handled; it closes the screen.
        switch (buttonType){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    protected boolean useEventBus() {
        // Returns true so the base activity opts into the event bus, which the @Subscriber methods
        // below depend on.
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_dynamic;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The view must be set before the first fetchListData call at the end of this method, so
        // that results reach this activity.
        mPresenter.setIView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        emptyView = new EmptyDefaultView(this);
        mDynamicAdapter = new DynamicAdapter(R.layout.dynamic_user_item_layout, mListInfoItem);
        // Type 1 is also passed on as the type parameter of the detail route in gotoDynamicDetail.
        mDynamicAdapter.setType(1);
        mDynamicAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mDynamicAdapter);
        mDynamicAdapter.setmDynamicAdapterDeleteLisenter(new DynamicAdapter.DynamicAdapterDeleteLisenter() {
            @Override
            public void setCover(DynamicBean.ListData list) {
            }

            @Override
            public void delete(DynamicBean.ListData list) {
                showDialog(list);
            }
        });
        mDynamicAdapter.setmDynamicAdapterImageLisenter(new DynamicAdapter.DynamicAdapterImageLisenter() {

            @Override
            public void gotoBigImage(DynamicBean.ListData dynamicData, int postion) {
                ArrayList<String> imgUrls = new ArrayList<>();
                for (DynamicBean.ImgData img: dynamicData.getImgs()) {
                    imgUrls.add(img.getImg_url());
                }
                MineDynamicActivity.this.gotoBigImage(imgUrls,postion);
            }
        });
        mDynamicAdapter.setmDynamicAdapterLisenter(new DynamicAdapter.DynamicAdapterLisenter() {
            //点赞
            @Override
            public void zan(DynamicBean.ListData dynamicData,int position) {
                // The presenter reports back through zanSuccess or unZanSuccess with the same
                // adapter position.
                mPresenter.fetchZanData(dynamicData.getId(), position);
            }
            //取消点赞
            @Override
            public void unZan(DynamicBean.ListData dynamicData, int position) {
                mPresenter.fetchUnZanData(dynamicData.getId(),position);
            }

            // These callbacks are empty, so taps on user, room, chat, video, banner and real-name
            // items do nothing on this screen.
            @Override
            public void gotoUserDetail(DynamicBean.ListData dynamicData) {

            }

            @Override
            public void gotoGirlDetail(DynamicBean.ListData dynamicData) {

            }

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
                // The topic name comes from dynamicData.getTopic(), not from the topic argument.
                // It is URL-encoded with the single-argument URLEncoder.encode, which uses the
                // platform default charset.
                String topicHref = "imhuhu://dynamic/dynamic_topic_activity?topic="+URLEncoder.encode(dynamicData.getTopic())+"&topic_id="+dynamicData.getTopicId();
                RouterUtil.openActivityByRouter(MineDynamicActivity.this,topicHref);
            }

            @Override
            public void gotoDynamicDetail(DynamicBean.ListData dynamicData) {
                // The whole entry is serialized with fastjson and URL-encoded so the detail page
                // receives it in the query string.
                String json = URLEncoder.encode(JSON.toJSONString(dynamicData));
                String hrefDynamicDetail = "imhuhu://dynamic/dynamic_detail_activity?dynamic_id="+dynamicData.getId()+"&type="+mDynamicAdapter.getType()+"&json="+json;
                RouterUtil.openActivityByRouter(MineDynamicActivity.this,hrefDynamicDetail);
            }
        });
        ll_publish.setOnClickListener(this);
        mDynamicAdapter.openLoadAnimation();
        mDynamicAdapter.setOnLoadMoreListener(this);
        // First request, for page 1; resultCallBack clears the list when page is 1.
        mPresenter.fetchListData(page);
    }
    @Override
    public void onLoadMoreRequested() {
        // Fetches after a 100 ms delay, and only when page > 1, meaning at least one page has
        // already arrived. Until then the initial page-1 request from initUiAndListener is the
        // only one sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (page>1){
                    mPresenter.fetchListData(page);
                }
            }
        }, 100);
    }

    private void showDialog(final DynamicBean.ListData listData) {
        // Does nothing when isFastDoubleClick(500) reports a repeat tap, so quick double taps open
        // one dialog.
        if (!AppCommon.isFastDoubleClick(500))AppCommon.showNomalAlert(this, "提示", "确定要删除此动态吗？", true, new CustomDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(CustomDialog mCustomDialog) {
                mCustomDialog.dismiss();
                // Local removal waits for the presenter to call deleteSuccess.
                mPresenter.deleteData(listData.getId());
            }

            @Override
            public void onCancel(CustomDialog mCustomDialog) {
                mCustomDialog.dismiss();
            }
        });
    }
    @Override
    public void resultCallBack(DynamicBean dynamicBean) {
        // If the response has no data, moments or list at any level, the empty text is shown and
        // the load-more state is ended. page is not advanced, so the same page is asked for again
        // next time.
        if (dynamicBean.getData() == null || dynamicBean.getData().getMoments() == null || dynamicBean.getData().getMoments().getList() == null) {
            emptyView.showEmpty(2, "发点什么展示自己！");
            mDynamicAdapter.loadMoreComplete();
            return;
        }
        // The first page replaces everything. An empty first page shows the empty text and returns
        // before page++, so page stays 1.
        if (page == 1) {
            mListInfoItem.clear();
            mDynamicAdapter.notifyDataSetChanged();
            if (dynamicBean.getData().getMoments().getList()!=null && dynamicBean.getData().getMoments().getList().size() == 0) {
                emptyView.showEmpty(2, "发点什么展示自己！");
                return;
            }
        }
        // The new ArrayList is replaced at once by the response's own list, which is what gets
        // added to the adapter.
        List<DynamicBean.ListData> cacheBasicDataBeans = new ArrayList<>();
        cacheBasicDataBeans = dynamicBean.getData().getMoments().getList();
        for(DynamicBean.ListData dynamicData : cacheBasicDataBeans) {
            // Stores each post's like state, like count and comment count in UserStorage, keyed by
            // the id as a string.
            UserStorage.getInstance().updateZan(dynamicData.getId() + "", dynamicData.isLike(), dynamicData.getLikeCount());
            UserStorage.getInstance().updatePing(dynamicData.getId() + "", dynamicData.getCommentsCount());
        }

        // Example: after page 1 arrives, page becomes 2, so the next load-more request asks for
        // page 2.
        page++;
        mDynamicAdapter.addData(cacheBasicDataBeans);
        // loadMoreEnd stops further load-more requests on the last page; loadMoreComplete lets the
        // next one fire.
        if(dynamicBean.getData().getMoments().isLastPage()) {
            mDynamicAdapter.loadMoreEnd();
        }else{
            mDynamicAdapter.loadMoreComplete();
        }
    }

    @Override
    public void zanSuccess(int position) {
        AsyncBaseLogs.makeELog("zanSuccess==="+position);
        // The lookup returns null when the row is not currently laid out, and then nothing is
        // redrawn here.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
            // Adapter positions count header rows, so the header count is subtracted to index the
            // data list. For example, with one header, position 3 maps to item index 2.
            mDynamicAdapter.setZan((BaseViewHolder) viewHolder, mListInfoItem.get(position - mDynamicAdapter.getHeaderLayoutCount()));
        }
    }

    @Override
    public void unZanSuccess(int position) {
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder!=null && viewHolder instanceof BaseViewHolder) {
            // Same redraw as zanSuccess; setZan takes the like state from the list entry.
            mDynamicAdapter.setZan((BaseViewHolder) viewHolder,mListInfoItem.get(position-mDynamicAdapter.getHeaderLayoutCount()));
        }
    }

    @Override
    public void deleteSuccess(int dynamicId) {
        // Removes only the first entry with the matching id. The break is needed because removing
        // inside a for-each loop and then continuing would throw ConcurrentModificationException.
        for (DynamicBean.ListData itemData : mListInfoItem) {
            if (itemData.getId() == dynamicId) {
                mListInfoItem.remove(itemData);
                break;
            }
        }
        mDynamicAdapter.notifyDataSetChanged();
        if (mListInfoItem.size() == 0) {
            emptyView.showEmpty(2, "发点什么展示自己！");
        }
        ToastUtil.showToast("删除成功");
        // Broadcast with type 2. deleteDynamic below handles only types 0 and 1, so this screen
        // ignores its own event.
        EventBusUtil.postEventByEventBus(new DynamicDeleteEvent(dynamicId, 2),"DynamicDeleteEvent");
    }

    @Override
    public void taskRed(TaskRedBean taskRedBean) {
        // A dialog is shown only when data is present and isReward is true. Task types 1 and 2 get
        // different titles, and any other type is ignored.
        if (taskRedBean.getData()!=null && taskRedBean.getData().isReward()){
            if (taskRedBean.getData().getTask_type() == 1){
                showTaskRedDialog("完善资料奖励", 1);
            }else if (taskRedBean.getData().getTask_type() == 2){
                showTaskRedDialog("发动态奖励", 2);
            }
        }
    }

    private void showTaskRedDialog(String title, int type) {
        // Dismissing first keeps at most one reward dialog on screen.
        dismissRedDialog();
        Dialog redDialog = new TaskRedDialog.Builder(this).setTitle(title,type).create();
        redDialog.show();
        this.redDialog = new WeakReference<Dialog>(redDialog);
    }

    private void dismissRedDialog() {
        // The weak reference may already be cleared, giving null.
        Dialog dialog = redDialog != null ? redDialog.get() : null;
        if (dialog!=null && dialog.isShowing()) {
            dialog.dismiss();
            // Cleared only when a showing dialog was dismissed; showTaskRedDialog replaces the
            // reference in any case.
            redDialog = null;
        }
    }
    private void gotoBigImage(ArrayList<String> imgUrls,int place){
        Intent intent = new Intent(this, ImageInfoActivity.class);
        // Passes the URL list and the starting index to the image viewer as extras.
        intent.putStringArrayListExtra("imgURLList",imgUrls);
        intent.putExtra("current_position",place);
        startActivity(intent);
    }

    @Subscriber(tag = "DynamicListUpdateEvent")
    private void updateUI(DynamicListUpdateEvent event) {
        // new Handler() binds to the current thread's looper, so the refresh runs on a later turn
        // of that loop.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mDynamicAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscriber(tag = "DynamicDeleteEvent")
    private void deleteDynamic(final DynamicDeleteEvent event) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Only types 0 and 1 are handled. Type 2 comes from this screen's own
                // deleteSuccess, where the entry is already removed.
                if (event.getType() == 0 || event.getType() == 1) {
                    for (DynamicBean.ListData itemData : mListInfoItem) {
                        if (itemData.getId() == event.getDynamic_id()) {
                            mListInfoItem.remove(itemData);
                            break;
                        }
                    }
                    mDynamicAdapter.notifyDataSetChanged();
                    if (mListInfoItem.size() == 0) {
                        emptyView.showEmpty(2, "发点什么展示自己！");
                    }
                }
            }
        });
    }

    @Subscriber(tag = "DynamicEvent")
    private void refreshUI(final DynamicEvent event) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // A top refresh resets page to 1, so resultCallBack clears and reloads the list.
                // Otherwise the current page value is requested, which is the next page not yet
                // loaded.
                if (event.getIsRefreshTop()) {//头部刷新
                    page = 1;
                    mPresenter.fetchListData(page);
                } else {
                    mPresenter.fetchListData(page);
                }
            }
        });
    }

    @Subscriber(tag = "TaskRedEvent")
    public void getRedInfo(TaskRedEvent event) {
        // Only type 1 with action 2 triggers a reward fetch, and its result arrives in taskRed.
        if (event.getType() == 1 && event.getAction() == 2) {
            mPresenter.fetchRedBag(2);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_publish:
                // MARK_USER users must also pass getGirlStatus or are asked to verify first. Every
                // user is then blocked while getDynamicSendStatus() is 0, which the toast reports
                // as a post still being published.
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    if(UserStorage.getInstance().getGirlStatus()){
                        if (UserStorage.getInstance().getDynamicSendStatus()==0){
                            ToastUtil.showToast("动态发布中，请稍后");
                            return;
                        }
                        // Opens the send screen with type 0 and enter_type 2; the same route is
                        // used in the other branch.
                        String dynamicSendHref = "imhuhu://dynamic/dynamic_send_activity?type="+0+"&enter_type="+2;
                        RouterUtil.openActivityByRouter(this,dynamicSendHref);
                    }else{
                        ToastUtil.showToast("请先实名认证");
                    }
                } else {
                    if (UserStorage.getInstance().getDynamicSendStatus()==0){
                        ToastUtil.showToast("动态发布中，请稍后");
                        return;
                    }
                    String dynamicSendHref = "imhuhu://dynamic/dynamic_send_activity?type="+0+"&enter_type="+2;
                    RouterUtil.openActivityByRouter(this,dynamicSendHref);
                }
                break;
        }
    }
}
