/*
 * Lets the user pick a profile value from one or two scroll wheels and reports the choice through
 * MineDataDialogLisenter. Builder collects a style, a title, the initial wheel indices and, for
 * the profession style, a JobBean. create() then runs initViews, which fills the left wheel, and
 * the right one for two-wheel styles, from string resources, a generated height range or the job
 * tree. In the profession style the right wheel's entries are rebuilt whenever the left selection
 * moves. The confirm button reads the indices kept in pikerLeftId and pikerRightId and then
 * dismisses the dialog.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint.Align;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.R;
import com.android.baselibrary.bean.person.JobBean;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.CommonPikerView;
import com.android.baselibrary.widget.common.CommonPikerView.OnValueChangeListener;
import com.android.baselibrary.widget.common.CommonPikerView.OnValueChangeListenerInScrolling;

import java.util.ArrayList;
import java.util.List;

public class MineDataDialog extends Dialog {
    /**
     * Style codes for setStyle; initViews has a case for each of these eleven values, and the
     * unset style 0 is HEIGHT. HEIGHT_DOUBLE and AGE_DOUBLE fill both wheels, PROFESSION fills
     * both with a dependent right wheel, and the rest fill only the left wheel.
     */
    public static final int HEIGHT = 0;
    public static final int MARRIAGE = 1;
    public static final int INCOME = 2;
    public static final int PROFESSION = 3;
    public static final int HEIGHT_DOUBLE = 4;
    public static final int EDUCATION = 5;
    public static final int AGE_DOUBLE = 6;
    public static final int CHANGE = 7;
    public static final int ACCEPTAREA = 8;
    public static final int HOUSE = 9;
    public static final int COHABIT = 10;
    /**
     * Set only by the two-argument constructor, which casts the context and so needs an Activity.
     * After the one-argument constructor it stays null, and dismiss() then always proceeds.
     */
    private Activity activity;

    public MineDataDialog(Context context) {
        super(context);
    }


    public MineDataDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        // Attributes are set after super.show() so they apply to the shown window: centred, full
        // width, content height, no decor padding.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);

    }

    @Override
    public void dismiss() {
        // Skips dismissing while the owning activity is finishing.
        if (activity == null || !activity.isFinishing()) {
            super.dismiss();
        }
    }


    public static class Builder {
        private MineDataDialog dialog;
        private View layout;
        private Context mContext;
        private CommonPikerView leftPikerView;
        private CommonPikerView rightPikerView;
        /**
         * These start as the initial wheel positions, and the wheel listeners then overwrite them
         * with the live selections that the confirm button reads. Both default to 1, so a
         * single-wheel style still reports 1 as the second index.
         */
        private int pikerLeftId = 1;
        private int pikerRightId = 1;
        private int style;
        private String title;
        /**
         * These stay null for wheels a style does not use. A null or empty rightData is what hides
         * the right wheel and selects the single-value callback.
         */
        private String[] leftData = null;
        private String[] rightData = null;
        private MineDataDialogLisenter mMineDataDialogLisenter;
        /**
         * Needed for PROFESSION only; both of that style's wheel lists are read from its job list.
         */
        private JobBean jobBean;

        public Builder(Context context) {
            mContext = context;
            dialog = new MineDataDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_mine_data_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setmMineDataDialogLisenter(MineDataDialogLisenter mMineDataDialogLisenter) {
            this.mMineDataDialogLisenter = mMineDataDialogLisenter;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setPikerLeftId(int pikerLeftId) {
            this.pikerLeftId = pikerLeftId;
            return this;
        }

        public Builder setPikerRightId(int pikerRightId) {
            this.pikerRightId = pikerRightId;
            return this;
        }

        public Builder setJobBean(JobBean jobBean) {
            this.jobBean = jobBean;
            return this;
        }


        /**
         * All views are looked up and filled here, so every setter must be called before create().
         * Back can cancel the dialog, but touching outside does not close it.
         */
        public MineDataDialog create() {

            initViews();
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;

        }

        private void initViews() {
            Button commitButton = (Button) layout.findViewById(R.id.mine_data_btn);
            TextView mine_data_title_view = (TextView) layout
                    .findViewById(R.id.mine_data_title_view);
            // A title that was never set is passed as null, which a TextView shows as empty text.
            mine_data_title_view.setText(this.title);

            leftPikerView = (CommonPikerView) layout
                    .findViewById(R.id.mine_data_piker_left_view);
            rightPikerView = (CommonPikerView) layout
                    .findViewById(R.id.mine_data_piker_right_view);

            // style must be one of the constants above; any other value leaves leftData null, and
            // leftData.length below then throws.
            switch (style) {
                case EDUCATION:

                    leftData = initEducationDatas();
                    break;
                case INCOME:
                    leftData = initInComeDatas();

                    break;
                case MARRIAGE:
                    leftData = initMarriageDatas();

                    break;
                case PROFESSION:

                    leftData = initProfessionClassDatas();
                    // For PROFESSION, jobBean must be set before create(), since both helpers read
                    // jobBean.getData(). The right wheel starts with the children of the initially
                    // selected class.
                    rightData = initProfessionSubDatasById(pikerLeftId + 1);


                    break;
                case HEIGHT:
                    // A generated range rather than a resource: 60 entries, 140 through 199.
                    leftData = initHeightDatas();
                    break;
                case HEIGHT_DOUBLE:
                    // Both wheels share the same list, and each keeps its own index.
                    leftData = initHeightDatas();
                    rightData = initHeightDatas();

                    break;
                case AGE_DOUBLE:
                    leftData = initAgeDatas();
                    rightData = initAgeDatas();
                    break;
                case CHANGE:
                    leftData = initChange();

                    break;
                case ACCEPTAREA:
                    leftData = initAcceptArea();
                    break;
                case HOUSE:
                    leftData = initHouse();
                    break;
                case COHABIT:
                    leftData = initCohabit();
                    break;

                default:

                    break;
            }
            leftPikerView.setDisplayedValues(leftData);
            leftPikerView.setMinValue(0);
            // The confirm button uses pikerLeftId as an index into leftData, so it must lie
            // between 0 and length - 1; with wrapping off, the wheel stops at both ends.
            leftPikerView.setMaxValue(leftData.length - 1);
            leftPikerView.setWrapSelectorWheel(false);
            leftPikerView.setValue(pikerLeftId);
            // This scrolling listener and the final-change listener below do the same work, so the
            // right wheel follows the left both while it scrolls and once it settles. For
            // PROFESSION the right index resets to 0 because the old index may not exist in the
            // new list. For example, moving to left index 3 calls initProfessionSubDatasById(4),
            // which reads leftData[3].
            leftPikerView.setOnValueChangeListenerInScrolling(new OnValueChangeListenerInScrolling() {

                @Override
                public void onValueChangeInScrolling(CommonPikerView picker, int oldVal, int newVal) {
                    pikerLeftId = picker.getValue();
                    if (style == PROFESSION) {
                        pikerRightId = 0;
                        rightData = initProfessionSubDatasById(pikerLeftId + 1);
                        rightPikerView.setDisplayedValues(rightData, pikerRightId, true);
                        rightPikerView.setMinValue(0);
                        rightPikerView.setMaxValue(rightData.length - 1);
                    }
                }
            });
            leftPikerView.setOnValueChangedListener(new OnValueChangeListener() {
                @Override
                public void onValueChange(CommonPikerView picker, int oldVal, int newVal) {
                    pikerLeftId = picker.getValue();
                    if (style == PROFESSION) {
                        pikerRightId = 0;
                        rightData = initProfessionSubDatasById(pikerLeftId + 1);
                        rightPikerView.setDisplayedValues(rightData, pikerRightId, true);
                        rightPikerView.setMinValue(0);
                        rightPikerView.setMaxValue(rightData.length - 1);
                    }
                }
            });

            // Only two-wheel styles reach this branch. The right wheel is shown, and the left
            // wheel's text is right-aligned so the two columns meet in the middle.
            if (rightData != null && rightData.length > 0) {
                rightPikerView.setVisibility(View.VISIBLE);
                rightPikerView.setDisplayedValues(rightData);
                rightPikerView.setMinValue(0);
                rightPikerView.setMaxValue(rightData.length - 1);
                rightPikerView.setWrapSelectorWheel(false);
                rightPikerView.setValue(pikerRightId);
                leftPikerView.setTextAlign(Align.RIGHT);

                int width = ScreenUtils.getScreenWidth(mContext);

                // The screen width minus 32dp on each side is split into quarters, and that
                // quarter less 15dp becomes the offset: the left wheel gets +space and the right
                // wheel -space. For example, at 1080px wide, if dip2px gives 96 for 32dp and 45
                // for 15dp, then (1080 - 192) / 2 / 2 = 222 and space = 222 - 45 = 177. Integer
                // division drops any remainder.
                int pikerViewWidth = (width - ScreenUtils.dip2px(mContext, 32) * 2) / 2 / 2;

                int space = pikerViewWidth - ScreenUtils.dip2px(mContext, 15);

                leftPikerView.setViewMarginLeft(space);
                rightPikerView.setViewMarginLeft(-space);

                rightPikerView.setTextAlign(Align.LEFT);
                rightPikerView
                        .setOnValueChangeListenerInScrolling(new OnValueChangeListenerInScrolling() {

                            @Override
                            public void onValueChangeInScrolling(CommonPikerView picker, int oldVal,
                                                                 int newVal) {
                                // The right wheel only records its index; nothing else depends on
                                // it until confirm.
                                pikerRightId = picker.getValue();
                            }
                        });
                rightPikerView.setOnValueChangedListener(new OnValueChangeListener() {

                    @Override
                    public void onValueChange(CommonPikerView picker, int oldVal, int newVal) {
                        pikerRightId = picker.getValue();
                    }
                });
            } else {
                // Single-wheel styles hide the right wheel entirely.
                rightPikerView.setVisibility(View.GONE);
            }

            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed after the click whether or not a listener is set.
                    if (mMineDataDialogLisenter != null) {
                        if (rightData != null && rightData.length > 0) {
                            // For PROFESSION the callback gets the chosen child's id and name.
                            // initProfessionSubIdByPid takes the left index itself, while
                            // initProfessionSubDatasById takes index + 1, so both resolve the same
                            // class name and their lists line up by position.
                            if (style == PROFESSION) {
                                String[] professhonIds = initProfessionSubIdByPid(pikerLeftId);
                                mMineDataDialogLisenter.onShowProfessionValue(
                                        professhonIds[pikerRightId],
                                        rightData[pikerRightId]);
                            } else {
                                // Two-wheel styles report both indices and both display strings.
                                mMineDataDialogLisenter.onShowValue(pikerLeftId, pikerRightId,
                                        leftData[pikerLeftId], rightData[pikerRightId]);

                            }
                        } else {
                            // Single-wheel styles pass an empty second value, and the second index
                            // is whatever pikerRightId holds, which is 1 unless it was set.
                            mMineDataDialogLisenter.onShowValue(pikerLeftId, pikerRightId,
                                    leftData[pikerLeftId], "");
                        }

                    }
                    dialog.dismiss();
                }
            });

        }

        private String[] initAgeDatas() {
            // Loaded from the application's Resources, not from mContext.
            Resources res = BaseApplication.getInstance().getResources();
            return res.getStringArray(R.array.age_list);
        }

        private String[] initHeightDatas() {

            List<String> heightData = new ArrayList<String>();
            // i + 140 for i from 0 to 59 yields the strings 140 through 199.
            for (int i = 0; i < 60; i++) {
                heightData.add(String.valueOf(i + 140));
            }
            return heightData.toArray(new String[heightData.size()]);
        }

        private String[] initMarriageDatas() {
            Resources res = BaseApplication.getInstance().getResources();
            return res.getStringArray(R.array.mine_marriage);
        }

        private String[] initInComeDatas() {
            Resources res = BaseApplication.getInstance().getResources();
            return res.getStringArray(R.array.mine_money);
        }

        private String[] initProfessionClassDatas() {
            List<String> professionClassNames = new ArrayList<String>();
            // Class names in job-list order; the left wheel's indices refer to this order.
            for (JobBean.JobInfo temInfo : jobBean.getData().getJobinfo()) {
                professionClassNames.add(temInfo.getName());
            }

            return professionClassNames.toArray(new String[professionClassNames.size()]);
        }

        private String[] initEducationDatas() {
            Resources res = BaseApplication.getInstance().getResources();
            return res.getStringArray(R.array.mine_education);
        }

        private String[] initChange() {
            Resources res = BaseApplication.getInstance().getResources();
            return res.getStringArray(R.array.mine_change);
        }

        private String[] initAcceptArea() {
            Resources res = BaseApplication.getInstance().getResources();
            return res.getStringArray(R.array.mine_accept_area);
        }

        private String[] initHouse() {
            Resources res = BaseApplication.getInstance().getResources();
            return res.getStringArray(R.array.mine_house);
        }

        private String[] initCohabit() {
            Resources res = BaseApplication.getInstance().getResources();
            return res.getStringArray(R.array.mine_cohabit);
        }


        /**
         * id is one-based, so leftData[id - 1] names the class. Children are found by matching
         * that name: the first class with that name wins, and a name with no match yields an empty
         * array.
         */
        private String[] initProfessionSubDatasById(int id) {
            String className = leftData[id - 1];
            List<String> professionNames = new ArrayList<String>();
            for (JobBean.JobInfo temInfo : jobBean.getData().getJobinfo()) {
                if (className.equals(temInfo.getName())) {
                    for (JobBean.Childs childs : temInfo.getChilds()) {
                        professionNames.add(childs.getName());

                    }
                    break;
                }
            }
            return professionNames.toArray(new String[professionNames.size()]);
        }

        private String[] initProfessionSubIdByPid(int id) {
            // Unlike the method above, id here is the zero-based left index. Child ids come back
            // as strings in the same order as the names, so one right-wheel index selects both.
            String className = leftData[id];
            List<String> professionIds = new ArrayList<String>();
            for (JobBean.JobInfo temInfo : jobBean.getData().getJobinfo()) {
                if (className.equals(temInfo.getName())) {
                    for (JobBean.Childs childs : temInfo.getChilds()) {
                        professionIds.add(String.valueOf(childs.getId()));

                    }
                    break;
                }
            }
            return professionIds.toArray(new String[professionIds.size()]);
        }


    }

    /**
     * onShowValue gets the wheel indices and their display strings. onShowProfessionValue is
     * called only for PROFESSION and receives the chosen child's id as its first argument and its
     * name as its second.
     */
    public interface MineDataDialogLisenter {
        void onShowValue(int first, int second, String fitstValue, String secondValue);

        void onShowProfessionValue(String professionName, String professionValue);
    }
}
