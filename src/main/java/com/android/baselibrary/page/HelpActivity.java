/*
 * Help screen showing three grey hint lines with a blue link, plus a line that copies a contact
 * number. The layout comes from getLayoutView, initToolBar sets the title bar, and
 * initUiAndListener fills the hint lines and wires all four views to one click handler. Tapping a
 * hint line opens HelpWebActivity with that line's link and type 2. Tapping the fourth line puts
 * the number on the clipboard and shows a toast. The left title button closes the screen.
 */
package com.android.baselibrary.page;

import com.garsatix.manager.web.HelpWebActivity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.baselibrary.R;
import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.widget.title.TitleBuilder;

/**
 * 功能介绍: 帮助
 */
@YQApi(swipeback = true, openAnimation = -1)
public class HelpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 教程链接
     */
    private final String link1 = "http://www.help-site.example/phoneset/";
    /**
     * 官网链接
     */
    private final String link2 = "http://help-site.example/";

    /**
     * 显示链接
     */
    private TextView text1;
    /**
     * 显示链接
     */
    private TextView text2;
    /**
     * 显示链接
     */
    private TextView text3;
    /**
     * 点击复制号码
     */
    private TextView text4;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_help;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clicked) {
        // Only the LEFT button is handled; any other title button does nothing.
        switch (clicked) {
            case LEFT:  //返回
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        mTitleBuilder.setMiddleTitleText("帮助").setLeftDrawable(R.mipmap.icon_title_back_white).setLeftText("我");
    }

    @Override
    public void initUiAndListener() {
        // These ids must exist in activity_help, or the setText and setOnClickListener calls below
        // act on null.
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);

        // Html.fromHtml renders the font tags, so hint text is grey and the link blue. The link is
        // only colored text: taps are handled by the whole TextView in onClick.
        String textStr1 = "<font color = '#FF9D9D9D'>c.若以上无效，请按教程授予其他相关权限 </font><font color = '#0000ff'>" + link1 + " </font><font color = '#FF9D9D9D'>(若通话不成功却扣撩币请找客服补偿)</font>";
        text1.setText(Html.fromHtml(textStr1));
        String textStr2 = "<font color = '#FF9D9D9D'>c.若以上无效，可以去官网下载安装最新版呼呼APP </font><font color = '#0000ff'>" + link2 + " </font>";
        text2.setText(Html.fromHtml(textStr2));
        String textStr3 = "<font color = '#FF9D9D9D'>点击链接按教程操作即可 </font><font color = '#0000ff'>" + link1 + " </font>";
        text3.setText(Html.fromHtml(textStr3));

        // All four lines share this activity's onClick, which tells them apart by view id.
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // text1 and text3 both open the tutorial link, and text2 opens the site link. Each passes
        // its link under KEY_INTENT_ACTIVITY and the value 2 under KEY_TYPE_ACTIVITY.
        if (v.getId() == R.id.text1) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_INTENT_ACTIVITY", link1);
            bundle.putInt("KEY_TYPE_ACTIVITY", 2);
            openActivity(HelpWebActivity.class, bundle);
        } else if (v.getId() == R.id.text2) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_INTENT_ACTIVITY", link2);
            bundle.putInt("KEY_TYPE_ACTIVITY", 2);
            openActivity(HelpWebActivity.class, bundle);
        } else if (v.getId() == R.id.text3) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_INTENT_ACTIVITY", link1);
            bundle.putInt("KEY_TYPE_ACTIVITY", 2);
            openActivity(HelpWebActivity.class, bundle);
        } else if (v.getId() == R.id.text4) {

            // Copies the number as plain text through the clipboard service; the long toast then
            // confirms the copy.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText("100000000");



            Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
        }
    }
    


}
