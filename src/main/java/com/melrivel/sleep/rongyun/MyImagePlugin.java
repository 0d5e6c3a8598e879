/*
 * Overrides the chat extension's image button: while a call session exists it only shows a toast,
 * otherwise it sets the picker's select mode and opens the image grid screen for a result.
 */
package com.melrivel.sleep.rongyun;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.android.baselibrary.picture.ImagesGridActivity;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.melrivel.callkit.CallModule;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.ImagePlugin;

public class MyImagePlugin extends ImagePlugin {

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        if(CallModule.hasCallSession()){
            ToastUtil.showToast("通话或直播中不可使用此功能");
        } else {
            AndroidImagePicker.getInstance().setSelectMode(1);
            Intent intent = new Intent();
            intent.setClass(currentFragment.getActivity(), ImagesGridActivity.class);
            // The result returns to the hosting activity, not the fragment, under request code 2,
            // so that activity's result handling must match that code.
            currentFragment.getActivity().startActivityForResult(intent, 2);
        }
    }
}
