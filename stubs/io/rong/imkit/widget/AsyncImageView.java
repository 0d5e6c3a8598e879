// Stand-in for the IM UI kit's portrait view (io.rong.imkit.widget.AsyncImageView): an ImageView
// that shows a picture from a local file or content URI, or the given default picture when there
// is none it can open (nothing is downloaded here), with optional round corners. Written from the
// callers.
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.Outline;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {
    private int cornerRadius;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResource(Uri uri) {
        setResource(uri, 0);
    }

    public void setResource(Uri uri, int defaultResId) {
        String scheme = uri == null ? null : uri.getScheme();
        if ("file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            setImageURI(uri);
            if (getDrawable() != null) {
                return;
            }
        }
        setImageResource(defaultResId);
    }

    public void setResource(String url, int defaultResId) {
        setResource(TextUtils.isEmpty(url) ? null : Uri.parse(url), defaultResId);
    }

    public void setAvatar(String url, int defaultResId) {
        setResource(url, defaultResId);
    }

    public void setAvatar(Uri uri, int defaultResId) {
        setResource(uri, defaultResId);
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(radius > 0);
    }
}
