package com.melrivel.sleep.module.user.detail;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.user.DetailPersonInfo;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.garsatix.uikit.userfooter.IUserDetailFooterView;
import com.garsatix.uikit.userfooter.UserDetailFooterView;
import com.github.mzule.activityrouter.annotation.Router;
import com.melrivel.callkit.SingleCallEntrance;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.conversation.AudioBtnBean;
import com.melrivel.common.entity.conversation.VideoBtnBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.gifts.GiftManager;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.user.detail.adapter.UserOrGirlDetailAdapter;
import com.melrivel.sleep.module.user.detail.iview.IUserOrGirlDetailView;
import com.melrivel.sleep.module.user.detail.presenter.UserOrGirlDetailPresenter;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * A person's profile (个人资料), opened by link with their id: user_detail_activity for a user,
 * girl_detail_activity for a host; its head row leads on to their moments and to a host's video cover,
 * its footer to a chat, a call or a gift (a host's page) or to following (a user's page).
 */
@Router({"imhuhu://userInfo/user_detail_activity", "imhuhu://userInfo/girl_detail_activity"})
public class UserOrGirlDetailActivity extends BaseActivity<UserOrGirlDetailPresenter> implements IUserOrGirlDetailView, IUserDetailFooterView {
    private String inComeId;
    private boolean isGirl;
    private String mName = "";
    private UserDetailFooterView mFooterView;
    private GiftManager mGiftManager;
    private UserOrGirlDetailAdapter mUserOrGirlDetailAdapter;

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
        inComeId = getParamsFromActivity("id", "");
        Uri link = getIntent().getData();
        isGirl = link != null && link.getPath() != null && link.getPath().contains("girl_detail_activity");
        RecyclerView recyclerView = findViewById(R.id.user_detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<UserOrGirlDetailTypeBean> rows = new ArrayList<>();
        rows.add(new UserOrGirlDetailTypeBean(0));
        mUserOrGirlDetailAdapter = new UserOrGirlDetailAdapter(rows);
        mUserOrGirlDetailAdapter.setiUserOrGirlDetailAdapterLisenter(new UserOrGirlDetailAdapter.UserOrGirlDetailAdapterLisenter() {
            @Override
            public void gotoVideoCover() {
                RouterUtil.openActivityByRouter(UserOrGirlDetailActivity.this, "imhuhu://userInfo/girl_video_activity?id=" + inComeId);
            }

            @Override
            public void gotoDynamic(String name) {
                RouterUtil.openActivityByRouter(UserOrGirlDetailActivity.this, "imhuhu://userInfo/data_dynamic_activity?id=" + inComeId
                        + "&sex=" + (isGirl ? 1 : 0) + "&title=" + Uri.encode(name));
            }
        });
        recyclerView.setAdapter(mUserOrGirlDetailAdapter);
        mFooterView = findViewById(R.id.user_detail_footer_view);
        mFooterView.setIUserDetailFooterView(this);
        mFooterView.initRender(isGirl ? 0 : 1);
        if (isGirl) {
            mPresenter.fetchGirlDetail(inComeId);
        } else {
            mPresenter.fetchUserDetail(inComeId);
        }
    }

    @Override
    public void refreshPersionInfo(DetailPersonInfo detailPersonInfo, List<DetailPersonBean> personBeans) {
        mUserOrGirlDetailAdapter.setmDetailPersonInfo(detailPersonInfo, personBeans);
    }

    @Override
    public void refreshGirlDetailInfo(SingleGirlInfo mSingleGirlInfo) {
        mName = mSingleGirlInfo.getData() != null ? mSingleGirlInfo.getData().getUsername() : "";
        mUserOrGirlDetailAdapter.setmSingleGirlInfo(mSingleGirlInfo);
    }

    @Override
    public void refreshUserDetailInfo(SingleUserInfo mSingleUserInfo) {
        mName = mSingleUserInfo.getData() != null ? mSingleUserInfo.getData().getNickname() : "";
        mUserOrGirlDetailAdapter.setmSingleUserInfo(mSingleUserInfo);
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
        mFooterView.changeFocusState(true, 0);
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
    }

    @Override
    public void unZanSuccess(int position) {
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
        RongIM.getInstance().startPrivateChat(this, (isGirl ? "girl_" : "user_") + inComeId, mName);
    }

    @Override
    public void onUserDetailFooterToVideo() {
        SingleCallEntrance.getInstance().callTo1v1(this, "girl_" + inComeId, 0, CallEnums.CallMediaType.VIDEO);
    }

    @Override
    public void onUserDetailFooterToAudio() {
        SingleCallEntrance.getInstance().callTo1v1(this, "girl_" + inComeId, 0, CallEnums.CallMediaType.AUDIO);
    }

    @Override
    public void onUserDetailFooterToGift() {
        if (mGiftManager == null) {
            mGiftManager = new GiftManager(this, "girl_" + inComeId);
        }
        mGiftManager.showGiftView(0);
    }

    @Override
    public void onUserDetailFooterToFocus() {
        mPresenter.girlFocusAdd(inComeId);
    }
}
