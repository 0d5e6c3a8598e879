/*
 * Full-screen province picker built on a MyWheelView. The Builder creates and inflates the dialog
 * in its constructor, takes the province list and a listener through setters, and create sets up
 * the wheel and its starting row. current_province is the state shared by create, the wheel's
 * selection callback and the confirm button, which dismisses and then passes it to the listener.
 * The list must be supplied before create, because setWheelData reads it there.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.baselibrary.R;
import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.wheel.CityWheelAdapter;
import com.android.baselibrary.widget.wheel.MyWheelView;
import com.lidroid.xutils.util.LogUtils;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择
 */
public class CityChoiceDialog extends Dialog {

    public CityChoiceDialog(Context context) {
        super(context);
    }

    public CityChoiceDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        // Sizing is applied on each show: centered and filling the screen both ways, with no decor
        // padding.
        WindowManager.LayoutParams layoutParams = this.getWindow()
                .getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * 监听按钮点击
     */
    public interface CityChoiceDialogListener {
        void onCityClick(String current_province);
    }



    public static class Builder {
        private Context mContext;
        private CityChoiceDialog dialog;
        private CityChoiceDialogListener mCityChoiceDialogListener;
        /**
         * Starts empty; setProvinceList replaces the reference rather than copying the entries.
         */
        private List<HomeCityBean.Province> list = new ArrayList<>();

        /**
         * The name that gets reported: create seeds it and each wheel selection overwrites it.
         */
        private String current_province;

        public Builder setmCityChoiceDialogListener(CityChoiceDialogListener mCityChoiceDialogListener) {
            this.mCityChoiceDialogListener = mCityChoiceDialogListener;
            return this;
        }

        public Builder setProvinceList(List<HomeCityBean.Province> list){
            this.list = list;
            return this;
        }

        private MyWheelView wheelView;
        private View layout;

        public Builder(Context context) {
            this.mContext = context;
            dialog = new CityChoiceDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_city_choice, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }


        public CityChoiceDialog create(String currentCity) {
            // 设置属性
            wheelView = (MyWheelView) layout.findViewById(R.id.city_wheel_view);
            // A non-looping wheel showing 5 rows, with 10 dp of padding converted to pixels.
            wheelView.setLoop(false);
            wheelView.setWheelSize(5);
            wheelView.setPadding(ScreenUtils.dip2px(mContext, 10));
            CityWheelAdapter adapter = new CityWheelAdapter(mContext);
            wheelView.setWheelAdapter(adapter);
            MyWheelView.WheelViewStyle style = new MyWheelView.WheelViewStyle();
            style.selectedbackgroundColor = 0x99FFD839;
            style.backgroundColor = 0xFFFFFF;
            style.holoBorderColor = 0xFFFFFF;
            style.selectedTextColor = 0xFFBC9700;
            style.selectedTextSize = 20;
            style.textColor = 0xFFB0B0B0;
            style.textSize = 20;
            wheelView.setStyle(style);
            wheelView.setSkin(WheelView.Skin.None);
            wheelView.setWheelData(list);
            // With no current city the wheel starts at row 0, and the reported name is a fixed
            // default string until the user scrolls.
            if (TextUtils.isEmpty(currentCity)){
                current_province = "北京市";
                wheelView.setSelection(0);
            }else {
                // Otherwise the passed string is kept as the value to report, even when it only
                // partly matches a list name, until a selection event replaces it.
                current_province = currentCity;
                wheelView.setSelection(getProviceIndex());
            }

            wheelView.setOnWheelItemSelectedListener(new MyWheelView.OnWheelItemSelectedListener() {
                @Override
                public void onItemSelected(int position, Object o) {
                    // A null item leaves the previous name in place.
                    if (o != null){
                        current_province = ((HomeCityBean.Province)o).getName();
                    }
                }
            });

            layout.findViewById(R.id.dialog_city_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs before the listener, which gets the name held at click time.
                    dialog.dismiss();
                    if (mCityChoiceDialogListener != null){
                        mCityChoiceDialogListener.onCityClick(current_province);
                    }
                }
            });

            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * Linear scan for the first province whose name contains current_province, returning 0
         * when none does. Example: with names ["Hebei", "Hubei"], "bei" gives 0, "Hu" gives 1 and
         * "Xi" falls back to 0.
         */
        private int getProviceIndex(){
            int index = 0;
            for (int i =0;i<list.size();i++){
                if (list.get(i).getName().contains(current_province)){
                    index = i;
                    LogUtils.i("current_province:"+i+"---"+current_province);
                    break;
                }
            }
            return index;
        }



    }

}
