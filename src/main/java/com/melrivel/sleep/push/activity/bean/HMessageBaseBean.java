package com.melrivel.sleep.push.activity.bean;

import java.io.Serializable;

/**
 * A push passed through to the app (Getui): msg_type says what it is (0 a video pairing, 2 the IM
 * login ran out), title and text fill the notification, logo_url its picture, notifyid the
 * notification it replaces.
 */
public class HMessageBaseBean implements Serializable {
    private int msg_type;
    private String title;
    private String text;
    private String logo_url;
    private int notifyid;

    public int getMsg_type() {
        return msg_type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public int getNotifyid() {
        return notifyid;
    }
}
