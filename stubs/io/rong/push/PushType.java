// Stand-in for the IM push SDK's channel names (io.rong.push.PushType).
package io.rong.push;

public enum PushType {
    RONG("RONG"), HUAWEI("HW"), XIAOMI("MI"), MEIZU("MEIZU"), OPPO("OPPO"), VIVO("VIVO"), GOOGLE_FCM("FCM");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
