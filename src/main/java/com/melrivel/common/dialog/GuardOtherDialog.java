/*
 * A centered guard status popup that always shows the other user's avatar. Depending on
 * GuardOtherBean, it shows either a guarded state with the current user's avatar or the coin
 * amount still needed to guard. Builder's setters only store values; create() reads the bean and
 * avatar URLs once, so those setters must run before create(). create() looks up the views, fills
 * them from the bean, loads the avatars through GlideUtils and wires two buttons, both of which
 * dismiss the dialog. show() stretches the window to the screen width while its height wraps the
 * content.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.GlideUtils;
import com.melrivel.common.entity.guard.GuardOtherBean;

public class GuardOtherDialog extends Dialog {

    public GuardOtherDialog(Context context) {
        super(context);
    }

    public GuardOtherDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is WRAP_CONTENT here, so the card stays centered at its natural height
        // instead of covering the screen.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public interface GuardOtherDialogListener{
        void goToSendGift();
    }

    public static class Builder{
        private GuardOtherDialog dialog;
        private View contentView;
        private ImageView iv_logo;
        private ImageView iv_user_head;
        private ImageView iv_girl_head;
        private TextView tv_content;
        private TextView btn_send_gift;
        private TextView btn_cancel;
        private GuardOtherDialogListener guardOtherDialogListener;
        /**
         * When this bean or its data is null, create() takes the not-guarding layout and leaves
         * the text and button label as the layout defines them.
         */
        private GuardOtherBean bean;
        /**
         * Avatar URLs handed to GlideUtils in create(), with the touxiang2 resource passed in both
         * fallback positions.
         */
        private String girlHead;
        private String myHead;


        public Builder setGuardOtherListener(GuardOtherDialogListener guardOtherDialogListener){
            this.guardOtherDialogListener = guardOtherDialogListener;
            return this;
        }

        public Builder setGuardInfo(GuardOtherBean bean){
            this.bean = bean;
            return this;
        }

        public Builder setHeadUrl(String girlHead, String myHead){
            this.girlHead = girlHead;
            this.myHead = myHead;
            return this;
        }

        public Builder(Context context) {
            dialog = new GuardOtherDialog(context, R.style.MyDialog);
            // Cancel stays off until create() switches it on; setCanceledOnTouchOutside is never
            // called here.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_guard_other, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public GuardOtherDialog create(){

            iv_logo = contentView.findViewById(R.id.iv_logo);
            iv_user_head = contentView.findViewById(R.id.iv_user_head);
            iv_girl_head = contentView.findViewById(R.id.iv_girl_head);
            tv_content = contentView.findViewById(R.id.tv_content);
            btn_send_gift = contentView.findViewById(R.id.btn_send_gift);
            btn_cancel = contentView.findViewById(R.id.btn_cancel);

//            是否守护
            if (bean!=null && bean.getData()!=null) {
                // Guarded state: shows the user's own avatar and fixed texts for continuing the
                // guard.
                if (bean.getData().isIs_guard()){
                    // 已守护
                    iv_logo.setImageResource(R.mipmap.ic_guard_dialog);
                    iv_user_head.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().LoadContextBitmap(dialog.getContext(), myHead,iv_user_head, R.mipmap.touxiang2, R.mipmap.touxiang2);
                    btn_send_gift.setText("继续守护");
                    tv_content.setText("你已守护TA");
                }else {
                    // 未守护
                    iv_logo.setImageResource(R.mipmap.ic_guard_not_dialog);
                    iv_user_head.setVisibility(View.GONE);
                    // Only the number and the coin word are colored. With needScore 100, the
                    // content is 再送100金币的礼物即可守护TA and indexOf finds "100金币" at index 2. That
                    // substring is 5 characters long, so the span covers indices 2 to 7.
                    String content = "再送" + bean.getData().getNeedScore() + "金币的礼物即可守护TA";
                    int start = content.indexOf(bean.getData().getNeedScore() + "金币");
                    int end = String.valueOf(bean.getData().getNeedScore() + "金币").length()+start;

                    SpannableString style = new SpannableString(content);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE103B3")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_content.setText(style);
                    btn_send_gift.setText("去守护");
                }
            }else {
                // 未守护
                iv_logo.setImageResource(R.mipmap.ic_guard_not_dialog);
                iv_user_head.setVisibility(View.GONE);
            }

            // The other user's avatar is loaded in every branch, including when the bean is
            // missing.
            GlideUtils.getInstance().LoadContextBitmap(dialog.getContext(),girlHead,iv_girl_head, R.mipmap.touxiang2, R.mipmap.touxiang2);

//            去送礼
            btn_send_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before goToSendGift runs, so the callback sees it
                    // already closing. The listener field is read at tap time, so a listener set
                    // after create() still applies.
                    dialog.dismiss();
                    if (guardOtherDialogListener!=null){
                        guardOtherDialogListener.goToSendGift();
                    }
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The inflated view is installed again as the content, and back-press cancel is
            // enabled only now.
            dialog.setContentView(contentView);
            dialog.setCancelable(true);

            return dialog;
        }
    }


}
