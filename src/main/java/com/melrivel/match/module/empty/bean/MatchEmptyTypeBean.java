/*
 * A single row of the recommendation list: an item type fixed at construction, plus the payload
 * that type uses. That payload is a room list, a user list, or a header's picture and name, and
 * any field left unset stays null.
 */
package com.melrivel.match.module.empty.bean;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.home.UserListDataBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.recycleradapter.entity.MultiItemEntity;

import java.util.List;

public class MatchEmptyTypeBean extends BaseBean implements MultiItemEntity{

    /**
     * Row types returned by getItemType, each distinct so rows can be told apart. MatchEmptyView
     * adds one header row and then a match-list row or an activity-list row.
     */
    public static final int LAYOUT_HEADER = 1000;
    public static final int LAYOUT_MATCH_LIST = 1001;
    public static final int LAYOUT_ACTIVITY_LIST = 1002;
    private int itemType;
    private List<MatchRoomInfo> roomInfoList;
    private List<UserListDataBean> listBeanList;
    private String girlImageHead;
    private String girlName;


    /**
     * The type cannot change later, so a different kind of row needs a new bean.
     */
    public MatchEmptyTypeBean(int itemType){
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<MatchRoomInfo> getRoomInfoList() {
        return roomInfoList;
    }

    public void setRoomInfoList(List<MatchRoomInfo> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }

    public List<UserListDataBean> getListBeanList() {
        return listBeanList;
    }

    public void setListBeanList(List<UserListDataBean> listBeanList) {
        this.listBeanList = listBeanList;
    }

    public String getGirlImageHead() {
        return girlImageHead;
    }

    public void setGirlImageHead(String girlImageHead) {
        this.girlImageHead = girlImageHead;
    }

    public String getGirlName() {
        return girlName;
    }

    public void setGirlName(String girlName) {
        this.girlName = girlName;
    }
}
