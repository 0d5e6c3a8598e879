/*
 * Shows a centred dialog with a text field for a nickname, a cancel button and a confirm button.
 * Builder stores an optional title, starting text and hint. create(myUserName) fills the field,
 * falls back to myUserName when no starting text was given, and wires both buttons. Confirm
 * accepts only non-empty text of at most 16 characters and shows a toast otherwise; on success it
 * dismisses the dialog and passes the text to NikeNameDialogLisenter.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;

public class NikeNameDialog extends Dialog {
    public NikeNameDialog(Context context) {
        super(context);
    }

    public NikeNameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // Window attributes are applied after super.show(): centred, full width, content height,
        // no decor padding.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public static class Builder {
        private NikeNameDialog dialog;
        private View layout;
        private String title;
        private String defaultName;
        private String defaultHint;
        /**
         * Holds defaultName once create() sees one, then the confirmed text; only the confirm
         * handler passes it on.
         */
        private String nickName;
        private NikeNameDialogLisenter mNikeNameDialogLisenter;

        public Builder(Context context) {
            dialog = new NikeNameDialog(context, R.style.MyDialog);
            // Cancelling stays off until create() turns it on.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_nick_name, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDefaultName(String defaultName) {
            this.defaultName = defaultName;
            return this;
        }

        public Builder setDefaultHint(String hint) {
            this.defaultHint = hint;
            return this;
        }

        public Builder setmNikeNameDialogLisenter(NikeNameDialogLisenter mNikeNameDialogLisenter) {
            this.mNikeNameDialogLisenter = mNikeNameDialogLisenter;
            return this;
        }

        public NikeNameDialog create(String myUserName) {
            final EditText editText = (EditText) layout.findViewById(R.id.dialog_nick_name_view);
            // The hint is also reused as the toast shown for empty input.
            editText.setHint(defaultHint);
            // myUserName is shown only when no default name was set, and it is not copied into
            // nickName.
            if (StringUtils.isNotEmpty(defaultName)) {
                nickName = defaultName;
                editText.setText(defaultName);
            } else {
                editText.setText(myUserName);
            }

            // Cancel closes the dialog without notifying the listener.
            layout.findViewById(R.id.dialog_nick_name_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Without a title, the layout's own title text stays.
            if (StringUtils.isNotEmpty(title)) {
                TextView titleView = (TextView) layout.findViewById(R.id.dialog_nick_title_view);
                titleView.setText(title);
            }
            layout.findViewById(R.id.dialog_nick_name_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Empty input shows the hint as a toast, or a fixed prompt when no hint was
                    // set, and keeps the dialog open.
                    if (editText.getText()==null || editText.getText().toString().length()<=0){
                        if (TextUtils.isEmpty(defaultHint)){
                            ToastUtil.showToast("请输入昵称");
                        }else {
                            ToastUtil.showToast(defaultHint);
                        }
                    }else {
                        // Length counts Java chars, so 16 is accepted and 17 rejected; a character
                        // outside the Basic Multilingual Plane counts as two.
                        if (editText.getText().toString().length() > 16) {
                            ToastUtil.showToast("最多输入16个字符");
                        } else {
                            // The dialog is dismissed before the listener runs, and the listener
                            // is optional.
                            dialog.dismiss();
                            nickName = editText.getText().toString();
                            if (mNikeNameDialogLisenter != null) {
                                mNikeNameDialogLisenter.onNickNameClick(nickName);
                            }

                        }
                    }

                }
            });

            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }
    }

    public interface NikeNameDialogLisenter {
        void onNickNameClick(String nickName);
    }
}
