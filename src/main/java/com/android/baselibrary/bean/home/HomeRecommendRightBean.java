package com.android.baselibrary.bean.home;

public class HomeRecommendRightBean {
}
