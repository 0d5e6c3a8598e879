/*
 * Carries a call invitation through the RongIM messaging layer with three fields: a channel type,
 * a media type and an optional extra string. encode() sends the fields as UTF-8 JSON, and the
 * byte[] constructor reads them back. writeToParcel and the Parcel constructor move the same three
 * fields across processes in a fixed order, and the MessageTag annotation registers the class
 * under the tag "app:inviteMessage".
 */
package com.melrivel.calllib.bean.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.melrivel.calllib.common.CallCommon;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:inviteMessage", flag = 0)
public class CallNewInviteMessage extends MessageContent {
    private final static String TAG = "inviteMessage";
    private CallCommon.CallChannelType callChannelType;
    private String extra;
    private CallCommon.CallMediaType mediaType;

    public CallCommon.CallChannelType getCallChannelType() {
        return callChannelType;
    }

    public void setCallChannelType(CallCommon.CallChannelType callChannelType) {
        this.callChannelType = callChannelType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public CallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(CallCommon.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Both callChannelType and mediaType are dereferenced here, so they must be set before
     * encoding. extra is written only when it is non-empty, so a null or "" extra leaves the key
     * out. A JSONException is logged, and any keys already put are still encoded.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("callChannelType", this.callChannelType.getType());
            if (!TextUtils.isEmpty(this.getExtra())) {
                jsonObj.put("extra", this.getExtra());
            }
            jsonObj.put("mediaType", this.mediaType.getValue());
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }

        // Stays null only if the UTF-8 charset is unsupported.
        byte[] data1 = null;
        try {
            String jsonStr = jsonObj.toString();
            data1 = jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return data1;
    }

    /**
     * Sets only extra, so channel type and media type stay null and must be set before encode() or
     * writeToParcel().
     */
    public static CallNewInviteMessage obtain(String extra) {
        CallNewInviteMessage model = new CallNewInviteMessage();
        model.setExtra(extra);

        return model;
    }

    public CallNewInviteMessage() {
    }

    public CallNewInviteMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each key is applied only when it is present, so an absent key leaves its field null.
            if (jsonObj.has("callChannelType"))
                setCallChannelType(CallCommon.CallChannelType.typeOf(jsonObj.optString("callChannelType")));
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));
            if (jsonObj.has("mediaType")) {
                // mediaType is read as a string and then parsed as an int, so the JSON number 1
                // becomes "1", then 1, before CallMediaType.valueOf maps it.
                setMediaType(CallCommon.CallMediaType.valueOf(Integer.parseInt(jsonObj.optString("mediaType"))));
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.extra);
        ParcelUtils.writeToParcel(dest, this.callChannelType.getType());
        ParcelUtils.writeToParcel(dest, this.mediaType.getValue());
    }

    public static final Parcelable.Creator<CallNewInviteMessage> CREATOR = new Parcelable.Creator<CallNewInviteMessage>() {
        @Override
        public CallNewInviteMessage createFromParcel(Parcel source) {
            return new CallNewInviteMessage(source);
        }

        @Override
        public CallNewInviteMessage[] newArray(int size) {
            return new CallNewInviteMessage[size];
        }
    };

    public CallNewInviteMessage(Parcel in) {
        this.setExtra(ParcelUtils.readFromParcel(in));
        this.setCallChannelType(CallCommon.CallChannelType.typeOf(ParcelUtils.readFromParcel(in)));
        this.setMediaType(CallCommon.CallMediaType.valueOf(ParcelUtils.readIntFromParcel(in)));
    }
}
