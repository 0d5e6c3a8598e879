/*
 * Shows one profile taken from a list entry passed in the intent, then refreshes it with server
 * detail and a paged diary list. initUiAndListener reads the entry into listBean, asks the
 * presenter for the detail and the first diary page, and paints the header at once from the entry.
 * refreshUserDetail later overwrites listBean fields with the fetched values and repaints, and
 * refreshGrilDiary appends pages while advancing page. The bottom views start a chat, an audio or
 * video call, or the gift sheet, and the play view plays the voice signature once a background
 * thread has reported its duration through a Handler. The current Player is stopped before calls,
 * before replaying, and on destroy.
 */
package com.melrivel.sleep.module.home.page;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.giftView.GiftBottomView;
import com.android.baselibrary.giftView.GiftSendListener;
import com.android.baselibrary.giftView.bean.GiftBean;
import com.android.baselibrary.giftView.view.GiftView;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.service.bean.user.UserDetailBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.R;
import com.melrivel.sleep.RongYunManager;
import com.melrivel.sleep.common.MediaCommon;
import com.melrivel.sleep.common.play.Player;
import com.melrivel.sleep.common.play.PlayerInterface;
import com.melrivel.sleep.module.home.adapter.GirlDiaryAdapter;
import com.melrivel.sleep.module.home.bean.GirlDiaryBean;
import com.melrivel.sleep.module.home.bean.HomListBean;
import com.melrivel.sleep.module.home.presenter.GirlDetailPresenter;
import com.melrivel.sleep.module.home.view.GirlDetailView;
import com.melrivel.sleep.recharge.page.RechargeActivity;
import com.melrivel.sleep.rongyun.SealUserInfoManager;
import com.melrivel.sleep.widget.HomeImageView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

@YQApi(openAnimation = -1, swipeback = true)
public class GirlDetailActivity extends BaseActivity<GirlDetailPresenter> implements PlayerInterface,
        GiftView, View.OnClickListener, GirlDetailView, BaseQuickAdapter.RequestLoadMoreListener, GiftSendListener {

    /**
     * Intent extra key under which the caller must store a Serializable HomListBean.ListBean;
     * initUiAndListener casts it with no null check.
     */
    public static final String KEY_GIRL_LIST = "KEY_GIRL_LIST";
    @BindView(R.id.girl_detail_head_image)
    HomeImageView headImage;
    @BindView(R.id.girl_detail_head_back)
    RelativeLayout headBackView;
    @BindView(R.id.girl_detail_name_text)
    TextView nameTextView;
    @BindView(R.id.girl_detail_status)
    ImageView stausImageView;
    @BindView(R.id.girl_detail_position_text)
    TextView signTextView;
    @BindView(R.id.girl_detail_bottom_view_1)
    LinearLayout chatButton;
    @BindView(R.id.girl_detail_bottom_view_2)
    LinearLayout videoButton;
    @BindView(R.id.girl_detail_bottom_view_3)
    LinearLayout phoneButton;
    @BindView(R.id.girl_detail_bottom_view_4)
    LinearLayout giftButton;
    @BindView(R.id.girl_dail_play_btn)
    RelativeLayout playButton;
    @BindView(R.id.girl_dail_play_time)
    TextView playTime;
    @BindView(R.id.price_text_view)
    TextView priceTextView;
    private RecyclerView mRecyclerView;
    private GirlDetailPresenter girlDetailPresenter;
    /**
     * The profile on screen: it starts as the intent extra and is changed in place by
     * refreshUserDetail, and every click handler reads its id, username, price or voice.
     */
    private HomListBean.ListBean listBean;
    private GiftBottomView bottomView;
    /**
     * Stays null until asyncloadVoice's handler delivers a duration; the play view only plays
     * while it is set.
     */
    private String playTimeString;
    /**
     * Replaced on each play tap, with the previous instance stopped first so two recordings never
     * overlap.
     */
    private Player player;
    private GirlDiaryAdapter adapter;
    /**
     * Delay in milliseconds before each load-more request is sent.
     */
    private int delayMillis = 1000;
    /**
     * Next diary page to request. It starts at 1 and rises only after a non-empty page arrives;
     * for example, after pages 1 and 2 each bring items it is 3.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter; refreshGrilDiary clears it when the first page
     * arrives.
     */
    private List<GirlDiaryBean.ListBean> listBeans = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_girl_detail;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton buttonStrId) {
        switch (buttonStrId) {
            case LEFT:
                // The back arrow first closes an open gift sheet, and only finishes the screen
                // when no sheet is showing.
                if (bottomView.isShowing()) {
                    bottomView.dismiss();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        mTitleBuilder
                .setMiddleTitleText("")
                .setLeftDrawable(R.mipmap.icon_title_back_white)
                .setLeftText("小姐姐");
    }

    @Override
    public void initUiAndListener() {
        // Must run first, because both presenter requests and initUserDetail read the id and
        // fields of this entry.
        listBean = (HomListBean.ListBean) getIntent().getExtras().getSerializable(KEY_GIRL_LIST);
        girlDetailPresenter = new GirlDetailPresenter(this);
        girlDetailPresenter.fetchGirlDetailInfo(listBean.getId());
        mRecyclerView = (RecyclerView) findViewById(R.id.girl_detail_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        initAdapter();
        mRecyclerView.setAdapter(adapter);
        // The adapter acts as paint, visibility and margin provider for the dividers, so
        // initAdapter has to have created it before this builder runs.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(mContext)
                .paintProvider(adapter)
                .visibilityProvider(adapter)
                .marginProvider(adapter)
                .build());
        bottomView = new GiftBottomView(this, R.layout.layout_gift_bottom, 2);
        bottomView.setCancelable(true);
        bottomView.setGiftView(this);
        // Initial choice from the intent entry; refreshUserDetail decides again from server data.
        if (listBean.getVideoStatus() == 0) {
            videoButton.setVisibility(View.GONE);
        }

        playButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        // Requests page 1 of the diary; the reply comes back through refreshGrilDiary.
        girlDetailPresenter.getGirlDiary(listBean.getId(), page);
        // Paints the header from the intent entry so the screen has content while the detail
        // request is pending.
        initUserDetail();
    }

    private void initAdapter() {
        adapter = new GirlDiaryAdapter(R.layout.item_girl_diary, listBeans);
        adapter.openLoadAnimation();
        // Makes the adapter call onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void refreshUserDetail(UserDetailBean bean) {
        // Null text fields from the server keep the values from the list entry, while status and
        // price are copied unconditionally.
        if (bean.getData().getHeadImg() != null) {
            listBean.setHeadImg((bean.getData().getHeadImg()));
        }
        if (bean.getData().getUsername() != null) {
            listBean.setUsername(bean.getData().getUsername());
        }
        if (bean.getData().getInfo() != null) {
            listBean.setInfo(bean.getData().getInfo());
        }
        listBean.setStatus(bean.getData().getStatus());
        if (bean.getData().getVoice() != null) {
            listBean.setVoice(bean.getData().getVoice());
        }
        listBean.setPrice(bean.getData().getPrice());
        // The duration is read again because the voice URL may have changed; each call starts its
        // own thread.
        if (!(listBean.getVoice() == null)) {
            asyncloadVoice(playTime, listBean.getVoice());
        }

        if (StringUtils.isEmpty(listBean.getHeadImg())) {
            headImage.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, listBean.getHeadImg(),
                    headImage, R.mipmap.touxiang, 0, GlideUtils.LOAD_BITMAP);
        }
        nameTextView.setText(listBean.getUsername());
        signTextView.setText(listBean.getInfo());
        stausImageView.setVisibility(listBean.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
        // With videoStatus 0 only the voice price is shown, so a price of 10 gives "语音:10撩币/分钟".
        // Otherwise the video price comes first, separated from the voice price by four spaces.
        if (bean.getData().getVideoStatus() == 0) {
            priceTextView.setText("语音:" + bean.getData().getPrice() + "撩币/分钟");
        } else {
            priceTextView.setText("视频:" + bean.getData().getVideoPrice() + "撩币/分钟" + "    " + "语音:" + bean.getData().getPrice() + "撩币/分钟");
        }
        if (bean.getData().getVideoStatus() == 0) {
            videoButton.setVisibility(View.GONE);
        } else {
            videoButton.setVisibility(View.VISIBLE);
        }
        // Caches name and avatar under "girl_" plus the id, the same id form used for chat, calls
        // and gifts, so IM screens show this profile; a null avatar gives a null Uri.
        UserInfo userInfo = new UserInfo("girl_" + bean.getData().getId(), bean.getData().getUsername(),
                bean.getData().getHeadImg() == null ? null : Uri.parse(bean.getData().getHeadImg()));
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        SealUserInfoManager.getInstance().getmUserInfoCache().put("girl_" + bean.getData().getId(), userInfo);
    }

    /**
     * Unlike refreshUserDetail, this skips null name and info so the layout's text stays, and it
     * leaves the price and video view untouched.
     */
    private void initUserDetail() {
        if (listBean != null) {
            if (StringUtils.isEmpty(listBean.getHeadImg())) {
                headImage.setImageResource(R.mipmap.touxiang);
            } else {
                GlideUtils.getInstance().LoadContextBitmap(mContext, listBean.getHeadImg(),
                        headImage, R.mipmap.touxiang, 0, GlideUtils.LOAD_BITMAP);
            }
            if (listBean.getUsername() != null) {
                nameTextView.setText(listBean.getUsername());
            }
            if (!(listBean.getInfo() == null)) {
                signTextView.setText(listBean.getInfo());
            }
            if (listBean.getStatus() == 1) {
                stausImageView.setVisibility(View.VISIBLE);
            } else {
                stausImageView.setVisibility(View.INVISIBLE);
            }
            if (!(listBean.getVoice() == null)) {
                asyncloadVoice(playTime, listBean.getVoice());
            }
        }
    }

    @Override
    public void refreshGrilDiary(List<GirlDiaryBean.ListBean> listBeanList, Boolean lastPage) {
        // Page 1 means a first load, so stale items are dropped before addData; page is advanced
        // below, so later pages never clear.
        if (page == 1) {
            listBeans.clear();
        }
        if (listBeanList.size() > 0) {
            page++;
            adapter.addData(listBeanList);
        }
        // An empty page or one flagged last ends paging behind a footer. For example, a first page
        // with 3 items and lastPage true adds the items, moves page to 2 and shows the footer.
        if (listBeanList.size() == 0 || lastPage) {
            View view = getLayoutInflater().inflate(R.layout.no_loding,
                    (ViewGroup) mRecyclerView.getParent(), false);
            TextView textView = (TextView) view.findViewById(R.id.tv_no_more_data);
            textView.setText("暂无动态");
            adapter.addFooterView(view);
            adapter.loadMoreEnd(true);
        } else {
            // Resets the loading state so the next scroll to the end can request the current page.
            adapter.loadMoreComplete();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void refreshGiftData(GiftBean mGiftBean) {
        // The sheet only opens for a non-null, non-empty list; both other cases show the same
        // toast.
        if ((mGiftBean.getData() != null)) {
            if (mGiftBean.getData().size() != 0) {
                if (listBean.getUsername() != null) {
                    bottomView.setTargetname(listBean.getUsername());
                }
                bottomView.setTargetId("girl_" + listBean.getId());
                bottomView.refreshGridView(mGiftBean.getData());
                bottomView.show();
            } else {
                ToastUtil.showToast("暂无礼物");
            }
        } else {
            ToastUtil.showToast("暂无礼物");
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The Handler binds to the calling thread's looper, and the request uses the value of page
        // at the moment it runs, 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                girlDetailPresenter.getGirlDiary(listBean.getId(), page);
            }
        }, delayMillis);
    }

    @Override
    public void onClick(View v) {
        // The gift tap only asks the sheet to fetch its list; the result arrives through
        // refreshGiftData.
        if (v.getId() == R.id.girl_detail_bottom_view_4) {
            // 弹起礼物
            bottomView.getGiftList();
        } else if (v.getId() == R.id.girl_detail_bottom_view_1) {
            // 私聊
            RongIM.getInstance().startPrivateChat(GirlDetailActivity.this, "girl_" + String.valueOf(listBean.getId()), listBean.getUsername());
        } else if (v.getId() == R.id.girl_detail_bottom_view_2) {
            // 视频
            if (player != null) {
                // Stops any voice signature playback before the call starts.
                player.stop();
            }
            RongYunManager.getInstance().call(GirlDetailActivity.this, "girl_" + String.valueOf(listBean.getId()),
                    listBean.getPrice(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
        } else if (v.getId() == R.id.girl_dail_play_btn) {
            // 播放语音签名
            if (playTimeString != null) {
                // Playing requires a loaded duration, and each tap builds a new Player for the
                // current voice URL.
                if (player != null) {
                    player.stop();
                }
                player = new Player(listBean.getVoice());
                player.play();
            } else {
                ToastUtil.showToast("暂无语音签名");
            }

        } else if (v.getId() == R.id.girl_detail_bottom_view_3) {
            // 语音
            if (player != null) {
                player.stop();
            }
            // Same target and price as the video call; only the media type differs.
            RongYunManager.getInstance().call(GirlDetailActivity.this,
                    "girl_" + String.valueOf(listBean.getId()),listBean.getPrice(),
                    RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
        }
    }

    @Override
    public void sendGift(String str) {

    }

    @Override
    public void gotoRechargeView() {
        // Opens the recharge screen when the gift sheet asks for it.
        openActivity(RechargeActivity.class);
    }

    //异步的方式加载音频
    private void asyncloadVoice(final TextView textView, final String uri) {
        // Created on the calling thread, here the UI thread, so handleMessage may touch the
        // TextView. A duration of "12" shows 12″ and sets playTimeString to "12".
        final Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    textView.setText(msg.obj + "″");
                    playTimeString = String.valueOf(msg.obj);
                }
            }
        };
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                // A failed duration lookup is printed and swallowed, leaving the text and
                // playTimeString unchanged, so the play view keeps showing its toast.
                try {
                    if (uri != null) {
                        String time = MediaCommon.getRingDuring(uri);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = time;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(mRunnable).start();
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onError() {

    }

    @Override
    protected void onDestroy() {
        // Stops playback so audio does not outlive the screen.
        super.onDestroy();
        if (player != null) {
            player.stop();
        }
    }

}
