/*
 * Base for match modules that keeps the context, parent view group and call mode given at
 * construction and returns them through the accessor methods.
 */
package com.melrivel.match.module.base;

import android.content.Context;
import android.view.ViewGroup;

import com.melrivel.calllib.config.CallEnums;

public class MatchBaseModule implements IMatchBaseModule{

    private Context context;

    private ViewGroup rootView;

    private CallEnums.CallModeType callModeType;

    public MatchBaseModule(Context context, ViewGroup rootView, CallEnums.CallModeType callModeType) {
        this.context = context;
        this.rootView = rootView;
        this.callModeType = callModeType;
    }
    @Override
    public CallEnums.CallModeType mode() {
        return callModeType;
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
     * Drops the context and parent view references, so context() and rootView() return null
     * afterwards, while mode() still returns the original value.
     */
    public void onRecycle() {
        context=null;
        rootView=null;
    }
}
