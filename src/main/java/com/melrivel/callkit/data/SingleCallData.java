package com.melrivel.callkit.data;

import android.content.Intent;

import com.melrivel.callkit.callenum.CallScoreType;
import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.UserListDataBean;

/**
 * What a call page keeps of its call: the other side, video or voice, the charge kind, whether
 * this side placed it, and whether it was hung up by itself (balance or network).
 */
public class SingleCallData {

    private String targetId;
    private CallEnums.CallMediaType mediaType = CallEnums.CallMediaType.VIDEO;
    private CallScoreType callScoreType = CallScoreType.VEDIO_NOAML;
    private boolean isSender;
    private boolean automaticHanup;

    /**
     * Reads the call from the page's intent: the host whose card opened video chat (extra
     * "SingleVideoProActivity") is the first other side; on a host's page, the user who came into
     * her room (extra "wheatUserId", as SingleVideoProEntrance hands him on), and she placed nothing.
     */
    public void initAllData(Intent intent, boolean isVideo, boolean isSender) {
        this.isSender = isSender;
        mediaType = isVideo ? CallEnums.CallMediaType.VIDEO : CallEnums.CallMediaType.AUDIO;
        callScoreType = isVideo ? CallScoreType.VEDIO_NOAML : CallScoreType.AUDIO_NOAML;
        if (intent != null && intent.getExtras() != null
                && intent.getExtras().getSerializable("SingleVideoProActivity") instanceof UserListDataBean) {
            targetId = "girl_" + ((UserListDataBean) intent.getExtras().getSerializable("SingleVideoProActivity")).getId();
        } else if (intent != null && intent.getStringExtra("wheatUserId") != null) {
            targetId = intent.getStringExtra("wheatUserId");
            this.isSender = false;
        }
    }

    public String getTargetId() {
        return targetId;
    }

    public CallEnums.CallMediaType getMediaType() {
        return mediaType;
    }

    public CallScoreType getCallScoreType() {
        return callScoreType;
    }

    public boolean isSender() {
        return isSender;
    }

    public boolean isAutomaticHanup() {
        return automaticHanup;
    }

    public void setAutomaticHanup(boolean automaticHanup) {
        this.automaticHanup = automaticHanup;
    }

    public CallSession getCallSession() {
        return CallWorkService.getInstance().getCallSession();
    }
}
