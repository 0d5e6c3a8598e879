/*
 * Lists the user's entrance effects and lets them wear or remove one through DecoratePresenter.
 * The list and empty view are built, the presenter is bound and asked for the join list, and its
 * reply fills the adapter in refreshJoinList. A debounced tap on a row sends setEnterSvga with the
 * target status. On success the list is fetched again so each button shows the server's current
 * state.
 */
package com.melrivel.sleep.module.mine.decorate.fragment;

import android.view.View;
import android.widget.ImageView;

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
import com.melrivel.sleep.module.mine.decorate.adapter.DecorateJoinAdapter;
import com.melrivel.sleep.module.mine.decorate.iview.IDecorateView;
import com.melrivel.sleep.module.mine.decorate.presenter.DecoratePresenter;
import com.melrivel.sleep.module.mine.decorate.ui.DecorateEmptyView;

import java.util.ArrayList;
import java.util.List;

public class DecorateJoinFragment extends BaseFragment<DecoratePresenter>
        implements IDecorateView {

    /**
     * Backed by list at creation; refreshJoinList replaces the data with the presenter's list.
     */
    private DecorateJoinAdapter adapter;
    private DecorateEmptyView emptyView;

    private List<MineJoinInfo> list = new ArrayList<>();

    private ImageView head_view;
    private RecyclerView rv_border;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_decorate_join;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    /**
     * The adapter and empty view are created before getJoinList, so a reply can always be shown.
     */
    @Override
    public void initUiAndListener(View rootView) {
        head_view=(ImageView)rootView.findViewById(R.id.head_view);
        rv_border=(RecyclerView)rootView.findViewById(R.id.rv_border);
        initRecycle();
        mPresenter.setIView(this);
        mPresenter.getJoinList();
    }

    /**
     * The empty view gives the "no effects yet" tip and notes that items expired for 30 days are
     * no longer shown.
     */
    private void initRecycle(){
        emptyView=new DecorateEmptyView(getActivity());
        emptyView.setTipInfo("还没获得进场特效","过期30天的项目不再展示");

        rv_border.setLayoutManager(new NoScrollLinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL,false));
        rv_border.setNestedScrollingEnabled(false);
        rv_border.setHasFixedSize(true);
        adapter=new DecorateJoinAdapter(R.layout.item_decorate_join,list);
        adapter.setJoinClickListener(new DecorateJoinAdapter.OnJoinClickListener() {
            @Override
            public void onSetClick(long id, int status, int position, View view) {
                // Taps on the same view id within 800 ms are dropped, which avoids sending
                // duplicate set requests.
                if(AppCommon.isFastDoubleNewClick(view.getId(),800L)){
                    return;
                }
                // The id is sent as a string; status is 1 to remove a worn effect and 0 to wear
                // one, as chosen by the adapter.
                mPresenter.setEnterSvga(String.valueOf(id),status);
            }
        });
        rv_border.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Only join-list and set-success callbacks matter here; the other IDecorateView methods are
     * left empty.
     */
    @Override
    public void refreshBorderList(List<MineBorderInfo> borderList) {

    }

    @Override
    public void refreshRoomSkinList(List<MineRoomSkinInfo> roomSkinList) {

    }

    /**
     * The loading dialog and empty view are hidden first. The empty view comes back for a null or
     * empty list, and the adapter then keeps its earlier rows.
     */
    @Override
    public void refreshJoinList(List<MineJoinInfo> joinList) {
        hideDialogLoading();
        emptyView.hiddenEmpty();
        if(joinList!=null&&joinList.size()!=0){
            list=joinList;
            adapter.setNewData(list);
        }else {
            emptyView.showEmpty();
        }
    }

    @Override
    public void refreshBubbleList(List<MineBubbleInfo> roomSkinList, List<MineBubbleInfo> vipBubbleList) {

    }

    /**
     * Toasts "佩戴成功" for status 0 and "取消成功" otherwise, then reloads the list from the presenter.
     */
    @Override
    public void refreshSetSuccess(int status) {
        if(status==0){
            ToastUtil.showToast("佩戴成功");
        }else {
            ToastUtil.showToast("取消成功");
        }
        mPresenter.getJoinList();
    }

    @Override
    public void onVipStatus(VipStatusBean vipStatus) {

    }
}
