package com.melrivel.callkit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import io.rong.imlib.RongIMClient;

/**
 * The bar at the top of a list that says which connection is down: the IM service, or the call
 * signalling (calls and rooms cannot reach the user then). Hidden while both are up.
 */
public class ConnectStateView extends TextView {

    public ConnectStateView(Context context) {
        this(context, null);
    }

    public ConnectStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#FFFFE8E6"));
        setTextColor(Color.parseColor("#FFD0352B"));
        setPadding(16, 12, 16, 12);
        setVisibility(View.GONE);
    }

    public void setNotificationBarVisibility(RongIMClient.ConnectionStatusListener.ConnectionStatus status, boolean isAgoraLogin, boolean isIMLogin) {
        if (status != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            setText(status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING ? "消息服务连接中..." : "当前网络不可用，消息服务已断开");
            setVisibility(View.VISIBLE);
        } else if (!isAgoraLogin || !isIMLogin) {
            setText("通话服务连接中，暂时无法接听来电");
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
