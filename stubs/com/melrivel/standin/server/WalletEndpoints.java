/*
 * Part of the stand-in for the app's HTTP backend: a host's earnings and their payout. The balance
 * is the account's income in yuan (coins earned at what the recharge price list says a coin costs);
 * the Alipay account it is paid to is set first; a payout takes the whole balance (there is no
 * payment service behind it: the payout is only recorded). The history lists what earned the
 * income (gifts, calls, ...) and the payouts, newest first. Also the invite card an account shares: its link carries the inviter's id.
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.common.entity.person.ShareBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.sleep.module.person.bean.EarningBean;
import com.melrivel.standin.server.ServerState.Account;
import com.melrivel.standin.server.StandInServer.Call;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;

class WalletEndpoints {

    static void register(final StandInServer server) {
        server.add("getEarningList", true, call -> {
            Account account = call.account;
            JsonArray historys = new JsonArray();
            synchronized (account) {
                for (String entry : account.earnings) {
                    String[] parts = entry.split("\\|", 3);
                    JsonObject row = new JsonObject();
                    row.addProperty("create_time", parts[0]);
                    row.addProperty("score", Float.parseFloat(parts[1]));
                    row.addProperty("msg", " " + parts[2]);
                    historys.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("balance", ServerState.yuan(account.income));
            data.addProperty("ali_name", account.aliName);
            data.addProperty("ali_account", account.aliAccount);
            data.add("historys", historys);
            return Reply.of(EarningBean.class, data);
        });
        server.add("updateAliAccount", true, call -> {
            String aliAccount = call.get("ali_account");
            String aliName = call.get("ali_name");
            synchronized (call.account) {
                call.account.aliAccount = aliAccount;
                call.account.aliName = aliName;
            }
            return Reply.of(BaseBean.class, null);
        });
        for (String name : new String[]{"userShare", "girlShare"}) {
            server.add(name, true, call -> {
                JsonObject info = new JsonObject();
                info.addProperty("title", call.account.name + "邀请你");
                info.addProperty("info", "注册即可和TA聊天");
                info.addProperty("img_url", call.account.headImg);
                info.addProperty("share_url", server.baseUrl() + "invite?inviter=" + call.account.id);
                info.addProperty("share_type", 0);
                JsonObject data = new JsonObject();
                data.add("share_info", info);
                return Reply.of(ShareBean.class, data);
            });
        }
        server.add("withdrawAlipay", true, WalletEndpoints::withdraw);
        server.add("sendWithDraw", true, WalletEndpoints::withdraw);
    }

    private static Reply withdraw(Call call) throws Refusal {
        Account account = call.account;
        synchronized (account) {
            if (account.aliAccount.isEmpty()) {
                throw new Refusal(StandInServer.ERROR, "请先设置支付宝账号");
            }
            if (account.income <= 0) {
                throw new Refusal(StandInServer.BALANCE_LOW, "余额不足");
            }
            String time = ServerState.now();
            double yuan = ServerState.yuan(account.income);
            account.withdrawals.add(0, time + "|" + yuan);
            account.earnings.add(0, time + "|" + yuan + "|提现" + yuan + "元");
            account.income = 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance", 0);
        return Reply.of(WithDrawBean.class, data);
    }
}
