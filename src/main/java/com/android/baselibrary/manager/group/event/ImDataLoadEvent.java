/*
 * Marker class whose TAG string names an IM data-load event.
 */
package com.android.baselibrary.manager.group.event;

public class ImDataLoadEvent
{
    public final static String TAG = "ImDataLoadEvent";
}
