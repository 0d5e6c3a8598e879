/*
 * Wraps a full-width popup with two buttons, built once in the constructor and shown again by each
 * showPopupWindow call. Each tap first dismisses the popup and then calls the matching method of
 * the one registered listener, if there is one.
 */
package com.garsatix.manager.imagepicker.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.baselibrary.R;

/**
 * The choice between taking a photo and recording a video, from the picker's camera cell.
 */
public class PopTakeChooseView {
    private final PopupWindow mPopupWindow;
    private OnChooseClickListener mListener;

    public interface OnChooseClickListener {
        void onTakePic();

        void onRecordVideo();
    }

    public PopTakeChooseView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_take_choose, null);
        // The last argument makes the window focusable, so it takes key input and the back key
        // closes it. Its width spans the parent and its height follows the layout.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.pop_take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the popup is already gone when the listener
                // runs, whatever that listener then starts.
                mPopupWindow.dismiss();
                if (mListener != null) {
                    mListener.onTakePic();
                }
            }
        });
        view.findViewById(R.id.pop_record_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (mListener != null) {
                    mListener.onRecordVideo();
                }
            }
        });
    }

    public void setOnChooseClickListener(OnChooseClickListener listener) {
        mListener = listener;
    }

    public void showPopupWindow(View anchor) {
        // The anchor only supplies the window token, so it must already be attached to a window;
        // the popup sits at the bottom edge with no offset.
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
