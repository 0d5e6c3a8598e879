/*
 * Success callbacks from CallPresenter: refresh and refreshUser carry fetched profiles, and the
 * four focus methods report completed add or remove requests for each side.
 */
package com.melrivel.sleep.module.conversation;

import com.android.baselibrary.base.BaseView;
import com.melrivel.sleep.module.chat.bean.SingleGirlInfo;
import com.melrivel.sleep.module.chat.bean.SingleUserInfo;

public interface CallView extends BaseView{



    //刷新数据回调
    void refresh(SingleGirlInfo baseBean);

    //刷新数据回调
    void refreshUser(SingleUserInfo SingleUserBean);


    //关注女神成功
    void userFocusAddSuccess();

    //取消关注女神成功
     void userFocusDelSuccess();
   //关注用户成功
    void girlFocusAddSuccess();

    //取消关注用户成功
    void girlFocusDelSuccess();

}
