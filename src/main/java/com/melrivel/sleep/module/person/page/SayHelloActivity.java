/*
 * Lets the user send a greeting text once the server allows it. On init the presenter is asked for
 * the page state, and refreshSayView copies the server's btn_status into isSend and styles the
 * button. A click sends only when the text is non-empty and isSend is true. sendResponse then
 * marks the button submitted and blocks further sends.
 */
package com.melrivel.sleep.module.person.page;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.BindView;

import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.widget.MClearEditText;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.person.Presenter.SayHelloPresenter;
import com.melrivel.sleep.module.person.bean.SayHelloBean;
import com.melrivel.sleep.module.person.view.SayHelloView;

/**
 * Describe:
 * 我的-打招呼
 */
@YQApi(openAnimation = -1, swipeback = true)
public class SayHelloActivity extends BaseActivity<SayHelloPresenter> implements SayHelloView {

    /*view*/
    @BindView(R.id.say_text)
    MClearEditText editText;
    @BindView(R.id.say_send_bt) Button sendBt;

    private SayHelloPresenter mSayHelloPresenter;
    private InputMethodManager  manager;
    /**
     * Mirrors the server's btn_status until a send succeeds. It stays false until refreshSayView
     * runs, so earlier clicks never send.
     */
    private boolean isSend;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_say_hello;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clicked) {
        switch (clicked){
            case LEFT:
                // The keyboard is hidden before finishing, so it does not stay open over the
                // previous page.
                manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        mTitleBuilder
                .setMiddleTitleText("打招呼")
                .setLeftDrawable(R.mipmap.icon_title_back_white)
                .setLeftText("我");
    }

    @Override
    public void initUiAndListener() {
        // Fetched before any click handler can use it.
        manager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        editText.clearFocus();
        mSayHelloPresenter=new SayHelloPresenter(this);
        sendBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The empty check comes first, so an empty box shows this message even when
                // sending is not allowed.
                if(editText.getText().toString().length()==0){
                    ToastUtil.showToast("请输入内容");
                }else if(isSend){
                    mSayHelloPresenter.sendSayHi(editText.getText().toString());
                }
            }
        });
        // Requested after the listener is set. isSend is still false until the reply arrives, so
        // early clicks do nothing.
        mSayHelloPresenter.getSayView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void refreshSayView(SayHelloBean sayHelloBean) {
        isSend=sayHelloBean.getData().getBtn_status();
        if(!isSend){
            // The server's message appears both as a toast and as the button label.
            ToastUtil.showToast(sayHelloBean.getData().getBtn_msg());
            sendBt.setBackground(getResources().getDrawable(R.drawable.gray_corners));
            sendBt.setTextColor(Color.WHITE);
            // The spaces widen the button around the label.
            sendBt.setText("   "+sayHelloBean.getData().getBtn_msg()+"   ");
        }else{
            sendBt.setBackground(getResources().getDrawable(R.drawable.mine_corners));
            sendBt.setTextColor(Color.WHITE);
            sendBt.setText("   发送   ");
        }
    }

    /**发送打招呼后的处理*/
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void sendResponse() {
        ToastUtil.showToast("提交成功");
        // The button turns to its submitted state and stops sending, as a disallowed one does.
        isSend = false;
        sendBt.setBackground(getResources().getDrawable(R.drawable.gray_corners));
        sendBt.setTextColor(Color.WHITE);
        // This label replaces the server's message until refreshSayView runs again.
        sendBt.setText("  已提交，预计1分钟完成  ");
    }
}
