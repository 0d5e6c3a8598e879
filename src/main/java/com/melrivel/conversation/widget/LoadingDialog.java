package com.melrivel.conversation.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.melrivel.sleep.R;

/**
 * A plain spinner over the screen while a chat action runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.MyDialog);
        ProgressBar progressBar = new ProgressBar(context);
        setContentView(progressBar);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }
}
