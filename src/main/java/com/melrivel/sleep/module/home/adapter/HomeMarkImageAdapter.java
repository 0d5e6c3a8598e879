/*
 * Feeds a GridView with one row's images. Each cell gets a fixed height, loads its image with a
 * default drawable, and shows a video marker when the image type is not 0. A tap reports only the
 * tapped view, so the outer adapter adds the row's position and item.
 */
package com.melrivel.sleep.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.common.entity.home.UserListImageBean;
import com.melrivel.sleep.R;

import java.util.ArrayList;
import java.util.List;

/**
 * gridview
 */

public class HomeMarkImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserListImageBean> imageBeans = new ArrayList<>();
    private OnImageClickListener listener;
    private ViewHodler hodler;
    /**
     * One third of the screen width minus 117dp, using integer division. For example, 1080px minus
     * 351px (117dp at density 3) gives 729 / 3 = 243px.
     */
    private int imageSize = 0;

    public HomeMarkImageAdapter(Context context) {
        mContext = context;
        imageSize = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 117)) / 3;
    }

    /**
     * Keeps the given list reference instead of copying it, then refreshes the grid.
     */
    public void setData(List<UserListImageBean> data) {
        this.imageBeans = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New cells inflate the layout and store a holder in the tag; reused cells read the holder
        // back, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mark_active_image, null);
            hodler = new ViewHodler(convertView);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // The cast requires the image's parent to be a RelativeLayout. The height is set on every
        // call, so reused cells get the same height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hodler.imageView.getLayoutParams();
        layoutParams.height = imageSize;
        hodler.imageView.setLayoutParams(layoutParams);
        GlideUtils.getInstance().LoadContextBitmap(mContext, imageBeans.get(position).getImg_url(), hodler.imageView, R.mipmap.image_default, R.mipmap.image_default);
        // Type 0 hides the video marker and any other type shows it; both cases are set because
        // cells are reused.
        if (imageBeans.get(position).getType() == 0) {
            hodler.videoView.setVisibility(View.GONE);
        } else {
            hodler.videoView.setVisibility(View.VISIBLE);
        }
        // The listener receives only the view, with no index, so every image in the grid reports
        // the same row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(v);
                }
            }
        });
        return convertView;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        void onImageClick(View view);
    }

    public class ViewHodler {
        private ImageView imageView, videoView;

        public ViewHodler(View view) {
            this.imageView = (ImageView) view.findViewById(R.id.list_image_view);
            videoView = (ImageView) view.findViewById(R.id.iv_video);
        }

    }
}
