// Stand-in for the IM SDK's image message body (io.rong.message.ImageMessage): a thumbnail and the
// picture, as local and remote URIs. Nothing is uploaded here: the sent picture's remote URI is its
// local one. Written from the callers; encoded as JSON.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private boolean full;
    private String extra;

    private ImageMessage(Uri thumUri, Uri localUri, boolean full) {
        this.thumUri = thumUri;
        this.localUri = localUri;
        this.full = full;
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF8));
            remoteUri = uri(json.optString("imageUri", null));
            thumUri = uri(json.optString("thumbUri", null));
            full = json.optBoolean("full");
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            remoteUri = null;
        }
    }

    private static Uri uri(String text) {
        return text == null ? null : Uri.parse(text);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(thumUri, localUri, false);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        return new ImageMessage(thumUri, localUri, isFull);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    /** The picture to show: the remote copy when there is one, else the local file. */
    public Uri getMediaUrl() {
        return remoteUri != null ? remoteUri : localUri;
    }

    public boolean isFull() {
        return full;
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
            Uri image = getMediaUrl();
            json.putOpt("imageUri", image == null ? null : image.toString());
            // The SDK's image message sends the thumbnail itself, Base64-encoded, under "content".
            // This stub writes only the thumbnail's URI under "thumbUri".
            json.putOpt("thumbUri", thumUri == null ? null : thumUri.toString());
            json.put("full", full);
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

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source.createByteArray());
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
