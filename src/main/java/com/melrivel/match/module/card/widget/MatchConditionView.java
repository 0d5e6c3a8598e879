/*
 * Shows a profile's own basic information (height, marital status, job, income, housing,
 * cohabitation) and its partner conditions (area, age, height, education, income) as eleven
 * MatchControlItemView rows. refreshData fills every row from a MatchBaseInfoConditionBean and
 * uses each section's change flag to decide whether that section is editable. onClick then either
 * hands the tapped row to the registered MatchConditionViewLisenter or shows a refusal toast.
 * After the host has collected a new value, it pushes the text back through the matching updateX
 * method. Until refreshData has unlocked a section, that section refuses edits.
 */
package com.melrivel.match.module.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.MatchBaseInfoConditionBean;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.match.R;

public class MatchConditionView extends LinearLayout implements View.OnClickListener {

    /**
     * The first six rows belong to the base-info section and the last five (area through income2)
     * to the condition section; height2 and income2 are the condition-side counterparts of height
     * and income.
     */
    private MatchControlItemView heightItemView;
    private MatchControlItemView marreyItemView;
    private MatchControlItemView profassionItemView;
    private MatchControlItemView incomeItemView;
    private MatchControlItemView houseItemView;
    private MatchControlItemView cohabitItemView;
    private MatchControlItemView areaItemView;
    private MatchControlItemView ageItemView;
    private MatchControlItemView height2ItemView;
    private MatchControlItemView educationItemView;
    private MatchControlItemView income2ItemView;

    /**
     * There is one callback per row. The base-info group fires only while isChangeBaseInfo is true
     * and the condition group only while isChangeCondition is true. No callback carries a value,
     * so the host has to gather the new value itself and report back through the update methods.
     */
    public interface MatchConditionViewLisenter{
        void onUpdateBaseInfoHeight();
        void onUpdateBaseInfoMarrey();
        void onUpdateBaseInfoProfassion();
        void onUpdateBaseInfoInCome();
        void onUpdateBaseInfoHouse();
        void onUpdateBaseInfoCohabit();
        void onUpdateConditionArea();
        void onUpdateConditionAge();
        void onUpdateConditionHeight();
        void onUpdateConditionEducation();
        void onUpdateConditionInCome();
    }

    private MatchConditionViewLisenter iMatchConditionViewLisenter;

    public void setiMatchConditionViewLisenter(MatchConditionViewLisenter iMatchConditionViewLisenter) {
        this.iMatchConditionViewLisenter = iMatchConditionViewLisenter;
    }

    /**
     * Both flags start false, so every row refuses edits until refreshData sees a change flag of
     * 0. refreshData only ever sets them to true, so a later refresh with a nonzero flag leaves an
     * earlier unlock in place.
     */
    private boolean isChangeBaseInfo = false;
    private boolean isChangeCondition = false;

    /**
     * Toast text shown when a tapped row's section is not editable.
     */
    private static final String FAILED_MSG = "不允许修改";

    public MatchConditionView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.match_condition_layout,this);
        initViews();
    }

    public MatchConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.match_condition_layout,this);
        initViews();
    }

    /**
     * Every row shares one item layout, so each title is set in code here. All eleven rows route
     * their clicks to this view's onClick, which tells them apart by view id.
     */
    private void initViews(){
        heightItemView = (MatchControlItemView) findViewById(R.id.match_condition_height_view);
        marreyItemView = (MatchControlItemView) findViewById(R.id.match_condition_marrey_view);
        profassionItemView = (MatchControlItemView) findViewById(R.id.match_condition_profassion_view);
        incomeItemView = (MatchControlItemView) findViewById(R.id.match_condition_income_view);
        houseItemView = (MatchControlItemView) findViewById(R.id.match_condition_house_view);
        cohabitItemView = (MatchControlItemView) findViewById(R.id.match_condition_cohabit_view);
        areaItemView = (MatchControlItemView) findViewById(R.id.match_condition_area_view);
        ageItemView = (MatchControlItemView) findViewById(R.id.match_condition_age_view);
        height2ItemView = (MatchControlItemView) findViewById(R.id.match_condition_height_2_view);
        educationItemView = (MatchControlItemView) findViewById(R.id.match_condition_education_view);
        income2ItemView = (MatchControlItemView) findViewById(R.id.match_condition_income_2_view);

        heightItemView.setTitle("身高：");
        marreyItemView.setTitle("婚姻状况：");
        profassionItemView.setTitle("职业：");
        incomeItemView.setTitle("月收入：");
        houseItemView.setTitle("住房情况：");
        cohabitItemView.setTitle("婚前同居：");
        areaItemView.setTitle("接受异地：");
        ageItemView.setTitle("年龄：");
        height2ItemView.setTitle("身高：");
        income2ItemView.setTitle("最低收入：");
        educationItemView.setTitle("最低学历：");

        houseItemView.setOnClickListener(this);
        cohabitItemView.setOnClickListener(this);
        heightItemView.setOnClickListener(this);
        marreyItemView.setOnClickListener(this);
        profassionItemView.setOnClickListener(this);
        incomeItemView.setOnClickListener(this);
        areaItemView.setOnClickListener(this);
        ageItemView.setOnClickListener(this);
        height2ItemView.setOnClickListener(this);
        educationItemView.setOnClickListener(this);
        income2ItemView.setOnClickListener(this);
    }

    /**
     * The network check comes first, so with no connection every row shows the network toast and
     * neither the flags nor the listener are consulted.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())){
            ToastUtil.showToast("网络异常");
            return;
        }
        // Each branch pairs a row id with its section flag. For example, tapping the height row
        // after a refresh that reported a base-info change flag of 0 calls onUpdateBaseInfoHeight,
        // while tapping it before any such refresh shows FAILED_MSG.
        if(id == R.id.match_condition_height_view){
            if(isChangeBaseInfo){
                iMatchConditionViewLisenter.onUpdateBaseInfoHeight();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if(id == R.id.match_condition_marrey_view){
            if(isChangeBaseInfo){
                iMatchConditionViewLisenter.onUpdateBaseInfoMarrey();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if(id == R.id.match_condition_profassion_view){
            if(isChangeBaseInfo){
                iMatchConditionViewLisenter.onUpdateBaseInfoProfassion();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if(id == R.id.match_condition_income_view){
            if(isChangeBaseInfo){
                iMatchConditionViewLisenter.onUpdateBaseInfoInCome();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if(id == R.id.match_condition_house_view){
            if(isChangeBaseInfo){
                iMatchConditionViewLisenter.onUpdateBaseInfoHouse();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if(id == R.id.match_condition_cohabit_view){
            if(isChangeBaseInfo){
                iMatchConditionViewLisenter.onUpdateBaseInfoCohabit();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if(id == R.id.match_condition_area_view){
            // From here on the rows are condition rows, gated by isChangeCondition instead of
            // isChangeBaseInfo.
            if(isChangeCondition){
                iMatchConditionViewLisenter.onUpdateConditionArea();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if(id == R.id.match_condition_age_view){
            if(isChangeCondition){
                iMatchConditionViewLisenter.onUpdateConditionAge();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if(id == R.id.match_condition_height_2_view){
            if(isChangeCondition){
                iMatchConditionViewLisenter.onUpdateConditionHeight();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if(id == R.id.match_condition_education_view){
            if(isChangeCondition){
                iMatchConditionViewLisenter.onUpdateConditionEducation();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if(id == R.id.match_condition_income_2_view){
            if(isChangeCondition){
                iMatchConditionViewLisenter.onUpdateConditionInCome();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }
    }

    /**
     * Only this updater adds the cm suffix, so callers pass the bare number; for example, "170"
     * displays as "170cm". The other updaters show the string as given, and MatchControlItemView
     * substitutes 未设置 for null or empty text.
     */
    public void updateHeight(String value){
        heightItemView.setValue(value + "cm");
    }

    public void updateMarrey(String value){
        marreyItemView.setValue(value);
    }

    public void updateProfassion(String value){
        profassionItemView.setValue(value);
    }

    public void updateInCome(String value){
        incomeItemView.setValue(value);
    }

    public void updateHouse(String value){
        houseItemView.setValue(value);
    }

    public void updateCohabit(String value){
        cohabitItemView.setValue(value);
    }

    public void updateArea(String value){
        areaItemView.setValue(value);
    }

    public void updateAge(String value){
        ageItemView.setValue(value);
    }

    public void updateHeight2(String value){
        height2ItemView.setValue(value);
    }

    public void updateEducation(String value){
        educationItemView.setValue(value);
    }

    public void updateIncome2(String value){
        income2ItemView.setValue(value);
    }

    /**
     * Expects getData() to be present. Either section may be null, in which case every row of that
     * section shows 未设置 and the section stays locked unless an earlier refresh unlocked it.
     */
    public void refreshData(MatchBaseInfoConditionBean baseInfoConditionBean){
        MatchBaseInfoConditionBean.BaseInfo baseInfo = baseInfoConditionBean.getData().getBase_info();
        MatchBaseInfoConditionBean.Condition condition = baseInfoConditionBean.getData().getCondition();

        //baseInfo
        if(baseInfo != null && baseInfo.getmChange() == 0){
            isChangeBaseInfo = true;
            heightItemView.setEdit(true);
            marreyItemView.setEdit(true);
            profassionItemView.setEdit(true);
            incomeItemView.setEdit(true);
            houseItemView.setEdit(true);
            cohabitItemView.setEdit(true);

        }
        if(baseInfo != null && baseInfo.getHeight() > -1) {
            heightItemView.setValue(baseInfo.getHeight() + "cm");
        }else{
            heightItemView.setValue("未设置");
        }

        // This second height check runs after the one above and decides what is shown. A positive
        // height such as 170 gives 170cm, while 0, a negative value or a null baseInfo gives 未设置.
        if(baseInfo != null && baseInfo.getHeight() > 0) {
            heightItemView.setValue(baseInfo.getHeight() + "cm");
        }else{
            heightItemView.setValue("未设置");
        }

        // For the enumerated fields, a value of -1 or below means unset, and 0 or above shows the
        // bean's matching display string.
        if(baseInfo != null && baseInfo.getMarital() > -1) {
            marreyItemView.setValue(baseInfo.getMaritalStr());
        }else{
            marreyItemView.setValue("未设置");
        }

        if(baseInfo != null && baseInfo.getJobId() > -1) {
            profassionItemView.setValue(baseInfo.getJobStr());
        }else{
            profassionItemView.setValue("未设置");
        }

        if(baseInfo != null && baseInfo.getIncome() > -1) {
            incomeItemView.setValue(baseInfo.getIncomeStr());
        }else{
            incomeItemView.setValue("未设置");
        }

        if(baseInfo != null && baseInfo.getHouse() > -1) {
            houseItemView.setValue(baseInfo.getHouseStr());
        }else{
            houseItemView.setValue("未设置");
        }

        if(baseInfo != null && baseInfo.getCohabit() > -1) {
            cohabitItemView.setValue(baseInfo.getCohabitStr());
        }else{
            cohabitItemView.setValue("未设置");
        }

        //condition
        if(condition != null && condition.getmChange() == 0){
            isChangeCondition = true;
            areaItemView.setEdit(true);
            ageItemView.setEdit(true);
            height2ItemView.setEdit(true);
            educationItemView.setEdit(true);
            income2ItemView.setEdit(true);
        }

        if(condition != null && condition.getOffsite() > -1) {
            areaItemView.setValue(condition.getOffsiteStr());
        }else{
            areaItemView.setValue("未设置");
        }
        // Both bounds must be positive to show a range. A min of 20 and a max of 30 give 20-30; if
        // either is 0, the row shows 未设置.
        if(condition != null && condition.getMinAge() > 0 && condition.getMaxAge() > 0) {
            ageItemView.setValue(condition.getMinAge() + "-" + condition.getMaxAge());
        }else{
            ageItemView.setValue("未设置");
        }
        // Unlike the age range, this appends cm, so 160 and 180 give 160-180cm.
        if(condition != null && condition.getMinHeight() > 0 && condition.getMaxHeight() > 0) {
            height2ItemView.setValue(condition.getMinHeight() + "-" + condition.getMaxHeight() + "cm");
        }else{
            height2ItemView.setValue("未设置");
        }

        if(condition != null && condition.getIncome() > -1) {
            income2ItemView.setValue(condition.getIncomeStr());
        }else{
            income2ItemView.setValue("未设置");
        }

        // Gated on the minimum education code, but displays getEduStr().
        if(condition != null && condition.getMinEdu() > -1) {
            educationItemView.setValue(condition.getEduStr());
        }else{
            educationItemView.setValue("未设置");
        }
    }
}
