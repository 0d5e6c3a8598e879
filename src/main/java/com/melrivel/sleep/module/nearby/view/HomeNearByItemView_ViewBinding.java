/*
 * Assigns the item's avatar and name fields and hooks up its clickable container from a root view,
 * and releases them on unbind. The one-argument form uses the item itself as the root, so the ids
 * must be among its inflated children. Clicks pass through DebouncingOnClickListener to the item's
 * onClick.
 */
package com.melrivel.sleep.module.nearby.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.sleep.R;

public class HomeNearByItemView_ViewBinding implements Unbinder {
    private HomeNearByItemView target;

    private View itemClickView;

    public HomeNearByItemView_ViewBinding(HomeNearByItemView target) {
        this(target, target);
    }

    public HomeNearByItemView_ViewBinding(final HomeNearByItemView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type.
        target.mHeadView = Utils.findRequiredViewAsType(source, R.id.near_by_head, "field 'mHeadView'", RoundedImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.near_by_name, "field 'mNameView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.near_by_item_view, "method 'onClick'");
        // Held so unbind can remove the click listener from the container.
        itemClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HomeNearByItemView target = this.target;
        // The target is nulled before the fields are cleared, so a repeated unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mHeadView = null;
        target.mNameView = null;

        itemClickView.setOnClickListener(null);
        itemClickView = null;
    }
}
