package com.melrivel.callkit.callenum;

/**
 * 主要是打招呼切换的状态，随机看的状态
 */

public enum CallRandomOutGoingType {

    /**
     * The codes run 0 to 5 in declaration order, so each equals the constant's ordinal().
     */
    RAMDOM_SEND(0),//开始打招呼
    RAMDOM_GOING(1),//如果30秒以后没接通的话就进入预拨状态
    RAMDOM_ACEPT(2),//如果打招呼成功
    RAMDOM_NO_SEND(3),//这里是没有打招呼，只是看了一下，但是这里可以设置 点击礼物和对话是什么状态
    RAMDOM_HANHUP(4),//结束聊天的状态
    RAMDOM_WAIT_HANHUP(5);//也是之前的结束聊天状态

    private int type;

    CallRandomOutGoingType(int type) {
        this.type = type;
    }
}
