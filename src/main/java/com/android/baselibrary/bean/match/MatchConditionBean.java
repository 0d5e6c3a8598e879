package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;

/**
 * 踢人条件查询结果
 */
public class MatchConditionBean extends BaseBean {
}
