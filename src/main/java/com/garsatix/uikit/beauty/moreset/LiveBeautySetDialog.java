/*
 * Builds the panel in code: create makes a full-width dialog anchored at the bottom, with three
 * rows of a label and a SeekBar, each starting from its saved preference value or a default.
 * Moving a bar by hand calls the row's Level, which converts the position and passes it to the
 * listener; when saving is on, the raw position is then stored under the row's key. Opening the
 * dialog does not send the saved levels to the listener; only hand moves do.
 */
package com.garsatix.uikit.beauty.moreset;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.faceunity.beautycontrolview.OnFaceUnityControlListener;

/**
 * The beauty panel of video screens: smoothing (0..6), whitening and ruddiness (0..100 %), each
 * applied at once through the listener (the renderer). With setSave the chosen levels are kept for
 * the next call.
 */
public class LiveBeautySetDialog extends Dialog {

    public LiveBeautySetDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public static class Builder {
        private final Context mContext;
        private OnFaceUnityControlListener mListener;
        /**
         * The rows read this field each time a bar moves, so calling setSave on the same Builder
         * after create still takes effect.
         */
        private boolean mSave = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setBeautyControlListener(OnFaceUnityControlListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setSave(boolean save) {
            mSave = save;
            return this;
        }

        public LiveBeautySetDialog create() {
            LiveBeautySetDialog dialog = new LiveBeautySetDialog(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xEE222222);
            int pad = ScreenUtils.dip2px(mContext, 16);
            root.setPadding(pad, pad, pad, pad);
            // Smoothing: the bar runs from 0 to 6 with default 4, and the listener gets the raw
            // step as an integer.
            root.addView(row("磨皮", "BEAUTY_BLUR", 6, 4, new Level() {
                @Override
                public void set(int value, int max) {
                    if (mListener != null) {
                        mListener.onBlurLevelSelected(value);
                    }
                }
            }));
            // Whitening: the bar runs from 0 to 100 with default 30, and the listener gets a
            // fraction; for example, position 30 gives 30 / 100f = 0.3.
            root.addView(row("美白", "BEAUTY_COLOR", 100, 30, new Level() {
                @Override
                public void set(int value, int max) {
                    if (mListener != null) {
                        mListener.onColorLevelSelected(value / (float) max);
                    }
                }
            }));
            // Ruddiness uses the same 0 to 100 scale and fraction as whitening.
            root.addView(row("红润", "BEAUTY_RED", 100, 30, new Level() {
                @Override
                public void set(int value, int max) {
                    if (mListener != null) {
                        mListener.onRedLevelSelected(value / (float) max);
                    }
                }
            }));
            dialog.setContentView(root);
            // The window layout is set after setContentView so the panel spans the screen width at
            // the bottom.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        /**
         * Receives the raw bar position and the row's maximum, so each row chooses its own
         * conversion.
         */
        private interface Level {
            void set(int value, int max);
        }

        private LinearLayout row(String name, final String key, final int max, int defaultValue, final Level level) {
            LinearLayout row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(mContext);
            label.setText(name);
            label.setTextColor(0xFFFFFFFF);
            row.addView(label, new LinearLayout.LayoutParams(ScreenUtils.dip2px(mContext, 48), ViewGroup.LayoutParams.WRAP_CONTENT));
            SeekBar bar = new SeekBar(mContext);
            bar.setMax(max);
            // The saved value is read back as an int; this row writes it as the integer position
            // under the same key.
            bar.setProgress((int) SPUtils.get(key, defaultValue));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // setProgress above also fires this callback, with fromUser false, so the
                    // starting value is neither sent to the listener nor saved again.
                    if (fromUser) {
                        level.set(progress, max);
                        if (mSave) {
                            SPUtils.put(key, progress);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // A weight of 1 with zero width lets the bar take all the space left after the 48dp
            // label.
            row.addView(bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return row;
        }
    }
}
