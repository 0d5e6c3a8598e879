/*
 * Supplies banner pages: createView builds one center-cropped ImageView per holder, and UpdateUI
 * loads the page's address into it with Glide.
 */
package com.melrivel.sleep.module.mine.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * One page of the Me tab's banner: a picture loaded from its address.
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Uses the application context so the load is not tied to an Activity. createView must run
        // first, because imageView is null until then.
        Glide.with(context.getApplicationContext()).load(data).into(imageView);
    }
}
