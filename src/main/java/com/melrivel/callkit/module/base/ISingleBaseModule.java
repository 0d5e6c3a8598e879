/*
 * Gives a call-screen module its context and the view group it adds its views to.
 */
package com.melrivel.callkit.module.base;

import android.content.Context;
import android.view.ViewGroup;

public interface ISingleBaseModule {
    Context context();

    ViewGroup rootView();
}
