/*
 * Profile screen for one id, read from the "id" parameter, in host or user mode chosen by the
 * opening link's path. A ViewPager holds two fragments: the data tab is fed by mPresenter and the
 * moments tab by a DataDynamicPresenter created here. Each tab's fetch starts only once that tab's
 * view is created. Replies come back through the view callbacks, which rebuild that tab's rows.
 * The footer's chat, call, gift and follow actions use the same id with a girl_ or user_ prefix.
 * inComeId and isGirl are set once in initUiAndListener and read by every later callback.
 */
package com.melrivel.sleep.module.user.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.user.DetailPersonInfo;
import com.android.baselibrary.event.UserFocusStatusEvent;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.garsatix.uikit.userfooter.IUserDetailFooterView;
import com.garsatix.uikit.userfooter.UserDetailFooterView;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.android.material.tabs.TabLayout;
import com.melrivel.callkit.SingleCallEntrance;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.conversation.AudioBtnBean;
import com.melrivel.common.entity.conversation.VideoBtnBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.gifts.GiftManager;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.user.detail.adapter.UserOrGirlDetailAdapter;
import com.melrivel.sleep.module.user.detail.adapter.UserOrGirlDetailAdapterExt;
import com.melrivel.sleep.module.user.detail.fragment.UserOrGirlIDataFragment;
import com.melrivel.sleep.module.user.detail.fragment.UserOrGirlIDynamicFragment;
import com.melrivel.sleep.module.user.detail.iview.IDataDynamicView;
import com.melrivel.sleep.module.user.detail.iview.IUserOrGirlDetailView;
import com.melrivel.sleep.module.user.detail.presenter.DataDynamicPresenter;
import com.melrivel.sleep.module.user.detail.presenter.UserOrGirlDetailPresenter;

import io.rong.imkit.RongIM;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A person's profile (个人资料), opened by link with their id: user_detail_activity for a user,
 * girl_detail_activity for a host. Two tabs: 资料, whose head row leads on to their moments and to a
 * host's video cover, and 动态, their moments (liked, unliked, pictures opened big);
 * its footer to a chat, a call or a gift (a host's page) or to following (a user's page).
 */
@Router({"imhuhu://userInfo/user_detail_activity", "imhuhu://userInfo/girl_detail_activity"})
public class UserOrGirlDetailActivity extends BaseActivity<UserOrGirlDetailPresenter> implements IUserOrGirlDetailView, IDataDynamicView, IUserDetailFooterView {
    // Id of the person shown, empty when the parameter is missing; every link, fetch and footer
    // target is built from it.
    private String inComeId;
    // True when the link path contains girl_detail_activity; it selects the host requests, the
    // footer mode and the chat prefix.
    private boolean isGirl;
    // Chat title; it stays empty until a detail reply arrives, and a reply without data sets it
    // back to empty.
    private String mName = "";
    private UserDetailFooterView mFooterView;
    // Created on the first gift tap and reused for later taps, so the gift panel is built once per
    // screen.
    private GiftManager mGiftManager;
    private UserOrGirlIDataFragment mDataFragment;
    /** their details, the data tab's rows below the head */
    private List<DetailPersonBean> mPersonBeans;
    private UserOrGirlIDynamicFragment mDynamicFragment;
    // Kept apart from mPresenter. It is attached to this activity in initUiAndListener and
    // destroyed in onDestroy.
    private final DataDynamicPresenter mDynamicPresenter = new DataDynamicPresenter();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_or_girl_detail;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("个人资料").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        if (button == TitleBuilder.TitleButton.LEFT) {
            finish();
        }
    }

    @Override
    public void initUiAndListener() {
        // The parameter defaults to an empty string when the link carries no id.
        inComeId = getParamsFromActivity("id", "");
        Uri link = getIntent().getData();
        // Both router links open this class, so the mode comes from the link path. An intent
        // without data or without a path opens in user mode.
        isGirl = link != null && link.getPath() != null && link.getPath().contains("girl_detail_activity");
        mDataFragment = new UserOrGirlIDataFragment();
        mDataFragment.setiUserOrGirlDetailAdapterLisenter(new UserOrGirlDetailAdapter.UserOrGirlDetailAdapterLisenter() {
            @Override
            public void gotoVideoCover() {
                RouterUtil.openActivityByRouter(UserOrGirlDetailActivity.this, "imhuhu://userInfo/girl_video_activity?id=" + inComeId);
            }

            @Override
            public void gotoDynamic(String name) {
                // sex is 1 for a host and 0 for a user. The title is URL-encoded so that a name
                // with spaces, & or = cannot split the query; for example "A&B" is sent as A%26B.
                RouterUtil.openActivityByRouter(UserOrGirlDetailActivity.this, "imhuhu://userInfo/data_dynamic_activity?id=" + inComeId
                        + "&sex=" + (isGirl ? 1 : 0) + "&title=" + Uri.encode(name));
            }
        });
        mDynamicFragment = new UserOrGirlIDynamicFragment();
        mDynamicFragment.setIUserDetailDynamicListener(new UserOrGirlDetailAdapterExt.UserDetailDynamicListener() {
            // Taps on a moment's detail or on its topic do nothing on this screen.
            @Override
            public void gotoDynamicDetail(DynamicBean.ListData dynamicItem) {
            }

            @Override
            public void gotoTopic(DynamicBean.ListData dynamicItem, String topic) {
            }

            @Override
            public void zan(DynamicBean.ListData dynamicItem, int potion) {
                // potion is the row position, passed through so that zanSuccess can redraw just
                // that row.
                mDynamicPresenter.fetchZanData(dynamicItem.getId(), potion);
            }

            @Override
            public void unZan(DynamicBean.ListData dynamicItem, int potion) {
                mDynamicPresenter.fetchUnZanData(dynamicItem.getId(), potion);
            }

            @Override
            public void gotoBigImage(DynamicBean.ListData dynamicItem, int potion) {
                // Every picture URL of the moment is collected in order, and potion is handed to
                // the viewer as current_position within that list.
                ArrayList<String> imgInfo = new ArrayList<>();
                for (DynamicBean.ImgData imgData : dynamicItem.getImgs()) {
                    imgInfo.add(imgData.getImg_url());
                }
                startActivity(new Intent(UserOrGirlDetailActivity.this, ImageInfoActivity.class)
                        .putStringArrayListExtra("imgURLList", imgInfo).putExtra("current_position", potion));
            }
        });
        // two tabs: 资料 (the head row and details) and 动态 (their moments)
        ViewPager pager = findViewById(R.id.user_detail_view_pager);
        // FragmentPagerAdapter keeps the two fragment instances built above; getItem is asked only
        // when the manager holds no fragment for that position yet.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? mDataFragment : mDynamicFragment;
            }

            @Override
            public int getCount() {
                // The tab count is fixed at two: position 0 is the data tab and any other position
                // is the moments tab.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "资料" : "动态";
            }
        });
        ((TabLayout) findViewById(R.id.user_detail_tab_layout)).setupWithViewPager(pager);
        mFooterView = findViewById(R.id.user_detail_footer_view);
        mFooterView.setIUserDetailFooterView(this);
        // Footer mode is 0 on a host page and 1 on a user page.
        mFooterView.initRender(isGirl ? 0 : 1);
        mDynamicPresenter.attachView(this);
        // sex must be set before the moments tab's view exists, because getDataListMoments picks
        // the host or user request from it.
        mDynamicPresenter.setSex(isGirl ? 1 : 0);
        // a tab takes its rows only once its view is made: each tab's data is fetched then
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // A host's data tab loads her detail and her pair info, and a user's loads the
                // user detail and pair info. The two replies may arrive in either order, and each
                // one rebuilds the rows.
                if (f == mDataFragment && isGirl) {
                    mPresenter.fetchGirlDetail(inComeId);
                    mPresenter.fetchPersonInfo(inComeId, true);
                } else if (f == mDataFragment) {
                    mPresenter.fetchUserDetail(inComeId);
                    mPresenter.fetchPersonInfo(inComeId, false);
                } else if (f == mDynamicFragment) {
                    // The moments request takes a numeric id, so inComeId must hold a decimal
                    // integer when this tab opens.
                    mDynamicPresenter.getDataListMoments(Integer.parseInt(inComeId));
                }
            }
        }, false);
    }

    /** the moments tab: their moments (the first page, as their moments screen shows), or its empty row */
    @Override
    public void resultCallBack(DynamicBean dynamicBean) {
        List<UserOrGirlDetailTypeBean> rows = new ArrayList<>();
        // If the data, the moments or the list is missing, an empty row list is passed on.
        if (dynamicBean.getData() != null && dynamicBean.getData().getMoments() != null && dynamicBean.getData().getMoments().getList() != null) {
            for (DynamicBean.ListData item : dynamicBean.getData().getMoments().getList()) {
                // The like state and the like and comment counts are stored under the moment id;
                // DataDynamicPresenter later reads the like count back from here when a like or
                // unlike succeeds.
                UserStorage.getInstance().updateZan("" + item.getId(), item.isLike(), item.getLikeCount());
                UserStorage.getInstance().updatePing("" + item.getId(), item.getCommentsCount());
                // Kind 2 is the moment row.
                UserOrGirlDetailTypeBean row = new UserOrGirlDetailTypeBean(2);
                row.setDynamicItem(item);
                rows.add(row);
            }
        }
        mDynamicFragment.setData(rows, true);
    }

    /** the data tab's rows: the head, then their details once they came */
    private void showDataRows() {
        List<UserOrGirlDetailTypeBean> rows = new ArrayList<>();
        rows.add(new UserOrGirlDetailTypeBean(0));
        // The details row (kind 3) appears only once a non-empty details list is held; before that
        // the tab shows the head row (kind 0) alone.
        if (mPersonBeans != null && !mPersonBeans.isEmpty()) {
            rows.add(new UserOrGirlDetailTypeBean(3));
        }
        // Three different replies call this method, so the rows are rebuilt in full each time
        // rather than appended.
        mDataFragment.setData(rows);
    }

    @Override
    protected void onDestroy() {
        // The moments presenter is destroyed first, while this activity is still its attached
        // view.
        mDynamicPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void refreshPersionInfo(DetailPersonInfo detailPersonInfo, List<DetailPersonBean> personBeans) {
        // Stored before showDataRows so that its check sees the new list.
        mPersonBeans = personBeans;
        mDataFragment.setmDetailPersonInfo(detailPersonInfo, personBeans);
        showDataRows();
    }

    @Override
    public void refreshGirlDetailInfo(SingleGirlInfo mSingleGirlInfo) {
        // A host's name comes from username; a reply without data clears it.
        mName = mSingleGirlInfo.getData() != null ? mSingleGirlInfo.getData().getUsername() : "";
        showDataRows();
        mDataFragment.setmSingleGirlInfo(mSingleGirlInfo);
    }

    @Override
    public void refreshUserDetailInfo(SingleUserInfo mSingleUserInfo) {
        // A user's name comes from nickname instead.
        mName = mSingleUserInfo.getData() != null ? mSingleUserInfo.getData().getNickname() : "";
        showDataRows();
        mDataFragment.setmSingleUserInfo(mSingleUserInfo);
    }

    @Override
    public void refreshGirlCardInfo(UserCardBean cardBean) {
    }

    @Override
    public void refreshFocusStatus(int status) {
    }

    @Override
    public void makeIsBlack(BlackBean blackBean) {
    }

    @Override
    public void removeBlackSuccess() {
    }

    @Override
    public void addBlackSuccess() {
    }

    @Override
    public void focusAddSuccess() {
        // The footer switches to the followed state; the event goes out under the
        // UserFocusStatusEvent tag to any subscriber.
        mFooterView.changeFocusState(true, 0);
        EventBus.getDefault().post(new UserFocusStatusEvent(), "UserFocusStatusEvent");
    }

    @Override
    public void focusDelSuccess() {
    }

    @Override
    public void refreshReMark() {
    }

    @Override
    public void refreshMomentCount(int total, boolean isShowRefresh) {
    }

    @Override
    public void loadMomentList(boolean isShowRefresh) {
    }

    @Override
    public void zanSuccess(int position) {
        // Only the liked row is redrawn. The presenter has already updated UserStorage for this
        // moment before calling here.
        mDynamicFragment.getAdapter().notifyItemChanged(position);
    }

    @Override
    public void unZanSuccess(int position) {
        mDynamicFragment.getAdapter().notifyItemChanged(position);
    }

    @Override
    public void deleteSuccess(int position) {
    }

    @Override
    public void onRefreshGuardInfo(GuardOtherBean guardOtherBean) {
    }

    @Override
    public void onGetAudioBtnInfoSuccess(AudioBtnBean.AudioBtnInfo audioBtnInfo) {
    }

    @Override
    public void onGetAudioBtnInfoFail(String msg) {
    }

    @Override
    public void onGetVideoBtnInfoSuccess(VideoBtnBean.VideoBtnInfo videoBtnInfo) {
    }

    @Override
    public void onGetVideoBtnInfoFail(String msg) {
    }

    @Override
    public void onUserDetailFooterToChat() {
        // The chat target is the mode prefix plus the id, titled with mName; for example, host 42
        // becomes girl_42.
        RongIM.getInstance().startPrivateChat(this, (isGirl ? "girl_" : "user_") + inComeId, mName);
    }

    @Override
    public void onUserDetailFooterToVideo() {
        // The callee is girl_ plus the id in either page mode.
        SingleCallEntrance.getInstance().callTo1v1(this, "girl_" + inComeId, 0, CallEnums.CallMediaType.VIDEO);
    }

    @Override
    public void onUserDetailFooterToAudio() {
        SingleCallEntrance.getInstance().callTo1v1(this, "girl_" + inComeId, 0, CallEnums.CallMediaType.AUDIO);
    }

    @Override
    public void onUserDetailFooterToGift() {
        if (mGiftManager == null) {
            // Built on first use for girl_ plus the id and kept for later taps.
            mGiftManager = new GiftManager(this, "girl_" + inComeId);
        }
        mGiftManager.showGiftView(0);
    }

    @Override
    public void onUserDetailFooterToFocus() {
        // The footer changes only in focusAddSuccess, after the request succeeds.
        mPresenter.girlFocusAdd(inComeId);
    }
}
