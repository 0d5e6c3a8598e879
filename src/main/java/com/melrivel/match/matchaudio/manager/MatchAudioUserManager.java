/*
 * Tracks the people in an audio room by user id: a master with name and head URL, users on the
 * mic, other listeners, muted users, an animation list and a display list. The add methods skip
 * nulls and ids already present. The room and voice adds also refuse the master's id, so
 * setMasterUserId has to run before users are added. The lists are independent, so moving a
 * listener onto the mic takes both addVoiceUser and removeRoomUser.
 */
package com.melrivel.match.matchaudio.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class MatchAudioUserManager {
    /**
     * Only isVoiceMax checks this ceiling; addVoiceUser does not enforce it.
     */
    public static final int MAX_SIZE = 16;
    private boolean isMaster = false;
    private String masterUserId;
    private String masterName;
    private String masterHeadUrl;
    //头像给值表
    private List<String> voiceUserList = new ArrayList<>();
    //非上麦列表
    private List<String> normalUserList = new ArrayList<>();
    //禁麦列表
    private List<String> muteUserList = new ArrayList<>();
    //动画队列
    private List<String> anmationList = new ArrayList<>();
    //排除主播的用于展示
    private List<String> firstUserList = new ArrayList<>();

    /**
     * 管理类型
     *
     * @param isMaster
     */
    public MatchAudioUserManager(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public String getMasterUserId() {
        return masterUserId;
    }

    public void setMasterUserId(String masterUserId) {
        this.masterUserId = masterUserId;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getMasterHeadUrl() {
        return masterHeadUrl;
    }

    public void setMasterHeadUrl(String masterHeadUrl) {
        this.masterHeadUrl = masterHeadUrl;
    }


    /**
     * The getters return the live lists themselves, so any change a caller makes shows here and
     * skips the duplicate checks.
     */
    public List<String> getVoiceUserList() {
        return voiceUserList;
    }

    public List<String> getNormalUserList() {
        return normalUserList;
    }

    public List<String> getMuteUserList() {
        return muteUserList;
    }

    public List<String> getAnmationList() {
        return anmationList;
    }

    /***
     * 初始化用户列表
     * @param idList
     */
    public void initRoomUser(List<String> idList) {
        // Every id goes through addRoomUser, so nulls, repeats, on-mic users and the master are
        // dropped. For example, [a, a, m, null] with masterUserId m adds only a. A null list
        // throws NullPointerException.
        for (String id : idList) {
            addRoomUser(id);
        }
    }

    /***
     * 首个用户上麦 初始化用户展示头像
     * @param userID
     */
    public void addFirstUser(String userID) {
        // This list is filled only here and read only by isHasOnWheatByUser; no method in this
        // class removes from it.
        if (userID != null && !firstUserList.contains(userID)) {
            for (ListIterator iterator = firstUserList.listIterator(); iterator.hasNext(); ) {
                Object element = iterator.next();
            }
            firstUserList.add(userID);
        }
    }

    /***
     * 语言禁麦
     * @param userID
     */
    public void addMuteUser(String userID) {
        // The mute list is independent of the voice list, so a muted id may or may not be on the
        // mic.
        if (userID != null && !muteUserList.contains(userID)) {
            for (ListIterator iterator = muteUserList.listIterator(); iterator.hasNext(); ) {
                Object element = iterator.next();
            }
            muteUserList.add(userID);
        }
    }

    /***
     * 关闭禁麦
     * @param userID
     */
    public void removeMuteUser(String userID) {
        // Removes the single match and stops; addMuteUser never lets duplicates in.
        if (userID != null && muteUserList.contains(userID)) {
            for (ListIterator iterator = muteUserList.listIterator(); iterator.hasNext(); ) {
                String str = (String) iterator.next();
                if (str.equals(userID)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }


    /**
     * 加入用户到观众列表
     *
     * @param userID
     */
    public synchronized void addRoomUser(String userID) {
        // Refuses ids on the mic and the master's id. While masterUserId is null, equals returns
        // false, so the master's own id would be accepted.
        if (userID != null
                && !voiceUserList.contains(userID)
                && !normalUserList.contains(userID)
                && !userID.equals(getMasterUserId())) {
            for (ListIterator iterator = normalUserList.listIterator(); iterator.hasNext(); ) {
                Object element = iterator.next();
            }
            normalUserList.add(userID);
        }
    }


    public synchronized boolean removeRoomUser(String userID) {
        boolean mark = false;
        // Returns true only when the id was present and removed, and false for a null or absent
        // id.
        if (userID != null && normalUserList.contains(userID)) {
            for (ListIterator iterator = normalUserList.listIterator(); iterator.hasNext(); ) {
                String str = (String) iterator.next();
                if (str.equals(userID)) {
                    iterator.remove();
                    break;
                }
            }
            mark = true;
        }
        return mark;
    }

    //声音用户增加
    public void addVoiceUser(String userID) {
        // Leaves normalUserList untouched, so a promoted listener stays there until removeRoomUser
        // is called.
        if (userID != null
                && !voiceUserList.contains(userID)
                && !userID.equals(getMasterUserId())) {
            for (ListIterator iterator = voiceUserList.listIterator(); iterator.hasNext(); ) {
                Object element = iterator.next();
            }
            voiceUserList.add(userID);
        }
    }

    //声音用户删除
    public boolean removeVoiceUser(String userID) {
        boolean mark = false;
        // Gives the same true or false result as removeRoomUser, but for the voice list.
        if (userID != null && voiceUserList.contains(userID)) {
            for (ListIterator iterator = voiceUserList.listIterator(); iterator.hasNext(); ) {
                String str = (String) iterator.next();
                if (str.equals(userID)) {
                    iterator.remove();
                    break;
                }
            }
            mark = true;
        }
        return mark;
    }

    public void refreshAnimationList(List<String> reqList) {
        // Clears and refills the same list object, so references taken from getAnmationList see
        // the new entries. A null reqList throws after the clear and leaves the list empty.
        anmationList.clear();
        anmationList.addAll(reqList);
    }


    /***
     * 用户是否上麦
     * @param userId
     * @return
     */
    public boolean isUserOnWheatByUserId(String userId) {
        // Checks only the voice list, whereas isHasOnWheatByUser reads the display list.
        return voiceUserList.contains(userId);
    }

    /**
     * 是否满了
     *
     * @return
     */
    public boolean isVoiceMax() {
        // With MAX_SIZE at 16, 15 voice users give false and 16 give true.
        return voiceUserList.size() >= MAX_SIZE;
    }

    //判断用户点击的时候是否被禁麦
    public boolean isMuteByUser(String userId) {
        return muteUserList.contains(userId);
    }


    //展示用户
    public boolean isHasOnWheatByUser(String userId) {
        return firstUserList.contains(userId);
    }

}
