/*
 * Builds a loading dialog from chained settings. Each setter stores one value and returns the same
 * object, and create() turns the stored values into a centred spinner, an optional hint line and a
 * titleless window. create() keeps the dialog it made so that dismiss() can close it. Calling
 * dismiss() before create() does nothing, and a second create() replaces the kept dialog with a
 * new one.
 */
package com.melrivel.sleep.module.user.corver.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zyao89.view.zloading.Z_TYPE;

/**
 * 视频封面页的加载转圈：设置好样式后 create() 得到对话框；dismiss() 关掉它。
 */
public class CorverLoading {

    private final Context mContext;
    private Z_TYPE mType;
    /**
     * Defaults are a white spinner, a grey hint and a dialog background whose alpha byte is 0x00,
     * so the background is fully transparent.
     */
    private int mLoadingColor = 0xffffffff;
    private String mHintText = "";
    private int mHintTextColor = 0xff999999;
    private int mDialogBackgroundColor = 0x00000000;
    private Dialog mDialog;

    public CorverLoading(Context context) {
        mContext = context;
    }

    public CorverLoading setLoadingBuilder(Z_TYPE type) {
        mType = type;
        return this;
    }

    public CorverLoading setLoadingColor(int color) {
        mLoadingColor = color;
        return this;
    }

    public CorverLoading setHintText(String text) {
        mHintText = text;
        return this;
    }

    public CorverLoading setHintTextColor(int color) {
        mHintTextColor = color;
        return this;
    }

    public CorverLoading setDialogBackgroundColor(int color) {
        mDialogBackgroundColor = color;
        return this;
    }

    public Dialog create() {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(mContext);
        // ColorStateList.valueOf gives one colour for every state, so the spinner keeps
        // mLoadingColor whatever state it is in.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(mLoadingColor));
        content.addView(progressBar);
        // A null or empty hint adds no text view, and the dialog shows the spinner alone.
        if (mHintText != null && mHintText.length() > 0) {
            TextView hint = new TextView(mContext);
            hint.setText(mHintText);
            hint.setTextColor(mHintTextColor);
            content.addView(hint);
        }
        mDialog = new Dialog(mContext);
        // The platform only accepts a window feature request before setContentView, so this call
        // must stay above it.
        mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        if (mDialog.getWindow() != null) {
            // The window background is replaced so that with the default transparent colour only
            // the spinner and hint show, not a dialog frame.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(mDialogBackgroundColor));
        }
        return mDialog;
    }

    public void dismiss() {
        // Only a dialog that was created and is still showing is dismissed; in every other case
        // the call does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
