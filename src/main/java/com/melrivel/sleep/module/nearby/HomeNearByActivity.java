/*
 * Shows up to five nearby users in fixed slots and opens a detail page when one is tapped. Setup
 * first tightens some slot margins on short screens, then collects the five bound slots into an
 * array and registers itself as each slot's click listener. It then asks the presenter for a list,
 * and the presenter's call to onSuccessData fills the slots in order. The change button requests a
 * fresh list, and a tip dialog is shown once, guarded by a stored flag.
 */
package com.melrivel.sleep.module.nearby;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.entity.nearby.HomeNearByUserBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.nearby.presenter.HomeNearByPresenter;
import com.melrivel.sleep.module.nearby.presenter.IHomeNearByView;
import com.melrivel.sleep.module.nearby.view.HomeNearByItemView;

import java.util.List;

public class HomeNearByActivity extends BaseActivity<HomeNearByPresenter> implements IHomeNearByView, HomeNearByItemView.HomeNearByItemViewListener {

    @BindView(R.id.near_item_1)
    HomeNearByItemView itemView1;
    @BindView(R.id.near_item_2)
    HomeNearByItemView itemView2;
    @BindView(R.id.near_item_3)
    HomeNearByItemView itemView3;
    @BindView(R.id.near_item_4)
    HomeNearByItemView itemView4;
    @BindView(R.id.near_item_5)
    HomeNearByItemView itemView5;


    /**
     * The five slots in layout order; slot i receives the i-th user in onSuccessData, so this
     * array has to exist before any result arrives.
     */
    private HomeNearByItemView[] itemList;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_home_near_by;
    }

    @Override
    protected void initToolBar(TitleBuilder tb) {
        tb.setMiddleTitleText("附近的人")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        // Only the left (back) title button is handled; any other button press is ignored.
        switch (button) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

        int screenHeight = ScreenUtils.getScreenHeight(this);
        // Compact margins apply when half the screen is shorter than 312dp. For example, a 1600px
        // screen at density 3 gives 800 < 936, so setSmallView runs.
        if (screenHeight / 2 < ScreenUtils.dip2px(this, 312)) {
            setSmallView();
            AsyncBaseLogs.makeELog(getClass(), "isSmallScreen");
        }

        // Built here rather than in a field initializer because the bound views are only set once
        // binding has run; every element must be non-null for the loops below.
        itemList = new HomeNearByItemView[]{
                itemView1,
                itemView2,
                itemView3,
                itemView4,
                itemView5
        };

        for (int i = 0; i < itemList.length; i++) {
            HomeNearByItemView itemView = itemList[i];
            itemView.setHomeNearByItemViewListener(this);
        }
        // The first load passes 1, while the change button passes 0; the value is forwarded
        // unchanged to the request.
        mPresenter.getNearByList(1);

        // The flag is cleared right after the dialog is shown, so the tip appears only while the
        // stored flag is still true.
        if (UserStorage.getInstance().isNearTip()) {
            AppCommon.showNearTipDialog(this);
            UserStorage.getInstance().setNearTip(false);
        }
    }

    private void setSmallView() {
        // Each cast requires the slot's parent to be a RelativeLayout; itemView3 is left with its
        // layout margin.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) itemView1.getLayoutParams();
        layoutParams1.bottomMargin = ScreenUtils.dip2px(this, 41);
        itemView1.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) itemView2.getLayoutParams();
        layoutParams2.bottomMargin = ScreenUtils.dip2px(this, 28);
        itemView2.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) itemView4.getLayoutParams();
        layoutParams4.bottomMargin = ScreenUtils.dip2px(this, 17);
        itemView4.setLayoutParams(layoutParams4);

        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) itemView5.getLayoutParams();
        layoutParams5.bottomMargin = ScreenUtils.dip2px(this, 57);
        itemView5.setLayoutParams(layoutParams5);
    }

    @OnClick(R.id.near_by_change_btn)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.near_by_change_btn:
                // Requests a new list; the slots are refilled only when the presenter reports a
                // non-empty result.
                mPresenter.getNearByList(0);
                break;
        }
    }

    /**
     * 获取附近的人数据成功
     * @param data
     */
    @Override
    public void onSuccessData(List<HomeNearByUserBean> data) {
        // Slots past the end of the list are hidden and reset. For example, with 3 users, slots 0
        // to 2 render users 0 to 2, and slots 3 and 4 are set GONE and cleared with null.
        int size = data.size();
        for (int i = 0; i < itemList.length; i++) {
            HomeNearByItemView itemView = itemList[i];
            if (i < size) {
                itemView.renderByData(data.get(i));
            } else {
                itemView.setVisibility(View.GONE);
                itemView.renderByData(null);
            }
        }
    }

    /**
     * 点击
     * @param userInfo
     */
    @Override
    public void onClickItem(HomeNearByUserBean userInfo) {
        // Cleared slots hold null, so a tap on one of them does nothing.
        if (userInfo == null) return;
        // Type 0 opens the ordinary user detail route, and any other type opens the second detail
        // route; typeId is appended as the id query value in both cases.
        if (userInfo.getType() == 0) {//普通用户
            RouterUtil.openActivityByRouter(this, "imhuhu://userInfo/user_detail_activity?id=" + userInfo.getTypeId());
        } else {//女神
            RouterUtil.openActivityByRouter(this, "imhuhu://userInfo/girl_detail_activity?id=" + userInfo.getTypeId());
        }

    }
}
