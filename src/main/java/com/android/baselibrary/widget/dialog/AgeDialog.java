/*
 * Age picker dialog. The Builder inflates the layout in its constructor, and create sets up an
 * AgePikerView over the indices of the age_list string array. The builder keeps the chosen age in
 * value, which both the settle callback and the scrolling callback update from the picker's
 * displayed text. The confirm button passes that number to the listener and then dismisses.
 * dismiss is skipped while the owning activity is finishing.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.R;
import com.android.baselibrary.widget.common.AgePikerView;

/**
 * 年龄选择弹出框
 */
public class AgeDialog extends Dialog {

    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null, so
     * dismiss then always calls through.
     */
    private Activity activity;

    public AgeDialog(Context context) {
        super(context);
    }

    public AgeDialog(Context context, int theme) {
        super(context, theme);
        // The context must be an Activity here, or the cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = this.getWindow()
                .getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * 监听按钮点击
     */
    public interface AgeDialogLisenter {
        void onAgeValue(int age);
    }



    public static class Builder {

        private AgeDialog dialog;
        private AgeDialogLisenter mAgeDialogLisenter;
        private AgePikerView mAgePikerView;     // 滚动选择器

        /**
         * value holds the age number that will be reported and selecteId holds the picker index.
         * The two defaults are set separately, and only setSelecteId derives one from the other.
         */
        private int value = 24;
        private int selecteId = 8;

        public Builder setmAgeDialogLisenter(AgeDialogLisenter mAgeDialogLisenter) {
            this.mAgeDialogLisenter = mAgeDialogLisenter;
            return this;
        }

        /**
         * The index must lie within age_list and its entry must parse as an int, or an index
         * exception or NumberFormatException is thrown. Example: setSelecteId(3) stores 3 and sets
         * value to the integer parsed from the fourth array entry.
         */
        public Builder setSelecteId(int selecteId) {
            Resources res = BaseApplication.getInstance().getResources();
            this.selecteId = selecteId;
            String[] ageStrings = res.getStringArray(R.array.age_list);
            this.value = Integer.parseInt(ageStrings[selecteId]);
            return this;
        }

        private View layout;

        public Builder(Context context) {
            // The dialog is created and inflated here, so create returns this same instance. It
            // stays non-cancelable until create turns back-press cancel on.
            dialog = new AgeDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_age_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        public AgeDialog create() {
            // 设置属性
            mAgePikerView = layout.findViewById(R.id.age_location);
            Resources res = BaseApplication.getInstance().getResources();
            String[] ageStrings = res.getStringArray(R.array.age_list);
            mAgePikerView.setMinValue(0);//其实下标值就是0，但是这个api不能修改。底下可以直接用下标值
            mAgePikerView.setMaxValue(ageStrings.length - 1);//数组下标从0开始的，那么我们的长度应该减1
            mAgePikerView.setWrapSelectorWheel(false);//要不要显示循环。这个明显是不要
            // Starts on selecteId, which must fall within the 0 to length minus 1 index range set
            // above.
            mAgePikerView.setValue(selecteId);//初始化值属性
            mAgePikerView.setOnValueChangedListener(new AgePikerView.OnValueChangeListener() {

                @Override
                public void onValueChange(AgePikerView picker, int oldVal, int newVal) {
                    // Reads the picker's current index instead of newVal and parses the displayed
                    // string there. The scrolling listener does the same, so whichever fires last
                    // decides value.
                    int index = picker.getValue();
                    value = Integer.parseInt(picker.getDisplayedValues()[index]);//getValue是当中间值抖动的时候才使用。getDisplayedValues和Values是当松手时拿到的值
                }
            });
            //用于当中间值抖动的时候
            mAgePikerView.setOnValueChangeListenerInScrolling(new AgePikerView.OnValueChangeListenerInScrolling() {
                @Override
                public void onValueChangeInScrolling(AgePikerView picker, int oldVal, int newVal) {
                    int index = picker.getValue();
                    value = Integer.parseInt(picker.getDisplayedValues()[index]);//getValue是当中间值抖动的时候才使用。getDisplayedValues和Values是当松手时拿到的值
                }
            });


            Button button = layout.findViewById(R.id.sex_login_button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the parsed age number, not the index, and it runs
                    // before dismiss.
                    if (mAgeDialogLisenter != null) {
                        mAgeDialogLisenter.onAgeValue(value);
                    }
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            // Final state: back press cancels the dialog and touches outside do not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }

    @Override
    public void dismiss() {
        // While the activity is finishing, dismiss does nothing; otherwise it goes on to
        // Dialog.dismiss.
        if (activity != null && activity.isFinishing()) {

        } else {
            super.dismiss();
        }
    }
}
