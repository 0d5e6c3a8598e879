/*
 * Maps the operator codes "CM", "CU" and "CT" to a display name, an agreement title taken from
 * string resources, or an agreement URL. The Context-based lookups and getJpOperatorUrl return an
 * empty string for any other code. Because they call equals on the argument, they require a
 * non-null code. The single-argument getJpOperatorName instead returns "" for null or empty input
 * and returns the code itself when it is unrecognised.
 */
package com.melrivel.sleep.phoneauth;

import android.content.Context;
import android.text.TextUtils;

import com.melrivel.sleep.R;

public class JPUtils {

    public static String getJpOperatorName(Context mContext,String operator){//CM CU CT 移动联通电信
        String operatorName = "";
        if (operator.equals("CM"))
            operatorName = mContext.getResources().getString(R.string.login_cm_text);
        else if (operator.equals("CU"))
            operatorName =  mContext.getResources().getString(R.string.login_cu_text);
        else if (operator.equals("CT"))
            operatorName = mContext.getResources().getString(R.string.login_ct_text);
        return operatorName;
    }

    public static String getJpOperatorAgreement(Context mContext,String operator){//CM CU CT 移动联通电信
        String operatorAgreement = "";
        if (operator.equals("CM"))
            operatorAgreement = mContext.getResources().getString(R.string.login_cm_privacy);
        else if (operator.equals("CU"))
            operatorAgreement =   mContext.getResources().getString(R.string.login_cu_privacy);
        else if (operator.equals("CT"))
            operatorAgreement =   mContext.getResources().getString(R.string.login_ct_privacy);
        return operatorAgreement;
    }

    /**
     * Needs no Context because each link is a constant string.
     */
    public static String getJpOperatorUrl(String operator){//CM CU CT 移动联通电信
        String operatorUrl = "";
        if (operator.equals("CM"))
            operatorUrl = "https://wap.cmpassport.com/resources/html/contract.html";
        else if (operator.equals("CU"))
            operatorUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
        else if (operator.equals("CT"))
            operatorUrl = "https://ctaccount.21cn.com/agreementList.html?hidetop=true&appKey=";
        return operatorUrl;
    }

    /**
     * Differs from the Context overload in two ways. Names are fixed strings rather than
     * resources, and an unknown code such as "XY" is returned unchanged instead of as "".
     */
    public static String getJpOperatorName(String operator){//CM CU CT 移动联通电信
        if(TextUtils.isEmpty(operator))
            return "";
        else if (operator.equals("CM"))
            return "移动";
        else if (operator.equals("CU"))
            return "联通";
        else if (operator.equals("CT"))
            return "电信";
        return operator;
    }


}
