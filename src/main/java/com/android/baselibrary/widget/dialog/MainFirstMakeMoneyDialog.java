/*
 * Shows a centred, full-width dialog whose only interactive element is the main_money_btn image,
 * which just dismisses it. Builder inflates the layout in its constructor, and create() wires the
 * button and enables cancelling. No result is reported back to the caller.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.baselibrary.R;

public class MainFirstMakeMoneyDialog  extends Dialog {
    public MainFirstMakeMoneyDialog(Context context) {
        super(context);

    }

    public MainFirstMakeMoneyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The window attributes are set after super.show(), as in the other dialogs here: centred,
        // full width, content height and no decor padding.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public static class Builder {
        private MainFirstMakeMoneyDialog dialog;
        private View layout;

        public Builder(Context context) {
            dialog = new MainFirstMakeMoneyDialog(context, R.style.MyDialog);
            // Cancelling stays off until create() turns it on.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_money_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public MainFirstMakeMoneyDialog create() {
            ImageView chatBtn = (ImageView) layout.findViewById(R.id.main_money_btn);
            // The tap only closes the dialog; no callback is made, so the caller learns of the
            // close only through the Dialog's own listeners.
            chatBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }

    }
}
