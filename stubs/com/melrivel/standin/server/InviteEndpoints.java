/*
 * Part of the stand-in for the app's HTTP backend: invite earnings. The balance is the account's
 * invite income; it is paid to the account's Alipay account (the one its host earnings go to); a
 * payout takes the whole balance, at least 1 yuan, and waits for review (there is no payment
 * service or reviewer behind it: the payout is only recorded). The friends invited are listed ten
 * a page; no invite rewards are recorded here, so their histories (reward and promotion) are empty.
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.common.entity.person.DetailBean;
import com.melrivel.common.entity.person.ShareDetailBean;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.ShareInviteBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.standin.server.ServerState.Account;
import com.melrivel.standin.server.StandInServer.Call;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;


class InviteEndpoints {

    static final int PAGE_SIZE = 10;

    static void register(final StandInServer server) {
        for (String name : new String[]{"userPromote", "girlPromote"}) {
            server.add(name, true, InviteEndpoints::earnings);
        }
        for (String name : new String[]{"userPromoteUpdate", "girlPromoteUpdate"}) {
            server.add(name, true, call -> {
                String account = call.get("account");
                String accountName = call.get("accountname");
                synchronized (call.account) {
                    call.account.aliAccount = account;
                    call.account.aliName = accountName;
                }
                return Reply.of(BaseBean.class, null);
            });
        }
        for (String name : new String[]{"userWithdraw", "girlWithdraw"}) {
            server.add(name, true, InviteEndpoints::withdraw);
        }
        server.add("shareInvitedList", true, call -> {
            int page = Math.max(1, call.getInt("page"));
            JsonArray list = new JsonArray();
            synchronized (call.account) {
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(call.account.invitees.size(), page * PAGE_SIZE); i++) {
                    Account invitee = call.account.invitees.get(i);
                    JsonObject row = new JsonObject();
                    row.addProperty("head_img", invitee.headImg);
                    row.addProperty("name", invitee.name);
                    row.addProperty("type_id", invitee.id);
                    row.addProperty("promote_time", invitee.invitedTime);
                    list.add(row);
                }
            }
            JsonObject pageData = new JsonObject();
            pageData.add("list", list);
            JsonObject data = new JsonObject();
            data.add("page", pageData);
            return Reply.of(ShareInviteBean.class, data);
        });
        server.add("sharePromoteHistory", true, call -> Reply.of(ShareDetailBean.class, noRewards()));
        server.add("userPromoteHistory", true, call -> Reply.of(DetailBean.class, noRewards()));
        server.add("girlPromoteHistory", true, call -> Reply.of(DetailBean.class, noRewards()));
    }

    private static JsonObject noRewards() {
        JsonObject data = new JsonObject();
        data.add("list", new JsonArray());
        return data;
    }

    private static Reply earnings(Call call) {
        Account account = call.account;
        JsonObject data = new JsonObject();
        synchronized (account) {
            JsonObject alipay = new JsonObject();
            alipay.addProperty("balance", account.inviteIncome);
            alipay.addProperty("ali_name", account.aliName);
            alipay.addProperty("ali_account", account.aliAccount);
            JsonArray historys = new JsonArray();
            for (String withdrawal : account.inviteWithdrawals) {
                String[] parts = withdrawal.split("\\|");
                JsonObject row = new JsonObject();
                row.addProperty("createTime", Long.parseLong(parts[0]));
                row.addProperty("remark", "提现审核中");
                row.addProperty("amount", Double.parseDouble(parts[1]));
                historys.add(row);
            }
            data.addProperty("kefu", ServerState.AUDIT_CONTACT);
            data.add("account", alipay);
            data.add("historys", historys);
            data.addProperty("onelevel", account.invitees.size());
            data.addProperty("unauth", account.inviteWithdrawals.size());
        }
        return Reply.of(ShareEarnBean.class, data);
    }

    private static Reply withdraw(Call call) throws Refusal {
        Account account = call.account;
        synchronized (account) {
            if (account.aliAccount.isEmpty()) {
                throw new Refusal(StandInServer.ERROR, "请先设置提现账号");
            }
            if (account.inviteIncome < 1) {
                throw new Refusal(StandInServer.BALANCE_LOW, "提现金额必须大于1元");
            }
            account.inviteWithdrawals.add(0, System.currentTimeMillis() + "|" + account.inviteIncome);
            account.inviteIncome = 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance", 0);
        return Reply.of(WithDrawBean.class, data);
    }
}
