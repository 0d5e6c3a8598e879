/*
 * Shows the user's chat bubbles in two lists, ordinary bubbles and VIP bubbles, and lets them wear
 * or remove one through DecoratePresenter. Both lists are set up before the single getBubbleList
 * request. refreshBubbleList fills both and decides whether the VIP section shows. A tap on a VIP
 * bubble by a non-VIP user opens a recharge dialog instead of sending a request. isStartPayVip
 * records that payment was started. The next onResume closes the dialog and asks the presenter for
 * VIP state. onVipStatus then updates UserStorage and posts a VipRefreshEvent.
 */
package com.melrivel.sleep.module.mine.decorate.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.common.NoScrollLinearLayoutManager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.chatim.chat.dialog.ChatVipDialog;
import com.garsatix.chatim.recent.RecentVipModule;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.im.datamanager.bubble.IMBubbleManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.entity.mine.MineBorderInfo;
import com.melrivel.common.entity.mine.MineBubbleInfo;
import com.melrivel.common.entity.mine.MineJoinInfo;
import com.melrivel.common.entity.mine.MineRoomSkinInfo;
import com.melrivel.common.event.VipRefreshEvent;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.decorate.adapter.DecorateChatAdapter;
import com.melrivel.sleep.module.mine.decorate.adapter.DecorateChatVipAdapter;
import com.melrivel.sleep.module.mine.decorate.iview.IDecorateView;
import com.melrivel.sleep.module.mine.decorate.presenter.DecoratePresenter;
import com.melrivel.sleep.module.mine.decorate.ui.DecorateEmptyView;

import java.util.ArrayList;
import java.util.List;

public class DecorateChatFragment extends BaseFragment<DecoratePresenter>
        implements IDecorateView {

    private ImageView head_view;
    private LinearLayout vipView;
    private RecyclerView rv_border;
    private RecyclerView rv_vip_border;

    private DecorateEmptyView emptyView;
    private DecorateChatAdapter adapter;
    private DecorateChatVipAdapter vipAdapter;

    /**
     * Both lists start empty and are replaced by the presenter's lists in refreshBubbleList.
     */
    private List<MineBubbleInfo> list = new ArrayList<>();
    private List<MineBubbleInfo> vipList = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_decorate_chat;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View rootView) {
        head_view=(ImageView)rootView.findViewById(R.id.head_view);
        rv_border=(RecyclerView)rootView.findViewById(R.id.rv_border);
        vipView=(LinearLayout)rootView.findViewById(R.id.ll_vip_view);
        rv_vip_border=(RecyclerView)rootView.findViewById(R.id.rv_border_vip);

        // Both adapters must exist before getBubbleList, since its reply binds both of them.
        initRecycle();
        initVipRecycle();

        mPresenter.setIView(this);
        mPresenter.getBubbleList();
    }

    /**
     * The ordinary list owns the empty view. The VIP list has none, and its whole section is
     * hidden instead.
     */
    private void initRecycle(){
        emptyView=new DecorateEmptyView(getActivity());
        emptyView.setTipInfo("还没获得私聊气泡","过期30天的项目不再展示");

        rv_border.setLayoutManager(new NoScrollLinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL,false));
        rv_border.setNestedScrollingEnabled(false);
        rv_border.setHasFixedSize(true);
        adapter=new DecorateChatAdapter(R.layout.item_decorate_chat,list);
        adapter.setBubbleClickListener(new DecorateChatAdapter.OnBubbleClickListener() {
            @Override
            public void onSetClick(long id, int status, int position, View view) {
                if(AppCommon.isFastDoubleNewClick(view.getId(),800L)){
                    return;
                }
                // false marks an ordinary bubble; the VIP list passes true for the same call.
                mPresenter.setBubble(String.valueOf(id),status,false);
            }
        });
        rv_border.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
    }

    private void initVipRecycle(){
        rv_vip_border.setLayoutManager(new NoScrollLinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL,false));
        rv_vip_border.setNestedScrollingEnabled(false);
        rv_vip_border.setHasFixedSize(true);
        vipAdapter=new DecorateChatVipAdapter(R.layout.item_decorate_chat,vipList);
        vipAdapter.setBubbleClickListener(new DecorateChatVipAdapter.OnBubbleClickListener() {
            @Override
            public void onSetClick(long id, int status, int position, View view) {
                if(AppCommon.isFastDoubleNewClick(view.getId(),800L)){
                    return;
                }
                // VIP status is read from UserStorage at tap time, so a recent purchase takes
                // effect once onVipStatus has stored it.
                if(!UserStorage.getInstance().isVip()){
                    showRechargeDialog();
                    return;
                }
                mPresenter.setBubble(String.valueOf(id),status,true);
            }
        });
        rv_vip_border.setAdapter(vipAdapter);
    }

    /**
     * 是否启动付费模块
     */
    private boolean isStartPayVip =false;

    /**
     * Any onResume after startPay has been called runs the VIP status check. hasVip instead clears
     * the flag and hides the dialog at once.
     */
    private void showRechargeDialog() {
        RecentVipModule.newInstance().showChatVipDialog(mContext, 3, new ChatVipDialog.OnPayListener() {
            @Override
            public void startPay() {
                isStartPayVip=true;
            }

            @Override
            public void hasVip() {
                isStartPayVip=false;
                RecentVipModule.newInstance().hiddenChatVipDialog();
            }
        });
    }

    /**
     * The flag is cleared before the request, so one started payment causes at most one
     * getVipState call.
     */
    public void checkRecentPayStatus(){
        AsyncBaseLogs.makeELog(getClass(),"checkRecentPayStatus："+ isStartPayVip);
        if(isStartPayVip){
            isStartPayVip=false;
            RecentVipModule.newInstance().hiddenChatVipDialog();
            mPresenter.getVipState();
        }
    }

    /**
     * Returning from the payment flow resumes this fragment, which is where the pending payment is
     * checked.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkRecentPayStatus();
    }

    @Override
    public void refreshBorderList(List<MineBorderInfo> borderList) {

    }

    @Override
    public void refreshRoomSkinList(List<MineRoomSkinInfo> roomSkinList) {

    }

    @Override
    public void refreshJoinList(List<MineJoinInfo> joinList) {

    }

    /**
     * The VIP section is made visible first and then hidden only in two cases: both lists are null
     * or empty, in which case the empty view is shown too; or the VIP list is empty and the user
     * type is MARK_USER. When only the ordinary list is empty, it is still bound, the empty view
     * stays hidden, and the VIP section shows.
     */
    @Override
    public void refreshBubbleList(List<MineBubbleInfo> bubbleList, List<MineBubbleInfo> vipBubbleList) {
        hideDialogLoading();
        emptyView.hiddenEmpty();
        vipView.setVisibility(View.VISIBLE);
        if((bubbleList!=null
                &&bubbleList.size()!=0)||(vipBubbleList!=null
                &&vipBubbleList.size()!=0)){
            list=bubbleList;
            adapter.setNewData(list);
            vipList=vipBubbleList;
            if((vipBubbleList==null||vipBubbleList.size()==0)
                    &&UserStorage.getInstance().getUserType()== UserType.MARK_USER){
                vipView.setVisibility(View.GONE);
            }else {
                // The VIP adapter gets new data only when its section stays visible.
                vipAdapter.setNewData(vipList);
            }
        }else {
            emptyView.showEmpty();
            vipView.setVisibility(View.GONE);
        }
    }

    /**
     * 0 means a bubble was just worn; otherwise one was removed. The list is reloaded, and
     * IMBubbleManager.updateBubbleBySelf is called with false, two empty strings and null.
     */
    @Override
    public void refreshSetSuccess(int status) {
        if(status==0){
            ToastUtil.showToast("佩戴成功");
        }else {
            ToastUtil.showToast("取消成功");
        }
        mPresenter.getBubbleList();
        IMBubbleManager.getInstance().updateBubbleBySelf(false,"","",null);
    }

    /**
     * A data status of 0 marks the user as VIP, shows a success toast, and posts VipRefreshEvent
     * under the "VipRefreshEvent" tag. Any other value stores non-VIP.
     */
    @Override
    public void onVipStatus(VipStatusBean vipStatus) {
        if(vipStatus.getData().getStatus()==0){
            ToastUtil.showToast("开通vip成功");
            UserStorage.getInstance().setVip(true);
            EventBusUtil.postEventByEventBus(new VipRefreshEvent(), "VipRefreshEvent");
        }else {
            UserStorage.getInstance().setVip(false);
        }
    }
}
