package com.faceunity.beautycontrolview.module;

public interface ModuleCallback {
    /** Called once a module has loaded its item; the value says how it went. */
    void onCreateFinish(int result);
}
