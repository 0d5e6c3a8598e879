/*
 * Room member states, each holding an int code; both normal states carry 0, apply carries 1 and
 * card carries 2.
 */
package com.melrivel.match.module.userlist.enums;

/**房间内成员的状态*/
public enum  MatchRoomUserState {
    //普通状态
    MATCH_ROOM_USER_STATE_MAN_NORMAL(0),
    MATCH_ROOM_USER_STATE_GIRL_NORMAL(0),

    //申请状态
    MATCH_ROOM_USER_STATE_APPLY(1),

    MATCH_ROOM_USER_STATE_CARD(2);

    private int type;
    MatchRoomUserState(int type){
        this.type=type;
    }
}
