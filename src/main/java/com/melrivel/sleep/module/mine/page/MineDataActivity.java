/*
 * Builds a fixed two-row list from the stored user, nickname and numeric ID, and shows it with
 * MineDataOrConditionAdapter in its profile kind. A tap on any row routes to the profile editor,
 * so editing happens there and not here.
 */
package com.melrivel.sleep.module.mine.page;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.adapter.MineDataOrConditionAdapter;
import com.melrivel.sleep.module.mine.bean.MineDataOrConditionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的资料: the user's own data as rows (the profile-data kind of MineDataOrConditionAdapter); a tap
 * opens the profile editor.
 */
public class MineDataActivity extends BaseActivity {

    @BindView(R.id.data_recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_data;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("我的资料").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        if (button == TitleBuilder.TitleButton.LEFT) {
            finish();
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        List<MineDataOrConditionBean> rows = new ArrayList<>();
        // Read once when the screen is built, so a change made in the editor shows here only after
        // the screen is opened again.
        rows.add(new MineDataOrConditionBean(1, "昵称", UserStorage.getInstance().getNickName()));
        // The uid is turned into text for the value column; e.g. 10086 becomes "10086".
        rows.add(new MineDataOrConditionBean(2, "ID", String.valueOf(UserStorage.getInstance().getUid())));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The value 1 selects the adapter's profile-data kind; MineInfoActivity passes 2 for its
        // condition list.
        MineDataOrConditionAdapter adapter = new MineDataOrConditionAdapter(R.layout.item_data_condition, rows, 1);
        adapter.setmMineDataOrConditionAdapterLisenter(new MineDataOrConditionAdapter.MineDataOrConditionAdapterLisenter() {
            @Override
            public void onChangeValue(int type, String value, String gender, String extra) {
                // The type, value and extra arguments are not looked at. ENTER_KEY=1 opens the
                // editor the same way as the daily task for profile info does.
                RouterUtil.openActivityByRouter(MineDataActivity.this, "imhuhu://userInfo/mine_info_activity?ENTER_KEY=1");
            }
        });
        mRecyclerView.setAdapter(adapter);
    }
}
