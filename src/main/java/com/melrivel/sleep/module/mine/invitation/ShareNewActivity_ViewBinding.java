/*
 * Connects a ShareNewActivity to the views of its layout: the constructor looks up each view by
 * resource id and stores it in a field of the activity, and unbind later sets every one of those
 * fields back to null. The one-argument constructor searches the window's decor view, so it must
 * run after the activity's content view is set. The two-argument form can search any root it is
 * given. unbind can succeed only once per binding, because a second call finds the target already
 * cleared and throws.
 */
package com.melrivel.sleep.module.mine.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.melrivel.sleep.R;

public class ShareNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, and unbind checks it
   * for null to detect a repeated call.
   */
  private ShareNewActivity target;

  /**
   * Uses the whole window as the search root, so every id looked up below has to exist somewhere
   * in the activity's inflated view tree.
   */
  public ShareNewActivity_ViewBinding(ShareNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through findRequiredViewAsType, which throws IllegalStateException naming the
   * quoted field if the id is absent or the view is not of the given class. A layout change that
   * drops or retypes any of these views therefore fails here at bind time, not later when the
   * field is used.
   */
  public ShareNewActivity_ViewBinding(ShareNewActivity target, View source) {
    this.target = target;

    target.shareBottomView = Utils.findRequiredViewAsType(source, R.id.share_bottom_view, "field 'shareBottomView'", LinearLayout.class);
    target.bottomView1 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_1, "field 'bottomView1'", LinearLayout.class);
    target.bottomView2 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_2, "field 'bottomView2'", LinearLayout.class);
    target.bottomView3 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_3, "field 'bottomView3'", LinearLayout.class);
    target.bottomView4 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_4, "field 'bottomView4'", LinearLayout.class);
    target.bottomView5 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_5, "field 'bottomView5'", LinearLayout.class);
    target.shareImageView1 = Utils.findRequiredViewAsType(source, R.id.share_wx_img_view, "field 'shareImageView1'", ImageView.class);
    target.shareImageView2 = Utils.findRequiredViewAsType(source, R.id.share_wx_qun_img_view, "field 'shareImageView2'", ImageView.class);
    target.shareImageView3 = Utils.findRequiredViewAsType(source, R.id.share_friend_img_view, "field 'shareImageView3'", ImageView.class);
    target.shareImageView4 = Utils.findRequiredViewAsType(source, R.id.share_erweima_img_view, "field 'shareImageView4'", ImageView.class);
    target.shareImageView5 = Utils.findRequiredViewAsType(source, R.id.share_lianjie_img_view, "field 'shareImageView5'", ImageView.class);
    target.shareDetailView1 = Utils.findRequiredViewAsType(source, R.id.tv_share_detail1, "field 'shareDetailView1'", TextView.class);
    target.shareDetailView2 = Utils.findRequiredViewAsType(source, R.id.tv_share_detail2, "field 'shareDetailView2'", TextView.class);
    target.shareDetailView3 = Utils.findRequiredViewAsType(source, R.id.tv_share_detail3, "field 'shareDetailView3'", TextView.class);
    target.shareDetailView4 = Utils.findRequiredViewAsType(source, R.id.tv_share_detail4, "field 'shareDetailView4'", TextView.class);
    target.shareDetailImageView1 = Utils.findRequiredViewAsType(source, R.id.iv_share_detail1, "field 'shareDetailImageView1'", ImageView.class);
    target.shareDetailImageView2 = Utils.findRequiredViewAsType(source, R.id.iv_share_detail2, "field 'shareDetailImageView2'", ImageView.class);
    target.shareDetailImageView3 = Utils.findRequiredViewAsType(source, R.id.iv_share_detail3, "field 'shareDetailImageView3'", ImageView.class);
    target.shareDetailImageView4 = Utils.findRequiredViewAsType(source, R.id.iv_share_detail4, "field 'shareDetailImageView4'", ImageView.class);

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", LinearLayout.class);

    // statusView is fetched with findRequiredView and no class argument, so any View type is
    // accepted for it and only its presence is checked.
    target.statusView = Utils.findRequiredView(source, R.id.share_status_tv, "field 'statusView'");
    target.left_icon_title = Utils.findRequiredViewAsType(source, R.id.left_icon_title, "field 'left_icon_title'", ImageView.class);
    target.title_text_view = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'title_text_view'", TextView.class);
    target.toolbar_view = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'toolbar_view'", Toolbar.class);


    target.profitBalance = Utils.findRequiredViewAsType(source, R.id.user_profit, "field 'profitBalance'", TextView.class);
    target.userFriendNum = Utils.findRequiredViewAsType(source, R.id.user_friend, "field 'userFriendNum'", TextView.class);
    target.withDrawBtn = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'withDrawBtn'", TextView.class);
    target.detailBtn = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'detailBtn'", TextView.class);


  }

  @Override
  public void unbind() {
    // Copying the target to a local and clearing the field before nulling the views means the
    // binding stops referencing the activity, and a second call sees null and throws.
    ShareNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulling each field drops the activity's references to its view tree after unbind. Every
    // field set in the constructor is cleared here, so a field added there must be added here too.
    target.shareBottomView = null;
    target.bottomView1 = null;
    target.bottomView2 = null;
    target.bottomView3 = null;
    target.bottomView4 = null;
    target.bottomView5 = null;
    target.shareImageView1 = null;

    target.shareImageView2 = null;
    target.shareImageView3 = null;
    target.shareImageView4 = null;
    target.shareImageView5 = null;
    target.shareDetailView1 = null;
    target.shareDetailView2 = null;
    target.shareDetailView3 = null;
    target.shareDetailView4 = null;
    target.shareDetailImageView1 = null;
    target.shareDetailImageView2 = null;
    target.shareDetailImageView3 = null;
    target.shareDetailImageView4 = null;
    target.appBarLayout = null;
    target.rl_title = null;

    target.statusView = null;
    target.left_icon_title = null;
    target.title_text_view = null;
    target.toolbar_view = null;

    target.profitBalance = null;
    target.userFriendNum = null;
    target.withDrawBtn = null;
    target.detailBtn = null;

  }
}
