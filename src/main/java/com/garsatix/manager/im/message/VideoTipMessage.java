/*
 * IM message "app:VideoTipMsg", stored but not counted as unread, whose body carries two ints.
 * write puts msgType and videoPrice under JSON keys of the same names, and read restores both.
 */
package com.garsatix.manager.im.message;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;

/** The video-call price tip in a chat: msgType 0 shows the price card, videoPrice coins a minute. */
@MessageTag(value = "app:VideoTipMsg", flag = MessageTag.ISPERSISTED)
public class VideoTipMessage extends JsonMessage {
    public static final Creator<VideoTipMessage> CREATOR = creator(VideoTipMessage.class);
    private int msgType;
    private int videoPrice;

    public VideoTipMessage() {
    }

    public VideoTipMessage(byte[] data) {
        super(data);
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(int videoPrice) {
        this.videoPrice = videoPrice;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("msgType", msgType);
        json.put("videoPrice", videoPrice);
    }

    @Override
    protected void read(JSONObject json) {
        // optInt gives 0 for a missing or non-numeric key, so a body lacking msgType reads as 0
        // and one lacking videoPrice reads as a price of 0.
        msgType = json.optInt("msgType");
        videoPrice = json.optInt("videoPrice");
    }
}
