/*
 * Builds, in code, a full-width bottom popup of three text rows, and passes the user's choice to
 * the SingleImageInterface set with setSingleImageLisener. Every row dismisses the popup before
 * acting, so the camera or album step starts with the popup already gone. The single flag and the
 * list of chosen paths are held here for the screen to set and read back.
 */
package com.android.baselibrary.picture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.baselibrary.util.ScreenUtils;

import java.util.ArrayList;

/**
 * The bottom sheet of a picture choice: take a photo, pick from the album, cancel. The screen
 * (SingleImageInterface) does the taking and picking; for a several-picture choice the paths
 * already chosen are kept here (setmSelectPath).
 */
public class PopWindowUtil extends PopupWindow {

    /**
     * May stay null; the rows then only close the popup.
     */
    private SingleImageInterface mListener;
    private boolean mSingle;
    /**
     * Starts as an empty list, and setmSelectPath never stores null, so the getter never returns
     * null.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    public PopWindowUtil(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The rows read mListener when tapped, not when built, so a listener set after
        // construction still applies.
        content.addView(item(context, "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.gotoCamera();
                }
            }
        }));
        content.addView(item(context, "从手机相册中选取", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.gotoSelectImgActivity();
                }
            }
        }));
        content.addView(item(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the back key close the popup. Outside touches dismiss it too, which on
        // older Android also needs the non-null background set below.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView item(Context context, String text, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(0xFF222222);
        // Each row is 50 dp high, converted to pixels for this screen, and as wide as the popup.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 50)));
        view.setOnClickListener(listener);
        return view;
    }

    public void setIsSingle(boolean single) {
        mSingle = single;
    }

    public boolean isSingle() {
        return mSingle;
    }

    public void setSingleImageLisener(SingleImageInterface listener) {
        mListener = listener;
    }

    public void setmSelectPath(ArrayList<String> selectPath) {
        // A null list is replaced by a new empty one. Any other list is kept as given, so the
        // caller's later changes show through the getter.
        mSelectPath = selectPath == null ? new ArrayList<String>() : selectPath;
    }

    public ArrayList<String> getmSelectPath() {
        return mSelectPath;
    }
}
