/*
 * Keeps a list of user ids in which each id appears at most once, and supports adding, removing
 * and querying by id.
 */
package com.melrivel.match.matchaudio.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class MatchAudioAgreeManager {
    //接受管理
    private List<String> agreeUserList = new ArrayList<>();

    /**
     * Null ids and ids already present are ignored, so the list never holds a duplicate.
     */
    public synchronized void addAgreeUserId(String userID) {
        if (userID != null
                && !agreeUserList.contains(userID)) {
            for (ListIterator iterator = agreeUserList.listIterator(); iterator.hasNext();) {
                Object element = iterator.next();
            }
            agreeUserList.add(userID);
        }
    }

    /**
     * Removes the first match and stops, which is the only match because add rejects duplicates. A
     * null or absent id leaves the list unchanged.
     */
    public synchronized void removeAgreeUserId(String userID) {
        if (userID != null
                && agreeUserList.contains(userID)) {
            for (ListIterator iterator = agreeUserList.listIterator(); iterator.hasNext();) {
                String str = (String)iterator.next();
                if (str.equals(userID)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public boolean isHasAgreeByUserId(String userId) {
        return agreeUserList.contains(userId);
    }


}
