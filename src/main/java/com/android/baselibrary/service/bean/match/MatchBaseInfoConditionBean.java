package com.android.baselibrary.service.bean.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchBaseInfoConditionBean extends BaseBean {
}
