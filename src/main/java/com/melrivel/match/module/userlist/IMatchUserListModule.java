/*
 * Callbacks through which the user-list module hands dialog actions to its host, each tagged with
 * the sex the dialog was opened with.
 */
package com.melrivel.match.module.userlist;

import com.android.baselibrary.bean.person.VipStatusBean;

import java.util.ArrayList;

public interface IMatchUserListModule {
    void onSendWheat(int sex,ArrayList<String> userIds);

    void onSendInvitation(int sex,ArrayList<String> userIds);

    void onSendOnWheatFree(int sex,String serviceId);

    void onSendAllowWheate(int sex, String serviceId, String userName, String userHead, VipStatusBean.Data vipBean);

}
