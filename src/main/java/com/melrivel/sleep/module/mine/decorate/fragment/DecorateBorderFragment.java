/*
 * Lists the user's avatar borders and lets them wear or remove one through DecoratePresenter. On
 * start-up the list and empty view are built first, then the presenter is bound and asked for
 * borders. Its reply arrives in refreshBorderList. A tap on a row, after debouncing, asks the
 * presenter to set the border. On success the fragment shows a toast, reloads the list, and
 * notifies the optional IDecorateBorderListener. Callbacks for other decoration kinds are no-ops
 * here.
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
import com.melrivel.sleep.module.mine.decorate.adapter.DecorateBorderAdapter;
import com.melrivel.sleep.module.mine.decorate.iview.IDecorateBorderListener;
import com.melrivel.sleep.module.mine.decorate.iview.IDecorateView;
import com.melrivel.sleep.module.mine.decorate.presenter.DecoratePresenter;
import com.melrivel.sleep.module.mine.decorate.ui.DecorateEmptyView;

import java.util.ArrayList;
import java.util.List;

public class DecorateBorderFragment extends BaseFragment<DecoratePresenter>
        implements IDecorateView {

    /**
     * Created in initRecycle and bound to list; later refreshes swap in the presenter's list via
     * setNewData.
     */
    private DecorateBorderAdapter adapter;
    private DecorateEmptyView emptyView;

    private List<MineBorderInfo> list = new ArrayList<>();

    private ImageView head_view;
    private RecyclerView rv_border;

    /**
     * Set by the host; receives onSetBorderSuccess after each successful wear or remove.
     */
    private IDecorateBorderListener listener;
    public void setIDecorateBorderListener(IDecorateBorderListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_decorate_border;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    /**
     * initRecycle must run before getBorderList, so that adapter and emptyView exist when
     * refreshBorderList is called.
     */
    @Override
    public void initUiAndListener(View rootView) {
        head_view=(ImageView)rootView.findViewById(R.id.head_view);
        rv_border=(RecyclerView)rootView.findViewById(R.id.rv_border);
        initRecycle();
        mPresenter.setIView(this);
        mPresenter.getBorderList();
    }

    /**
     * The layout manager is NoScrollLinearLayoutManager and nested scrolling is off, so the list
     * does not scroll on its own.
     */
    private void initRecycle(){
        emptyView=new DecorateEmptyView(getActivity());
        emptyView.setTipInfo("还没获得头像挂件","过期30天的项目不再展示");
        rv_border.setLayoutManager(new NoScrollLinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL,false));
        rv_border.setNestedScrollingEnabled(false);
        rv_border.setHasFixedSize(true);
        adapter=new DecorateBorderAdapter(R.layout.item_decorate_border,list);
        adapter.setBubbleClickListener(new DecorateBorderAdapter.OnBorderClickListener() {
            @Override
            public void onSetClick(long id, int status, int position, View view) {
                // Repeated taps on the same view id within 800 ms are ignored, so one tap sends
                // one request.
                if(AppCommon.isFastDoubleNewClick(view.getId(),800L)){
                    return;
                }
                // The presenter takes the id as a string and the target status computed by the
                // adapter.
                mPresenter.setBorder(String.valueOf(id),status);
            }
        });
        rv_border.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
    }

    /**
     * This also ends the loading dialog. The empty view is hidden first and shown again only for a
     * null or empty reply. In that case the previous adapter data is kept as it was.
     */
    @Override
    public void refreshBorderList(List<MineBorderInfo> borderList) {
        hideDialogLoading();
        emptyView.hiddenEmpty();
        if(borderList!=null
                &&borderList.size()!=0){
            list=borderList;
            adapter.setNewData(list);
        }else {
            emptyView.showEmpty();
        }
    }

    /**
     * These three callbacks and onVipStatus are intentionally empty, because this fragment only
     * requests border data.
     */
    @Override
    public void refreshRoomSkinList(List<MineRoomSkinInfo> roomSkinList) {

    }

    @Override
    public void refreshJoinList(List<MineJoinInfo> joinList) {

    }

    @Override
    public void refreshBubbleList(List<MineBubbleInfo> roomSkinList, List<MineBubbleInfo> vipBubbleList) {

    }

    /**
     * Status is the value that was just applied: 0 shows the worn toast, anything else the removed
     * toast. The list is then fetched again so the button states match the server.
     */
    @Override
    public void refreshSetSuccess(int status) {
        if(status==0){
            ToastUtil.showToast("佩戴成功");
        }else {
            ToastUtil.showToast("取消成功");
        }
        mPresenter.getBorderList();
        if(listener!=null){
            listener.onSetBorderSuccess();
        }
    }

    @Override
    public void onVipStatus(VipStatusBean vipStatus) {

    }
}
