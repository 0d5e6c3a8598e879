/*
 * Shows the user's room skins in a vertical list and lets each entry be worn or taken off. On
 * setup it builds the list and its empty view, registers itself with DecoratePresenter as the
 * view, and requests the skin list, which comes back through refreshRoomSkinList. A tap on an
 * entry sends setRoomSkin with that entry's status. On success, refreshSetSuccess shows a toast,
 * reloads the list and notifies an optional host listener. Of the IDecorateView callbacks, only
 * the room skin ones do anything here.
 */
package com.melrivel.sleep.module.mine.decorate.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.widget.common.NoScrollLinearLayoutManager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseFragment;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.entity.mine.MineBorderInfo;
import com.melrivel.common.entity.mine.MineBubbleInfo;
import com.melrivel.common.entity.mine.MineJoinInfo;
import com.melrivel.common.entity.mine.MineRoomSkinInfo;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.decorate.adapter.DecorateRoomAdapter;
import com.melrivel.sleep.module.mine.decorate.iview.IDecorateRoomSkinListener;
import com.melrivel.sleep.module.mine.decorate.iview.IDecorateView;
import com.melrivel.sleep.module.mine.decorate.presenter.DecoratePresenter;
import com.melrivel.sleep.module.mine.decorate.ui.DecorateEmptyView;

import java.util.ArrayList;
import java.util.List;

public class DecorateRoomFragment extends BaseFragment<DecoratePresenter> implements IDecorateView {

    private ImageView head_view;
    private RecyclerView rv_border;
    private DecorateRoomAdapter adapter;
    private DecorateEmptyView emptyView;
    /**
     * Starts empty and is the list the adapter is created with; refreshRoomSkinList replaces it
     * with each non-empty result.
     */
    private List<MineRoomSkinInfo> list = new ArrayList<>();
    /**
     * Optional host callback; when it is null, no one is told that a skin change succeeded.
     */
    private IDecorateRoomSkinListener listener;

    public void setIDecorateRoomSkinListener(IDecorateRoomSkinListener listener){
        this.listener = listener;
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View mView) {
        head_view = (ImageView) mView.findViewById(R.id.head_view);
        rv_border = (RecyclerView) mView.findViewById(R.id.rv_border);
        initRecycle();
        // The view is attached before the request, and initRecycle has already run, so the adapter
        // and empty view exist when the result arrives.
        mPresenter.setIView(this);
        mPresenter.getRoomSkinList();
    }

    private void initRecycle(){
        emptyView = new DecorateEmptyView(getActivity());
        emptyView.setTipInfo("还没获得房间背景", "过期30天的项目不再展示");
        // The list uses NoScrollLinearLayoutManager, nested scrolling is turned off, and the size
        // is fixed, so the enclosing layout handles scrolling.
        rv_border.setLayoutManager(new NoScrollLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_border.setNestedScrollingEnabled(false);
        rv_border.setHasFixedSize(true);
        adapter = new DecorateRoomAdapter(R.layout.item_decorate_room, list);
        adapter.setRoomSkinClickListener(new DecorateRoomAdapter.OnRoomSkinClickListener() {
            @Override
            public void onSetClick(long skinId, int status, int postion, View v) {
                // A tap is forwarded only when AppCommon.isFastDoubleNewClick returns false for
                // this view id with 800. The entry's status is passed through unchanged as the set
                // type; for example, status 0 becomes setRoomSkin("id", 0), a wear request.
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                    mPresenter.setRoomSkin(String.valueOf(skinId), status);
                }
            }
        });
        rv_border.setAdapter(adapter);
        // The empty view is attached after the adapter is set and is what shows while the list has
        // no entries.
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_decorate_room;
    }

    /**
     * Only room skin data is shown in this fragment, so the other IDecorateView callbacks below
     * are left empty.
     */
    @Override
    public void onVipStatus(VipStatusBean vipStatusBean) {

    }

    @Override
    public void refreshBorderList(List<MineBorderInfo> list) {

    }

    @Override
    public void refreshBubbleList(List<MineBubbleInfo> list, List<MineBubbleInfo> vipList) {

    }

    @Override
    public void refreshJoinList(List<MineJoinInfo> list) {

    }

    @Override
    public void refreshRoomSkinList(List<MineRoomSkinInfo> list) {
        hideDialogLoading();
        // The empty view is hidden first, so that a non-empty reload clears an earlier empty
        // state. A null or zero-size list shows it again, and the adapter is not given new data in
        // that case.
        emptyView.hiddenEmpty();
        if (list == null || list.size() == 0) {
            emptyView.showEmpty();
        } else {
            this.list = list;
            adapter.setNewData(this.list);
        }
    }

    @Override
    public void refreshSetSuccess(int status) {
        // Status is the type given to setRoomSkin, echoed back by the presenter: 0 means the skin
        // was put on, and any other value means it was taken off.
        if(status == 0){
            ToastUtil.showToast("佩戴成功");
        }else{
            ToastUtil.showToast("取消成功");
        }
        // The list is reloaded so it shows the new worn state, and then the host is notified if
        // one is set.
        mPresenter.getRoomSkinList();
        if(listener != null){
            listener.onSetRoomSkinSuccess();
        }
    }
}
