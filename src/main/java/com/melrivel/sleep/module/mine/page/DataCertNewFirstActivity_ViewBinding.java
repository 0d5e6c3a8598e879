/*
 * Binds four views of DataCertNewFirstActivity by id: the need header, both content sentences and
 * the commit ImageView. unbind clears them and refuses a second call with IllegalStateException.
 */
package com.melrivel.sleep.module.mine.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class DataCertNewFirstActivity_ViewBinding implements Unbinder {
  private DataCertNewFirstActivity target;

  public DataCertNewFirstActivity_ViewBinding(DataCertNewFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a different order from the field declarations, which is fine because each field
   * is set independently. A missing id stops construction with an exception naming that field.
   */
  public DataCertNewFirstActivity_ViewBinding(DataCertNewFirstActivity target, View source) {
    this.target = target;

    target.needTextView = Utils.findRequiredViewAsType(source, R.id.cert_need_view, "field 'needTextView'", TextView.class);
    target.contentTextView1 = Utils.findRequiredViewAsType(source, R.id.cert_content_1_view, "field 'contentTextView1'", TextView.class);
    target.contentTextView2 = Utils.findRequiredViewAsType(source, R.id.cert_content_2_view, "field 'contentTextView2'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.cert_first_btn, "field 'commitBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    DataCertNewFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind throw.
    this.target = null;

    // Clears the same four fields that the constructor set.
    target.needTextView = null;
    target.contentTextView1 = null;
    target.contentTextView2 = null;
    target.commitBtn = null;
  }
}
