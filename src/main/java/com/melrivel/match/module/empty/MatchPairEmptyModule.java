/*
 * Shows and hides one shared empty-state view inside the base module's root view, in four variants
 * (room-list failure, empty with a title and head, audio active-user list, audio failure), and
 * forwards the view's clicks to an IMatchPairEmptyModule callback. The view is created lazily and
 * reused, and each show call detaches it before adding it again. Data requests raised by the view
 * go through a lazily created presenter. Its results come back through refreshEmptyMatchListRoom
 * and refreshEmptyActivityList and are pushed into the view. onRecycle cancels the presenter's
 * request and drops both the presenter and the callback.
 */
package com.melrivel.match.module.empty;

import android.content.Context;
import android.view.ViewGroup;

import com.android.baselibrary.bean.home.UserListDataBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.empty.iview.IMatchRecommendView;
import com.melrivel.match.module.empty.presenter.MatchRecommendedPresenter;
import com.melrivel.match.module.empty.ui.MatchEmptyView;

import java.util.List;

/**
 * 匹配空View的模块
 */

public class MatchPairEmptyModule extends MatchBaseModule implements MatchEmptyView.MatchEmptyViewLisenter, IMatchRecommendView {

    /**
     * Receiver of forwarded events; when it is null, for example after onRecycle, clicks are
     * silently dropped.
     */
    private IMatchPairEmptyModule iMatchPairEmptyModule;
    private MatchEmptyView mMatchEmptyView;      //空状态的界面

    private MatchRecommendedPresenter mMatchRecommendedPresenter;//接口请求的功能放在这里

    /**
     * Set only by showFailedView and showEmptyView, and read when the view asks for room data; the
     * audio variants leave it unchanged.
     */
    private String mRoomId;

    public MatchPairEmptyModule(Context context, ViewGroup rootView, CallEnums.CallModeType callModeType) {
        super(context, rootView, callModeType);
    }

    public void setIMatchPairEmptyModule(IMatchPairEmptyModule module) {
        this.iMatchPairEmptyModule = module;
    }

    /**
     * 获取匹配推荐的中介者模块，去进行网络请求
     */
    public MatchRecommendedPresenter getMatchRecommendedPresenter() {
        // Built on first use, so a module that never fetches creates no presenter; after onRecycle
        // nulls it, the next call builds a fresh one.
        if (mMatchRecommendedPresenter == null) {
            mMatchRecommendedPresenter = new MatchRecommendedPresenter(this,mode());
        }
        return mMatchRecommendedPresenter;
    }


    /**
     * 显示匹配房间列表失败的页面
     */
    public void showFailedView(String roomId, String msg) {
        // Differs from showEmptyView in what content is set and in the onChangeState flag, which
        // is true here and false there.
        this.mRoomId = roomId;
        if (mMatchEmptyView == null){
            mMatchEmptyView  = new MatchEmptyView(context(), this,mode());
        }
        //先将已添加的空状态界面移除，再重新添加
        hiddenEmptyView();
        //设置空状态页面的一些展示
        mMatchEmptyView.showEmptyMsg(msg);
        //设置返回按钮的事件
        mMatchEmptyView.onChangeState(true);
        //将界面放置上去。
        rootView().addView(mMatchEmptyView);
    }

    /**
     * 展示空界面
     *
     * @param title         空界面的显示信息
     */
    public void showEmptyView(String roomId, String title,String head,String name) {
        this.mRoomId = roomId;
        if (mMatchEmptyView == null){
            mMatchEmptyView  = new MatchEmptyView(context(), this,mode());
        }
        //先将已添加的空状态界面移除，再重新添加
        hiddenEmptyView();
        //设置空状态页面的一些展示
        mMatchEmptyView.showEmptyTitle(title, head, name);
        //设置返回按钮的事件
        mMatchEmptyView.onChangeState(false);
        //将界面放置上去。
        rootView().addView(mMatchEmptyView);
    }

    /**
     * 展示音频匹配中的空推广页面
     */
    public void showAudioEmptyListView(){
        // No room id is stored here, so a later room fetch still uses the id from an earlier
        // showFailedView or showEmptyView.
        if (mMatchEmptyView == null){
            mMatchEmptyView = new MatchEmptyView(context(),this,mode());
        }
        hiddenEmptyView();
        //来显示空状态的页面基本样式
        mMatchEmptyView.showEmptyContent();
        //主动请求数据，
        mMatchEmptyView.fetchActiveUserList();
        //将界面放置上去。
        rootView().addView(mMatchEmptyView);
    }

    /**
     * 音频匹配失败的页面
     * @param msg
     */
    public void showAudioFailedView(String msg) {
        // Like showFailedView, but it marks the list as failed instead of calling onChangeState,
        // and it keeps the previous room id.
        if (mMatchEmptyView == null){
            mMatchEmptyView  = new MatchEmptyView(context(), this,mode());
        }
        //先将已添加的空状态界面移除，再重新添加
        hiddenEmptyView();
        //设置空状态页面的一些展示
        mMatchEmptyView.showEmptyMsg(msg);
        //设置匹配列表失败的状态
        mMatchEmptyView.matchListFailed();
        //将界面放置上去。
        rootView().addView(mMatchEmptyView);
    }

    /**
     * 移除空状态的界面
     */
    public void hiddenEmptyView() {
        // Removes the view only while it is attached, so calling this before any show, or twice in
        // a row, does nothing; a null root view also skips removal.
        if (mMatchEmptyView != null && mMatchEmptyView.getParent() != null) {
            if (rootView() != null)
                rootView().removeView(mMatchEmptyView);
        }
    }

    @Override
    public void onEmptyBack() {
        // The four forwarding methods below share this pattern: with no callback set, the event
        // goes nowhere.
        if (iMatchPairEmptyModule != null) {
            iMatchPairEmptyModule.onEmptyProviderLeaveBack();
        }
    }

    /**
     * 在匹配空状态的页面，点击刷新了，重新匹配，重新请求一种的情况，可能会获取到新的推荐房间，和新的推荐用户。
     *
     * @param matchRoomInfo
     */
    @Override
    public void onRefreshNewRoom(MatchRoomInfo matchRoomInfo) {
        if (iMatchPairEmptyModule != null) {
            iMatchPairEmptyModule.onEmptyProviderRefreshNewRoom(matchRoomInfo);
        }
    }

    /**
     * 点击推荐用户--就是跳转到个人信息-自然上一层要去处理这些逻辑
     *
     * @param userListDataBean
     */
    @Override
    public void onClickUserInfo(UserListDataBean userListDataBean) {
        if (iMatchPairEmptyModule != null) {
            iMatchPairEmptyModule.onEmptyProviderClickUserInfo(userListDataBean);
        }
    }

    @Override
    public void onClickError() {
        if (iMatchPairEmptyModule != null) {
            iMatchPairEmptyModule.onEmptyClickError();
        }
    }

    @Override
    public void onFetchMatchListData() {
        // Passes the room id from the last showFailedView or showEmptyView, which is null if
        // neither has run yet.
        getMatchRecommendedPresenter().fetchMatchRoomList(mRoomId);
    }

    @Override
    public void onFetchActivityListData() {
        getMatchRecommendedPresenter().fetchActivityList();
    }

    @Override
    public void refreshEmptyMatchListRoom(List<MatchRoomInfo> matchRoomInfoList) {
        // Relies on the view existing; fetches are started from the view, which is only created by
        // the show methods and never cleared.
        mMatchEmptyView.refreshEmptyRoomList(matchRoomInfoList);
    }

    @Override
    public void refreshEmptyActivityList(List<UserListDataBean> listBeen) {
        mMatchEmptyView.refreshEmptyActivityList(listBeen);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Stops any pending request before the presenter reference is dropped.
        if (mMatchRecommendedPresenter != null) {
            mMatchRecommendedPresenter.cancelRequest();
        }
        mMatchRecommendedPresenter = null;
        iMatchPairEmptyModule = null;
    }
}
