/*
 * Binds twenty-two views of a DailyTaskActivity by resource id and writes them into the activity's
 * fields. The first is a ConvenientBanner. The rest are seven task triples, each holding a
 * RelativeLayout background, a LinearLayout tip and a TextView finish label. Creating the binding
 * performs every lookup at once, so it must happen after the layout is inflated. unbind later
 * clears the same fields so the activity stops holding its views.
 */
package com.melrivel.sleep.module.mine.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melrivel.sleep.R;

public class DailyTaskActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null afterwards marks the binding as spent.
   */
  private DailyTaskActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public DailyTaskActivity_ViewBinding(DailyTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order listed. The first missing id or wrong widget type stops construction
   * with an exception that carries the quoted field description, and the fields after it stay
   * unset.
   */
  public DailyTaskActivity_ViewBinding(DailyTaskActivity target, View source) {
    this.target = target;

    // The banner is the one view that is not part of a task triple.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.task_banner, "field 'bannerView'", ConvenientBanner.class);
    // From here on each task follows the same back, tip and finish pattern, with ids built from
    // the task's name.
    target.signBack = Utils.findRequiredViewAsType(source, R.id.task_sign_back, "field 'signBack'", RelativeLayout.class);
    target.signTipView = Utils.findRequiredViewAsType(source, R.id.task_sign_tip, "field 'signTipView'", LinearLayout.class);
    target.signFinishText = Utils.findRequiredViewAsType(source, R.id.task_sign_finish, "field 'signFinishText'", TextView.class);
    target.infoBack = Utils.findRequiredViewAsType(source, R.id.task_info_back, "field 'infoBack'", RelativeLayout.class);
    target.infoTipView = Utils.findRequiredViewAsType(source, R.id.task_info_tip, "field 'infoTipView'", LinearLayout.class);
    target.infoFinishText = Utils.findRequiredViewAsType(source, R.id.task_info_finish, "field 'infoFinishText'", TextView.class);
    target.dynamicBack = Utils.findRequiredViewAsType(source, R.id.task_dynamic_back, "field 'dynamicBack'", RelativeLayout.class);
    target.dynamicTipView = Utils.findRequiredViewAsType(source, R.id.task_dynamic_tip, "field 'dynamicTipView'", LinearLayout.class);
    target.dynamicFinishText = Utils.findRequiredViewAsType(source, R.id.task_dynamic_finish, "field 'dynamicFinishText'", TextView.class);
    target.helloBack = Utils.findRequiredViewAsType(source, R.id.task_hello_back, "field 'helloBack'", RelativeLayout.class);
    target.helloTipView = Utils.findRequiredViewAsType(source, R.id.task_hello_tip, "field 'helloTipView'", LinearLayout.class);
    target.helloFinishText = Utils.findRequiredViewAsType(source, R.id.task_hello_finish, "field 'helloFinishText'", TextView.class);
    target.inviteBack = Utils.findRequiredViewAsType(source, R.id.task_invite_back, "field 'inviteBack'", RelativeLayout.class);
    target.inviteTipView = Utils.findRequiredViewAsType(source, R.id.task_invite_tip, "field 'inviteTipView'", LinearLayout.class);
    target.inviteFinishText = Utils.findRequiredViewAsType(source, R.id.task_invite_finish, "field 'inviteFinishText'", TextView.class);
    target.shareBack = Utils.findRequiredViewAsType(source, R.id.task_share_back, "field 'shareBack'", RelativeLayout.class);
    target.shareTipView = Utils.findRequiredViewAsType(source, R.id.task_share_tip, "field 'shareTipView'", LinearLayout.class);
    target.shareFinishText = Utils.findRequiredViewAsType(source, R.id.task_share_finish, "field 'shareFinishText'", TextView.class);
    // This is the last triple. Adding a task means adding its three lookups here and three
    // matching null assignments in unbind.
    target.advideoBack = Utils.findRequiredViewAsType(source, R.id.task_advideo_back, "field 'advideoBack'", RelativeLayout.class);
    target.advideoTipView = Utils.findRequiredViewAsType(source, R.id.task_advideo_tip, "field 'advideoTipView'", LinearLayout.class);
    target.advideoFinishText = Utils.findRequiredViewAsType(source, R.id.task_advideo_finish, "field 'advideoFinishText'", TextView.class);
  }

  @Override
  public void unbind() {
    DailyTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the binding drop its own reference first while the activity's fields are
    // still cleared through it.
    this.target = null;

    // Every field set in the constructor is nulled here in the same order. A field left out would
    // keep its view reachable from the activity.
    target.bannerView = null;
    target.signBack = null;
    target.signTipView = null;
    target.signFinishText = null;
    target.infoBack = null;
    target.infoTipView = null;
    target.infoFinishText = null;
    target.dynamicBack = null;
    target.dynamicTipView = null;
    target.dynamicFinishText = null;
    target.helloBack = null;
    target.helloTipView = null;
    target.helloFinishText = null;
    target.inviteBack = null;
    target.inviteTipView = null;
    target.inviteFinishText = null;
    target.shareBack = null;
    target.shareTipView = null;
    target.shareFinishText = null;
    target.advideoBack = null;
    target.advideoTipView = null;
    target.advideoFinishText = null;
  }
}
