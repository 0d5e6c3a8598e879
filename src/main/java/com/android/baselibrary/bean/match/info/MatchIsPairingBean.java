package com.android.baselibrary.bean.match.info;

import com.android.baselibrary.bean.BaseBean;

public class MatchIsPairingBean extends BaseBean {
}
