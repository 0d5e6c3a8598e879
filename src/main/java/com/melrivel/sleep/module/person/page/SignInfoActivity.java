/*
 * Edits the user's signature. The current text arrives as an intent extra. The title's right
 * button sends the edited text to the presenter, and refreshSignInfo receives the saved text.
 * After a short delay it broadcasts the text on the "SignEvent" tag and closes the page. Taps on
 * empty parts of the screen hide the keyboard.
 */
package com.melrivel.sleep.module.person.page;

import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.widget.MClearEditText;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.R;
import com.melrivel.sleep.event.SignEvent;
import com.melrivel.sleep.module.person.Presenter.SignPresenter;
import com.melrivel.sleep.module.person.view.SignView;

import org.simple.eventbus.EventBus;

/**
 * Describe:
 * 个人中心-签名
 */
@YQApi(openAnimation = -1, swipeback = true)
public class SignInfoActivity extends BaseActivity<SignPresenter> implements SignView {

    /*View*/
    @BindView(R.id.sign_name) MClearEditText editText;
    /*Presenter*/
    private SignPresenter signPresenter;
    private InputMethodManager manager;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_sign_info;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clicked) {
        switch (clicked){
            case LEFT:
                // Closes the keyboard before leaving.
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
            case RIGHT:
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // An empty signature is rejected locally and never reaches the presenter.
                if(editText.getText().toString().length()==0){
                    ToastUtil.showToast("请输入你的签名");
                }else{
                    signPresenter.changeGirlInfo(editText.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        mTitleBuilder
                .setMiddleTitleText("")
                .setLeftDrawable(R.mipmap.icon_title_back_white)
                .setLeftText("我").setRightText("更改");
        // Sets the right "更改" button text to white.
        mTitleBuilder.setRightTextColor(Color.rgb(255,255,255));
    }

    @Override
    public void initUiAndListener() {
        signPresenter=new SignPresenter(this);
        // Reads the current signature, defaulting to empty when the key is absent.
        String old_name=getIntent().getExtras().getString("KEY_INTENT_ACTIVITY","");
        editText.setText(old_name);
        // This must be assigned before any title click or touch, which use it without a null
        // check.
        manager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    }

    /**修改签名成功*/
    @Override
    public void refreshSignInfo(String info) {
        ToastUtil.showLongToast("修改成功");
        // After 500 ms, the new text is posted with the "SignEvent" tag so subscribers on that tag
        // get it, and the page closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SignEvent signEvent=new SignEvent();
                signEvent.setSignInfo(info);
                EventBus.getDefault().post(signEvent, "SignEvent");
                // Checks for a focused view first, because getCurrentFocus can return null.
                if (getCurrentFocus() != null) manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
            }
        },500);

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches no child view consumed. A press on empty space
        // hides the keyboard when a focused view has a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
