/*
 * Part of the stand-in for the app's HTTP backend: the hosts' groups. The groups an account is in
 * and some it is not in, joining one (a regular user pays its join price to the host; a balance too
 * low answers 10000), leaving it, its details and members page by page, the host renaming it or
 * removing members (joining, leaving and removal are told to the IM service, as an app server does,
 * and a join, the host's first included, puts a group notice through it), and whether its host is in a match room (no rooms are kept here, so never).
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.group.GroupDetailBean;
import com.android.baselibrary.bean.group.GroupListBean;
import com.android.baselibrary.service.bean.group.GroupMemberListBean;
import com.android.baselibrary.service.bean.match.MaterInPairBean;
import com.garsatix.manager.im.message.GroupAlertMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.standin.server.ServerState.Account;
import com.melrivel.standin.server.ServerState.Group;
import com.melrivel.standin.server.StandInServer.Call;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class GroupEndpoints {
    private static final int PAGE_SIZE = 20;
    /** members shown on the group's detail page */
    private static final int DETAIL_MEMBERS = 10;
    /** groups offered on the chat tab */
    private static final int RECENT = 10;

    /**
     * The group notice of a join, put through the IM service as an app server does: from the one
     * who joined to the group, so its conversation shows on her 群聊 tab ("我加入了群聊") and on the
     * other members' ("NAME加入了群聊").
     */
    static void joined(Group group, Account account) {
        GroupAlertMessage notice = new GroupAlertMessage(account.name + "加入了群聊");
        JsonObject extra = new JsonObject();
        extra.addProperty("msgType", 2);
        extra.addProperty("joinId", account.id);
        notice.setExtra(extra.toString());
        RongIMClient.publishMessage(account.imId(), Conversation.ConversationType.GROUP, String.valueOf(group.id), notice);
    }

    static void register(final StandInServer server) {
        final ServerState state = server.state;
        // the service carries the app's notice type even before the app's start has registered it
        RongIMClient.registerMessageType(GroupAlertMessage.class);

        StandInServer.Endpoint mine = call -> {
            JsonArray list = new JsonArray();
            for (Group group : state.groups()) {
                synchronized (state) {
                    if (group.members.contains(call.account.id)) {
                        list.add(info(group));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("group", list);
            return Reply.of(GroupListBean.class, data);
        };
        server.add("userGroupList", true, mine);
        server.add("girlGroupList", true, mine);

        // Groups to join shown on the chat tab: up to ten the caller is not in, in random order.
        server.add("recentGroupRandomList", true, call -> {
            List<Group> others = new ArrayList<>();
            for (Group group : state.groups()) {
                synchronized (state) {
                    if (!group.members.contains(call.account.id)) {
                        others.add(group);
                    }
                }
            }
            Collections.shuffle(others);
            JsonArray list = new JsonArray();
            for (Group group : others.subList(0, Math.min(RECENT, others.size()))) {
                synchronized (state) {
                    list.add(info(group));
                }
            }
            JsonObject data = new JsonObject();
            data.add("group", list);
            return Reply.of(GroupListBean.class, data);
        });

        StandInServer.Endpoint join = call -> {
            Group group = group(state, call);
            synchronized (state) {
                if (group.members.contains(call.account.id)) {
                    throw new Refusal(StandInServer.ERROR, "已在群中");
                }
                if (call.account.type == ServerState.USER && !state.pay(call.account, group.master, group.joinScore, call.account.name + "加入群组")) {
                    throw new Refusal(StandInServer.BALANCE_LOW, "余额不足");
                }
                group.members.add(call.account.id);
            }
            RongIMClient.groupMember(String.valueOf(group.id), call.account.imId(), true);
            joined(group, call.account);
            return Reply.of(BaseBean.class, null);
        };
        server.add("userAddGroup", true, join);
        server.add("girlAddGroup", true, join);

        StandInServer.Endpoint leave = call -> {
            Group group = group(state, call);
            synchronized (state) {
                if (group.master == call.account) {
                    throw new Refusal(StandInServer.ERROR, "群主不能退出群组");
                }
                if (!group.members.remove(call.account.id)) {
                    throw new Refusal(StandInServer.ERROR, "不在群中");
                }
            }
            RongIMClient.groupMember(String.valueOf(group.id), call.account.imId(), false);
            return Reply.of(BaseBean.class, null);
        };
        server.add("userDelGroup", true, leave);
        server.add("girlDelGroup", true, leave);

        server.add("groupDetail", true, call -> {
            Group group = group(state, call);
            JsonObject data = new JsonObject();
            synchronized (state) {
                JsonArray members = new JsonArray();
                for (Account member : members(state, group)) {
                    if (members.size() == DETAIL_MEMBERS) {
                        break;
                    }
                    JsonObject item = new JsonObject();
                    item.add("detail", member(group, member));
                    members.add(item);
                }
                data.add("group", info(group));
                data.add("members", members);
                data.addProperty("groupcount", group.members.size());
                data.addProperty("isin", group.members.contains(call.account.id));
                data.addProperty("joinScore", group.joinScore);
            }
            return Reply.of(GroupDetailBean.class, data);
        });

        // A room's group as the room shows it: the members' pictures, and the members.
        server.add("listHeadImg", true, call -> {
            Group group = group(state, call);
            JsonArray heads = new JsonArray();
            synchronized (state) {
                for (Account member : members(state, group)) {
                    JsonObject head = new JsonObject();
                    head.addProperty("head_img", member.headImg);
                    heads.add(head);
                }
            }
            JsonObject data = new JsonObject();
            data.add("page", heads);
            return Reply.of(com.android.baselibrary.bean.match.MatchGroupHeadBean.class, data);
        });
        server.add("listMembersInPair", true, call -> {
            Group group = group(state, call);
            JsonArray members = new JsonArray();
            synchronized (state) {
                for (Account member : members(state, group)) {
                    JsonObject item = new JsonObject();
                    item.add("detail", member(group, member));
                    members.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", members);
            return Reply.of(com.android.baselibrary.bean.match.MatchGroupMembersBean.class, data);
        });

        server.add("groupMembers", true, call -> {
            Group group = group(state, call);
            int page = Math.max(1, call.getInt("page"));
            List<Account> members;
            synchronized (state) {
                members = members(state, group);
            }
            int from = Math.min(members.size(), (page - 1) * PAGE_SIZE);
            int to = Math.min(members.size(), from + PAGE_SIZE);
            JsonArray list = new JsonArray();
            for (Account member : members.subList(from, to)) {
                JsonObject item = new JsonObject();
                item.add("memberinfo", member(group, member));
                item.add("detail", member(group, member));
                list.add(item);
            }
            JsonObject pageData = new JsonObject();
            pageData.add("list", list);
            pageData.addProperty("lastPage", to >= members.size());
            pageData.addProperty("pageSize", PAGE_SIZE);
            JsonObject data = new JsonObject();
            data.add("page", pageData);
            return Reply.of(GroupMemberListBean.class, data);
        });

        server.add("delMembers", true, call -> {
            Group group = mastered(state, call);
            String ids = call.get("memberIds");
            synchronized (state) {
                for (String id : ids.split(",")) {
                    try {
                        Account member = state.byId(Integer.parseInt(id.trim()));
                        if (member != null && member != group.master && group.members.remove(member.id)) {
                            RongIMClient.groupMember(String.valueOf(group.id), member.imId(), false);
                        }
                    } catch (NumberFormatException e) {
                        throw new Refusal(StandInServer.PARAMETER_INVALID, "参数无效 memberIds");
                    }
                }
            }
            return Reply.of(BaseBean.class, null);
        });

        server.add("updateGroupName", true, call -> {
            Group group = mastered(state, call);
            String name = call.get("groupName");
            synchronized (state) {
                group.name = name;
            }
            return Reply.of(BaseBean.class, null);
        });

        server.add("materInPair", true, call -> {
            Group group = group(state, call);
            JsonObject data = new JsonObject();
            data.addProperty("girlName", group.master.name);
            data.addProperty("girlHeadImg", group.master.headImg);
            data.addProperty("inPair", false);
            return Reply.of(MaterInPairBean.class, data);
        });
    }

    private static Group group(ServerState state, Call call) throws Refusal {
        Group group = state.group(call.getInt("groupId"));
        if (group == null) {
            throw new Refusal(StandInServer.ERROR, "群组不存在");
        }
        return group;
    }

    /** The group, if the caller is its host. */
    private static Group mastered(ServerState state, Call call) throws Refusal {
        Group group = group(state, call);
        if (group.master != call.account) {
            throw new Refusal(StandInServer.ERROR, "只有群主可以管理群组");
        }
        return group;
    }

    /** The group's members in the order they joined. Call with state held. */
    private static List<Account> members(ServerState state, Group group) {
        List<Account> list = new ArrayList<>();
        for (int id : group.members) {
            Account member = state.byId(id);
            if (member != null) {
                list.add(member);
            }
        }
        return list;
    }

    /** A group as GroupInfo. */
    private static JsonObject info(Group group) {
        JsonObject item = new JsonObject();
        item.addProperty("id", group.id);
        item.addProperty("group_name", group.name);
        item.addProperty("create_id", group.master.id);
        item.addProperty("group_img", group.img);
        item.addProperty("masterName", group.master.name);
        item.addProperty("countMember", group.members.size());
        return item;
    }

    /** A member as GroupMemberInfo's detail: join_type 0 a regular user, 1 a host. */
    private static JsonObject member(Group group, Account member) {
        JsonObject item = new JsonObject();
        item.addProperty("id", member.id);
        item.addProperty("headimg", member.headImg);
        item.addProperty("name", member.name);
        item.addProperty("info", member.info);
        item.addProperty("age", member.age);
        item.addProperty("region", member.province + member.city);
        item.addProperty("join_id", member.id);
        item.addProperty("join_type", member.type == ServerState.GIRL ? 1 : 0);
        return item;
    }
}
