/*
 * Gathers mutable inputs: two path lists, a video path and size, content text, type, topic id and
 * enter type. Values are set through the setters or by adding to the lists the getters return.
 */
package com.melrivel.common.entity.dynamic;

import java.util.ArrayList;
import java.util.List;

public class DynamicSendInfoBean {

    /**
     * Starts as an empty ArrayList rather than null, and no method here replaces it, so callers
     * fill it through the returned reference.
     */
    private List<String> mSelectPath = new ArrayList<>();

    private String videoPath;

    private int videoWidth;

    private int videoHeight;

    private List<String> mChangePath = new ArrayList<>();

    private String content;

    private int type;

    /**
     * Kept as a String, unlike the int topicId read from DynamicBean.ListData.
     */
    private String topic_id;

    private int enter_type;

    /**
     * Returns the same list object as getmSelectPath below, so both spellings read and modify one
     * list; the same holds for getMChangePath and getmChangePath.
     */
    public List<String> getMSelectPath() {
        return mSelectPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public List<String> getMChangePath() {
        return mChangePath;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public int getEnter_type() {
        return enter_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setEnter_type(int enter_type) {
        this.enter_type = enter_type;
    }

    public List<String> getmSelectPath() { return mSelectPath; }

    public List<String> getmChangePath() { return mChangePath; }
}
