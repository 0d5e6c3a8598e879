/*
 * Attaches SkinSetActivity's two view fields and its onClick handler to views found under a root;
 * the one-argument constructor uses the window's decor view as that root. Each of the four buttons
 * gets a debouncing listener that forwards the clicked view to target.onClick, and the button is
 * kept in a field so unbind can detach it. unbind clears the target's fields and every listener,
 * and a second call throws.
 */
package com.melrivel.sleep.module.setting.page;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class SkinSetActivity_ViewBinding implements Unbinder {
    private SkinSetActivity target;

    public SkinSetActivity_ViewBinding(SkinSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SkinSetActivity_ViewBinding(final SkinSetActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent, using the given description in the message.
        target.mStatusView = Utils.findRequiredView(source, R.id.skin_status_bar, "field 'mStatusView'");
        target.mSkinRootView = Utils.findRequiredViewAsType(source, R.id.skin_root_view, "field 'mSkinRootView'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.skin_beauty_btn, "method 'onClick'");
        this.skinBeautyBtn = view;
        // The debouncing listener drops clicks that arrive too soon after an earlier one before
        // calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.skin_lv_btn, "method 'onClick'");
        this.skinLvBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.skin_save_view, "method 'onClick'");
        this.skinSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.skin_back_btn, "method 'onClick'");
        this.skinBackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The target field doubles as the bound marker: null means unbind already ran, which
        // triggers the exception.
        SkinSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusView = null;
        target.mSkinRootView = null;

        // Listeners are removed before the fields are nulled so the views no longer point back at
        // the activity.
        skinBeautyBtn.setOnClickListener(null);
        skinBeautyBtn = null;
        skinLvBtn.setOnClickListener(null);
        skinLvBtn = null;
        skinSaveView.setOnClickListener(null);
        skinSaveView = null;
        skinBackBtn.setOnClickListener(null);
        skinBackBtn = null;
    }

    private View skinBeautyBtn;
    private View skinLvBtn;
    private View skinSaveView;
    private View skinBackBtn;
}
