package com.melrivel.match.livekit.common.iview;

/**
 * Receives the one video frame that LiveSkinManager.snapshotVideo asked for.
 */
public interface ILiveSkinManager {

    void onSnapshotVideo(int uid, byte[] bytesY, byte[] bytesU, byte[] bytesV, int width, int height, int stridey, int strideu, int stridev, int rotation, int platForm, byte[] image);
}
