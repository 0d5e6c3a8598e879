/*
 * Base for call-screen modules: it holds the context and root view that subclasses inflate into,
 * plus the call's media type and whether this side placed the call. onRecycle drops the context
 * and root view, so context() and rootView() return null afterwards and a subclass must not touch
 * them after recycling.
 */
package com.melrivel.callkit.module.base;

import android.content.Context;
import android.view.ViewGroup;

import com.melrivel.calllib.config.CallEnums;

public class SingleBaseModule implements ISingleBaseModule{
    private Context context;
    private ViewGroup rootView;
    private CallEnums.CallMediaType mediaType;
    /**
     * Protected so subclasses can read it directly; it is set only by the four-argument
     * constructor and stays false otherwise.
     */
    protected boolean isSender;

    public SingleBaseModule(Context context, ViewGroup rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    /** A module of a call screen: the call's media type and whether this side placed the call. */
    public SingleBaseModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isSender) {
        this(context, rootView);
        this.mediaType = mediaType;
        this.isSender = isSender;
    }

    public CallEnums.CallMediaType mediaType() {
        return mediaType;
    }

    @Override
    public Context context() {
        return context;
    }

    @Override
    public ViewGroup rootView() {
        return rootView;
    }

    public void onRecycle(){
        context = null;
        rootView = null;
    }
}
