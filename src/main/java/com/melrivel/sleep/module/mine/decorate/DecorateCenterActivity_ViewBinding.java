/*
 * Assigns each bound view field of DecorateCenterActivity by looking up its id in a view tree, and
 * unbind sets all those fields back to null.
 */
package com.melrivel.sleep.module.mine.decorate;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class DecorateCenterActivity_ViewBinding implements Unbinder {
    private DecorateCenterActivity target;

    public DecorateCenterActivity_ViewBinding(DecorateCenterActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public DecorateCenterActivity_ViewBinding(DecorateCenterActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or the wrong view class throws, and the quoted
        // field text names the field in the error message.
        target.backView = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backView'", RelativeLayout.class);
        target.statusView = Utils.findRequiredView(source, R.id.share_status_tv, "field 'statusView'");
        target.tabBorder = Utils.findRequiredViewAsType(source, R.id.tab_border, "field 'tabBorder'", LinearLayout.class);
        target.tabJoin = Utils.findRequiredViewAsType(source, R.id.tab_join, "field 'tabJoin'", LinearLayout.class);
        target.tabChat = Utils.findRequiredViewAsType(source, R.id.tab_chat, "field 'tabChat'", LinearLayout.class);
        target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HorizontalScrollView.class);
    }

    @Override
    public void unbind() {
        DecorateCenterActivity target = this.target;
        // unbind works only once. Because target is cleared before the fields, a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backView = null;
        target.statusView = null;
        target.tabBorder = null;
        target.tabJoin = null;
        target.tabChat = null;
        target.tabRoom = null;
        target.viewPager = null;
        target.scrollView = null;
    }
}
