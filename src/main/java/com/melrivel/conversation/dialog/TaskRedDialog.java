/*
 * Builds a cancelable dialog in the MyDialog style showing a caller-given title above a fixed
 * string resource, with a close view that dismisses it. Builder only collects the title; create()
 * inflates the layout, fills both text views and wires the close click, so setTitle must run
 * before create() for the title to show.
 */
package com.melrivel.conversation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrivel.sleep.R;

/**
 * 任务奖励弹窗（完善资料、发动态等任务完成后）
 */
public class TaskRedDialog extends Dialog {

    public TaskRedDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public static class Builder {
        private final Context context;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param taskType 任务类型：1 完善资料，2 发动态
         */
        public Builder setTitle(String title, int taskType) {
            this.title = title;
            return this;
        }

        public TaskRedDialog create() {
            final TaskRedDialog dialog = new TaskRedDialog(context);
            // Inflated without a parent, so the layout's root layout params are not applied here.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_task_red, null);
            ((TextView) view.findViewById(R.id.task_red_title)).setText(title);
            ((TextView) view.findViewById(R.id.task_red_content)).setText(R.string.im_task_red_data);
            view.findViewById(R.id.task_red_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the final dialog local captured by this listener, the reason it is
                    // declared final.
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            // Back press and outside taps can close it as well as the close view.
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
