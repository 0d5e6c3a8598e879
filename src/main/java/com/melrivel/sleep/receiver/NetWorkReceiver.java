/*
 * Logs the device's connectivity with the address from IPUtils.getIPAddress each time a broadcast
 * arrives, without checking its action. Below API 23 it reads the Wi-Fi and mobile NetworkInfo
 * separately and logs one of four states. From API 23 it scans every network from getAllNetworks
 * and logs "available" if any one is connected. Any exception is caught and logged as a fixed
 * line, so a failure never escapes onReceive.
 */
package com.melrivel.sleep.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.IPUtils;

public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            System.out.println("网络状态发生变化");
            //判断当前网络状态
            if (Build.VERSION.SDK_INT < 23) {
                ConnectivityManager connectivityManager;
                connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo gprsNetInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // If either type has no NetworkInfo, for example on a device without a mobile
                // radio, nothing is logged at all.
                if (wifiNetInfo != null && gprsNetInfo != null) {
                    // Four cases are checked: both connected, Wi-Fi only, mobile only, and
                    // neither. For example, Wi-Fi connected and mobile not logs the Wi-Fi line,
                    // while neither connected falls to the unavailable line.
                    if (wifiNetInfo.isConnected() && gprsNetInfo.isConnected()) {
                        AsyncBaseLogs.makeLog(getClass(),  "WIFI与移动数据同时连接：" + IPUtils.getIPAddress(context));
                    } else if (wifiNetInfo.isConnected() && !gprsNetInfo.isConnected()) {
                        AsyncBaseLogs.makeLog(getClass(), "WIFI已连接：" + IPUtils.getIPAddress(context));
                    } else if (!wifiNetInfo.isConnected() && gprsNetInfo.isConnected()) {
                        AsyncBaseLogs.makeLog(getClass(), "移动数据已连接：" + IPUtils.getIPAddress(context));
                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "网络不可用：" + IPUtils.getIPAddress(context));
                    }
                }
            }else{
                System.out.println("API level 大于23");
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networkss = connectivityManager.getAllNetworks();
                // status starts false, so an empty network array skips the loop and logs
                // "unavailable". It becomes true on the first connected network and stays true for
                // the rest of the scan.
                boolean status = false;
                for (int i = 0; i < networkss.length; i++) {
                    NetworkInfo tempNetworkInfo2 = connectivityManager.getNetworkInfo(networkss[i]);
                    if (tempNetworkInfo2.isConnected()) {
                        status = true;
                    }
                }

                if(status) {
                    AsyncBaseLogs.makeLog(getClass(), "网络可用：" + IPUtils.getIPAddress(context));
                }else {
                    AsyncBaseLogs.makeLog(getClass(), "网络不可用：" + IPUtils.getIPAddress(context));
                }
            }

        } catch (Exception e) {
           // Only a fixed message is written; the exception itself is dropped.
           AsyncBaseLogs.makeLog(getClass(), "网络状态广播出错");
        }
    }

}
