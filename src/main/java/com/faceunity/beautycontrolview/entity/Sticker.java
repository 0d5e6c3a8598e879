/*
 * Holds a sticker's kind, bundle path and note, each fixed once it is built.
 */
package com.faceunity.beautycontrolview.entity;

/**
 * A sticker effect: its kind, its bundle file and a note.
 */
public class Sticker {
    private final int type;
    private final String path;
    private final String description;

    public Sticker(int type, String path, String description) {
        this.type = type;
        this.path = path;
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        // The note has no getter and can be read only through this string form.
        return "Sticker{type=" + type + ", path=" + path + ", description=" + description + "}";
    }
}
