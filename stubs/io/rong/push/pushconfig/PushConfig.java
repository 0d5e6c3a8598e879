// Stand-in for the IM push SDK's channel settings (io.rong.push.pushconfig.PushConfig): which vendor
// push channels are on, with their keys. Written from the callers.
package io.rong.push.pushconfig;

public class PushConfig {
    private String oppoAppKey;
    private String oppoAppSecret;
    private String miAppId;
    private String miAppKey;
    private String meiZuAppId;
    private String meiZuAppKey;
    private boolean hwPush;
    private boolean vivoPush;
    private boolean fcm;

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public String getOppoAppSecret() {
        return oppoAppSecret;
    }

    public String getMiAppId() {
        return miAppId;
    }

    public String getMiAppKey() {
        return miAppKey;
    }

    public String getMeiZuAppId() {
        return meiZuAppId;
    }

    public String getMeiZuAppKey() {
        return meiZuAppKey;
    }

    public boolean isHWPushEnabled() {
        return hwPush;
    }

    public boolean isVivoPushEnabled() {
        return vivoPush;
    }

    public boolean isFCMEnabled() {
        return fcm;
    }

    public static class Builder {
        private final PushConfig config = new PushConfig();

        public Builder enableOppoPush(String appKey, String appSecret) {
            config.oppoAppKey = appKey;
            config.oppoAppSecret = appSecret;
            return this;
        }

        public Builder enableHWPush(boolean enable) {
            config.hwPush = enable;
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            config.miAppId = appId;
            config.miAppKey = appKey;
            return this;
        }

        public Builder enableMeiZuPush(String appId, String appKey) {
            config.meiZuAppId = appId;
            config.meiZuAppKey = appKey;
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            config.vivoPush = enable;
            return this;
        }

        public Builder enableFCM(boolean enable) {
            config.fcm = enable;
            return this;
        }

        public PushConfig build() {
            return config;
        }
    }
}
