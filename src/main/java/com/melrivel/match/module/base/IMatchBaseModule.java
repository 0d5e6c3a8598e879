/*
 * Accessors each match module exposes for its call mode, host context and parent view group.
 */
package com.melrivel.match.module.base;

import android.content.Context;
import android.view.ViewGroup;

import com.melrivel.calllib.config.CallEnums;

public interface IMatchBaseModule {

    public CallEnums.CallModeType mode();

    public Context context();

    public ViewGroup rootView();
}
