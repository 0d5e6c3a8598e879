/*
 * Describes one call participant, with id, channel name, media type and call status, and lets it
 * cross Android component or process boundaries as a Parcelable. writeToParcel and the Parcel
 * constructor, reached through CREATOR, must handle the four fields in the same order, with both
 * enums carried as ints.
 */
package com.melrivel.calllib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrivel.calllib.common.CallCommon;

import io.rong.common.ParcelUtils;

public class CallUserProfile implements Parcelable {
    public CallUserProfile() {
    }

    /**
     * The userId.
     */
    private String userId;

    /**
     * 当前呼叫状态
     */
    private CallCommon.CallStatus callStatus;

    /**
     * 当前呼叫类型
     */
    private CallCommon.CallMediaType mediaType;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    private String channelName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public CallCommon.CallStatus getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(CallCommon.CallStatus callStatus) {
        this.callStatus = callStatus;
    }

    public CallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(CallCommon.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, channelName);
        // Enums go out as their getValue() ints, so mediaType and callStatus must both be set
        // before the profile is parceled.
        ParcelUtils.writeToParcel(dest, mediaType.getValue());
        ParcelUtils.writeToParcel(dest, callStatus.getValue());
    }

    public static final Creator<CallUserProfile> CREATOR = new Creator<CallUserProfile>() {
        @Override
        public CallUserProfile createFromParcel(Parcel source) {
            return new CallUserProfile(source);
        }

        @Override
        public CallUserProfile[] newArray(int size) {
            return new CallUserProfile[size];
        }
    };

    public CallUserProfile(Parcel in) {
        // Reads follow the write order exactly: userId, channelName, then the media and status
        // ints turned back into enums through their valueOf(int).
        userId = ParcelUtils.readFromParcel(in);
        channelName = ParcelUtils.readFromParcel(in);
        mediaType = CallCommon.CallMediaType.valueOf(ParcelUtils.readIntFromParcel(in));
        callStatus = CallCommon.CallStatus.valueOf(ParcelUtils.readIntFromParcel(in));
    }
}
