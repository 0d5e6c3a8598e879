/*
 * Binds the views in SayHelloAudioActivity's layout to that activity's fields and clears them
 * again. The one-argument constructor uses the window's decor view as the search root. The
 * two-argument form looks up each id under the given source view and fails if a required view is
 * missing or has the wrong type. unbind may run only once: it drops the target and sets every
 * bound field back to null.
 */
package com.melrivel.sleep.module.mine.hello.page;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class SayHelloAudioActivity_ViewBinding implements Unbinder {
    private SayHelloAudioActivity target;

    public SayHelloAudioActivity_ViewBinding(SayHelloAudioActivity target) {
        // The decor view is used as the root, so the activity's content view must already be set
        // before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public SayHelloAudioActivity_ViewBinding(SayHelloAudioActivity target, View source) {
        this.target = target;

        // The quoted field description goes into the error message when the id is absent or the
        // view cannot be cast to the requested class.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recyclerView'", RecyclerView.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", LinearLayout.class);
        target.ll_add_view = Utils.findRequiredViewAsType(source, R.id.ll_add_view, "field 'll_add_view'", LinearLayout.class);
        // add_close is fetched with findRequiredView and no type, so it is held as a plain View.
        target.add_close = Utils.findRequiredView(source, R.id.add_close, "field 'add_close'");
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", LinearLayout.class);
        target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", ImageView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", TextView.class);
        target.ll_play = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'll_play'", LinearLayout.class);
        target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.iv_reset = Utils.findRequiredViewAsType(source, R.id.iv_reset, "field 'iv_reset'", ImageView.class);
        target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    }

    @Override
    public void unbind() {
        SayHelloAudioActivity target = this.target;
        // A second call finds target already null and throws, so unbinding twice is treated as an
        // error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnAdd = null;
        target.ll_add_view = null;
        target.add_close = null;
        target.iv_close = null;
        target.ll_record = null;
        target.iv_record = null;
        target.et_name = null;
        target.btn_commit = null;
        target.ll_play = null;
        target.iv_play = null;
        target.tv_time = null;
        target.iv_reset = null;
        target.tv_reset = null;
    }
}
