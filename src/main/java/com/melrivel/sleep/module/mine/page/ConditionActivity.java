/*
 * Lets the user view and edit their partner-search conditions as a list of rows.
 * MineConditionPresenter owns the row list, and the adapter renders it. The adapter reports taps
 * as type codes 10 to 16, which open either a picker dialog or the province/city chooser, and each
 * choice goes back to the presenter as an update keyed by the same code. The presenter answers
 * through the MineDataOrConditionView methods: onRefreshInfo redraws the list, onRefreshProvince
 * caches region data, and onUpdateProvince applies a chosen city and broadcasts it on the event
 * bus.
 */
package com.melrivel.sleep.module.mine.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.dialog.CityChoiceDialog;
import com.android.baselibrary.widget.dialog.MineDataDialog;
import com.melrivel.common.event.HomeUpdateProvinceEvent;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.home.page.SetCityActivity;
import com.melrivel.sleep.module.mine.Presenter.MineConditionPresenter;
import com.melrivel.sleep.module.mine.adapter.MineDataOrConditionAdapter;
import com.melrivel.sleep.module.mine.view.MineDataOrConditionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交友条件设置界面
 */
public class ConditionActivity extends BaseActivity<MineConditionPresenter> implements MineDataOrConditionView {

    @BindView(R.id.c_recycle_view)
    RecyclerView mRecyclerView;

    private MineDataOrConditionAdapter mMineDataOrConditionAdapter;

    /**
     * Fallback city and province taken from the last region response and replaced whenever a new
     * city is chosen; they preselect the city chooser.
     */
    private String current_city;
    private String current_province;
    /**
     * Province tree for the city chooser; it stays empty until onRefreshProvince gets a response
     * with data, and showProvinceDialog treats empty as a load failure.
     */
    private List<HomeCityBean.Province> province_list = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_condition;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("征友条件").setMiddleTitleTextSize(1,18)
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

        // Presenter data is initialised before the adapter is created from
        // getMineDataOrConditionBeanList, so the adapter starts out with the presenter's rows.
        mPresenter.initData();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mMineDataOrConditionAdapter = new MineDataOrConditionAdapter(R.layout.item_data_condition,mPresenter.getMineDataOrConditionBeanList(),2);
        mRecyclerView.setAdapter(mMineDataOrConditionAdapter);

        // Inflated against the RecyclerView's parent only to get layout params, and not attached
        // (false), because addFooterView attaches it.
        View footerView = getLayoutInflater().inflate(R.layout.condition_footer_view,
                (ViewGroup) mRecyclerView.getParent(),
                false);
        mMineDataOrConditionAdapter.addFooterView(footerView);

        mMineDataOrConditionAdapter.setmMineDataOrConditionAdapterLisenter(new MineDataOrConditionAdapter.MineDataOrConditionAdapterLisenter() {
            @Override
            public void onChangeValue(int type, String value, String gender, String extra) {
                // Each row type maps to a dialog style: 10→8, 14→2, 11→6, 12→4, 13→5 and 15→7.
                // When saving, showConditionDataDialog maps the style back to the same type code.
                // Type 16 opens the region chooser instead, and any other code is ignored.
                switch (type){
                    case 10: //修改是否接受异地
                        showConditionDataDialog("是否接受异地",8,0,0);
                        break;
                    case 14: //最低收入
                        showConditionDataDialog("修改最低收入",2,0,0);
                        break;
                    case 11: //修改年龄
                        showConditionDataDialog("修改年龄范围",6,8,8);
                        break;
                    case 12: //身高
                        showConditionDataDialog("修改身高范围",4,30,30);
                        break;
                    case 13: //最低学历
                        showConditionDataDialog("修改最低学历",5,0,0);
                        break;
                    case 15: //红娘
                        showConditionDataDialog("是否允许红娘编辑",7,0,0);
                        break;
                    case 16: //省市级
                        showProvinceDialog();
                        break;
                }
            }
        });

        // Both requests run after the listener is set; getProvince(null) preloads region data, so
        // a later tap on the region row can open the chooser directly.
        mPresenter.getMarriageCondition();
        mPresenter.getProvince(null);
    }

    /**
     * @param title
     * @param style dialog样式
     */
    private void showConditionDataDialog(String title,int style,int checkedPosition,int defaultPosition){
        AppCommon.showMineDataDialog(ConditionActivity.this, title, style, checkedPosition, defaultPosition,"", new MineDataDialog.MineDataDialogLisenter() {
            @Override
            public void onShowValue(int value,int extra,String extraStr,String extraStr2) {
                if (style == 8){ //当前是否接受异地的修改
                    mPresenter.updateCondionData(10,value,0,0,"","");
                }else if (style == 6){ //年龄
                    // Ranges are sent with the smaller number as the third argument and the larger
                    // as the fourth. For example, picking 30 then 25 sends (11, 30, 25, 30). If
                    // either string is not an integer, parseInt throws NumberFormatException.
                    if (Integer.parseInt(extraStr)<Integer.parseInt(extraStr2)){
                        mPresenter.updateCondionData(11,Integer.parseInt(extraStr),Integer.parseInt(extraStr),Integer.parseInt(extraStr2),"","");
                    }else{
                        mPresenter.updateCondionData(11,Integer.parseInt(extraStr),Integer.parseInt(extraStr2),Integer.parseInt(extraStr),"","");
                    }
                }else if (style == 4){ //身高
                    // Same min/max ordering as the age branch, sent with type 12.
                    if (Integer.parseInt(extraStr)<Integer.parseInt(extraStr2)){
                        mPresenter.updateCondionData(12,Integer.parseInt(extraStr),Integer.parseInt(extraStr),Integer.parseInt(extraStr2),"","");
                    }else{
                        mPresenter.updateCondionData(12,Integer.parseInt(extraStr),Integer.parseInt(extraStr2),Integer.parseInt(extraStr),"","");

                    }
                }else if (style == 5){ //最低学历
                    mPresenter.updateCondionData(13,value,0,0,"","");
                }else if (style == 2){ //收入
                    mPresenter.updateCondionData(14,value,0,0,"","");
                }else if (style == 7){ //红娘
                    mPresenter.updateCondionData(15,value,0,0,"","");
                }
            }

            @Override
            public void onShowProfessionValue(String name, String code) {

            }
        });
    }

    /**
     * 前往地区设置界面
     */
    private void goToProvinceSet() {
        Intent mIntent = new Intent(ConditionActivity.this, SetCityActivity.class);
        mIntent.putExtra("province",mPresenter.getMineDataOrConditionBeanList().get(1).getValue());
        startActivity(mIntent);
    }

    /**
     * 显示省份列表
     */
    private void showProvinceDialog(){
        // An empty list means the preload failed or has not yet returned, so the user is told and
        // a reload starts; the tap must be repeated once data arrives.
        if (province_list.size() == 0){
            ToastUtil.showToast("获取地区数据失败");
            mPresenter.getProvince(null);
        }else{
            // Row 1 of the presenter list holds the selected city; when it is empty, the city from
            // the last region response is used instead. The list must have at least two rows.
            String current_city = mPresenter.getMineDataOrConditionBeanList().get(1).getValue();
            if (TextUtils.isEmpty(current_city)){
                current_city = this.current_city;
            }
            if (province_list.size() > 0){
                AppCommon.showCityChoiceDialog(this,
                        province_list,
                        current_province,
                        current_city, "",new CityChoiceDialog.CityChoiceDialogListener() {
                            @Override
                            public void onCityClick(String current_province, String current_city) {
                                // Passes the chosen pair to the presenter; nothing is changed
                                // locally at this point.
                                mPresenter.setProvice(current_province,current_city);
                            }
                        });
            }else{
                showDialogLoading("加载中...");
                mPresenter.getProvince(new MineConditionPresenter.onProvinceResponseCallBack() {
                    @Override
                    public void onRefreshProvince() {
                        showProvinceDialog();
                    }
                });
            }
        }
    }

    @Override
    public void onRefreshInfo() {
        mMineDataOrConditionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshProvince(HomeCityBean bean) {
        // A response with null data keeps the previous list and fallbacks, so if no data ever
        // arrived, the chooser keeps showing the load-failure toast.
        if (bean.getData()!=null){
            this.province_list = bean.getData().getList();
            this.current_city = bean.getData().getFrom_city();
            this.current_province = bean.getData().getFrom_province();
        }
    }

    @Override
    public void onRefreshJob() {

    }

    @Override
    public void onUpdateProvince(String current_province, String current_city) {
        // Updates row 1 in place and redraws, then remembers the pair so the next chooser opens on
        // it.
        mPresenter.getMineDataOrConditionBeanList().get(1).setValue(current_city);
        mMineDataOrConditionAdapter.notifyDataSetChanged();
        this.current_province = current_province;
        this.current_city = current_city;

        // Posted under the tag "HomeUpdateProvinceEvent"; subscribers must use the same tag to
        // receive the new region.
        HomeUpdateProvinceEvent event = new HomeUpdateProvinceEvent();
        event.setProvince(current_province);
        event.setCity(current_city);
        EventBusUtil.postEventByEventBus(event,"HomeUpdateProvinceEvent");

    }

    /**
     * Only the left title button is handled, and it closes the page.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButtonType) {
        switch (titleButtonType){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
