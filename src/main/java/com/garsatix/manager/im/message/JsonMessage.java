/*
 * Encodes a message body as a UTF-8 JSON object with optional content and extra keys, and lets
 * subclasses add keys through write and read. encode builds the bytes used for sending, and the
 * byte[] constructor parses them back, so both sides must agree on key names. Parcelling reuses
 * the same bytes: writeToParcel stores encode's output, and creator rebuilds an object through the
 * subclass's byte[] constructor.
 */
package com.garsatix.manager.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own message bodies: a text (content) and a JSON string for the app (extra), sent as
 * JSON. A type with more fields writes and reads them in write/read.
 */
public abstract class JsonMessage extends MessageContent {
    /**
     * A fixed charset makes encoding and decoding produce the same bytes whatever the device
     * default is.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private String content;
    private String extra;

    public JsonMessage() {
    }

    public JsonMessage(String content) {
        this.content = content;
    }

    public JsonMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF8));
            content = json.optString("content", null);
            extra = json.optString("extra", null);
            // Runs after the base keys are read. A subclass field with an initializer would be
            // reset after this call, because subclass initializers run only once this constructor
            // returns.
            read(json);
        } catch (JSONException e) {
            // Data that is not valid JSON yields a message with null content and null extra
            // instead of an exception.
            content = null;
        }
    }

    protected void write(JSONObject json) throws JSONException {
    }

    protected void read(JSONObject json) {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // putOpt drops null values, so unset fields are absent from the JSON rather than
            // written as null.
            json.putOpt("content", content);
            json.putOpt("extra", extra);
            write(json);
        } catch (JSONException e) {
            // The JSON error becomes an unchecked exception, because encode cannot throw checked
            // ones.
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(UTF8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries only the encoded bytes, so any field not written by encode or write
        // is lost across a parcel.
        dest.writeByteArray(encode());
    }

    /** The Parcelable creator of a type: rebuilt through its byte[] constructor. */
    protected static <T extends JsonMessage> Parcelable.Creator<T> creator(final Class<T> type) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                try {
                    // Each subclass needs a public byte[] constructor; without one getConstructor
                    // fails and an IllegalStateException follows.
                    return type.getConstructor(byte[].class).newInstance((Object) source.createByteArray());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // Creates an array of the concrete subclass type, which a cast of a plain Object[]
                // could not provide.
                return (T[]) java.lang.reflect.Array.newInstance(type, size);
            }
        };
    }
}
