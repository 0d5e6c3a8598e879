/*
 * Lets the user edit a remark name in a centered, full-width dialog whose title shows the
 * contact's nickname. A Builder takes the nickname, the current remark and a listener. create(...)
 * fills the edit field and the title and wires the cancel and commit buttons before returning the
 * dialog for the caller to show. The commit handler checks the text and either keeps the dialog
 * open with a toast or dismisses it and reports the new remark through NikeNameDialogLisenter.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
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

public class RemarkNameDialog extends Dialog {
    public RemarkNameDialog(@NonNull Context context) {
        super(context);
    }

    public RemarkNameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show() so these attributes override the theme: a width of -1 is
        // MATCH_PARENT, a height of -2 is WRAP_CONTENT, and zero decor padding removes the side
        // margins.
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.width = -1;
        localLayoutParams.height = -2;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(localLayoutParams);


    }

    public static class Builder {
        private RemarkNameDialog dialog;
        private View layoutView;
        private NikeNameDialogLisenter mNikeNameDialogLisenter;
        private String nickName;
        private String remarkName;

        public Builder(Context context) {
            dialog = new RemarkNameDialog(context, R.style.MyDialog);
            // Cannot be cancelled while the builder is being set up; create() turns cancelling
            // back on.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //获取自定义布局文件的视图
            layoutView = inflater.inflate(R.layout.dialog_remark_name, null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder setRemarkName(String remarkName) {
            this.remarkName = remarkName;
            return this;
        }

        public Builder setmNikeNameDialogLisenter(NikeNameDialogLisenter mNikeNameDialogLisenter) {
            this.mNikeNameDialogLisenter = mNikeNameDialogLisenter;
            return this;
        }

        public RemarkNameDialog create(String myUserName) {
            EditText editText = (EditText) layoutView.findViewById(R.id.dialog_nick_name_view);
            // Prefills an existing remark and puts the cursor at its end, so a remark "Tom" leaves
            // the cursor at position 3.
            if (StringUtils.isNotEmpty(remarkName)) {
                editText.setText(remarkName);
                editText.setSelection(editText.getText().length());
            }

            // Cancel only closes the dialog; the listener is not told.
            layoutView.findViewById(R.id.dialog_nick_name_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView titleView = (TextView) layoutView.findViewById(R.id.tv_nick_name);
            // The title is the label prefix followed by the nickname, or the prefix alone when
            // nickName is null or empty.
            if (StringUtils.isNotEmpty(nickName)) {
                titleView.setText("昵称：" + nickName);

            } else {
                titleView.setText("昵称：");

            }

            layoutView.findViewById(R.id.dialog_nick_name_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Non-empty input is checked before the dialog closes. Whitespace only, such
                    // as "   ", shows a toast and keeps the dialog open. More than 16 characters,
                    // counted before trimming, also shows a toast. Anything else is stored and
                    // reported.
                    if (editText.getText() != null && editText.getText().toString().length() > 0) {
                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                            ToastUtil.showToast("请输入备注");
                        } else if (editText.getText().toString().length() > 16) {
                            ToastUtil.showToast("最多输入16个字符");
                        } else {
                            dialog.dismiss();
                            remarkName=editText.getText().toString();
                            if (mNikeNameDialogLisenter != null) {
                                mNikeNameDialogLisenter.onNickNameClick(remarkName);
                            }
                        }

                    } else {
                        // An empty field dismisses the dialog and reports "", which lets the
                        // caller clear the remark.
                        dialog.dismiss();
                        remarkName="";
                        if (mNikeNameDialogLisenter != null) {
                            mNikeNameDialogLisenter.onNickNameClick(remarkName);
                        }
                    }
                }
            });


            dialog.setContentView(layoutView);
            dialog.setCancelable(true);
            return dialog;
        }
    }

    public interface NikeNameDialogLisenter {
        void onNickNameClick(String nickName);
    }
}
