/*
 * The outcome of one log send, turned into a JSON payload with the device uid, time, SDK version,
 * network state, model, OS level, URL, code, message and cost. Callers fill it through setters and
 * call prepare before getPayload; otherwise model stays null and os stays 0.
 */
package com.cyroza.rotaryengine.config.report;

import android.os.Build;

import com.cyroza.rotaryengine.report.base.BasePayload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of one log send.
 */
public final class LogRecord extends BasePayload {
    private long timestamp;
    private String sdkVersion;
    private String deviceState;
    private String model;
    private int osVersion;
    private String url;
    private String code;
    private String message;
    /**
     * The time the send took, written as cost.
     */
    private long duration;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    /** Records the device model and OS level. */
    public void prepare() {
        model = Build.MODEL;
        osVersion = Build.VERSION.SDK_INT;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String getPayload() {
        JSONObject json = new JSONObject();
        try {
            // The uid comes from BasePayload.getHeaderField, read when the payload is built rather
            // than when the record is filled.
            json.put("uid", getHeaderField());
            json.put("time", timestamp);
            json.put("sdk", sdkVersion);
            json.put("net", deviceState);
            json.put("model", model);
            json.put("os", osVersion);
            json.put("url", url);
            json.put("code", code);
            json.put("msg", message);
            json.put("cost", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
