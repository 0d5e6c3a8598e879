/*
 * Builds a top navigation bar inside the given root view. It inflates a layout and attaches the
 * bar, styles the add-group button by call mode, and sizes a top spacer from the status bar
 * height. Back and add-group clicks are forwarded to a host IMatchNaberModule, which must be set
 * through setMatchNaberModule; until then those clicks do nothing. Ranking data goes out through
 * fetchOrPushGudianSort to the presenter, which calls refreshAudioGuardianData to fill the rank
 * strip and, when asked, pushAudioGuardianData to hand the data to the host. onRecycle cancels
 * pending requests and drops the host.
 */
package com.melrivel.match.module.nabar;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.MatchGroupHeadBean;
import com.android.baselibrary.bean.match.info.MatchSortBean;
import com.android.baselibrary.bean.match.list.MatchSortListBean;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.nabar.iview.IMatchNaberView;
import com.melrivel.match.module.nabar.presenter.MatchNabarPresenter;
import com.melrivel.match.module.nabar.ui.MatchRankTopView;

import java.util.List;

public class MatchNabarModule extends MatchBaseModule implements IMatchNaberView, MatchRankTopView.MatchRankTopViewClickLisenter {

    private View topView;
    private RelativeLayout backView;
    private MatchRankTopView mRankTopView;
    private TextView titleView,mAddGroupBtn;
    /**
     * Built at field initialisation with this module as its view, so it exists before the
     * constructor body runs and its results come back to the two IMatchNaberView methods below.
     */
    private MatchNabarPresenter mMatchNabarPresenter = new MatchNabarPresenter(this);

    private ImageView mGroupHead1,mGroupHead2,mGroupHead3;
    private FrameLayout mAddGroupBack;

    /**
     * Host callback. It is null until set and again after onRecycle, so every use checks it first.
     */
    private IMatchNaberModule iMatchNaberModule;
    public void setMatchNaberModule(IMatchNaberModule iMatchNaberModule){
        this.iMatchNaberModule = iMatchNaberModule;
    }

    public MatchNabarModule(Context context, ViewGroup rootView,
                            CallEnums.CallModeType callModeType) {
        super(context, rootView,callModeType);

        // Inflated with attachToRoot false; only the match_nav_view bar is added to the root
        // below, while the remaining lookups still go through the inflated view.
        View view = LayoutInflater.from(context()).inflate(R.layout.match_naber_layout, rootView(), false);
        LinearLayout nabarRootView = (LinearLayout) view.findViewById(R.id.match_nav_view);
        rootView().addView(nabarRootView);

        topView = view.findViewById(R.id.match_main_top_view);
        backView = (RelativeLayout) view.findViewById(R.id.match_back_btn);
        titleView = (TextView) view.findViewById(R.id.match_title_view);
        mAddGroupBtn = (TextView) view.findViewById(R.id.match_add_group);
        mRankTopView = (MatchRankTopView) view.findViewById(R.id.match_rank_top_view);
        mAddGroupBack = (FrameLayout) view.findViewById(R.id.match_add_group_back);
        mGroupHead1 = (ImageView) view.findViewById(R.id.group_head1);
        mGroupHead2 = (ImageView) view.findViewById(R.id.group_head2);
        mGroupHead3 = (ImageView) view.findViewById(R.id.group_head3);

        mRankTopView.setMatchRankTopViewClickLisenter(this);

        // Audio mode gives the add-group button pink text on the white rounded background; every
        // other mode gives dark text on the main-colour rounded background.
        if (callModeType == CallEnums.CallModeType.AUDIO_MODE){
            mAddGroupBtn.setTextColor(0xFFFF398D);
            mAddGroupBtn.setBackgroundResource(R.drawable.white_color_corners);
        }else {
            mAddGroupBtn.setTextColor(0xFF3B3B3B);
            mAddGroupBtn.setBackgroundResource(R.drawable.main_color_corners);
        }

        topView = view.findViewById(R.id.match_main_top_view);
        // The cast assumes the top spacer sits in a LinearLayout; otherwise getLayoutParams would
        // not be LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)topView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 19) {
            // 获取系统状态栏高度
            int statusBarHeight = DeviceUtils.getStatusBarHeight(BaseApplication.getInstance());
            // Spacer height is the status bar height in pixels minus 5dp. For example, a 72px
            // status bar at density 3 gives 72 - 15 = 57px. Below API 19 the layout's own height
            // is kept.
            params.height = statusBarHeight - ScreenUtils.dip2px(BaseApplication.getInstance(),5);
        }

        // Listeners are attached only after every view above is bound, so the clicks never see an
        // unset field.
        initAction();
    }


    public int getId() {
        return R.id.match_nav_view;
    }

    /**
     * 设置房间名称
     * @param roomName
     */
    public void setNabarName(String roomName){
        // A null or empty name leaves the current title in place.
        if (titleView != null){
            if (StringUtils.isNotEmpty(roomName)){
                titleView.setText(roomName);
            }
        }
    }

    /**
     * Shows up to three avatars. All three are hidden first so a shorter list clears ones left
     * from an earlier call; a list of four or more shows only the first three. The same
     * placeholder drawable is passed for both fallback arguments of each load.
     */
    public void setGroupHead(List<MatchGroupHeadBean.HeadInfo> infoList){
        mGroupHead1.setVisibility(View.GONE);
        mGroupHead2.setVisibility(View.GONE);
        mGroupHead3.setVisibility(View.GONE);

        // Without a context the avatars stay hidden and nothing is loaded.
        if (context() == null) return;
        if (infoList == null || infoList.size() == 0){
            return;
        }else if (infoList.size() == 1){
            mGroupHead1.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(context(),infoList.get(0).getHead_img(),mGroupHead1,R.mipmap.touxiang,R.mipmap.touxiang);

        }else if (infoList.size() == 2){
            mGroupHead1.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(context(),infoList.get(0).getHead_img(),mGroupHead1,R.mipmap.touxiang, R.mipmap.touxiang);
            mGroupHead2.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(context(),infoList.get(1).getHead_img(),mGroupHead2,R.mipmap.touxiang, R.mipmap.touxiang);


        }else {
            mGroupHead1.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(context(),infoList.get(0).getHead_img(),mGroupHead1,R.mipmap.touxiang, R.mipmap.touxiang);
            mGroupHead2.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(context(),infoList.get(1).getHead_img(),mGroupHead2,R.mipmap.touxiang, R.mipmap.touxiang);
            mGroupHead3.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(context(),infoList.get(2).getHead_img(),mGroupHead3,R.mipmap.touxiang, R.mipmap.touxiang);
        }
    }

    /**
     * Hides only the add-group text; the click listener sits on mAddGroupBack.
     */
    public void onHiddenGroup(){
        mAddGroupBtn.setVisibility(View.GONE);
    }

    private void initAction(){
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMatchNaberModule != null){
                    iMatchNaberModule.onNabarBack();
                }
            }
        });

        mAddGroupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that AppCommon.isFastDoubleClick(500) reports are dropped. With no network,
                // a "connection failed, check network" toast shows and the host is not called.
                if (!AppCommon.isFastDoubleClick(500)){
                    if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext()))
                    {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }else {
                        if (iMatchNaberModule != null){
                            iMatchNaberModule.onNaberAddGroup();
                        }
                    }
                }
            }
        });
    }

    /**
     * With isPush false only the rank strip refreshes; with true the same result is also forwarded
     * to the host.
     */
    public void fetchOrPushGudianSort(boolean isPush, String room_id){
        mMatchNabarPresenter.voiceRoomGiftSort(room_id,isPush);
    }

    /**
     * Makes the strip itself visible before handing over the list; MatchRankTopView hides its
     * inner content when the list is empty.
     */
    public void refreshListData(List<MatchSortBean> matchSortBeanList){
        if (mRankTopView != null){
            mRankTopView.setVisibility(View.VISIBLE);
            mRankTopView.refreshListData(matchSortBeanList);
        }
    }

    @Override
    public void refreshAudioGuardianData(MatchSortListBean matchSortListBean) {
        // Assumes getData() is non-null on a successful response.
        refreshListData(matchSortListBean.getData().getSort_list());
    }

    @Override
    public void pushAudioGuardianData(MatchSortListBean matchSortListBean) {
        if (iMatchNaberModule != null){
            iMatchNaberModule.onPushAudioGudianData(matchSortListBean);
        }
    }

    @Override
    public void onClickRank(List<MatchSortBean> matchSortBeanList) {
        // Opens the "this session's contribution list" dialog with the exact list instance the
        // strip holds.
        MatchDialogManager.getInstance().showMatchGuardDialog(context(),"本场贡献榜",matchSortBeanList);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        if (mMatchNabarPresenter != null){
            mMatchNabarPresenter.cancelRequest();
        }
        iMatchNaberModule = null;
    }
}
