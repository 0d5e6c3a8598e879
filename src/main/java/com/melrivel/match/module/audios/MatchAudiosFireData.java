/*
 * Keeps a process-wide per-user count, stored as decimal strings, that can only be read after
 * saveFirstFire registers the user. saveFire adds to a count even for unregistered users, but
 * getFireNum returns 0 until the id is in the registered list. MatchAudiosModule calls clear when
 * it is recycled, which empties both collections.
 */
package com.melrivel.match.module.audios;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MatchAudiosFireData {
    public static MatchAudiosFireData instance;
    /**
     * Maps a user id to its running count as a string, which Integer.parseInt turns back into a
     * number on every read or add.
     */
    private ConcurrentHashMap<String, String> fireData = new ConcurrentHashMap<>();
    // 通过 saveFirstFire 记录过的用户
    private CopyOnWriteArrayList<String> severFireData = new CopyOnWriteArrayList<>();

    public static MatchAudiosFireData getInstance() {
        synchronized (MatchAudiosFireData.class) {
            if (instance == null) {
                instance = new MatchAudiosFireData();
            }
        }
        return instance;
    }

    private MatchAudiosFireData() {
    }

    /**
     * Overwrites any earlier count with num instead of adding to it, and marks the user readable.
     */
    public void saveFirstFire(String liveUserId, int num) {
        fireData.put(liveUserId, num + "");
        severFireData.add(liveUserId);
    }

    /**
     * Example: a stored "5" with num 3 becomes "8"; with no entry the count starts at num.
     */
    public void saveFire(String liveUserId, int num) {
        String oldNum = fireData.get(liveUserId);
        if (oldNum != null) {
            int newNum = Integer.parseInt(oldNum) + num;
            fireData.put(liveUserId, newNum + "");
        } else {
            fireData.put(liveUserId, num + "");
        }
    }

    /**
     * Returns 0 for users never passed to saveFirstFire, even if saveFire stored a value for them.
     */
    public int getFireNum(String liveUserId) {
        int i = 0;
        if (fireIsHas(liveUserId)) {
            String num = fireData.get(liveUserId);
            if (num != null) {
                i = Integer.parseInt(num);
            }
        }
        return i;
    }

    public void clear() {
        fireData.clear();
        severFireData.clear();
    }

    public boolean fireIsHas(String liveUserId) {
        return severFireData.contains(liveUserId);
    }
}
