/*
 * Shows the account's editable data as four rows plus a separate dating-condition row, each list
 * driven by its own MineDataOrConditionAdapter. The data rows start with empty values; the answer
 * to fetchMineData arrives in callBackToMine, which writes nickname, age and region into the same
 * row objects and redraws. Taps become presenter calls (rename, new age, or the province list
 * followed by a new region), and the presenter's onRefreshInfo callbacks redraw the rows. The
 * album and condition rows only open other screens.
 */
package com.melrivel.sleep.module.mine.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.widget.dialog.AgeDialog;
import com.android.baselibrary.widget.dialog.NikeNameDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterConstants;
import com.garsatix.manager.router.RouterUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.melrivel.common.dialog.CityChoiceDialog;
import com.melrivel.common.entity.person.DiaryBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.Presenter.MineInfoPresenter;
import com.melrivel.sleep.module.mine.adapter.MineDataOrConditionAdapter;
import com.melrivel.sleep.module.mine.bean.MineDataOrConditionBean;
import com.melrivel.sleep.module.mine.view.IMineInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑资料: the account's data as rows (a tap on the nickname renames, on the age or region picks a
 * new one) and the dating-condition row, which opens the conditions. The album row opens the album editor (its strip here stays hidden).
 */
@Router("imhuhu://userInfo/mine_info_activity")
public class MineInfoActivity extends BaseActivity<MineInfoPresenter> implements IMineInfoView {

    /** row types: nickname, age, region, album; 16: the dating conditions */
    private static final int NICKNAME = 1, AGE = 2, REGION = 3, ALBUM = 4, CONDITION = 16;

    /**
     * The album strip and the agreement row are bound but hidden in initUiAndListener, and nothing
     * here shows them again.
     */
    @BindView(R.id.album_bg) LinearLayout mAlbumBg;
    @BindView(R.id.album_recycler) RecyclerView mAlbumView;
    @BindView(R.id.m_recycle_view) RecyclerView mRecyclerView;
    @BindView(R.id.condition_recycle_view) RecyclerView mConditionRecyclerView;
    @BindView(R.id.data_agree) RelativeLayout mDataAgree;
    @BindView(R.id.data_agree_title) TextView mDataAgreeTitle;
    @BindView(R.id.data_agree_value_view) TextView mDataAgreeValue;
    @BindView(R.id.mine_agree_check) ImageView mAgreeCheck;
    @BindView(R.id.mine_agreement_text) TextView mAgreementText;

    /**
     * The row objects shown by mAdapter. callBackToMine changes their values in place, so they are
     * built once and never replaced.
     */
    private final List<MineDataOrConditionBean> rows = new ArrayList<>();
    /**
     * Kept for the refresh callbacks, which redraw the rows after the presenter reports a change.
     */
    private MineDataOrConditionAdapter mAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("编辑资料").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        if (button == TitleBuilder.TitleButton.LEFT) {
            finish();
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        mAlbumBg.setVisibility(View.GONE);
        mDataAgree.setVisibility(View.GONE);
        rows.add(new MineDataOrConditionBean(NICKNAME, "昵称", ""));
        rows.add(new MineDataOrConditionBean(AGE, "年龄", ""));
        rows.add(new MineDataOrConditionBean(REGION, "地区", ""));
        // The album row's value stays 去设置, because callBackToMine fills only nickname, age and
        // region.
        rows.add(new MineDataOrConditionBean(ALBUM, "个人相册", "去设置"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MineDataOrConditionAdapter(R.layout.item_data_condition, rows, 1);
        mAdapter.setmMineDataOrConditionAdapterLisenter(new MineDataOrConditionAdapter.MineDataOrConditionAdapterLisenter() {
            @Override
            public void onChangeValue(int type, String value, String gender, String extra) {
                if (type == NICKNAME) {
                    // The current nickname serves both as the dialog's text and as its preset. The
                    // chosen name goes to the presenter, not straight into the row.
                    AppCommon.showNickNameDialog(MineInfoActivity.this, "修改昵称", value, "请输入昵称", value, new NikeNameDialog.NikeNameDialogLisenter() {
                        @Override
                        public void onNickNameClick(String nickName) {
                            mPresenter.changeNickName(nickName);
                        }
                    });
                } else if (type == AGE) {
                    new AgeDialog.Builder(MineInfoActivity.this).setmAgeDialogLisenter(new AgeDialog.AgeDialogLisenter() {
                        @Override
                        public void onAgeValue(int age) {
                            // The picked age is handed to the presenter; this screen does not
                            // change the row itself.
                            mPresenter.changeAge(age);
                        }
                    }).create().show();
                } else if (type == REGION) {
                    // Region editing takes two steps: the province list is fetched first, then
                    // onRefreshProvince opens the picker with it.
                    mPresenter.getProvince();
                } else if (type == ALBUM) {
                    RouterUtil.openActivityByRouter(MineInfoActivity.this, RouterConstants.USERINFO_BY_SET_ALBUM_ACTIVITY);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        List<MineDataOrConditionBean> conditionRows = new ArrayList<>();
        conditionRows.add(new MineDataOrConditionBean(CONDITION, "征友条件", "去设置"));
        mConditionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Kind 2 renders the condition style, and any tap on its single row opens
        // ConditionActivity.
        MineDataOrConditionAdapter conditionAdapter = new MineDataOrConditionAdapter(R.layout.item_data_condition, conditionRows, 2);
        conditionAdapter.setmMineDataOrConditionAdapterLisenter(new MineDataOrConditionAdapter.MineDataOrConditionAdapterLisenter() {
            @Override
            public void onChangeValue(int type, String value, String gender, String extra) {
                openActivity(ConditionActivity.class);
            }
        });
        mConditionRecyclerView.setAdapter(conditionAdapter);
        // Called last, after mAdapter exists, because callBackToMine ends by notifying it.
        mPresenter.fetchMineData();
    }

    @Override
    public void callBackToMine(MineBean info) {
        // Without data, the rows keep their current values.
        if (info.getData() == null) {
            return;
        }
        // Rows are matched by type, not by position, so the order in which they were added does
        // not matter here.
        for (MineDataOrConditionBean row : rows) {
            if (row.getType() == NICKNAME) {
                row.setValue(info.getData().getNickname());
            } else if (row.getType() == AGE) {
                // Zero or a negative age shows as an empty value: 0 gives "" and 25 gives "25".
                row.setValue(info.getData().getAge() > 0 ? String.valueOf(info.getData().getAge()) : "");
            } else if (row.getType() == REGION) {
                row.setValue(info.getData().getProvince());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshProvince(HomeCityBean mBean) {
        if (mBean.getData() == null) {
            return;
        }
        // The server's current province and city are passed as the picker's starting choice, and
        // the choice the user makes goes to setProvince.
        AppCommon.showCityChoiceDialog(this, mBean.getData().getList(), mBean.getData().getFrom_province(), mBean.getData().getFrom_city(),
                "修改所在地", new CityChoiceDialog.CityChoiceDialogListener() {
                    @Override
                    public void onCityClick(String province, String city) {
                        mPresenter.setProvince(province, city);
                    }
                });
    }

    @Override
    public void onUpdateProvince(String province, String city) {
    }

    @Override
    public void onRefreshInfo() {
        // Redraws from rows as they stand; the row values are set only in callBackToMine.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshChange(String path) {
    }

    @Override
    public void onRefreshJob(String path) {
    }

    @Override
    public void onShowHeadTip(String url) {
    }

    @Override
    public void refreshHeadImage(String url) {
    }

    @Override
    public void refreshAudistList(DiaryBean mBean, List<DiaryBean.DataList> list) {
    }

    @Override
    public void onRefreshInfo(boolean flag) {
        // Does the same redraw as the form without arguments; the flag is not looked at.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateLocationFail(String msg) {
    }

    @Override
    public void onRefreshLocation(String msg) {
    }
}
