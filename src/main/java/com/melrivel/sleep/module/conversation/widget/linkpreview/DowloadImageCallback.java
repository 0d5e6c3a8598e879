/*
 * Callback that receives an image loaded for a URL together with its target view.
 */
package com.melrivel.sleep.module.conversation.widget.linkpreview;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface DowloadImageCallback {
    void onLoaded(final ImageView imageView, Bitmap loadedImage, String url);
}
