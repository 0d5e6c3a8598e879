/*
 * Extends JsonMessage with one more string key, jsonString, under the stored and counted type
 * "app:GiftMsg". The overridden write and read add that key to the same JSON object that holds
 * content and extra.
 */
package com.garsatix.manager.im.message;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;

/** A gift sent: content for the sender, extra for the receiver, jsonString the sent gift (GiftSendBean). */
@MessageTag(value = "app:GiftMsg", flag = MessageTag.ISCOUNTED)
public class GiftMessage extends JsonMessage {
    public static final Creator<GiftMessage> CREATOR = creator(GiftMessage.class);
    private String jsonString;

    public GiftMessage() {
    }

    public GiftMessage(String content) {
        super(content);
    }

    public GiftMessage(byte[] data) {
        super(data);
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        // putOpt skips a null value, so an unset jsonString leaves no key in the encoded JSON.
        json.putOpt("jsonString", jsonString);
    }

    @Override
    protected void read(JSONObject json) {
        // A missing key reads back as null rather than an empty string, which mirrors a null that
        // write left out.
        jsonString = json.optString("jsonString", null);
    }
}
