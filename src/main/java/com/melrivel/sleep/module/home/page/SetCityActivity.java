/*
 * Shows the user's home location and lets them change it with a province and city picker. On start
 * it reads the province and city from the intent extras, then asks HomeCityPresenter for the list
 * with refresh type 0, which only resets the fields and the label. Tapping the change row opens
 * the picker at once when the list is already loaded. Otherwise it fetches with type 1, and
 * onRefreshProvince then opens the picker. A pick goes to setProvice, and the success callback
 * onUpdateProvince stores it and posts a HomeUpdateProvinceEvent on the event bus.
 */
package com.melrivel.sleep.module.home.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.dialog.CityChoiceDialog;
import com.melrivel.common.event.HomeUpdateProvinceEvent;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.home.iview.IHomeCityView;
import com.melrivel.sleep.module.home.presenter.HomeCityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：设置所在地
 */
public class SetCityActivity extends BaseActivity<HomeCityPresenter> implements IHomeCityView {

    private TextView tv_city; //城市
    private LinearLayout ll_change; //切换按钮

    /**
     * These start as "", but initUiAndListener overwrites them with intent extras that may be
     * null, so showProvinceDialog maps null back to "".
     */
    private String current_province = ""; //当前显示的省份
    private String current_city = ""; //当前显示的省份下的城市
    /**
     * It starts empty so that the first tap fetches the list, and onRefreshProvince replaces it
     * wholesale with the server list.
     */
    private List<HomeCityBean.Province> province_list = new ArrayList<>(); //省份和城市列表数据

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        // Only the left back button is handled; any other button does nothing.
        switch (titleButton) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("找哪里的对象").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        current_province = getIntent().getStringExtra("province");
        current_city = getIntent().getStringExtra("city");
        tv_city = (TextView) findViewById(R.id.tv_city);
        ll_change = (LinearLayout) findViewById(R.id.ll_change);
        ll_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list means no list has arrived yet (or the server sent none), so the
                // fetch uses type 1 and the dialog opens once onRefreshProvince runs.
                if (province_list.size() == 0) {
                    mPresenter.getProvince(1); //直接获取城市地址，获取后再弹出选择框
                } else {
                    showProvinceDialog();
                }
            }
        });
        // Type 0 only refreshes the label and fields, so the screen shows the server's stored
        // location rather than just the intent values.
        mPresenter.getProvince(0); //直接获取数据，只刷新显示
    }

    /**
     * 显示城市选择框
     */
    private void showProvinceDialog() {
        AppCommon.showCityChoiceDialog(SetCityActivity.this, province_list, current_province == null ? "" : current_province, current_city == null ? "" : current_city, "修改所在地", new CityChoiceDialog.CityChoiceDialogListener() {
            @Override
            public void onCityClick(String province, String city) {
                // The label changes before the server confirms, while current_province and
                // current_city change only in onUpdateProvince on success. After a failure the
                // label shows the pick, but the next dialog still preselects the old values.
                tv_city.setText(city); //显示选择的城市
                mPresenter.setProvice(province, city); //设置更新的省份和城市
            }
        });
    }

    @Override
    public void onRefreshProvince(HomeCityBean cityBeanResults, int refreshType) {
        // Null data leaves fields and label unchanged, and for type 1 no dialog opens.
        if (cityBeanResults.getData() != null) {
            province_list = cityBeanResults.getData().getList();
            current_city = cityBeanResults.getData().getFrom_city(); //重置删选省份出来的城市
            current_province = cityBeanResults.getData().getFrom_province(); //重置删选省份
            // A location with an empty city shows the province name instead.
            if (!TextUtils.isEmpty(cityBeanResults.getData().getFrom_city())) {
                tv_city.setText(cityBeanResults.getData().getFrom_city()); //重置显示的城市
            } else {
                tv_city.setText(cityBeanResults.getData().getFrom_province()); //重置显示的城市
            }
            if (refreshType == 1) { //1：显示弹出选择框，0：直接刷新
                // The fields were reset just above, so the dialog preselects the server's stored
                // location.
                showProvinceDialog();
            }
        }
    }

    @Override
    public void onUpdateProvince(String province_name, String city_name) {
        // Storing the accepted values keeps the next dialog's preselection in step with the
        // server.
        current_province = province_name;
        current_city = city_name;
        HomeUpdateProvinceEvent homeUpdateProvinceEvent = new HomeUpdateProvinceEvent();
        homeUpdateProvinceEvent.setProvince(province_name);
        homeUpdateProvinceEvent.setCity(city_name);
        // Posted under the tag "HomeUpdateProvinceEvent" for subscribers elsewhere in the app.
        EventBusUtil.postEventByEventBus(homeUpdateProvinceEvent, "HomeUpdateProvinceEvent");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_set_city;
    }
}
