package com.melrivel.sleep.module.main;

import com.android.baselibrary.bean.home.HomeRecommendBean;
import com.android.baselibrary.bean.home.HomeRecommendRightBean;

/**
 * Callbacks for the main screen: recommendation results or failure, and the outcome of the RongIM
 * login.
 */
public interface IMainView {

    /**
     * 首页推荐1
     */
    public void  onLeftRecommend(HomeRecommendBean homeRecommendBean, boolean isRefresh);


    /**
     * 首页推荐2
     */
    public  void  onRefreshRecommend(HomeRecommendRightBean homeRecommendRightBean);

    /**
     * 首页推荐失败
     */
    public void  onLeftRecommendFail();


    /**
     * 融云登录失败
     */
    public void loginRongFail();

    /**
     * 登录融云成功
     */
    public void  loginRongSuccess();

}
