/*
 * Part of the stand-in for the app's HTTP backend: recharge and VIP orders. The price lists come
 * from the server's own tables; every order is created and kept, and stays unpaid: no payment
 * service answers here, so no coins are credited and no VIP starts.
 */
package com.melrivel.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.standin.server.StandInServer.Call;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class RechargeEndpoints {

    /** Recharge amounts in yuan (id = position + 1); coins bought = 10 per yuan. */
    static final int[] RECHARGE_YUAN = {6, 30, 98, 298, 648};
    /** VIP prices in yuan (id = position + 1): a month, a quarter, a year. */
    static final int[] VIP_YUAN = {30, 78, 268};
    /** Pay channels: type and name. */
    static final String[][] CHANNELS = {{"wechat", "微信支付"}, {"alipay", "支付宝"}};

    /** An order: made when the app asks to pay, never paid. */
    static class Order {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final int accountId;
        final String kind;
        final int yuan;
        final String channel;

        Order(int accountId, String kind, int yuan, String channel) {
            this.accountId = accountId;
            this.kind = kind;
            this.yuan = yuan;
            this.channel = channel;
        }
    }

    static void register(StandInServer server) {
        final List<Order> orders = new ArrayList<>();

        server.add("getRechargeList", true, call -> {
            JsonArray channels = new JsonArray();
            for (int c = 0; c < CHANNELS.length; c++) {
                JsonObject channel = new JsonObject();
                channel.addProperty("type", CHANNELS[c][0]);
                channel.addProperty("pay_name", CHANNELS[c][1]);
                channel.addProperty("select", c == 0);
                JsonArray amounts = new JsonArray();
                for (int i = 0; i < RECHARGE_YUAN.length; i++) {
                    JsonObject amount = new JsonObject();
                    amount.addProperty("id", i + 1);
                    amount.addProperty("money", String.valueOf(RECHARGE_YUAN[i]));
                    amount.addProperty("score", RECHARGE_YUAN[i] * 10);
                    amount.addProperty("select", i == 0);
                    amounts.add(amount);
                }
                channel.add("recharge_list", amounts);
                channels.add(channel);
            }
            JsonObject data = new JsonObject();
            data.addProperty("balance", call.account.balance);
            data.add("pay_channel", channels);
            return Reply.of(ListEndpoints.beanOf("getRechargeList"), data);
        });
        server.add("getOrderInfo", true, call -> wxOrder(orders, call, "recharge", yuan(RECHARGE_YUAN, call, "rechargeid"), "getOrderInfo"));
        server.add("fetchWxWapLink", true, call -> wapOrder(orders, call, "recharge", yuan(RECHARGE_YUAN, call, "rechargeid"), "fetchWxWapLink"));
        server.add("qqpay", true, call -> {
            Order order = place(orders, call, "recharge", yuan(RECHARGE_YUAN, call, "rechargeid"), "qq");
            JsonObject data = new JsonObject();
            data.addProperty("order_id", order.id);
            return Reply.of(ListEndpoints.beanOf("qqpay"), data);
        });
        server.add("fetchAlipayForm", true, call ->
                Reply.raw(alipayForm(place(orders, call, "recharge", yuan(RECHARGE_YUAN, call, "rechargeid"), "ali"))));

        server.add("vipInfo", true, call -> {
            JsonArray prices = new JsonArray();
            for (int i = 0; i < VIP_YUAN.length; i++) {
                JsonObject price = new JsonObject();
                price.addProperty("id", i + 1);
                price.addProperty("price", VIP_YUAN[i]);
                prices.add(price);
            }
            JsonArray channels = new JsonArray();
            for (String[] c : CHANNELS) {
                JsonObject channel = new JsonObject();
                channel.addProperty("type", c[0]);
                channel.addProperty("pay_name", c[1]);
                channel.addProperty("paying", false);
                channels.add(channel);
            }
            JsonObject data = new JsonObject();
            data.add("prices", prices);
            data.add("pay_channel", channels);
            data.addProperty("status", call.account.vip ? 0 : 1);
            return Reply.of(ListEndpoints.beanOf("vipInfo"), data);
        });
        server.add("vipWeixinPay", true, call -> wxOrder(orders, call, "vip", yuan(VIP_YUAN, call, "price_id"), "vipWeixinPay"));
        server.add("vipWappay", true, call -> wapOrder(orders, call, "vip", yuan(VIP_YUAN, call, "price_id"), "vipWappay"));
        server.add("vipAlipay", true, call ->
                Reply.raw(alipayForm(place(orders, call, "vip", yuan(VIP_YUAN, call, "price_id"), "ali"))));
    }

    private static int yuan(int[] table, Call call, String field) throws Refusal {
        int id = call.getInt(field);
        if (id < 1 || id > table.length) {
            throw new Refusal(StandInServer.PARAMETER_INVALID, "金额不存在");
        }
        return table[id - 1];
    }

    private static Order place(List<Order> orders, Call call, String kind, int yuan, String channel) {
        Order order = new Order(call.account.id, kind, yuan, channel);
        synchronized (orders) {
            orders.add(order);
        }
        StandInServer.LOG.info("order " + order.id + ": " + kind + " " + yuan + " yuan by " + channel + ", unpaid");
        return order;
    }

    /** The WeChat app-pay request for a new order; the payment never completes. */
    private static Reply wxOrder(List<Order> orders, Call call, String kind, int yuan, String name) {
        Order order = place(orders, call, kind, yuan, "wx");
        JsonObject data = new JsonObject();
        data.addProperty("appId", "WECHAT_APP_ID_PLACEHOLDER");
        data.addProperty("partnerId", "stand-in");
        data.addProperty("prepayId", order.id);
        data.addProperty("packageValue", "Sign=WXPay");
        data.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay issues a real prepayId through its unified-order API and expects sign to be
        // computed over the sorted request parameters with the merchant's key (MD5 or
        // HMAC-SHA256). This stub does neither: prepayId is its own order id, and sign is the hex
        // of Java's hashCode of the order id joined to the yuan. WeChat would therefore not accept
        // the request.
        data.addProperty("sign", Integer.toHexString((order.id + yuan).hashCode()));
        return Reply.of(ListEndpoints.beanOf(name), data);
    }

    /** A WeChat H5 pay link for a new order, pointing back at this server (a page that never pays). */
    private static Reply wapOrder(List<Order> orders, Call call, String kind, int yuan, String name) {
        Order order = place(orders, call, kind, yuan, "wx_wap");
        JsonObject data = new JsonObject();
        data.addProperty("url", "about:blank#order=" + order.id);
        data.addProperty("order_id", order.id);
        return Reply.of(ListEndpoints.beanOf(name), data);
    }

    private static String alipayForm(Order order) {
        return "<html><body><form name=\"punchout_form\" method=\"post\" action=\"about:blank\">"
                + "<input type=\"hidden\" name=\"out_trade_no\" value=\"" + order.id + "\">"
                + "<input type=\"hidden\" name=\"total_amount\" value=\"" + order.yuan + "\">"
                + "</form></body></html>";
    }
}
