package com.android.baselibrary.service.bean;

public class BaseBean extends BaseBean {
}
