/*
 * IM message "app:SetDataTipMsg", stored but not counted as unread, whose body is one int. write
 * puts the type field under the JSON key "type", and read takes it back.
 */
package com.garsatix.manager.im.message;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;

/** Asks the user to fill in a part of the profile; type says which (SetDataProvider). */
@MessageTag(value = "app:SetDataTipMsg", flag = MessageTag.ISPERSISTED)
public class SetDataTipMessage extends JsonMessage {
    public static final Creator<SetDataTipMessage> CREATOR = creator(SetDataTipMessage.class);
    private int type;

    public SetDataTipMessage() {
    }

    public SetDataTipMessage(byte[] data) {
        super(data);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("type", type);
    }

    @Override
    protected void read(JSONObject json) {
        // optInt yields 0 when "type" is missing or not numeric, so such a body reads as type 0
        // instead of failing.
        type = json.optInt("type");
    }
}
