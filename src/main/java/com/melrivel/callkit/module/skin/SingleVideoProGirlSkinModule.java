/*
 * Shows the same beauty-control view in a video call but owns no renderer: the beauty dialog is
 * bound to the renderer held by the SingleAnchorVideoProxy singleton, and it does not open when
 * the proxy holds none. Teardown only detaches the view's listener.
 */
package com.melrivel.callkit.module.skin;

import android.content.Context;
import android.view.ViewGroup;

import com.faceunity.beautycontrolview.OnFaceUnityControlListener;
import com.garsatix.uikit.beauty.moreset.LiveBeautySetDialog;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.calllib.config.CallEnums;

public class SingleVideoProGirlSkinModule extends SingleBaseModule {

    private SingleSkinView mSingleSkinView;

    public SingleVideoProGirlSkinModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isSender) {
        super(context, rootView, mediaType, isSender);
    }

    public void setOnlySkinView() {
        if (mSingleSkinView == null && context() != null) {
            mSingleSkinView = new SingleSkinView(context());
            rootView().addView(mSingleSkinView);//添加到业务view父视图
        }
    }

    public void setSkinViewLisenter(OnFaceUnityControlListener controlListener) {
        if (mSingleSkinView != null) {
            mSingleSkinView.setOnFaceUnityControlListener(controlListener);
        }
    }


    /**
     * Type 1 opens the beauty dialog and any other value opens the filter panel; nothing happens
     * until setOnlySkinView has created the view.
     */
    public void openSkinOrLvjing(int type) {//美颜type == 1，滤镜type == 2
        if (mSingleSkinView != null) {
            if (type == 1) {
                openBeautyDialog();//设置美颜
            } else {
                mSingleSkinView.openLvjing();//设置滤镜
            }
        }
    }

    private void openBeautyDialog() {
        // The dialog drives the proxy's renderer, so its settings apply to whatever frames that
        // renderer processes.
        if (SingleAnchorVideoProxy.getInstance().getFURenderer() != null) {
            LiveBeautySetDialog dialog = new LiveBeautySetDialog.Builder(context())
                    .setBeautyControlListener(SingleAnchorVideoProxy.getInstance().getFURenderer())
                    .create();
            dialog.show();
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();

        // Only the listener is cleared; the view itself stays in the root view.
        if (mSingleSkinView != null) {
            mSingleSkinView.setOnFaceUnityControlListener(null);
        }

    }

}
