// Stand-in for the IM UI kit's picture plugin (io.rong.imkit.plugin.ImagePlugin): picks a picture
// with the system picker and sends it into the conversation. Written from the app's plugins.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;

import java.util.LinkedHashMap;

public class ImagePlugin implements IPluginModule {
    /** The media kind the kit gives a picture in onImageResult. */
    public static final int MEDIA_IMAGE = 1;
    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_image);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_image);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        extension.startActivityForPluginResult(intent, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && extension != null) {
            LinkedHashMap<String, Integer> picked = new LinkedHashMap<>();
            picked.put(data.getData().toString(), MEDIA_IMAGE);
            extension.onImageResult(picked, false);
        }
    }
}
