package com.melrivel.calllib.config;

/**
 * Enums shared by the call library. Each maps to an int or string code and back, and the reverse
 * lookups return null instead of throwing.
 */
public class CallEnums {

    // 呼叫状态
    public enum CallStatus {
        /**
         * Codes must stay unique and stable. valueOf returns the first match, and CallUserProfile
         * writes these codes into a Parcel.
         */
        OUTGOING(1), ACCEPT(2), INCOMING(3), CONNECTED(4), IDLE(5),JUMP(6);

        private int value = 0;

        CallStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Overloads the valueOf(String) every enum has. It scans all constants and returns null
         * for an unknown code such as 0.
         */
        public static CallStatus valueOf(int value) {
            for (CallStatus code : CallStatus.values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return null;
        }
    }


    public enum CallErrorCode {
        // 引擎错误
        ENGINE_ERROR(1),
        // 信令错误
        SIGNAL_ERROR(2);


        private int value;

        CallErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CallErrorCode valueOf(int value) {
            for (CallErrorCode code : CallErrorCode.values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return null;
        }
    }

    /**
     * CallSession reports DEFAULT when no mode has been set.
     */
    public enum CallModeType {
        /**
         * 默认一对一，不可选择语音或视频
         */
        DEFAULT(0),
        /**
         * 一对一，可选择语音或视频
         */
        SINGLE_MODE(1),
        /**
         * 伪一对一，只能发起或接收语音
         */
        AUDIO_MODE(2),
        /**
         * 一对多，匹配
         */
        MATCH_MODEL(3),
        /**
         * 一对专
         */
        SINGLE_PRO_MODEL(4),
        /**
         * 一对一专属房
         */
        EXCLUSIVE_MODEL(5),
        /**
         * 语音派对
         */
        PARTY_MODE(6);

        private int value;

        CallModeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CallModeType valueOf(int value) {
            for (CallModeType code : CallModeType.values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return null;
        }
    }

    public enum CallChannelType {
        CHANNEL_AUDIO("call"),
        CHANNEL_VIDEO("video"),
        /**
         * 1v1随机的语音
         */
        CHANNEL_RANDOM_AUDIO("randomCall"),
        /**
         * 1v1随机的视频
         */
        CHANNEL_RANDOM_VIDEO("randomVideo"),
        /**
         * 一对多的视频
         */
        CHANNEL_MATCH_VIDEO("matchVideo"),
        /**
         * 一对多的语音
         */
        CHANNEL_MATCH_AUDIO("matchAudio"),
        /**
         * 一对专的模型
         */
        CHANNEL_SINGLE_PRO("singlePro");


        public String getType() {
            return type;
        }

        private String type;

        CallChannelType(String type) {
            this.type = type;
        }

        /**
         * Exact, case-sensitive match on the type string. A null or unknown string returns null.
         */
        public static CallChannelType typeOf(String status) {
            for (CallChannelType request : values()) {
                if (request.type.equals(status)) {
                    return request;
                }
            }
            return null;
        }
    }

    public enum CallMediaType {
        /**
         * No constant has 0, so valueOf(0) returns null.
         */
        AUDIO(1), VIDEO(2);

        private int value = 0;

        CallMediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CallMediaType valueOf(int value) {
            for (CallMediaType code : CallMediaType.values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return null;
        }
    }

    /**
     * Codes 11 to 17 are the REMOTE_ forms of codes 1 to 7, each 10 higher, for example REJECT(2)
     * and REMOTE_REJECT(12). No constant has 10, so valueOf(10) returns null.
     */
    public enum CallDisconnectedReason {

        DEFULTS(0),
        CANCEL(1),
        REJECT(2),
        HANGUP(3),
        BUSY_LINE(4),
        NO_RESPONSE(5),
        ENGINE_UNSUPPORTED(6),
        NETWORK_ERROR(7),
        INIT_VIDEO_ERROR(8),
        OTHER_DEVICE_HAD_ACCEPTED(9),
        REMOTE_CANCEL(11),
        REMOTE_REJECT(12),
        REMOTE_HANGUP(13),
        REMOTE_BUSY_LINE(14),
        REMOTE_NO_RESPONSE(15),
        REMOTE_ENGINE_UNSUPPORTED(16),
        REMOTE_NETWORK_ERROR(17),

        INIT_MIC_ERROR(18),//本地mic
        CALL_ERROR(19),//信令错误
        CALL_RANDOM_CANCEL(20),//退出随机匹配界面
        CALL_RECOARD(21),//被挂断
        LEAVE_REPEAT(22),
        REMOTE_CANCEL_ERROR(23);//被挂断

        private int value = 0;

        CallDisconnectedReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CallDisconnectedReason valueOf(int value) {
            for (CallDisconnectedReason code : CallDisconnectedReason.values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return null;
        }
    }
}
