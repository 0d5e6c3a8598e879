/*
 * Connects an activity's layout to its fields and click handling. The constructor finds each
 * required view by id under a source root, casts it to its field's type and stores it on the
 * target, then attaches a debouncing click listener to nineteen views, all of which forward to the
 * single target.onClick method. Each view that gets a listener is also kept in this binding's own
 * fields so that unbind can detach it later. unbind clears the target's view fields and every
 * listener, and works only once; a second call throws.
 */
package com.melrivel.girlcentre;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity and each clickable view so that unbind can undo what the constructor set up.
 */
public class GirlCentreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards; unbind reads this to detect
   * bindings that are already cleared.
   */
  private GirlCentreActivity target;

  /**
   * Each of these fields keeps one view that received a click listener. This includes rl_hello,
   * home_hello_help, dynamic_help and tv_match, which have no field on the activity, so these
   * fields are their only reference here.
   */
  private View helloHelpClick;
  private View makerBtnClick;
  private View makerHelpClick;
  private View inviteBtnClick;
  private View inviteHelpClick;
  private View dayBtnClick;
  private View dayHelpClick;
  private View setInfoClick;
  private View videoShowClick;
  private View permissionClick;
  private View singleProClick;
  private View randomClick;
  private View exclusiveClick;
  private View partyClick;
  private View audioClick;
  private View helloClick;
  private View homeHelloHelpClick;
  private View dynamicHelpClick;
  private View matchClick;

  /**
   * Uses the window's decor view as the lookup root, so any id in the activity's whole hierarchy
   * can be found. The content view must already be inflated, or the required lookups throw.
   */
  public GirlCentreActivity_ViewBinding(GirlCentreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets the lookups be scoped to any root view that contains these ids, not only the activity
   * window.
   */
  public GirlCentreActivity_ViewBinding(final GirlCentreActivity target, View source) {
    this.target = target;

    // Scratch reference, reused for each view that is both a field and a click target.
    View view;
    // findRequiredViewAsType finds and casts in one step. The quoted text is used only to label
    // the error when the id is missing or the view has the wrong type.
    target.helloText = Utils.findRequiredViewAsType(source, R.id.hello_text, "field 'helloText'", TextView.class);
    // For views that are also clicked, the raw View is found first. The same object is then cast
    // into the activity field and kept in a listener field for later removal.
    view = Utils.findRequiredView(source, R.id.hello_help, "field 'helloHelp' and method 'onClick'");
    target.helloHelp = Utils.castView(view, R.id.hello_help, "field 'helloHelp'", ImageView.class);
    helloHelpClick = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap normally
    // reaches onClick once. Only doClick is overridden to add behaviour.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on because every listener here calls the same method. For
        // example, a tap on sw_maker arrives with that ImageView, and onClick must tell the views
        // apart itself, such as by id.
        target.onClick(p0);
      }
    });
    // sw_maker, sw_invite and sw_day follow the same steps as hello_help: find, cast to ImageView,
    // remember the view, then listen.
    view = Utils.findRequiredView(source, R.id.sw_maker, "field 'makerBtn' and method 'onClick'");
    target.makerBtn = Utils.castView(view, R.id.sw_maker, "field 'makerBtn'", ImageView.class);
    makerBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.makerText = Utils.findRequiredViewAsType(source, R.id.maker_text, "field 'makerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.maker_help, "field 'makerHelp' and method 'onClick'");
    target.makerHelp = Utils.castView(view, R.id.maker_help, "field 'makerHelp'", ImageView.class);
    makerHelpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_invite, "field 'inviteBtn' and method 'onClick'");
    target.inviteBtn = Utils.castView(view, R.id.sw_invite, "field 'inviteBtn'", ImageView.class);
    inviteBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inviteText = Utils.findRequiredViewAsType(source, R.id.invite_text, "field 'inviteText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_help, "field 'inviteHelp' and method 'onClick'");
    target.inviteHelp = Utils.castView(view, R.id.invite_help, "field 'inviteHelp'", ImageView.class);
    inviteHelpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_day, "field 'dayBtn' and method 'onClick'");
    target.dayBtn = Utils.castView(view, R.id.sw_day, "field 'dayBtn'", ImageView.class);
    dayBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dayText = Utils.findRequiredViewAsType(source, R.id.day_text, "field 'dayText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.day_help, "field 'dayHelp' and method 'onClick'");
    target.dayHelp = Utils.castView(view, R.id.day_help, "field 'dayHelp'", ImageView.class);
    dayHelpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The task title, rows, tip and finish marks are bound without click listeners. unbind only
    // nulls these fields and has no listener to remove.
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'taskTitle'", TextView.class);
    target.taskDynamicView = Utils.findRequiredViewAsType(source, R.id.ll_dynamic, "field 'taskDynamicView'", LinearLayout.class);
    target.taskDynamicInfoView = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_info, "field 'taskDynamicInfoView'", LinearLayout.class);
    target.taskDynamicFinishView = Utils.findRequiredViewAsType(source, R.id.dynamic_finish, "field 'taskDynamicFinishView'", ImageView.class);
    target.taskHomeHelloView = Utils.findRequiredViewAsType(source, R.id.ll_home_hello, "field 'taskHomeHelloView'", LinearLayout.class);
    target.taskHomeHelloInfoView = Utils.findRequiredViewAsType(source, R.id.ll_home_hello_info, "field 'taskHomeHelloInfoView'", LinearLayout.class);
    target.taskHomeHelloFinishView = Utils.findRequiredViewAsType(source, R.id.home_hello_finish, "field 'taskHomeHelloFinishView'", ImageView.class);
    target.taskReplyView = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'taskReplyView'", LinearLayout.class);
    target.taskReplyTipView = Utils.findRequiredViewAsType(source, R.id.reply_tip, "field 'taskReplyTipView'", TextView.class);
    target.taskReplyFinishView = Utils.findRequiredViewAsType(source, R.id.reply_finish, "field 'taskReplyFinishView'", ImageView.class);
    target.taskGiftView = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'taskGiftView'", LinearLayout.class);
    target.taskGiftFinishView = Utils.findRequiredViewAsType(source, R.id.gift_finish, "field 'taskGiftFinishView'", ImageView.class);
    target.taskVideoView = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'taskVideoView'", LinearLayout.class);
    target.taskVideoFinishView = Utils.findRequiredViewAsType(source, R.id.video_finish, "field 'taskVideoFinishView'", ImageView.class);
    // ll_info must be a RelativeLayout in the layout, because castView checks the view against
    // that class and throws on a mismatch.
    view = Utils.findRequiredView(source, R.id.ll_info, "field 'setInfoView' and method 'onClick'");
    target.setInfoView = Utils.castView(view, R.id.ll_info, "field 'setInfoView'", RelativeLayout.class);
    setInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The point views are stored as plain View, so no cast is made and any view type at that id is
    // accepted.
    target.infoPointView = Utils.findRequiredView(source, R.id.point_info, "field 'infoPointView'");
    view = Utils.findRequiredView(source, R.id.ll_video_show, "field 'setVideoShowView' and method 'onClick'");
    target.setVideoShowView = Utils.castView(view, R.id.ll_video_show, "field 'setVideoShowView'", RelativeLayout.class);
    videoShowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoShowPointView = Utils.findRequiredView(source, R.id.point_video_show, "field 'videoShowPointView'");
    view = Utils.findRequiredView(source, R.id.ll_permission, "field 'setPermissionView' and method 'onClick'");
    // The id ll_permission must name a TextView in the layout, since castView checks against that
    // class when binding.
    target.setPermissionView = Utils.castView(view, R.id.ll_permission, "field 'setPermissionView'", TextView.class);
    permissionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five option views from tv_single_pro to tv_audio are TextViews that are both stored on
    // the activity and wired to onClick.
    view = Utils.findRequiredView(source, R.id.tv_single_pro, "field 'singleProView' and method 'onClick'");
    target.singleProView = Utils.castView(view, R.id.tv_single_pro, "field 'singleProView'", TextView.class);
    singleProClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_random, "field 'randomView' and method 'onClick'");
    target.randomView = Utils.castView(view, R.id.tv_random, "field 'randomView'", TextView.class);
    randomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exclusive, "field 'exclusiveView' and method 'onClick'");
    target.exclusiveView = Utils.castView(view, R.id.tv_exclusive, "field 'exclusiveView'", TextView.class);
    exclusiveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_party, "field 'partyView' and method 'onClick'");
    target.partyView = Utils.castView(view, R.id.tv_party, "field 'partyView'", TextView.class);
    partyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'audioView' and method 'onClick'");
    target.audioView = Utils.castView(view, R.id.tv_audio, "field 'audioView'", TextView.class);
    audioClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views need only a click handler, so they are found without a cast and never
    // assigned to the activity. The description string therefore names just the method.
    view = Utils.findRequiredView(source, R.id.rl_hello, "method 'onClick'");
    helloClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_hello_help, "method 'onClick'");
    homeHelloHelpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic_help, "method 'onClick'");
    dynamicHelpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_match, "method 'onClick'");
    matchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run at most once per binding. It removes every listener the constructor set and nulls
   * every view field it assigned, leaving the activity without references into the layout.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the activity's fields are still
    // reachable.
    GirlCentreActivity target = this.target;
    // A second call finds target already null and throws here, rather than running on with
    // references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the guard above trips on any later call even if a
    // step below throws.
    this.target = null;

    // Nulling the view fields lets the activity outlive its layout without holding it. Any later
    // use of these fields then fails with a NullPointerException instead of touching stale views.
    target.helloText = null;
    target.helloHelp = null;
    target.makerBtn = null;
    target.makerText = null;
    target.makerHelp = null;
    target.inviteBtn = null;
    target.inviteText = null;
    target.inviteHelp = null;
    target.dayBtn = null;
    target.dayText = null;
    target.dayHelp = null;
    target.taskTitle = null;
    target.taskDynamicView = null;
    target.taskDynamicInfoView = null;
    target.taskDynamicFinishView = null;
    target.taskHomeHelloView = null;
    target.taskHomeHelloInfoView = null;
    target.taskHomeHelloFinishView = null;
    target.taskReplyView = null;
    target.taskReplyTipView = null;
    target.taskReplyFinishView = null;
    target.taskGiftView = null;
    target.taskGiftFinishView = null;
    target.taskVideoView = null;
    target.taskVideoFinishView = null;
    target.setInfoView = null;
    target.infoPointView = null;
    target.setVideoShowView = null;
    target.videoShowPointView = null;
    target.setPermissionView = null;
    target.singleProView = null;
    target.randomView = null;
    target.exclusiveView = null;
    target.partyView = null;
    target.audioView = null;

    // Removing a listener drops the anonymous listener that captured target, so the view no longer
    // holds the activity. Each listener field is then nulled so this binding releases the view
    // too.
    helloHelpClick.setOnClickListener(null);
    helloHelpClick = null;
    makerBtnClick.setOnClickListener(null);
    makerBtnClick = null;
    makerHelpClick.setOnClickListener(null);
    makerHelpClick = null;
    inviteBtnClick.setOnClickListener(null);
    inviteBtnClick = null;
    inviteHelpClick.setOnClickListener(null);
    inviteHelpClick = null;
    dayBtnClick.setOnClickListener(null);
    dayBtnClick = null;
    dayHelpClick.setOnClickListener(null);
    dayHelpClick = null;
    setInfoClick.setOnClickListener(null);
    setInfoClick = null;
    videoShowClick.setOnClickListener(null);
    videoShowClick = null;
    permissionClick.setOnClickListener(null);
    permissionClick = null;
    singleProClick.setOnClickListener(null);
    singleProClick = null;
    randomClick.setOnClickListener(null);
    randomClick = null;
    exclusiveClick.setOnClickListener(null);
    exclusiveClick = null;
    partyClick.setOnClickListener(null);
    partyClick = null;
    audioClick.setOnClickListener(null);
    audioClick = null;
    // The four listener-only views are detached in the same way; they have no activity field to
    // null above.
    helloClick.setOnClickListener(null);
    helloClick = null;
    homeHelloHelpClick.setOnClickListener(null);
    homeHelloHelpClick = null;
    dynamicHelpClick.setOnClickListener(null);
    dynamicHelpClick = null;
    matchClick.setOnClickListener(null);
    matchClick = null;
  }
}
