/*
 * Carries no data; the only member is a TAG constant spelled like the class name.
 */
package com.android.baselibrary.event;

/**
 * 群成员人数更新
 */
public class GroupMemberUpdateEvent {

    public static final String TAG = "GroupMemberUpdateEvent";

}
