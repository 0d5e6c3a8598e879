/*
 * A footer bar that inflates its own layout and hands taps on its folder label to at most one
 * listener. The host sets that listener and calls showText whenever the shown folder changes; the
 * view keeps no other state.
 */
package com.garsatix.manager.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * The bar under the picker's grid: the folder shown; a tap opens the folder list.
 */
public class ImageGridFooterView extends RelativeLayout {
    private TextView mFolderView;
    private ImageGridFooterViewOnClickLisenter mLisenter;

    public interface ImageGridFooterViewOnClickLisenter {
        void onFooterBtnClick();
    }

    public ImageGridFooterView(Context context) {
        this(context, null);
    }

    public ImageGridFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children here, which is why
        // findViewById on the next line can find the label.
        LayoutInflater.from(context).inflate(R.layout.image_grid_footer, this);
        mFolderView = findViewById(R.id.image_footer_folder);
        mFolderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before a listener is set are dropped, and a later setter call
                // replaces the previous listener.
                if (mLisenter != null) {
                    mLisenter.onFooterBtnClick();
                }
            }
        });
    }

    public void setImageGridFooterViewOnClickLisenter(ImageGridFooterViewOnClickLisenter lisenter) {
        mLisenter = lisenter;
    }

    public void showText(String folderName) {
        mFolderView.setText(folderName);
    }
}
