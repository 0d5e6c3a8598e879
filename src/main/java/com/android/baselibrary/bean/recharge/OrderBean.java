package com.android.baselibrary.bean.recharge;

import com.android.baselibrary.bean.BaseBean;

public class OrderBean extends BaseBean {
}
