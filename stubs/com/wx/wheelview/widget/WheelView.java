// Stand-in for the WheelView library (com.wx.wheelview): only the skin names, which the project's
// own wheel (MyWheelView) takes.
package com.wx.wheelview.widget;

public class WheelView {

    public enum Skin {
        None
    }
}
