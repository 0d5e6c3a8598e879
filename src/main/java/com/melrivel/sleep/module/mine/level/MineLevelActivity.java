/*
 * Shows the user's level and experience as MineLevelPresenter answers them, and toggles whether
 * the level is shown to others. A tap asks the presenter for the opposite of open. Both open and
 * the switch picture change only in setSuccess, which refreshMineLevel calls and which is also an
 * IMineLevelView callback.
 */
package com.melrivel.sleep.module.mine.level;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.github.mzule.activityrouter.annotation.Router;
import com.melrivel.common.entity.mine.MineLevelBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.level.iview.IMineLevelView;
import com.melrivel.sleep.module.mine.level.presenter.MineLevelPresenter;

/**
 * 我的等级: the level with its experience, and the switch that shows the level to others or hides
 * it (the switch shows the state the server accepted).
 */
@Router("imhuhu://userInfo/mine_level_activity")
public class MineLevelActivity extends BaseActivity<MineLevelPresenter> implements IMineLevelView {

    private TextView levelView;
    private TextView experienceView;
    private ImageView switchView;
    /**
     * False until the first answer, so a tap before then asks to open.
     */
    private boolean open;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_level;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("我的等级").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        if (button == TitleBuilder.TitleButton.LEFT) {
            finish();
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        levelView = findViewById(R.id.level_text);
        experienceView = findViewById(R.id.level_experience_text);
        switchView = findViewById(R.id.level_switch);
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // open is not changed here; repeated taps before setSuccess send the same request
                // again.
                mPresenter.setLevelStatus(!open);
            }
        });
        mPresenter.getMineLevel();
    }

    @Override
    public void refreshMineLevel(MineLevelBean bean) {
        // Without data, the texts and the switch keep whatever they showed before.
        if (bean.getData() == null) {
            return;
        }
        // A level of 3 reads LV 3.
        levelView.setText("LV " + bean.getData().getLevel());
        // Experience 120 and next_experience 200 read 经验 120/200.
        experienceView.setText("经验 " + bean.getData().getExperience() + "/" + bean.getData().getNext_experience());
        setSuccess(bean.getData().isIs_open());
    }

    @Override
    public void setSuccess(boolean isOpen) {
        open = isOpen;
        // zaixian is drawn for open and lixian for closed.
        switchView.setImageResource(isOpen ? R.mipmap.zaixian : R.mipmap.lixian);
    }
}
