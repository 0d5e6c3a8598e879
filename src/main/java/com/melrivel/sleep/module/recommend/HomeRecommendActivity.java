/*
 * Shows a list of recommended people fetched by LovePresenter. initUiAndListener builds the
 * adapter over mList and starts the fetch. onRefreshList replaces mList's contents and hands the
 * list back to the adapter; a network error hands over the same list, so the empty view shows when
 * it holds nothing. A tapped row opens one of two detail routes, chosen by the item's type, with
 * the item's id appended.
 */
package com.melrivel.sleep.module.recommend;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterConstants;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.recommend.iview.ILoveView;
import com.melrivel.sleep.module.recommend.presenter.LovePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页右侧推荐点开后的"心动推荐"：推荐的人的列表，点一行看资料。
 */
public class HomeRecommendActivity extends BaseActivity<LovePresenter> implements ILoveView {

    /**
     * The adapter's backing list. It stays the same object and is refilled in place, so the
     * adapter and the click handler always read the same rows.
     */
    private final List<LoveBean.LoveInfo> mList = new ArrayList<>();
    private BaseQuickAdapter<LoveBean.LoveInfo, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_home_recommend;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("心动推荐").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        if (button == TitleBuilder.TitleButton.LEFT) {
            finish();
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recommend_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<LoveBean.LoveInfo, BaseViewHolder>(R.layout.item_home_recommend, mList) {
            @Override
            protected void convert(BaseViewHolder helper, LoveBean.LoveInfo item) {
                helper.setText(R.id.recommend_name, item.getNickname());
                // Age, then info; a null info becomes an empty string rather than the text null.
                helper.setText(R.id.recommend_info, item.getAge() + "岁  " + (item.getInfo() == null ? "" : item.getInfo()));
                // The same placeholder image is used while loading and on failure.
                GlideUtils.getInstance().LoadContextCircleBitmap(HomeRecommendActivity.this, item.getHeadImg(),
                        (android.widget.ImageView) helper.getView(R.id.recommend_head), R.mipmap.touxiang, R.mipmap.touxiang);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from mList, which the adapter also holds, so click positions match the
                // rows shown.
                LoveBean.LoveInfo info = mList.get(position);
                // Type 0 opens the user-detail route, and any other type opens the girl-detail
                // route.
                String route = info.getType() == 0 ? RouterConstants.USERINFO_BY_USERDETAIL_ACTIVITY : RouterConstants.USERINFO_BY_GIRLDETAIL_ACTIVITY;
                RouterUtil.openActivityByRouter(HomeRecommendActivity.this, route + "?id=" + info.getId());
            }
        });
        // The adapter shows this view whenever it has no rows, including before the first reply
        // arrives.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.web_error_layout, null));
        recyclerView.setAdapter(mAdapter);
        mPresenter.getLoveList();
    }

    @Override
    public void onRefreshList(List<LoveBean.LoveInfo> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Passing the same list object to setNewData redraws the rows from its new contents.
        mAdapter.setNewData(mList);
    }

    @Override
    public void showNetError(String errorMsg, int type) {
        super.showNetError(errorMsg, type);
        // Re-sets the current rows, empty or not, after the base class has handled the error.
        mAdapter.setNewData(mList);
    }
}
