/*
 * Binds CertVideoActivity's VideoView field to the view with id videoView in the source hierarchy,
 * and clears that field again on unbind.
 */
package com.melrivel.sleep.module.mine.page;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class CertVideoActivity_ViewBinding implements Unbinder {
    private CertVideoActivity target;

    public CertVideoActivity_ViewBinding(CertVideoActivity target) {
        // For an activity, the window's decor view is used as the root to search for the bound
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public CertVideoActivity_ViewBinding(CertVideoActivity target, View source) {
        this.target = target;

        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
    }

    @Override
    public void unbind() {
        CertVideoActivity target = this.target;
        // A second unbind call throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
    }
}
