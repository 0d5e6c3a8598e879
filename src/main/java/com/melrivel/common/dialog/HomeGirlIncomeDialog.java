/*
 * Shows a host's call invitation on the shared two-button layout and routes each outcome to the
 * listener. The title and message come from the invitation data, with fallbacks where it is
 * missing. Neither call button dismisses the dialog. A cancel calls closeClick. Every dismissal
 * then calls dialogDismiss with mClicked, which tells whether a call button was pressed first.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.melrivel.common.entity.call.ActiveGirlBean;

/**
 * An active host invites the user to a call: a normal call or a private one; closing ends it. dialogDismiss tells whether a call was chosen.
 */
public class HomeGirlIncomeDialog extends Dialog {

    public interface OnGirlIncomeListener {
        void dialogDismiss(boolean clickDialog);

        void closeClick(HomeGirlIncomeDialog dialog);

        void callNormalClick(HomeGirlIncomeDialog dialog, ActiveGirlBean activeGirlBean);

        void callPrivateClick(HomeGirlIncomeDialog dialog, ActiveGirlBean activeGirlBean);
    }

    /**
     * Set only by the two call buttons, so it stays false when the dialog is cancelled or closed
     * any other way.
     */
    private boolean mClicked;

    public HomeGirlIncomeDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public HomeGirlIncomeDialog(Context context, final ActiveGirlBean girl, final OnGirlIncomeListener listener) {
        this(context);
        // the inviting host's name and price per minute, where the invitation carries them
        ActiveGirlBean.Girl host = girl != null && girl.getData() != null ? girl.getData().getGirl() : null;
        // Uses a fixed pronoun when there is no host or the name is empty.
        String name = host == null || TextUtils.isEmpty(host.getUsername()) ? "她" : host.getUsername();
        // Appends the price only when it is above 0. For example, 30 appends "（30金币/分钟）", while 0
        // or a missing host appends nothing.
        String price = host == null || host.getVideoPrice() <= 0 ? "" : "（" + host.getVideoPrice() + "金币/分钟）";
        // The positive slot carries the private call and the negative slot the normal call, and
        // the click handlers below follow that pairing.
        View layout = build(name + "邀请你视频", "和她视频聊天吧" + price, "私密视频", "视频聊天");
        layout.findViewById(R.id.base_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClicked = true;
                // Passes the invitation object as received, which may be null, rather than the
                // extracted host.
                listener.callPrivateClick(HomeGirlIncomeDialog.this, girl);
            }
        });
        layout.findViewById(R.id.base_dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClicked = true;
                listener.callNormalClick(HomeGirlIncomeDialog.this, girl);
            }
        });
        // On a cancel, closeClick runs before the dismiss listener, so dialogDismiss follows it
        // with false unless a call button was tapped earlier.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.closeClick(HomeGirlIncomeDialog.this);
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every close path, including when the listener dismisses the dialog after
                // a call button.
                listener.dialogDismiss(mClicked);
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
