/*
 * Builds and shows a filter sheet anchored to the bottom of the screen. Its rows and slider pass
 * choices on to an OnFaceUnityControlListener. Builder collects the context, the save flag and the
 * listener. create inflates the layout, adds one text row for each filter of type 0 and wires up
 * the strength slider. The row clicks, slider and dismiss handler read the builder's listener and
 * isSave when the event happens, not when create runs. So calling the setters after create still
 * changes what a later tap, drag or dismiss does.
 */
package com.melrivel.match.livekit.common.popview.filter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.beautycontrolview.FURenderer;
import com.faceunity.beautycontrolview.FilterEnum;
import com.faceunity.beautycontrolview.OnFaceUnityControlListener;
import com.faceunity.beautycontrolview.entity.Filter;
import com.melrivel.match.R;

import java.util.List;

/**
 * Bottom sheet for the camera filter: the plain filters (type 0) to pick from and the strength
 * of the picked one. With setSave(true) the renderer keeps the choice when the sheet closes.
 */
public class LiveFilterSetDialog extends Dialog {

    public LiveFilterSetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // Runs on every show and pins the sheet to the bottom edge at the full width of the
        // screen.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    public static class Builder {
        private Context context;
        private boolean isSave;
        private OnFaceUnityControlListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSave(boolean save) {
            this.isSave = save;
            return this;
        }

        public Builder setOnFaceUnityControlListener(OnFaceUnityControlListener listener) {
            this.listener = listener;
            return this;
        }

        public LiveFilterSetDialog create() {
            final LiveFilterSetDialog dialog = new LiveFilterSetDialog(context, R.style.transparent_dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_filter_set, null);
            LinearLayout filterListView = view.findViewById(R.id.live_filter_list_view);
            SeekBar levelView = view.findViewById(R.id.live_filter_level_view);
            // The rows follow the order of the list that getFiltersByFilterType returns. An empty
            // list leaves the sheet with only the slider.
            List<Filter> filters = FilterEnum.getFiltersByFilterType(0);
            for (final Filter filter : filters) {
                TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_live_filter, filterListView, false);
                // A row shows the filter's string resource when description() is non-zero, and the
                // raw filterName otherwise.
                item.setText(filter.description() != 0 ? context.getString(filter.description()) : filter.filterName());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener the rows still appear, but a tap on them does nothing.
                        if (listener != null) {
                            listener.onFilterSelected(filter);
                        }
                    }
                });
                filterListView.addView(item);
            }
            // The slider's range of 0 to 100 is scaled down to 0 to 1 for the listener, so 35
            // becomes 0.35f.
            levelView.setMax(100);
            levelView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags by the user are forwarded. Setting the progress in code sends
                    // nothing to the listener.
                    if (fromUser && listener != null) {
                        listener.onFilterLevelSelected(progress / 100f);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // The choice is saved only when setSave(true) was called and the listener is
                    // itself an FURenderer. Any other listener gets no save call.
                    if (isSave && listener instanceof FURenderer) {
                        ((FURenderer) listener).onSave();
                    }
                }
            });
            dialog.setContentView(view);
            return dialog;
        }
    }
}
