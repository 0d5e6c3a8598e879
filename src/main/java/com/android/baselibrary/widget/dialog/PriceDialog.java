/*
 * Shows a centered, full-width dialog with a wheel picker of fixed price values and cancel and
 * confirm buttons. Callers set up a Builder, call create() to bind the picker and buttons to the
 * inflated layout, then show the returned dialog. The picker's change listener keeps the Builder's
 * currScore in step with the wheel. The confirm button dismisses the dialog and then hands that
 * string to the PriceDialogLisenter.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.widget.common.NumberPickerView;
import com.orhanobut.logger.Logger;

public class PriceDialog extends Dialog {
    public PriceDialog(@NonNull Context context) {
        super(context);
    }

    public PriceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // Window attributes are applied after super.show() so they override the theme's sizing: -1
        // is MATCH_PARENT, -2 is WRAP_CONTENT, and zeroing the decor padding lets the content
        // reach both screen edges.
        super.show();
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.width = -1;
        localLayoutParams.height = -2;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(localLayoutParams);


    }

    public static class Builder {
        private PriceDialog dialog;
        private View layoutView;
        private TextView cancelBtn;
        private TextView commitBtn;
        private NumberPickerView numberPickerView;
        /**
         * Values shown on the wheel; the picker reports positions that index into this array.
         */
        private String[] numbers = {"10", "15", "20", "25", "30", "35", "40", "45", "50"};
        /**
         * Stays "10", the first entry, when the user confirms without moving the wheel, since only
         * onValueChange rewrites it.
         */
        private String currScore = "10";
        private PriceDialogLisenter iPriceDialogLisenter;

        public Builder(Context context) {
            dialog = new PriceDialog(context, R.style.MyDialog);
            // Not cancelable while the builder is being set up; create() switches this back on.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //获取自定义布局文件的视图
            layoutView = inflater.inflate(R.layout.number_piker_layout, null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setPriceDialogLisenter(PriceDialogLisenter iPriceDialogLisenter) {

            this.iPriceDialogLisenter = iPriceDialogLisenter;

            return this;

        }

        /**
         * Looks up the views and attaches the listeners on each call, and returns the same dialog
         * instance that the constructor made.
         */
        public PriceDialog create() {
            numberPickerView = (NumberPickerView) layoutView.findViewById(R.id.npv_wheel_location);
            numberPickerView.setDisplayedValues(numbers);

            numberPickerView.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {


                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

                    Logger.d(oldVal + "  " + newVal);
                    // newVal is the new wheel position, used as an index, so moving to position 2
                    // sets currScore to "20".
                    currScore = numbers[newVal];

                }

            });

            cancelBtn = (TextView) layoutView.findViewById(R.id.tv_exit);
            commitBtn = (TextView) layoutView.findViewById(R.id.tv_yes);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses only if the dialog is showing, then notifies; a null listener
                    // means the dialog closes with no callback.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (iPriceDialogLisenter != null) {
                        iPriceDialogLisenter.onCancel();
                    }
                }
            });

            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (iPriceDialogLisenter != null) {
                        iPriceDialogLisenter.onCommit(currScore);
                    }
                }
            });

            dialog.setContentView(layoutView);
            dialog.setCancelable(true);
            return dialog;
        }
    }

    public interface PriceDialogLisenter {
        void onCancel();

        void onCommit(String moneystr);
    }
}
