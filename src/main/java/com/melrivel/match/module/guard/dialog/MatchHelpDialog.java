/*
 * A help dialog that shows the diglog_match_help layout centred and at full screen width. The
 * nested Builder creates the dialog with the MyDialog style, inflates the layout and wires its
 * confirm button to dismiss; create() returns the dialog ready for show(). dismiss() is skipped
 * while the host activity is finishing.
 */
package com.melrivel.match.module.guard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.melrivel.match.R;

public class MatchHelpDialog extends Dialog {

    private Activity activity;

    public MatchHelpDialog(Context context) {
        super(context);
    }

    public MatchHelpDialog(Context context, int theme) {
        super(context, theme);
        // This cast throws ClassCastException if the context is not an Activity. The one-argument
        // constructor leaves activity null, so dismiss() then always goes ahead.
        this.activity = (Activity) context;
    }

    @Override
    public void dismiss() {
        if (null != this.activity) {
            if (!this.activity.isFinishing()) {
                super.dismiss();
            }
        } else {
            super.dismiss();
        }
    }


    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the window is full width and as tall as
        // its content. These attributes are applied after super.show(), once the window is set up.
        params.width = -1;
        params.height = -2;

        View decorView = this.getWindow().getDecorView();
        // Zero padding on the decor view removes the default inset, so the content really reaches
        // both screen edges.
        decorView.setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
    }

    public static class Builder {
        private MatchHelpDialog dialog;
        private View layoutView;

        public Builder(Context context) {
            this.dialog = new MatchHelpDialog(context, R.style.MyDialog);
            // The dialog cannot be cancelled while it is being built; create() turns cancelling
            // back on.
            this.dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.layoutView = inflater.inflate(R.layout.diglog_match_help, null);
            this.dialog.addContentView(this.layoutView, new ViewGroup.LayoutParams(-1, -2));
        }

        public MatchHelpDialog create() {
            // create() is where the click listener is attached, so a dialog shown without calling
            // create() has no working confirm button.
            Button helpBtn = (Button) layoutView.findViewById(R.id.match_help_commit_btn);

            helpBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Builder.this.dialog.dismiss();
                }
            });

            this.dialog.setContentView(this.layoutView);
            this.dialog.setCancelable(true);
            return this.dialog;
        }
    }
}
