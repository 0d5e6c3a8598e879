// Stand-in for the IM UI kit's profile cache (io.rong.imkit.userInfoCache.RongUserInfoManager):
// profiles put by RongIM.refreshUserInfoCache; on the first miss for an id the app's
// UserInfoProvider is asked (once: a provider that answers later does so through
// refreshUserInfoCache). Written from the callers.
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Set<String> asked = new HashSet<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /** The cached profile, else (the first time) what the app's provider answers; null when unknown yet. */
    public synchronized UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = users.get(userId);
        if (info == null && RongIM.getUserInfoProvider() != null && asked.add("user/" + userId)) {
            info = RongIM.getUserInfoProvider().getUserInfo(userId);
            if (info != null) {
                users.put(userId, info);
            }
        }
        return info;
    }

    public synchronized UserInfo getUserInfoFromCache(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public synchronized void setUserInfo(UserInfo info) {
        if (info != null && info.getUserId() != null) {
            users.put(info.getUserId(), info);
        }
    }

    public synchronized Group getGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        Group group = groups.get(groupId);
        if (group == null && RongIM.getGroupInfoProvider() != null && asked.add("group/" + groupId)) {
            group = RongIM.getGroupInfoProvider().getGroupInfo(groupId);
            if (group != null) {
                groups.put(groupId, group);
            }
        }
        return group;
    }

    public synchronized void setGroupInfo(Group group) {
        if (group != null && group.getId() != null) {
            groups.put(group.getId(), group);
        }
    }
}
