/*
 * Shows a static page that explains the greeting feature. It sets the layout, builds a toolbar
 * with a back button, and fills two text views with rules whose numbers depend on the current
 * user's type. Only the left title button is handled, and it closes the page.
 */
package com.melrivel.sleep.module.mine.hello.page;

import android.os.Bundle;
import android.widget.TextView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.sleep.R;

public class SayHelloActivity extends BaseActivity {
    private TextView tv_text2,tv_text3;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_say_hello;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton which) {
        switch (which){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        // The left button text and icon point back to the previous screen, which is why the LEFT
        // case above calls finish.
        builder.setMiddleTitleText("什么是打招呼").setLeftDrawable(R.mipmap.icon_title_back_black).setLeftText("我");
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        tv_text2=findViewById(R.id.tv_text2);
        tv_text3=findViewById(R.id.tv_text3);
        // NOMAL_USER accounts see a recipient range of 5–10 and a 24-hour gap between broadcasts.
        // Every other user type falls into the else branch, with 40–60 recipients and a 1-hour
        // gap.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            tv_text2.setText("发送对象由后台分配，包括当前活跃和近几天活跃过的用户，人数在5-10之间。");
            tv_text3.setText("每24小时可发送一次，也就是两次群发的间隔时间要大于24小时。");
        }else{
            tv_text2.setText("发送对象由后台分配，包括当前活跃和近几天活跃过的用户，人数在40-60之间。");
            tv_text3.setText("每1小时可发送一次，也就是两次群发的间隔时间要大于1小时。");
        }
    }

}
