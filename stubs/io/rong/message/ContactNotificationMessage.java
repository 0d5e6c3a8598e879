// Stand-in for the IM SDK's contact notice body (io.rong.message.ContactNotificationMessage): a
// friend request or its answer. Written from the callers; encoded as JSON.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

@MessageTag(value = "RC:ContactNtf", flag = MessageTag.ISPERSISTED)
public class ContactNotificationMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private String operation;
    private String sourceUserId;
    private String targetUserId;
    private String message;
    private String extra;

    private ContactNotificationMessage(String operation, String sourceUserId, String targetUserId, String message) {
        this.operation = operation;
        this.sourceUserId = sourceUserId;
        this.targetUserId = targetUserId;
        this.message = message;
    }

    public ContactNotificationMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF8));
            operation = json.optString("operation", null);
            sourceUserId = json.optString("sourceUserId", null);
            targetUserId = json.optString("targetUserId", null);
            message = json.optString("message", null);
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            operation = null;
        }
    }

    public static ContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String message) {
        return new ContactNotificationMessage(operation, sourceUserId, targetUserId, message);
    }

    public String getOperation() {
        return operation;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * As in the SDK, the JSON is built from the notice's fields. Unlike the SDK, which also adds
     * the attached sender profile under "user", this encode drops getUserInfo(), so it is null
     * after decoding.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("operation", operation);
            json.putOpt("sourceUserId", sourceUserId);
            json.putOpt("targetUserId", targetUserId);
            json.putOpt("message", message);
            json.putOpt("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(UTF8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<ContactNotificationMessage> CREATOR = new Creator<ContactNotificationMessage>() {
        @Override
        public ContactNotificationMessage createFromParcel(Parcel source) {
            return new ContactNotificationMessage(source.createByteArray());
        }

        @Override
        public ContactNotificationMessage[] newArray(int size) {
            return new ContactNotificationMessage[size];
        }
    };
}
