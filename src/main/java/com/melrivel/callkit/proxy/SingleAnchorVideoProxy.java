/*
 * A singleton listener for the call layer's events about the host's own video-chat room, which
 * also holds that room's state for other code to read and set. Most of the fields change only
 * through their setters; firstLocalVideoFrame is also set by the camera callback. Joins and leaves
 * are handed on to SingleVideoProEntrance, and a signalling failure or any error closes the room
 * box through closeVideoProBox(true). The remaining callbacks are deliberately left empty.
 */
package com.melrivel.callkit.proxy;

import com.faceunity.beautycontrolview.FURenderer;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.calllib.bussiness.listener.ISingleCallProListener;
import com.melrivel.calllib.common.CallCommon;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The host's side of her video-chat room ("video pro") while it waits in its small window: her
 * price, whether the room is closed, whether her camera has shown its first frame, the beauty
 * renderer of her preview, and who came in to chat (SingleVideoProEntrance keeps them).
 */
public class SingleAnchorVideoProxy implements ISingleCallProListener {

    /**
     * Created lazily by the synchronized getInstance; the state fields are shared by every caller
     * for the whole process.
     */
    private static SingleAnchorVideoProxy instance;

    private int price;
    /**
     * Starts true, so the room counts as closed until someone calls setCloseed(false).
     */
    private boolean closeed = true;
    /**
     * Becomes true on the first local camera frame; nothing here resets it except the setter.
     */
    private boolean firstLocalVideoFrame;
    /**
     * Null until setFURenderer is called; the getter returns whatever renderer was stored last.
     */
    private FURenderer mFURenderer;

    public static synchronized SingleAnchorVideoProxy getInstance() {
        if (instance == null) {
            instance = new SingleAnchorVideoProxy();
        }
        return instance;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isCloseed() {
        return closeed;
    }

    public void setCloseed(boolean closeed) {
        this.closeed = closeed;
    }

    public boolean isFirstLocalVideoFrame() {
        return firstLocalVideoFrame;
    }

    public void setFirstLocalVideoFrame(boolean firstLocalVideoFrame) {
        this.firstLocalVideoFrame = firstLocalVideoFrame;
    }

    public FURenderer getFURenderer() {
        return mFURenderer;
    }

    public void setFURenderer(FURenderer renderer) {
        this.mFURenderer = renderer;
    }

    @Override
    public void onFirstLocalVideoFrame() {
        // Records only that a frame arrived; there is no other reaction to it here.
        firstLocalVideoFrame = true;
    }

    @Override
    public void onUserJoin(String mediaId) {
        SingleVideoProEntrance.getInstance().onUserJoin(mediaId);
    }

    @Override
    public void onUserLeft(String mediaId) {
        SingleVideoProEntrance.getInstance().onUserLeft(mediaId);
    }

    /**
     * The leave reason is not used; a remote user leaving is treated the same as onUserLeft.
     */
    @Override
    public void onRemoteUserLeft(String mediaId, CallCommon.CallDisconnectedReason reason) {
        SingleVideoProEntrance.getInstance().onUserLeft(mediaId);
    }

    @Override
    public void onSigalConnectedFailed() {
        // A failed signalling connection closes the box the same way an error does, with the same
        // argument.
        SingleVideoProEntrance.getInstance().closeVideoProBox(true);
    }

    @Override
    public void onMessageChannelReceive(String channelID, String message) {
    }

    @Override
    public void onMediaConnected() {
    }

    @Override
    public void onMediaDisconnected(int codeResult) {
    }

    @Override
    public void onError(CallCommon.CallErrorCode error, int data) {
        // Every error code closes the box, whatever its data value.
        SingleVideoProEntrance.getInstance().closeVideoProBox(true);
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    @Override
    public void onRemoteUserJoined(String userId, int uid) {
    }

    @Override
    public void onFirstShowRomoteUserVideo(String userId, int uid) {
    }

    @Override
    public void onRanderRomoteUserVideo(String userId, int uid) {
    }

    @Override
    public void onRemoteVideoStateChanged(String uid, boolean muted) {
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }
}
