/*
 * Builds a bottom sheet in code with a title bar, a confirm button and two wheels side by side.
 * The constructor fills the province wheel and attaches both selection listeners. It then picks
 * the starting province and calls showProvince, which refills the city wheel and records mProvince
 * and mCity. Turning the province wheel calls showProvince again with no city, and turning the
 * city wheel updates only mCity. Confirm dismisses the dialog and reports the last recorded pair.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.wheel.CityWheelAdapter;
import com.android.baselibrary.widget.wheel.MyWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the user lives: a province wheel and the chosen province's city wheel, starting at the
 * current ones; the listener hears the choice when it is confirmed.
 */
public class CityChoiceDialog extends Dialog {

    public interface CityChoiceDialogListener {
        void onCityClick(String province, String city);
    }

    /**
     * Never null, because a null list from the caller is replaced by an empty one.
     */
    private final List<HomeCityBean.Province> mProvinces;
    /**
     * Kept as a field because showProvince refills this wheel on every province change.
     */
    private final MyWheelView mCityWheel;
    /**
     * mProvince and mCity hold the current choice. With no provinces both stay null, and confirm
     * then reports two nulls.
     */
    private String mProvince;
    private String mCity;

    public CityChoiceDialog(Context context, List<HomeCityBean.Province> provinces, String province, String city,
                            String title, final CityChoiceDialogListener listener) {
        super(context, R.style.MyDialog);
        mProvinces = provinces == null ? new ArrayList<HomeCityBean.Province>() : provinces;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(16);
        int pad = ScreenUtils.dip2px(context, 14);
        titleView.setPadding(pad, pad, pad, pad);
        // Zero width with weight 1 lets the title take all the space to the left of the confirm
        // button.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView commit = new TextView(context);
        commit.setText("确定");
        commit.setTextColor(0xFFFF4F7A);
        commit.setPadding(pad, pad, pad, pad);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then reports. With a null listener the button only closes
                // the dialog.
                dismiss();
                if (listener != null) {
                    listener.onCityClick(mProvince, mCity);
                }
            }
        });
        bar.addView(commit);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        int height = ScreenUtils.dip2px(context, 200);
        MyWheelView provinceWheel = new MyWheelView(context);
        provinceWheel.setWheelSize(5);
        provinceWheel.setWheelAdapter(new CityWheelAdapter(context));
        mCityWheel = new MyWheelView(context);
        mCityWheel.setWheelSize(5);
        mCityWheel.setWheelAdapter(new CityWheelAdapter(context));
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, height, 1));
        wheels.addView(mCityWheel, new LinearLayout.LayoutParams(0, height, 1));
        root.addView(wheels);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        provinceWheel.setWheelData(mProvinces);
        mCityWheel.setOnWheelItemSelectedListener(new MyWheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // String.valueOf turns a null item into the text "null" rather than null.
                mCity = String.valueOf(o);
            }
        });
        provinceWheel.setOnWheelItemSelectedListener(new MyWheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // The city passed is null, so after a province change the city wheel restarts at
                // its first entry.
                showProvince((HomeCityBean.Province) o, null);
            }
        });
        // The first province whose name contains the given text wins, so a short name matches a
        // longer full name. A null or empty province keeps index 0.
        int index = 0;
        for (int i = 0; i < mProvinces.size(); i++) {
            if (province != null && province.length() > 0 && mProvinces.get(i).getName().contains(province)) {
                index = i;
                break;
            }
        }
        // With no provinces nothing is selected and showProvince never runs.
        if (!mProvinces.isEmpty()) {
            provinceWheel.setSelection(index);
            showProvince(mProvinces.get(index), city);
        }
    }

    private void showProvince(HomeCityBean.Province province, String city) {
        mProvince = province.getName();
        // A province without cities shows its own name as the only city. This keeps the city list
        // from being empty, so cities.get(index) below always has an element 0.
        List<String> cities = province.getCity() == null || province.getCity().isEmpty()
                ? java.util.Collections.singletonList(province.getName()) : province.getCity();
        mCityWheel.setWheelData(cities);
        // A city missing from the list gives indexOf -1, which Math.max raises to 0, the first
        // city.
        int index = city == null ? 0 : Math.max(0, cities.indexOf(city));
        mCity = cities.get(index);
        mCityWheel.setSelection(index);
    }
}
