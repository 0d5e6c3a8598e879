/*
 * Wires the seven view fields of CommontActivity to their layout ids and clears them again on
 * unbind. The one-argument constructor looks the views up under the window's decor view, the other
 * under any root it is given. Utils.findRequiredViewAsType fails when an id is missing or its view
 * has another type, naming the field in its message. unbind nulls every field and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.melrivel.sleep.module.comment.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baselibrary.widget.star.StarLayout;
import com.melrivel.sleep.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CommontActivity_ViewBinding implements Unbinder {
  private CommontActivity target;

  public CommontActivity_ViewBinding(CommontActivity target) {
    // The activity's content must already be set, since every lookup runs against its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommontActivity_ViewBinding(CommontActivity target, View source) {
    this.target = target;

    target.headView = Utils.findRequiredViewAsType(source, R.id.comment_head_view, "field 'headView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.comment_name_view, "field 'nameView'", TextView.class);
    target.starLayout = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starLayout'", StarLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.comment_flow_view, "field 'mFlowLayout'", TagFlowLayout.class);
    target.help_text_btn = Utils.findRequiredViewAsType(source, R.id.help_text_btn, "field 'help_text_btn'", TextView.class);
    target.commtent_button = Utils.findRequiredViewAsType(source, R.id.commtent_button, "field 'commtent_button'", Button.class);
    target.comment_text_view = Utils.findRequiredViewAsType(source, R.id.comment_text_view, "field 'comment_text_view'", EditText.class);
  }

  @Override
  public void unbind() {
    CommontActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headView = null;
    target.nameView = null;
    target.starLayout = null;
    target.mFlowLayout = null;
    target.help_text_btn = null;
    target.commtent_button = null;
    target.comment_text_view = null;
  }
}
