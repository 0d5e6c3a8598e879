package com.android.baselibrary.service.bean.home;

import com.android.baselibrary.bean.BaseBean;

public class CorverBean extends BaseBean {
}
