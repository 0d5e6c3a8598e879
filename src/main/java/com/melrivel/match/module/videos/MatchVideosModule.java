/*
 * Builds and drives the video area of a match call. initUI inflates the layout below a given
 * sibling view and binds four MatchVideoView slots (match, man, girl and other-match), the
 * counters, an exclusive time bar and a cross-room countdown label. Callers push state in through
 * the refresh, show, update and apply methods. Most of these delegate to one slot, often chosen by
 * the current user's type. Taps on this module's own views and on the slots come back through
 * onClick and the MatchVideoLisenter callbacks, which turn the slot type into a call on the
 * IMatchVideosModule listener. initUI must run before any other method because it assigns every
 * view field, and onRecycle stops the countdown and drops the listener.
 */
package com.melrivel.match.module.videos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchSortBean;
import com.android.baselibrary.bean.match.list.MatchSortListBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.matchcall.manager.cross.MatchCrossTimer;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.videos.ui.MatchVideoView;
import com.melrivel.match.module.videos.ui.lisenter.MatchVideoLisenter;

import java.util.List;

public class MatchVideosModule extends MatchBaseModule implements View.OnClickListener, MatchVideoLisenter {

    /**
     * initUI gives each of the four slots this class as its listener, and every slot callback
     * reports its slot type back.
     */
    private MatchVideoView matchVideoContentView;
    private MatchVideoView manVideoContentView;
    private MatchVideoView girlVideoContentView;
    private MatchVideoView matchOtherVideoContentView;
    private TextView userApplyNumView,userNumView,girlApplyNumView,girlNumView,
            reportView,matchCrossTime,matchExclusiveTime,matchExclusiveBalance,
            matchExclusivePay;
    private ImageView matchExclusiveImage;
    /**
     * Receives every user action. It is null until setMatchVideosModule is called and again after
     * onRecycle, so the click and slot handlers check it before each call.
     */
    private IMatchVideosModule iMatchVideosModule;
    private LinearLayout userTouchView,girlTouchView,matchUserView,matchExclusiveView;
    private FrameLayout user_view,girl_view,viewOtherMatch;
    /**
     * True only while the last call to showMatchOtherScreenType had both isMatch and isShow true.
     * showUserScreenType reads it to keep the man card tag hidden.
     */
    private boolean hasOtherMatch = false;
    /**
     * Cross-room countdown. startCrossTime creates it lazily, and stopCrossTime sets it back to
     * null, but only once it has started.
     */
    private MatchCrossTimer timer;
    /**
     * Only showExclusive sets this, and nothing here clears it. initRefreshUserState reads it, so
     * showExclusive must run first for the slots to receive the exclusive flag.
     */
    private boolean isExclusiveModule = false;
    /**
     * Holds the last value passed to updateExclusiveTime; hiddenExclusiveTime resets it to 0.
     */
    private long exclusiveTime = 0;
    /**
     * States 0 and 3 let onMatchApply forward a tap, while 1 and 2 block it. applyFree sets 3,
     * applySuccessed sets 1, applyOnWheatState sets 2, and applyDownWheatState sets 3 or 0.
     */
    private int applyState = 0;

    public MatchVideosModule(Context context, ViewGroup rootView, CallEnums.CallModeType callModeType) {
        super(context, rootView, callModeType);
    }

    /**
     * Until this is set, the click handler and slot callbacks do nothing.
     */
    public void setMatchVideosModule(IMatchVideosModule iMatchVideosModule){
        this.iMatchVideosModule = iMatchVideosModule;
    }

    //得到申请上麦的状态
    public int getApplyState() {
        return applyState;
    }

    /**
     * belowId must name a view inside rootView. The RelativeLayout BELOW rule set here only takes
     * effect when rootView is a RelativeLayout.
     */
    public void initUI(int belowId) {
        // The layout is inflated without attaching it, so its layout params can be replaced before
        // it is added.
        View videosView = LayoutInflater.from(context()).inflate(R.layout.match_videos_layout,rootView(),false);
        LinearLayout videosRootView = (LinearLayout) videosView.findViewById(R.id.match_videos_root_view);
        RelativeLayout.LayoutParams videosLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        videosLayoutParams.addRule(RelativeLayout.BELOW, belowId);
        videosRootView.setLayoutParams(videosLayoutParams);
        rootView().addView(videosRootView);
        userTouchView = (LinearLayout) videosView.findViewById(R.id.match_user_touch_view);
        girlTouchView = (LinearLayout) videosView.findViewById(R.id.match_girl_touch_view);
        userApplyNumView = (TextView) videosView.findViewById(R.id.match_user_apply_num_view);
        userNumView = (TextView) videosView.findViewById(R.id.match_user_num_view);
        girlApplyNumView = (TextView) videosView.findViewById(R.id.match_girl_apply_num_view);
        girlNumView = (TextView) videosView.findViewById(R.id.match_girl_num_view);
        matchUserView = (LinearLayout) videosRootView.findViewById(R.id.match_user_view);
        matchVideoContentView = (MatchVideoView) videosView.findViewById(R.id.match_video_content_view);
        // Each slot reports taps and fetched data back to this class through the
        // MatchVideoLisenter methods below.
        matchVideoContentView.setiMatchVideoLisenter(this);
        manVideoContentView = (MatchVideoView) videosView.findViewById(R.id.man_video_content_view);
        manVideoContentView.setiMatchVideoLisenter(this);
        girlVideoContentView = (MatchVideoView) videosView.findViewById(R.id.girl_video_content_view);
        girlVideoContentView.setiMatchVideoLisenter(this);
        user_view = (FrameLayout) videosView.findViewById(R.id.user_view);
        girl_view = (FrameLayout) videosView.findViewById(R.id.girl_view);
        viewOtherMatch = (FrameLayout) videosView.findViewById(R.id.view_other_match);
        matchOtherVideoContentView = (MatchVideoView) videosView.findViewById(R.id.match_other_video_content_view);
        matchOtherVideoContentView.setiMatchVideoLisenter(this);
        matchCrossTime = (TextView) videosRootView.findViewById(R.id.match_cross_time);
        reportView = (TextView) videosRootView.findViewById(R.id.match_report);
        matchExclusiveImage = (ImageView) videosRootView.findViewById(R.id.iv_exclusive);
        matchExclusiveTime = (TextView) videosRootView.findViewById(R.id.match_exclusive_time);
        matchExclusiveView = (LinearLayout) videosRootView.findViewById(R.id.match_exclusive_time_view);
        matchExclusiveBalance = (TextView) videosRootView.findViewById(R.id.match_exclusive_balance);
        matchExclusivePay = (TextView) videosRootView.findViewById(R.id.match_exclusive_pay);
        //上架审核版本
        if(UserStorage.getInstance().isCodeReview() && UserStorage.getInstance().isHuaWei()){
            reportView.setVisibility(View.VISIBLE);
        }else{
            reportView.setVisibility(View.GONE);
        }
        userTouchView.setOnClickListener(this);
        girlTouchView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        matchExclusivePay.setOnClickListener(this);
        // Screens at least 16:9 tall get a taller user row. For example, 1080x2160 gives a ratio
        // of 2.0, so the height is 1080 / 2 * 1.18 = 637 px. 1080x1800 gives 1.67, so the height
        // is 540 * 1.08 = 583 px.
        if(((double)ScreenUtils.getScreenHeight(context()) / (double)ScreenUtils.getScreenWidth(context())) >= (16.0/9.0)){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) matchUserView.getLayoutParams();
            params.height =(int) (ScreenUtils.getScreenWidth(context()) / 2 * 1.18);
            matchUserView.setLayoutParams(params);
            LogUtils.i("size------>1.18");
        }else{
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) matchUserView.getLayoutParams();
            params.height =(int) (ScreenUtils.getScreenWidth(context()) / 2 * 1.08);
            matchUserView.setLayoutParams(params);
            LogUtils.i("size------>1.08");
        }
    }

    /**
     * Returns the id of the root view that initUI adds to rootView.
     */
    public int getId() {
        return R.id.match_videos_root_view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.match_user_touch_view) {
            if (iMatchVideosModule != null) {
                iMatchVideosModule.showUserListView();
            }
        } else if (v.getId() == R.id.match_girl_touch_view) {
            if (iMatchVideosModule != null) {
                iMatchVideosModule.showGirlListView();
            }
        } else if (v.getId() == R.id.match_report) {
            if (iMatchVideosModule != null) {
                iMatchVideosModule.onReportView();
            }
        }else if(v.getId() == R.id.match_exclusive_pay){
            if (iMatchVideosModule != null) {
                iMatchVideosModule.onRecharge();
            }
        }
    }

    /**
     * Pushes the match flag and the exclusive flag into the match, man and girl slots. The
     * other-match slot is not touched here.
     */
    public void initRefreshUserState(boolean isMatch) {
        //初始化视频的状态
        matchVideoContentView.setIsMatch(isMatch);
        manVideoContentView.setIsMatch(isMatch);
        girlVideoContentView.setIsMatch(isMatch);
        // In a match that is not exclusive, both counters reset to zero and both list entry views
        // become visible. Otherwise their text and visibility stay as they were.
        if(isMatch && !isExclusiveModule){
            refreshManNumber(0,0);
            refreshGirlNumber(0,0);
            userTouchView.setVisibility(View.VISIBLE);
            girlTouchView.setVisibility(View.VISIBLE);
        }
        //设置是否专属相亲
        matchVideoContentView.setIsExclusive(isExclusiveModule);
        manVideoContentView.setIsExclusive(isExclusiveModule);
        girlVideoContentView.setIsExclusive(isExclusiveModule);
    }

    //刷新男生的数字
    public void refreshManNumber(int applyNum,int numNum) {
        String apply = String.valueOf(applyNum);
        String num = String.valueOf(numNum);
        userNumView.setText(num);
        userApplyNumView.setText(apply);
        manVideoContentView.updateApplyNum(String.valueOf(applyNum));
    }

    /**
     * Same split as refreshManNumber, but for the girl counters and the girl slot.
     */
    public void refreshGirlNumber(int applyNum,int numNum) {
        String apply = String.valueOf(applyNum);
        String num = String.valueOf(numNum);
        girlVideoContentView.updateApplyNum(String.valueOf(applyNum));
        girlApplyNumView.setText(apply);
        girlNumView.setText(num);
    }

    //显示或隐藏主屏幕 //刷新主屏幕状态
    public void showMatchScreenType(boolean isShow) {
        matchVideoContentView.matchShow(isShow);
    }

    //显示或隐藏男嘉宾的位置
    public void showUserScreenType(boolean isShow) {
        manVideoContentView.userShow(isShow);
        //控制男生的小标
        if(hasOtherMatch && manVideoContentView.isMatch()){
            manVideoContentView.showCardTag(false);
        }
        // The visibility of a slot changed, so the gap between the man and girl views is
        // recalculated.
        updateUserViewMargin();
    }

    //显示或隐藏女嘉宾的位置
    public void showGirlScreenType(boolean isShow) {
        girlVideoContentView.girlShow(isShow);
        updateUserViewMargin();
    }

    //显示或隐藏对麦的位置
    public void showMatchOtherScreenType(boolean isShow,boolean isMatch) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewOtherMatch.getLayoutParams();
        if(isMatch){
            params.bottomMargin = ScreenUtils.dip2px(context(),40);
            if(isShow){
                hasOtherMatch = true;
                manVideoContentView.showCardTag(false);
            }else{
                hasOtherMatch = false;
                manVideoContentView.showCardTag(true);
            }
        }else{
            params.bottomMargin = 0;
        }
        viewOtherMatch.setLayoutParams(params);
        matchOtherVideoContentView.otherShow(isShow);
        // The container is hidden with GONE, so it takes no space while absent.
        viewOtherMatch.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    //更新主麦的信息
    public void updateMatchInfo(String userId,String nickName,String headUrl) {
        matchVideoContentView.showMatchInfo(userId,nickName,headUrl);
    }

    public void updateUserByAgoraUserId(String agoraUserId) {
        manVideoContentView.showWheatInfo(agoraUserId);
    }

    public void updateGirlByAgoraUserId(String agoraUserId) {
        girlVideoContentView.showWheatInfo(agoraUserId);
    }

    public void updateMatchOtherByAgoraUserId(String agoraUserId) {
        matchOtherVideoContentView.showMatchOtherInfo(agoraUserId);
    }

    /**
     * Puts the current user into their own slot: UserType.NOMAL_USER goes to the man slot, and any
     * other type goes to the girl slot.
     */
    public void updateMySelfInfo() {
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            manVideoContentView.showWheatInfoByMySelf();
        }else{
            girlVideoContentView.showWheatInfoByMySelf();
        }
    }

    //请求对麦福袋信息
    public void requestMatchGuardianByAgoraUserId(String userId,String contentId,boolean isShowBars) {
        // The slot makes the request itself, and isShowBars is passed through unchanged.
        matchVideoContentView.requestGuardian(userId,contentId,isShowBars);
    }

    //请求女生福袋信息
    public void requestGirlGuardianByAgoraUserId(String userId,String contentId,boolean isShowBars) {
        girlVideoContentView.requestGuardian(userId,contentId,isShowBars);
    }

    //推送对麦福袋数据
    public void updateMatchGuardianForData(MatchSortListBean sortListBean) {
        matchVideoContentView.showForwardGuardianForData(sortListBean);
    }

    //推送女生福袋数据
    public void updateGirlGuardianForData(MatchSortListBean sortListBean) {
        girlVideoContentView.showForwardGuardianForData(sortListBean);
    }

    //查询配对状态
    public void requestCheckPairCard(String contentId,String callId) {
        // Only the man slot checks the pair card, whatever the current user's type.
        manVideoContentView.requestCheckPairCard(contentId,callId);
    }

    //获取对麦视频控制器
    public FrameLayout getMatchVideoView() {
        return matchVideoContentView.videoContext();
    }

    //获取男生视频控制器
    public FrameLayout getManVideoView() {
        return manVideoContentView.videoContext();
    }

    //获取女生视频控制器
    public FrameLayout getGirlVideoView() {
        return girlVideoContentView.videoContext();
    }

    //获取连麦视频控制器
    public FrameLayout getOtherMatchVideoView() {
        return matchOtherVideoContentView.videoContext();
    }

    //取消所有视频位的请求
    public void onCancelAllRequest() {
        // Each of the four slots is told to cancel its own pending requests.
        matchVideoContentView.removeRequestCancel();
        manVideoContentView.removeRequestCancel();
        girlVideoContentView.removeRequestCancel();
        matchOtherVideoContentView.removeRequestCancel();
    }

    /**
     * Each apply method stores the new state and then forwards it to the slot picked by user type,
     * using the same split as updateMySelfInfo.
     */
    public void applyFree() {
        applyState = 3;
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            manVideoContentView.setMatchApplyState(applyState);
        }else{
            girlVideoContentView.setMatchApplyState(applyState);
        }
    }

    public void applySuccessed() {
        applyState = 1;
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            manVideoContentView.setMatchApplyState(applyState);
        }else{
            girlVideoContentView.setMatchApplyState(applyState);
        }
    }

    public void applyOnWheatState() {
        applyState = 2;
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            manVideoContentView.setMatchApplyState(applyState);
        }else{
            girlVideoContentView.setMatchApplyState(applyState);
        }
    }

    /**
     * Both outcomes, 3 when isOnWeatCard is true and 0 otherwise, let onMatchApply forward a new
     * tap. Only the slot sees the difference.
     */
    public void applyDownWheatState(boolean isOnWeatCard) {
        if(isOnWeatCard){
            applyState = 3;
        }else{
            applyState = 0;
        }
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            manVideoContentView.setMatchApplyState(applyState);
        }else{
            girlVideoContentView.setMatchApplyState(applyState);
        }
    }

    /**
     * Only UserType.NOMAL_USER users get the price; for any other type nothing happens.
     */
    public void showApplyPrice(int approvePrice) {
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            manVideoContentView.showMatchApplyPrice(approvePrice);
        }
    }

    //改变视频的大小
    public void updateUserViewMargin() {
        LinearLayout.LayoutParams manParams = (LinearLayout.LayoutParams) user_view.getLayoutParams();
        LinearLayout.LayoutParams girlParams = (LinearLayout.LayoutParams) girl_view.getLayoutParams();
        if(manVideoContentView.isShow() && girlVideoContentView.isShow()){
            manParams.setMargins(0,0,0,0);
            user_view.setLayoutParams(manParams);
            girlParams.setMargins(0,0,0,0);
            girl_view.setLayoutParams(girlParams);
        }else{
            if(context() != null) {
                manParams.setMargins(0, 0, ScreenUtils.dip2px(context(), 1), 0);
                user_view.setLayoutParams(manParams);
                girlParams.setMargins(ScreenUtils.dip2px(context(), 1), 0, 0, 0);
                girl_view.setLayoutParams(girlParams);
            }
        }
    }

    //点击头像
    @Override
    public void onClickHead(String userId, String nickName, String headUrl,int type) {
        if(type == MatchVideoView.MATCH_VIDEO_TYPE_MATCH){
            if(iMatchVideosModule != null) iMatchVideosModule.onShowMatchCardInfo();
        }else if(type == MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            if(iMatchVideosModule != null) iMatchVideosModule.onShowGirlWheatCardInfo();
        }else if(type == MatchVideoView.MATCH_VIDEO_TYPE_USER){
            if(iMatchVideosModule != null) iMatchVideosModule.onShowManWheatCardInfo();
        }else if(type == MatchVideoView.MATCH_VIDEO_TYPE_OTHER){
            if(iMatchVideosModule != null) iMatchVideosModule.onShowOtherMatchCardInfo();
        }
    }

    //点击添加关注
    @Override
    public void onClickAddFriend(String userId, String nickName, String headUrl,int type) {
        // Only a tap from the girl slot is forwarded, as onMasterGirlGiftClick; taps from the
        // other types are dropped.
        if(type == MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            if(iMatchVideosModule != null) iMatchVideosModule.onMasterGirlGiftClick();
        }
    }

    //点击福袋
    @Override
    public void onClickGudian(List<MatchSortBean> sortList, String userId, String nickName, String headUrl,int type) {
        // The list from the slot is passed on as received, and only the MATCH and GIRL slots
        // forward it.
        if(type == MatchVideoView.MATCH_VIDEO_TYPE_MATCH){
            if(iMatchVideosModule != null) iMatchVideosModule.onShowMatchGuardianView(sortList);
        }else if(type == MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            if(iMatchVideosModule != null) iMatchVideosModule.onShowGirlGuardianView(sortList);
        }
    }

    //点击赞
    @Override
    public void onClickZan(String userId, String nickName, String headUrl,int type) {
        // Only the MATCH and GIRL slots have a like callback.
        if(type == MatchVideoView.MATCH_VIDEO_TYPE_MATCH){
            if(iMatchVideosModule != null) iMatchVideosModule.onMasterLike();
        }else if(type == MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            if(iMatchVideosModule != null) iMatchVideosModule.onGirlLike();
        }
    }

    //点击礼物
    @Override
    public void onClickGift(String userId, String nickName, String headUrl,int type) {
        // Gift taps go to the same per-slot callbacks as onClickScreen, so the two are handled the
        // same way outside this class.
        if(type == MatchVideoView.MATCH_VIDEO_TYPE_MATCH){
            if(iMatchVideosModule != null) iMatchVideosModule.onMasterVideoClick();
        }else if(type == MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            if(iMatchVideosModule != null) iMatchVideosModule.onWheatGirlVideoClick();
        }else if(type == MatchVideoView.MATCH_VIDEO_TYPE_USER){
            if(iMatchVideosModule != null) iMatchVideosModule.onWheatManVideoClick();
        }else if(type == MatchVideoView.MATCH_VIDEO_TYPE_OTHER){
            if(iMatchVideosModule != null) iMatchVideosModule.onOtherMatchVideoClick();
        }
    }

    //点击画面
    @Override
    public void onClickScreen(String userId, String nickName, String headUrl,int type) {
        if(type == MatchVideoView.MATCH_VIDEO_TYPE_MATCH){
            if(iMatchVideosModule != null) iMatchVideosModule.onMasterVideoClick();
        }else if(type == MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            if(iMatchVideosModule != null) iMatchVideosModule.onWheatGirlVideoClick();
        }else if(type == MatchVideoView.MATCH_VIDEO_TYPE_USER){
            if(iMatchVideosModule != null) iMatchVideosModule.onWheatManVideoClick();
        }else if(type == MatchVideoView.MATCH_VIDEO_TYPE_OTHER){
            if(iMatchVideosModule != null) iMatchVideosModule.onOtherMatchVideoClick();
        }
    }

    //点击添加嘉宾按钮
    @Override
    public void matchOnClickAddUsersWithType(int type) {
        // Only the USER and GIRL slots open a list, the same two lists that the touch views open
        // in onClick.
        if(type == MatchVideoView.MATCH_VIDEO_TYPE_USER){
            if(iMatchVideosModule != null) iMatchVideosModule.showUserListView();
        }else if(type == MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            if(iMatchVideosModule != null) iMatchVideosModule.showGirlListView();
        }
    }

    //获取公麦连麦用户信息
    @Override
    public void onFetchVideoUserInfo(String userId, String nickName, String headUrl,int type,boolean isCard) {
        // The parameters are reordered to the listener's name, headUrl, userId order, and type is
        // not passed on.
        if(iMatchVideosModule != null) iMatchVideosModule.wheatUserOrGirlInfo(nickName,headUrl,userId,isCard);
    }

    //转发福袋数据
    @Override
    public void onForwardingGuardianData(MatchSortListBean listBean,int type) {
        // Any type other than MATCH, not only GIRL, is pushed as girl guardian data.
        if(type == MatchVideoView.MATCH_VIDEO_TYPE_MATCH){
            if(iMatchVideosModule != null) iMatchVideosModule.pushMatchGuardianData(listBean);
        }else{
            if(iMatchVideosModule != null) iMatchVideosModule.pushGirlGuardianData(listBean);
        }
    }

    @Override
    public void onMatchApply() {
        // Taps are forwarded only in states 0 and 3, so no new apply request leaves this class in
        // states 1 or 2.
        if(applyState == 0 || applyState == 3){
            if(iMatchVideosModule != null) iMatchVideosModule.onApplyWheat();
        }
    }

    public void showExclusive(){
        // Sets the flag that initRefreshUserState reads.
        isExclusiveModule = true;
        matchExclusiveImage.setVisibility(View.VISIBLE);
    }

    /**
     * The label starts at zero time. The balance and pay button appear only for a user who is not
     * the master and is UserType.NOMAL_USER, and the pay button calls onRecharge through onClick.
     */
    public void showExclusiveTime(boolean isMaster){
        matchExclusiveView.setVisibility(View.VISIBLE);
        matchExclusiveTime.setText("专属相亲 00:00");
        matchExclusiveTime.setVisibility(View.VISIBLE);
        if(isMaster){
            matchExclusiveBalance.setVisibility(View.GONE);
            matchExclusivePay.setVisibility(View.GONE);
        }else{
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                matchExclusiveBalance.setVisibility(View.VISIBLE);
                matchExclusivePay.setVisibility(View.VISIBLE);
                matchExclusiveBalance.setText("我的金币:"+UserStorage.getInstance().getBlance());
            }else{
                matchExclusiveBalance.setVisibility(View.GONE);
                matchExclusivePay.setVisibility(View.GONE);
            }
        }
    }

    public void hiddenExclusiveTime(){
        // Clearing this makes getExclusiveTime return 0 once the bar is hidden.
        exclusiveTime = 0;
        matchExclusiveBalance.setVisibility(View.GONE);
        matchExclusivePay.setVisibility(View.GONE);
        matchExclusiveView.setVisibility(View.GONE);
    }

    public void updateExclusiveTime(long time){
        exclusiveTime = time;
        // time is narrowed to int for formatting, while the full long value is kept for
        // getExclusiveTime.
        matchExclusiveTime.setText("专属相亲 "+ GetTimeUtil.transforExclusiveTime((int) time));
    }

    public long getExclusiveTime(){
        return exclusiveTime;
    }

    public void updateExclusiveBalance(){
        // The balance is read again from UserStorage on each call, because the text set in
        // showExclusiveTime does not update by itself.
        LogUtils.i("刷新余额："+UserStorage.getInstance().getBlance());
        matchExclusiveBalance.setText("我的金币:"+UserStorage.getInstance().getBlance());
    }

    public void updataExclusivePrice(int exclusivePrice) {
        if(manVideoContentView != null){
            // The price is shown only in the man slot.
            manVideoContentView.updateExclusivePrice(exclusivePrice);
        }
    }

    /**
     * 开始计时器
     */
    public void startCrossTime(int matchTime) {
        // Any countdown that is running is stopped first. stopCrossTime only discards a timer that
        // has started, so an unstarted timer is reused with its existing listener; otherwise a new
        // timer and listener are created.
        AsyncBaseLogs.makeLog(getClass(), "跨房间连麦成功，开始倒计时");
        stopCrossTime();
        if(timer == null){
            timer = new MatchCrossTimer();
            timer.setMatchCrossInviteTimerLisenter(new MatchCrossTimer.MatchCrossTimerLisenter() {
                @Override
                public void onUploadMatchTime(String timeString, int currentTime) {
                    matchCrossTime.setText(timeString);
                    // When the countdown reaches 0, the listener is told and the label is hidden.
                    if(currentTime == 0){
                        iMatchVideosModule.onCrossTimerEnd();
                        matchCrossTime.setVisibility(View.GONE);
                    }
                }
            });
        }
        matchCrossTime.setVisibility(View.VISIBLE);
        timer.setCrossTime(matchTime);
        timer.startMatchTimer();
    }

    /**
     * 结束计时器
     */
    public void stopCrossTime(){
        // A timer that exists but has not started is kept along with its listener, and the label
        // keeps its visibility.
        if(timer != null && timer.isStart()){
            timer.stopMatchTimer();
            timer.unMatchCrossInviteTimerLisener();
            timer = null;
            matchCrossTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecycle() {
        // The countdown is stopped before the listener reference is cleared. After that, the click
        // and slot callbacks skip their listener calls.
        super.onRecycle();
        stopCrossTime();
        iMatchVideosModule = null;
    }
}
