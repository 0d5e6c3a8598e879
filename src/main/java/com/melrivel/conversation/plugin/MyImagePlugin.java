/*
 * Replaces the image button of the Rong extension bar. A tap is debounced, and the first tap ever
 * shows a one-time image tip dialog instead of the picker. Later taps check storage permission and
 * then open the image grid picker. The "seen" flag is kept both in isShowingImageTip and in
 * AppSPUtils under "app_first_image_send", so it lasts across restarts.
 */
package com.melrivel.conversation.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.dialog.ChatImageGreenDialog;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.conversation.R;
import com.melrivel.conversation.fragment.ConversationFragmentEx;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.ImagePlugin;

public class MyImagePlugin extends ImagePlugin {

    public MyImagePlugin() {
        // Field initializers run before this body, so after construction the field holds this
        // stored value, not the false written below.
        isShowingImageTip = (Boolean) AppSPUtils.get("app_first_image_send",false);
    }

    private boolean isShowingImageTip = false;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_myimage_selector);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        if (AppCommon.isFastDoubleDialogClick("imagePlugin", 800L)){
            return;
        }
        // first use shows the image tip dialog before picking
        if(!isShowingImageTip) {
            showImageGreenTip(currentFragment, extension);
            return;
        }
        PermissionManager.checkStorage(currentFragment.getActivity(), false, "为了使用发图片功能，请先同意存储权限。", new PermissonCallBack() {
            @Override
            public void hasPermisson() {
                AndroidImagePicker.getInstance().setSelectMode(1);
                Intent intent = new Intent();
                intent.putExtra("gif_size_limit", 2);
                intent.putExtra("default_show_camera",false);
                intent.setClass(currentFragment.getActivity(), ImagesGridActivity.class);
                // Started from the activity with request code 2, so picked images reach that
                // activity's onActivityResult rather than this plugin's.
                currentFragment.getActivity().startActivityForResult(intent, 2);
            }

            @Override
            public void noHasPermissionAndReject() {
                // Only a ConversationFragmentEx handles the refusal. With any other fragment the
                // cast throws, the exception is swallowed, and nothing happens.
                try {
                    ((ConversationFragmentEx) currentFragment).clickImagePermission();
                }catch (Exception e){

                }
            }
        });
    }

    private void showImageGreenTip(final Fragment currentFragment, final RongExtension extension) {
        // The flag is set before the dialog opens, so the confirm callback's re-entry into onClick
        // passes the tip check and goes on to the permission check. Closing the dialog without
        // confirming still counts as seen.
        AppSPUtils.put("app_first_image_send",true);
        isShowingImageTip = true;
        AppCommon.showChatImageGreenDialog(currentFragment.getActivity(), new ChatImageGreenDialog.OnChatCommitListener() {
            @Override
            public void onCommitClick() {
                MyImagePlugin.this.onClick(currentFragment,extension);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
