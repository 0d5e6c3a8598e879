package com.android.baselibrary.service.bean.match;

import com.android.baselibrary.service.bean.BaseBean;

/**
 * Adds nothing to BaseBean.
 */
public class MatchConditionBean extends BaseBean{
}
