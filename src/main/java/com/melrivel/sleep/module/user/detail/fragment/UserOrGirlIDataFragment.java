/*
 * Shows one person's detail entries in a vertical RecyclerView backed by a
 * UserOrGirlDetailAdapterExt, with the fragment's own toolbar hidden. The host gives the fragment
 * an adapter listener. After the view exists, the host pushes the entry list and the profile
 * objects, and each setter forwards them to the adapter. The adapter is only created in
 * initRecycle, so any setter called before the view is built returns without effect and its data
 * is dropped.
 */
package com.melrivel.sleep.module.user.detail.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.android.baselibrary.bean.user.DetailPersonInfo;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.user.detail.adapter.UserOrGirlDetailAdapter;
import com.melrivel.sleep.module.user.detail.adapter.UserOrGirlDetailAdapterExt;

import java.util.ArrayList;
import java.util.List;

public class UserOrGirlIDataFragment extends BaseFragment {
    private RecyclerView mRecycleView;
    private UserOrGirlDetailAdapterExt mUserOrGirlDetailAdapter;
    /**
     * Held here only until initRecycle copies it into the adapter. Setting it after the view is
     * built changes this field but not the adapter.
     */
    private UserOrGirlDetailAdapter.UserOrGirlDetailAdapterLisenter userOrGirlDetailAdapterLisenter;

    @Override
    public void initToolBar(TitleBuilder baseTitleInfo) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_user_detail_info;
    }

    @Override
    public void initUiAndListener(View view) {
        mRecycleView = view.findViewById(R.id.detail_recycler_view);
        initRecycle();
    }

    private void initRecycle() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        // Starts from an empty list so the adapter is attached and usable before setData supplies
        // rows.
        mUserOrGirlDetailAdapter = new UserOrGirlDetailAdapterExt(new ArrayList<UserOrGirlDetailTypeBean>());
        mRecycleView.setAdapter(mUserOrGirlDetailAdapter);
        mUserOrGirlDetailAdapter.setiUserOrGirlDetailAdapterLisenter(userOrGirlDetailAdapterLisenter);
    }

    public void setData(List<UserOrGirlDetailTypeBean> list) {
        if (mUserOrGirlDetailAdapter == null) return;
        // setNewData replaces the adapter's list rather than appending to it. The explicit notify
        // that follows redraws every row.
        mUserOrGirlDetailAdapter.setNewData(list);
        mUserOrGirlDetailAdapter.notifyDataSetChanged();
    }

    public void setmDetailPersonInfo(DetailPersonInfo mDetailPersonInfo,List<DetailPersonBean> personBeans) {
        // Forwards the info object together with its bean list, so both reach the adapter in one
        // call.
        if (mUserOrGirlDetailAdapter == null) return;
        mUserOrGirlDetailAdapter.setmDetailPersonInfo(mDetailPersonInfo,personBeans);
    }

    public void setmSingleGirlInfo(SingleGirlInfo mSingleGirlInfo) {
        if (mUserOrGirlDetailAdapter == null) return;
        mUserOrGirlDetailAdapter.setmSingleGirlInfo(mSingleGirlInfo);
    }

    public void setmSingleUserInfo(SingleUserInfo mSingleUserInfo) {
        if (mUserOrGirlDetailAdapter == null) return;
        mUserOrGirlDetailAdapter.setmSingleUserInfo(mSingleUserInfo);
    }

    public void setiUserOrGirlDetailAdapterLisenter(UserOrGirlDetailAdapter.UserOrGirlDetailAdapterLisenter userOrGirlDetailAdapterLisenter) {
        this.userOrGirlDetailAdapterLisenter = userOrGirlDetailAdapterLisenter;
    }
}
