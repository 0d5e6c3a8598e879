package com.melrivel.callkit.module.videopro.enums;

/**
 * Where video chat stands with the candidate on screen: her room is being chosen (LOADING), its
 * channel joined (LOADING_BEGIN_JOIN), her card shown (SHOW_INFO), her video shown (SHOW_VIDEO),
 * called (CALLING), in a call (CONNECED), or the room failed (ERROR).
 */
public enum SingleVideoProState {
    SINGLE_VIDEO_PRO_LOADING,
    SINGLE_VIDEO_PRO_LOADING_BEGIN_JOIN,
    SINGLE_VIDEO_PRO_SHOW_INFO,
    SINGLE_VIDEO_PRO_SHOW_VIDEO,
    SINGLE_VIDEO_PRO_CALLING,
    SINGLE_VIDEO_PRO_CONNECED,
    SINGLE_VIDEO_PRO_ERROR
}
