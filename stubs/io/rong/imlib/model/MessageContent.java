// Stand-in for the IM SDK's message body base class (io.rong.imlib.model.MessageContent). A body
// type carries @MessageTag, writes itself with encode() and is rebuilt through its byte[]
// constructor. Written from the callers and the project's own message types.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private long destructTime;

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    /** The body as bytes; the type's byte[] constructor reads them back. */
    public abstract byte[] encode();

    /** The sender's profile, attached when RongIM.setMessageAttachedUserInfo(true) is on. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** Seconds after reading before the message burns; 0 means it stays. */
    public long getDestructTime() {
        return destructTime;
    }

    public void setDestructTime(long destructTime) {
        this.destructTime = destructTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
