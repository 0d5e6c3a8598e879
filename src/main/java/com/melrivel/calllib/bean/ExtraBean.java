/*
 * Serializable holder of call extra settings: a channel type string, the _require_peer_online and
 * _timeout ints, an income amount and a call-back flag, each read and written through its getter
 * and setter.
 */
package com.melrivel.calllib.bean;

import java.io.Serializable;

public class ExtraBean implements Serializable {
    private String channelType;
    private int _require_peer_online;
    private int _timeout;
    /**
     * The explicit 0 is the same value the other int fields get by default when never set.
     */
    private int girlIncome = 0;
    private boolean isCallBack;

    public boolean isCallBack() {
        return isCallBack;
    }

    public void setCallBack(boolean callBack) {
        isCallBack = callBack;
    }

    public int getGirlIncome() {
        return girlIncome;
    }

    public void setGirlIncome(int girlIncome) {
        this.girlIncome = girlIncome;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public int get_require_peer_online() {
        return _require_peer_online;
    }

    public void set_require_peer_online(int _require_peer_online) {
        this._require_peer_online = _require_peer_online;
    }

    public int get_timeout() {
        return _timeout;
    }

    public void set_timeout(int _timeout) {
        this._timeout = _timeout;
    }

    public String getChannelType() {
        return channelType;
    }
}
