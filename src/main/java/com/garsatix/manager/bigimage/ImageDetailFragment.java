/*
 * Builds one pager page, a full-size ImageView fitted to its bounds and loaded from the url given
 * to newInstance, which finishes the host activity when tapped. The values travel in the
 * fragment's argument Bundle, so they are still there after the system recreates the fragment.
 */
package com.garsatix.manager.bigimage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;

/**
 * One page of the big-image screen: the image at url, fitted to the screen; a tap closes the
 * screen.
 */
public class ImageDetailFragment extends Fragment {

    private static final String KEY_URL = "url";
    /**
     * code and type are stored in the arguments, but onCreateView reads only the url.
     */
    private static final String KEY_CODE = "code";
    private static final String KEY_TYPE = "type";

    /**
     * Create pages through this factory: the system rebuilds fragments with the no-arg constructor
     * and restores only the arguments, so values kept in fields would be lost.
     */
    public static ImageDetailFragment newInstance(String url, int code, int type) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putInt(KEY_CODE, code);
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Missing arguments give a null url, which is handed to the loader as is.
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        GlideUtils.getInstance().LoadContextBitmap(getContext(), url, imageView, 0, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so a late tap does
                // nothing instead of throwing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        return imageView;
    }
}
