/*
 * Builds Glide requests for image views and custom targets, each call chaining the load source,
 * options and target. options turns placeholder and error resource ids into RequestOptions, and
 * the other methods add crop shapes, transitions or bitmap decoding on top of it. The calls share
 * no state; getInstance only gives callers one object to call the loaders on.
 */
package com.android.baselibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * Loads images with Glide. placeholder/error are resource ids (0 = none); the LOAD_* type picks
 * whether the image is decoded as a bitmap or as a drawable (gif).
 */
public class GlideUtils {

    public static final int LOAD_BITMAP = 1;
    public static final int LOAD_GIF = 2;

    private static GlideUtils instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards; the loaders read
     * no fields, so any instance behaves alike.
     */
    public static GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    /**
     * An id of 0 leaves that option unset, so Glide shows nothing while loading or on failure.
     * Each setter returns the options to keep, which is why the result is reassigned.
     */
    private static RequestOptions options(int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        return options;
    }

    public void LoadContextBitmap(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).apply(options(placeholder, error)).into(imageView);
    }

    public void LoadContextBitmap(Context context, java.io.File file, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(file).apply(options(placeholder, error)).into(imageView);
    }

    public void LoadContextBitmap(Context context, String url, ImageView imageView, Drawable placeholder, int error) {
        // The error id goes through options, but the Drawable placeholder is set directly because
        // options only takes resource ids.
        RequestOptions options = options(0, error).placeholder(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * LOAD_BITMAP decodes through asBitmap, which shows a gif as its first frame. Any other type,
     * LOAD_GIF included, takes the default drawable path, which plays animated gifs.
     */
    public void LoadContextBitmap(Context context, String url, ImageView imageView, int placeholder, int error, int type) {
        if (type == LOAD_BITMAP) {
            Glide.with(context).asBitmap().load(url).apply(options(placeholder, error)).into(imageView);
        } else {
            LoadContextBitmap(context, url, imageView, placeholder, error);
        }
    }

    public void LoadNewContextBitmap(Context context, String url, ImageView imageView, int placeholder, int error, int type) {
        LoadContextBitmap(context, url, imageView, placeholder, error, type);
    }

    /**
     * Always decodes as a bitmap, whatever the image is.
     */
    public void LoadContextDefaultBitmap(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).asBitmap().load(url).apply(options(placeholder, error)).into(imageView);
    }

    public void LoadContextCircleBitmap(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).apply(options(placeholder, error).circleCrop()).into(imageView);
    }

    /**
     * circleCrop runs before the cross-fade, so the round image fades in over the placeholder.
     */
    public void LoadContextCircleCrossFade(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).apply(options(placeholder, error).circleCrop())
                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /** center-cropped with corners rounded by radius dp */
    public void LoadContextRoundAndCeterCropBitmapDefault(Context context, String url, ImageView imageView, int placeholder, int error, int radius) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped edges. The
        // radius is in dp: for example, 8 at density 3 becomes 24 px.
        RequestOptions options = options(placeholder, error)
                .transforms(new CenterCrop(), new RoundedCorners(ScreenUtils.dip2px(context, radius)));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * The caller's target receives the decoded bitmap, so it can handle load and failure itself.
     */
    public void LoadContextBitmapListener(Context context, String url, int placeholder, int error, BitmapImageViewTarget target) {
        Glide.with(context).asBitmap().load(url).apply(options(placeholder, error)).into(target);
    }

    public void LoadContextDrawableListener(Context context, String url, int placeholder, int error, DrawableImageViewTarget target) {
        Glide.with(context).load(url).apply(options(placeholder, error)).into(target);
    }

    /**
     * Cancels any pending load for the view and releases the image it holds.
     */
    public void clear(Context context, ImageView imageView) {
        Glide.with(context).clear(imageView);
    }
}
