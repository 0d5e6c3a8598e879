/*
 * Base for conversation screens in which every callback has an empty body, so a subclass overrides
 * only the results it handles, such as balance, profile or pairing updates.
 */
package com.melrivel.sleep.module.conversation.iview;

import com.android.baselibrary.service.bean.match.info.MatchJoinDataInfo;
import com.android.baselibrary.service.bean.user.SingleGirlInfo;
import com.android.baselibrary.service.bean.user.SingleUserInfo;

public abstract  class IConversationView {

    public void onNoBalance() {

    }
    public void onRefreshGirl(SingleGirlInfo girlInfo){

    }
    public void onRefreshUser(SingleUserInfo tCallSingleUserInfo){

    }
    public void onMatchIsPair(MatchJoinDataInfo tMatchJoinDataInfo){

    }
}
