/*
 * Binds AuditActivity's wechatView to its layout view and clears it on unbind. The one-argument
 * constructor looks the view up under the window's decor view.
 */
package com.melrivel.sleep.module.mine.page;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class AuditActivity_ViewBinding implements Unbinder {
  private AuditActivity target;

  public AuditActivity_ViewBinding(AuditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuditActivity_ViewBinding(AuditActivity target, View source) {
    this.target = target;

    target.wechatView = Utils.findRequiredViewAsType(source, R.id.audit_txt3_2, "field 'wechatView'", TextView.class);
  }

  @Override
  public void unbind() {
    AuditActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatView = null;
  }
}
