/*
 * A RelativeLayout that shows one matched member's profile as a scrolling list with a header, a
 * fading top bar, a gift button and an action sheet for reporting or blocking. The constructors
 * inflate the layout, create the presenter and wire every child view; initData must then be called
 * to supply the member and start the presenter's fetches. The presenter answers through the
 * IMatchUserOrGirlDetailView callbacks, which hand the results to the adapter and header. isBlack
 * is written by those callbacks and read by the action sheet. Close, gift and group-join taps
 * leave through OnUserDetailListener.
 */
package com.melrivel.match.module.card.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.dynamic.DynamicBean;
import com.android.baselibrary.bean.home.BlackBean;
import com.android.baselibrary.bean.user.DetailPersonInfo;
import com.android.baselibrary.bean.user.GroupInfoBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.android.baselibrary.event.BlackListChangeEvent;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.melrivel.match.R;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.module.card.adapter.MatchUserOrGirlDetailAdapter;
import com.melrivel.match.module.card.iview.IMatchUserOrGirlDetailView;
import com.melrivel.match.module.card.presenter.MatchUserDetailPresenter;

import java.util.List;

public class MatchUserDetailView extends RelativeLayout implements IMatchUserOrGirlDetailView {

    private MatchDetailTopView mDetailTopView; // 通用顶部视图
    private RecyclerView mRecyclerView; //主要展示RecyclerView

    private MatchUserOrGirlDetailAdapter mUserOrGirlDetailAdapter; // 适配器
    private MatchUserDetailPresenter mUserDetailPresenter; // 逻辑层

    private ImageView userGiftBtn; //送礼
    private ImageView headImageView; //头像
    private TextView numberTextView; //呼呼号


    private String inComeId; //数据源
    private MatchDialogBean matchDialogBean; //成员

    private ActionSheet mActionSheet; //弹出层

    /**
     * Set only by initData and only passed on to the gift listener.
     */
    private boolean isMaster = false; // 是否是配对
    /**
     * Decides whether the action sheet's second item adds or removes a block; set by makeIsBlack,
     * addBlackSuccess and removeBlackSuccess.
     */
    private boolean isBlack = false; // 是否拉黑
    private RelativeLayout moreBtn;
    private SingleUserInfo mUserDetailData;
    private SingleGirlInfo mGirlDetailData;


    public MatchUserDetailView(Context context) {
        super(context);
        init(context);
    }

    public MatchUserDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchUserDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MatchUserDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The order matters: the presenter must exist before initRecycleView builds the adapter from
     * its type list, and initHeaderView needs both the RecyclerView and the adapter.
     */
    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.match_card_user_view,this);
        mUserDetailPresenter = new MatchUserDetailPresenter(this);
        initCoreUI();
        initRecycleView();
        initHeaderView();
        initAdatperLisenter();
        initActionSheet();
        // Shows the top bar once the list has scrolled at least 48dp and hides it again above
        // that, e.g. at density 3 the threshold is 144px.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int height = AppCommon.getScrollYDistance(mRecyclerView);
                if(height >= ScreenUtils.dip2px(getContext(), 48.0f)){
                    mDetailTopView.setVisibility(VISIBLE);
                }else{
                    mDetailTopView.setVisibility(INVISIBLE);
                }
            }
        });

    }

    /****************************************核心曾UI创建**************************************************/

    private void initCoreUI(){
        // 顶部UI
        mDetailTopView = (MatchDetailTopView)findViewById(R.id.detail_top_view);
        // On API 19 and above the top view's height is set to the status bar height.
        if(Build.VERSION.SDK_INT >= 19){
            int viewHeight = DeviceUtils.getStatusBarHeight(getContext());
            mDetailTopView.setHeight(viewHeight);
        }
        mDetailTopView.setDetailTopViewLisenter(new MatchDetailTopView.DetailTopViewLisenter() {
            @Override
            public void onClickBack() {
                // The listener may still be null here, so each click handler checks it first.
                if (listener != null){
                    listener.onUserClose();
                }
            }
        });

        //送礼UI
        userGiftBtn = (ImageView)findViewById(R.id.user_detail_gift);
        userGiftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Before initData runs, this passes a null bean and false.
                    listener.onUserSendGift(matchDialogBean, isMaster);
                }
            }
        });
    }

    /****************************************RecycleView相关**************************************************/

    private void initRecycleView(){
        mRecyclerView = (RecyclerView)findViewById(R.id.user_detail_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The adapter starts in the user layout (sex 0); initData switches it to 1 for other ids.
        mUserOrGirlDetailAdapter = new MatchUserOrGirlDetailAdapter(mUserDetailPresenter.getTypeList());
        mUserOrGirlDetailAdapter.setViewSex(0);
        mRecyclerView.setAdapter(mUserOrGirlDetailAdapter);
    }

    //初始化头部
    private void initHeaderView(){
        // Inflated against the list's parent only for layout params and not attached, because the
        // adapter adds it as its header row.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.match_person_detail_head_view,
                (ViewGroup)mRecyclerView.getParent(), false);
        mUserOrGirlDetailAdapter.addHeaderView(headerView);
        //头像
        headImageView = (ImageView)headerView.findViewById(R.id.detail_head_image);
        //呼呼号
        numberTextView = (TextView)headerView.findViewById(R.id.detail_number_text);
        // Runs in the constructor, before initData has set inComeId; initData overwrites this
        // text.
        numberTextView.setText("呼呼号：" + inComeId);
        //返回按钮
        RelativeLayout backButton = (RelativeLayout)headerView.findViewById(R.id.detail_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onUserClose();
                }
            }
        });
         //弹出功能层按钮
        moreBtn = (RelativeLayout)headerView.findViewById(R.id.detail_more);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the presenter's item list, whose block title changeActionSheetBlackTitle
                // keeps in step with isBlack.
                mActionSheet.show(mUserDetailPresenter.getActionSheetBeanList());
            }
        });
    }

    //初始化点击监听
    private void initAdatperLisenter(){
        mUserOrGirlDetailAdapter.setiUserOrGirlDetailAdapterLisenter(new MatchUserOrGirlDetailAdapter.UserOrGirlDetailAdapterLisenter() {
            @Override
            public void gotoDynamic(String dataType) {

            }

            @Override
            public void gotoBigImage(DynamicBean.ListData bean, int image_position) {

            }

            @Override
            public void joinGroup(GroupInfoBean bean) {
                if(listener != null){
                    // Tags the group with the current member's user name, so initData must have
                    // supplied matchDialogBean before a join tap.
                    bean.setMasterName(matchDialogBean.getUserName());
                    listener.onJoinGroup(bean);
                }
            }
        });
    }

    //初始化弹出层
    private void initActionSheet(){
        mActionSheet = new ActionSheet(getContext());
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean bean) {
                // Index 0 opens the report page for the full id, prefix included, and index 1
                // toggles the block; other indexes only close the sheet.
                mActionSheet.dismiss();
                if(bean.getIndex() == 0){
                    // 举报
                    RouterUtil.openActivityByRouter(getContext(),"imhuhu://comment/index_activity" + "?targetId=" + inComeId);
                }else if(bean.getIndex() == 1){ //拉黑
                    // Ids starting with "user_" use the user block calls and all others the girl
                    // calls, matching the branch taken in initData.
                    if(inComeId.startsWith("user_")){
                        if(isBlack){
                            mUserDetailPresenter.removeBlackUser();
                        }else{
                            mUserDetailPresenter.addBlackUser();
                        }
                    }else{
                        if(isBlack){
                            mUserDetailPresenter.removeBlackGirl();
                        }else{
                            mUserDetailPresenter.addBlackGirl();
                        }
                    }
                }
            }
        });
    }

    /****************************************对外提供的接口**************************************************/

    /**
     * 会员数据填充
     * @param bean
     */
    public void initData(MatchDialogBean bean,boolean isMaster){
        // Stores the member, then gives its target id to the presenter before any fetch so every
        // request uses it.
        this.matchDialogBean = bean;
        this.isMaster = isMaster;
        this.inComeId = bean.getTargetId();
        mUserDetailPresenter.setServiceId(inComeId);
        if(!TextUtils.isEmpty(inComeId) && inComeId.length() > 0){
            // Drops the first five characters, which for an id like "user_123" leaves "123".
            numberTextView.setText("呼呼号：" + inComeId.substring(5));
        }
        LogUtils.i("initData--->" + inComeId);
        // The "user_" prefix chooses the user or girl fetches and the adapter layout (0 or 1).
        if(inComeId.startsWith("user_")){
            mUserDetailPresenter.fetchUserDetailInfo();
            mUserDetailPresenter.fetchUserPairInfo();
            mUserDetailPresenter.fetchUserData(0);
            mUserOrGirlDetailAdapter.setViewSex(0);
            // A MARK_USER viewing a user checks the block state, while a NOMAL_USER gets no more
            // button; the girl branch below does the reverse.
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                mUserDetailPresenter.girlIsBlack();
            }
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                moreBtn.setVisibility(GONE);
            }
            //获取动态数量
            mUserDetailPresenter.getDataListMoments();
        }else{
            mUserDetailPresenter.fetchGirlDetailInfo();
            mUserDetailPresenter.fetchGirlPairInfo();
            mUserDetailPresenter.fetchUserData(1);
            mUserOrGirlDetailAdapter.setViewSex(1);
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                mUserDetailPresenter.userIsBlack();
            }
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                moreBtn.setVisibility(GONE);
            }
            //获取动态数量
            mUserDetailPresenter.getDataListMoments();
        }
    }


    /****************************************逻辑处理**************************************************/

    @Override
    public void showPageLoading() {
    }

    @Override
    public void showNetError(String errorString, int errorCode) {
    }

    @Override
    public void showDialogLoading(String loadingString) {

    }

    @Override
    public void hideDialogLoading() {

    }


    @Override
    public void refreshPersionInfo(DetailPersonInfo personInfo, List<DetailPersonBean> privatePhotos) {
        // Hands the profile details and private photos to the adapter.
        mUserOrGirlDetailAdapter.setmDetailPersonInfo(personInfo,privatePhotos);
    }

    @Override
    public void refreshUserDetailInfo(SingleUserInfo userDetailData) {
        mUserDetailData = userDetailData;
        // Sets the title from the nickname, then loads the avatar with the default image as both
        // placeholder and error image.
        mDetailTopView.setTitle(userDetailData.getData().getNickname());
        // 主界面头像
        GlideUtils.getInstance().LoadContextBitmap(getContext(), mUserDetailData.getData().getHeadimgurl()
                , headImageView, R.mipmap.touxiang, R.mipmap.touxiang);
        mUserOrGirlDetailAdapter.setmSingleUserInfo(userDetailData);
    }

    @Override
    public void refreshGirlDetailInfo(SingleGirlInfo girlDetailData) {
        mGirlDetailData = girlDetailData;
        mDetailTopView.setTitle(girlDetailData.getData().getUsername());
        //头像地址
        if (StringUtils.isEmpty(mGirlDetailData.getData().getHeadImg())) {
            headImageView.setImageResource(R.mipmap.touxiang);
        }else{
            GlideUtils.getInstance().LoadContextBitmap(getContext(),mGirlDetailData.getData().getHeadImg()
                    , headImageView,R.mipmap.touxiang, R.mipmap.touxiang);
        }
        mUserOrGirlDetailAdapter.setmSingleGirlInfo(girlDetailData);
    }

    @Override
    public void refreshGirlCardInfo(UserCardBean userCardBean) {
        // Passes the card data to the adapter's city view.
        mUserOrGirlDetailAdapter.refreshCityView(userCardBean);
    }

    @Override
    public void addBlackSuccess() {
        // Updates the flag and the action sheet title together so the next tap offers removal,
        // then shows a toast and posts a BlackListChangeEvent with the tag "BlackListChangeEvent".
        isBlack = true;
        mUserDetailPresenter.changeActionSheetBlackTitle(true);
        ToastUtil.showToast("加入成功");
        EventBusUtil.postEventByEventBus(new BlackListChangeEvent(), "BlackListChangeEvent");
    }

    @Override
    public void removeBlackSuccess() {
        // Mirrors addBlackSuccess: clears the flag, resets the sheet title, shows a toast and
        // posts the same event.
        isBlack = false;
        mUserDetailPresenter.changeActionSheetBlackTitle(false);
        ToastUtil.showToast("移除成功");
        EventBusUtil.postEventByEventBus(new BlackListChangeEvent(), "BlackListChangeEvent");
    }

    @Override
    public void makeIsBlack(BlackBean blackBean) {
        // Takes the server's block state for both the flag and the sheet title, so the first sheet
        // tap already acts the right way.
        isBlack = blackBean.getData().getIsblack();
        mUserDetailPresenter.changeActionSheetBlackTitle(blackBean.getData().getIsblack());
    }

    @Override
    public void refreshMomentCount(int momentCount) {
        // Passes the moment count fetched in initData on to the adapter.
        mUserOrGirlDetailAdapter.setMomentCount(momentCount);
    }

    /**************************************************接口回调************************************************/

    private OnUserDetailListener listener;

    /**
     * Replaces any earlier listener; until it is set, close, gift and join taps do nothing.
     */
    public void setOnUserDetailListener(OnUserDetailListener listener){
        this.listener = listener;
    }

    /**
     * Callbacks to the host: close from the back button or top bar, gift with the current member
     * and match flag, and joining a group already tagged with the member's name.
     */
    public interface OnUserDetailListener{

        void onUserClose();  // 关闭界面通知组件

        void onUserSendGift(MatchDialogBean matchDialogBean, boolean isMaster); //送礼

        void onJoinGroup(GroupInfoBean bean); //加入群聊
    }

}
