/*
 * Binds the five view fields of ChatReplyActivity to views found by layout id, and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. findRequiredViewAsType throws when an id is missing or has the wrong
 * type, so binding fails at construction instead of leaving a null field. unbind nulls the fields
 * and the target, and a second unbind throws IllegalStateException.
 */
package com.melrivel.sleep.module.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class ChatReplyActivity_ViewBinding implements Unbinder {
  private ChatReplyActivity target;

  public ChatReplyActivity_ViewBinding(ChatReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatReplyActivity_ViewBinding(ChatReplyActivity target, View source) {
    this.target = target;

    target.btnReply = Utils.findRequiredViewAsType(source, R.id.btn_reply, "field 'btnReply'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.editBack = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'editBack'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_view, "field 'editText'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnReply = null;
    target.recyclerView = null;
    target.editBack = null;
    target.editText = null;
    target.btnCommit = null;
  }
}
