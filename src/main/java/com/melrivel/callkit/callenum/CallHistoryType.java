package com.melrivel.callkit.callenum;

/**
 * 描述：聊天历史的消息记录
 */
public enum CallHistoryType {
    /**
     * Enum constants are shared across the process, so setType changes this code for every user of
     * the constant.
     */
    HISTORY_10(10),//文字消息
    HISTORY_20(20),//图片消息
    HISTORY_21(21),//视频消息
    HISTORY_25(25),//红包消息
    HISTORY_26(26),//开红包消息
    HISTORY_30(30),//礼物消息
    HISTORY_40(40),//通话消息
    HISTORY_50(50),//引导关注
    HISTORY_60(60),//自带发送的旧消息
    HISTORY_70(70),//随机活动
    HISTORY_80(80),//点赞话题
    HISTORY_85(85),//系统消息
    HISTORY_86(86),//在线状态
    HISTORY_90(90),//余额提示
    HISTORY_100(100),//认证过程消息
    HISTORY_110(110),//用户分类结果返回
    HISTORY_120(120),//自定义广告
    HISTORY_130(130),//图片到聊天中
    HISTORY_140(140);//添加按钮


    private int type;

    CallHistoryType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
