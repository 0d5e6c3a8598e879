/*
 * Offers to greet one recommended user on the shared two-button layout. Each button fires two
 * callbacks in order: onCommit with choice 1 or onCancel, then onClose. Neither button dismisses
 * the dialog; the listener receives the dialog to close it. The back key or an outside touch calls
 * only onBackClick.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.bean.home.HomeRecommendBean;

/**
 * A recommended person to greet (onCommit, choice 1) or skip (onCancel); onClose after either, onBackClick for back.
 */
public class HomeLeftMessageDialog extends Dialog {

    public interface CustomDialogButtonClickLisener {
        void onCommit(HomeLeftMessageDialog dialog, HomeRecommendBean.RecommendUser user, int choice);

        void onClose();

        void onBackClick();

        void onCancel(HomeLeftMessageDialog dialog);
    }

    public HomeLeftMessageDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public HomeLeftMessageDialog(Context context, final HomeRecommendBean.RecommendUser user, final CustomDialogButtonClickLisener listener) {
        this(context);
        View layout = build("有人想认识你", "打个招呼，开始聊天吧", "打招呼", "下次吧");
        layout.findViewById(R.id.base_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is always 1, since this is the only commit path.
                listener.onCommit(HomeLeftMessageDialog.this, user, 1);
                // onClose follows onCommit, so it runs after whatever the commit handler has done.
                listener.onClose();
            }
        });
        layout.findViewById(R.id.base_dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the interface's own onCancel, fired only by this button, not by a dialog
                // cancel.
                listener.onCancel(HomeLeftMessageDialog.this);
                listener.onClose();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Only onBackClick runs here; onClose and the interface's onCancel are not called
                // on this path.
                listener.onBackClick();
            }
        });
    }

    /** fills the shared two-button layout; a null button text hides that button */
    View build(String title, String message, String positive, String negative) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog_custom, null);
        ((TextView) layout.findViewById(R.id.base_dialog_title)).setText(title);
        ((TextView) layout.findViewById(R.id.base_dialog_message)).setText(message);
        TextView p = layout.findViewById(R.id.base_dialog_positive);
        TextView n = layout.findViewById(R.id.base_dialog_negative);
        p.setText(positive);
        n.setText(negative);
        p.setVisibility(positive == null ? View.GONE : View.VISIBLE);
        n.setVisibility(negative == null ? View.GONE : View.VISIBLE);
        setContentView(layout);
        return layout;
    }

}
