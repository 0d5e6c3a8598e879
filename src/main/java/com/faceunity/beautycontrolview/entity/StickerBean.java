/*
 * Holds a sticker prop's name and bundle path, both fixed once it is built.
 */
package com.faceunity.beautycontrolview.entity;

/**
 * A sticker prop by name and bundle file.
 */
public class StickerBean {
    private final String name;
    private final String path;

    public StickerBean(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /**
     * Copies both fields from another bean; a null argument throws NullPointerException when its
     * fields are read.
     */
    public StickerBean(StickerBean other) {
        this(other.name, other.path);
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "StickerBean{name=" + name + ", path=" + path + "}";
    }
}
