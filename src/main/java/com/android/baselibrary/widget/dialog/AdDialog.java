/*
 * Full-screen ad popup built through its Builder. create inflates the layout, loads the ad image
 * with the project's Glide helper and wires two click targets. Tapping the image dismisses the
 * dialog and then hands the same ad bean to the listener, while tapping the close view only
 * dismisses. Back press and outside touches are turned off, so those two views are the only way
 * the dialog closes.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.baselibrary.R;
import com.android.baselibrary.bean.person.AdBean;
import com.android.baselibrary.util.GlideUtils;

/**
 * 广告弹出框
 */
public class AdDialog extends Dialog {


    public AdDialog(Context context) {
        super(context);
    }

    public AdDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        // Sizing is applied on every show: the window fills the screen in both directions, with 20
        // pixels of horizontal decor padding.
        WindowManager.LayoutParams layoutParams = this.getWindow()
                .getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().getDecorView().setPadding(20, 0, 20, 0);
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * 监听按钮点击
     */
    public interface AdDialogLisenter {
        void touchAdItem(AdBean bean);
    }



    public static class Builder {
        private Context mContext;
        private AdDialog dialog;

        private AdDialogLisenter mAdDialogLisenter;
        private AdBean mAdBean; //广告

        public Builder setmAdBean(AdBean mAdBean) {
            this.mAdBean = mAdBean;
            return this;
        }

        public Builder setAdDialogLisenter(AdDialogLisenter mAdDialogLisenter) {
            this.mAdDialogLisenter = mAdDialogLisenter;
            return this;
        }

        private ImageView ad_img_view;
        private ImageView ad_close_view;


        public Builder(Context context) {
            this.mContext = context;
        }


        public AdDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new dialog is created on each call of create, not in the Builder constructor.
            dialog = new AdDialog(mContext, R.style.Dialog);
            View layout = inflater.inflate(R.layout.ad_dialog_layout, null);

            ad_img_view = layout.findViewById(R.id.ad_img_view);
            // setmAdBean must be called before create, because the image address is read from the
            // bean's data here.
            GlideUtils.getInstance().LoadContextBitmap(mContext,mAdBean.getData().getAd_img(),ad_img_view,0,0);
            ad_close_view = layout.findViewById(R.id.ad_close_view);
            ad_close_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            ad_img_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal happens before the listener runs, and the listener receives the
                    // bean that was set on the Builder.
                    dialog.dismiss();
                    if (mAdDialogLisenter != null) {
                        mAdDialogLisenter.touchAdItem(mAdBean);
                    }
                }
            });
            dialog.setContentView(layout);
            // With both cancel paths off, the dialog stays up until one of the two views is
            // tapped.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }

}
