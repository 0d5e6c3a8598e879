/*
 * Looks up each EarningActivity view by id and assigns it to the matching field, then clears those
 * fields on unbind. Utils.findRequiredViewAsType throws if an id is missing from the layout or has
 * the wrong view type, so the activity's layout must contain all eight ids.
 */
package com.melrivel.sleep.module.person.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class EarningActivity_ViewBinding implements Unbinder {
  private EarningActivity target;

  @UiThread
  public EarningActivity_ViewBinding(EarningActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningActivity_ViewBinding(EarningActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.blance = Utils.findRequiredViewAsType(source, R.id.earning_top_blance, "field 'blance'", TextView.class);
    target.earnBtn = Utils.findRequiredViewAsType(source, R.id.earning_button, "field 'earnBtn'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.earning_ListView, "field 'listView'", ListView.class);
    target.earning_count = Utils.findRequiredViewAsType(source, R.id.earning_count, "field 'earning_count'", TextView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.alipayname_text, "field 'nameEdit'", EditText.class);
    target.numberEdit = Utils.findRequiredViewAsType(source, R.id.alipaynumber_text, "field 'numberEdit'", EditText.class);
    target.changeAccount = Utils.findRequiredViewAsType(source, R.id.change_account, "field 'changeAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningActivity target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means a second call hits the check above.
    this.target = null;

    target.scrollView = null;
    target.blance = null;
    target.earnBtn = null;
    target.listView = null;
    target.earning_count = null;
    target.nameEdit = null;
    target.numberEdit = null;
    target.changeAccount = null;
  }
}
