/*
 * Carries the call-end record as message content that travels two ways. encode and the byte[]
 * constructor turn it into and back from a UTF-8 JSON object, while writeToParcel and the Parcel
 * constructor move it across a Parcel. Enums travel as the int codes from getValue and are
 * restored through CallCommon's valueOf(int). Null enums and empty strings are left out of the
 * JSON, so decoding leaves those fields null.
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

/**
 * The call record put into a private chat when a one-to-one call ends: why it ended, audio or
 * video, which way it went ("MO" placed by this side, "MT" received) and the call's extra (the
 * length, or "random" for a random call). Kept and counted (tag "app:callSTerminateMessage").
 */
@MessageTag(value = "app:callSTerminateMessage", flag = MessageTag.ISCOUNTED)
public class CallSTerminateMessage extends MessageContent {
    private final static String TAG = "CallSTerminateMessage";
    /**
     * Stored as the enum, but serialised only as its int code.
     */
    private CallCommon.CallDisconnectedReason reason;
    private CallCommon.CallMediaType mediaType;
    private String direction;
    private String extra;

    public CallSTerminateMessage() {
    }

    public CallCommon.CallDisconnectedReason getReason() {
        return reason;
    }

    public void setReason(CallCommon.CallDisconnectedReason reason) {
        this.reason = reason;
    }

    public CallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(CallCommon.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Absent values are omitted rather than written as JSON null or "": with only reason
            // set, the output is {"reason":<its code>}.
            if (reason != null) {
                jsonObj.put("reason", reason.getValue());
            }
            if (mediaType != null) {
                jsonObj.put("mediaType", mediaType.getValue());
            }
            if (!TextUtils.isEmpty(direction)) {
                jsonObj.put("direction", direction);
            }
            if (!TextUtils.isEmpty(extra)) {
                jsonObj.put("extra", extra);
            }
        } catch (JSONException e) {
            // A JSONException is only logged; keys put before it stay, and the partial object is
            // still encoded below.
            Log.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 is a charset every Java platform must support, so this path returns null only
            // in that theoretical case.
            return null;
        }
    }

    /**
     * Malformed JSON does not throw out of here: the error is logged and fields not reached stay
     * null. Each key is read only if present, matching encode's omissions.
     */
    public CallSTerminateMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            if (jsonObj.has("reason")) {
                // optInt turns a value that cannot be read as an int into 0, and whatever valueOf
                // returns for the code is stored as is.
                setReason(CallCommon.CallDisconnectedReason.valueOf(jsonObj.optInt("reason")));
            }
            if (jsonObj.has("mediaType")) {
                setMediaType(CallCommon.CallMediaType.valueOf(jsonObj.optInt("mediaType")));
            }
            if (jsonObj.has("direction")) {
                setDirection(jsonObj.optString("direction"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            Log.e(TAG, "decode " + e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null enum is written as 0 so all four fields keep a fixed order and type; the Parcel
        // constructor must read them in exactly this order, or every later field shifts.
        ParcelUtils.writeToParcel(dest, reason == null ? 0 : reason.getValue());
        ParcelUtils.writeToParcel(dest, mediaType == null ? 0 : mediaType.getValue());
        ParcelUtils.writeToParcel(dest, direction);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public CallSTerminateMessage(Parcel in) {
        // A 0 written for a null enum comes back as whatever CallCommon's valueOf(0) returns.
        setReason(CallCommon.CallDisconnectedReason.valueOf(ParcelUtils.readIntFromParcel(in)));
        setMediaType(CallCommon.CallMediaType.valueOf(ParcelUtils.readIntFromParcel(in)));
        setDirection(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    /**
     * Required for Parcelable: createFromParcel goes through the Parcel constructor, and newArray
     * gives an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<CallSTerminateMessage> CREATOR = new Parcelable.Creator<CallSTerminateMessage>() {
        @Override
        public CallSTerminateMessage createFromParcel(Parcel source) {
            return new CallSTerminateMessage(source);
        }

        @Override
        public CallSTerminateMessage[] newArray(int size) {
            return new CallSTerminateMessage[size];
        }
    };
}
