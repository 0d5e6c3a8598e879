// Stand-in for the IM SDK's animated-picture message body (io.rong.message.GIFMessage): the file's
// local and remote URIs, size in bytes and pixels. Nothing is uploaded here: the sent file's
// remote URI is its local one. Written from the callers; encoded as JSON.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;

@MessageTag(value = "RC:GIFMsg", flag = MessageTag.ISCOUNTED)
public class GIFMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private Uri localUri;
    private Uri remoteUri;
    private long gifDataSize;
    private int width;
    private int height;

    private GIFMessage(Uri localUri) {
        this.localUri = localUri;
        if (localUri != null && localUri.getPath() != null) {
            gifDataSize = new File(localUri.getPath()).length();
        }
    }

    public GIFMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF8));
            String text = json.optString("remoteUrl", null);
            remoteUri = text == null ? null : Uri.parse(text);
            gifDataSize = json.optLong("gifDataSize");
            width = json.optInt("width");
            height = json.optInt("height");
        } catch (JSONException e) {
            remoteUri = null;
        }
    }

    public static GIFMessage obtain(Uri localUri) {
        return new GIFMessage(localUri);
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public long getGifDataSize() {
        return gifDataSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            Uri uri = remoteUri != null ? remoteUri : localUri;
            json.putOpt("remoteUrl", uri == null ? null : uri.toString());
            json.put("gifDataSize", gifDataSize);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(UTF8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<GIFMessage> CREATOR = new Creator<GIFMessage>() {
        @Override
        public GIFMessage createFromParcel(Parcel source) {
            return new GIFMessage(source.createByteArray());
        }

        @Override
        public GIFMessage[] newArray(int size) {
            return new GIFMessage[size];
        }
    };
}
