/*
 * Assigns the activity's five slot fields and hooks up its change button from a root view, and
 * reverses both on unbind. The one-argument constructor uses the window's decor view as the root.
 * Clicks go through DebouncingOnClickListener, which drops a click that closely follows another,
 * before reaching the activity's onClick.
 */
package com.melrivel.sleep.module.nearby;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;
import com.melrivel.sleep.module.nearby.view.HomeNearByItemView;

public class HomeNearByActivity_ViewBinding implements Unbinder {
    private HomeNearByActivity target;

    private View changeBtnView;

    public HomeNearByActivity_ViewBinding(HomeNearByActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeNearByActivity_ViewBinding(final HomeNearByActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is of another type; the quoted text
        // names the field in that error.
        target.itemView1 = Utils.findRequiredViewAsType(source, R.id.near_item_1, "field 'itemView1'", HomeNearByItemView.class);
        target.itemView2 = Utils.findRequiredViewAsType(source, R.id.near_item_2, "field 'itemView2'", HomeNearByItemView.class);
        target.itemView3 = Utils.findRequiredViewAsType(source, R.id.near_item_3, "field 'itemView3'", HomeNearByItemView.class);
        target.itemView4 = Utils.findRequiredViewAsType(source, R.id.near_item_4, "field 'itemView4'", HomeNearByItemView.class);
        target.itemView5 = Utils.findRequiredViewAsType(source, R.id.near_item_5, "field 'itemView5'", HomeNearByItemView.class);
        view = Utils.findRequiredView(source, R.id.near_by_change_btn, "method 'onClick'");
        // Kept so unbind can detach the listener from this button.
        changeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HomeNearByActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws here instead of
        // touching released views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.itemView1 = null;
        target.itemView2 = null;
        target.itemView3 = null;
        target.itemView4 = null;
        target.itemView5 = null;

        changeBtnView.setOnClickListener(null);
        changeBtnView = null;
    }
}
