package com.melrivel.callkit.module.base;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Holds the context and root view until onRecycle clears both.
 */
public class SingleBaseModule implements ISingleBaseModule{
    private Context context;
    private ViewGroup rootView;

    public SingleBaseModule(Context context, ViewGroup rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    @Override
    public Context context() {
        return context;
    }

    @Override
    public ViewGroup rootView() {
        return rootView;
    }

    /**
     * Drops both references so a recycled module holds neither the context nor the view tree.
     * context() and rootView() return null afterwards.
     */
    public void onRecycle(){
        context = null;
        rootView = null;
    }
}
