/*
 * Binds the widget fields of ConversationActivity to views in its layout under ButterKnife's
 * Unbinder contract. The constructor looks up each id under a root view and casts it to the
 * field's type, and fails when a view is absent. unbind releases those references.
 */
package com.melrivel.sleep.module.conversation.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.gifts.animview.GiftRootLayout;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.group.ui.GroupInMatchView;

public class ConversationActivity_ViewBinding implements Unbinder {
    private ConversationActivity target;

    @UiThread
    public ConversationActivity_ViewBinding(ConversationActivity target) {
        // When no root is given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws if the id is missing or the view has a different
        // type, and the quoted field name appears in that error.
        target.audioButton = Utils.findRequiredViewAsType(source, R.id.audio_btn, "field 'audioButton'", ImageView.class);
        target.videoButton = Utils.findRequiredViewAsType(source, R.id.video_btn, "field 'videoButton'", ImageView.class);
        target.mAlertView = Utils.findRequiredViewAsType(source, R.id.cart_alert_view, "field 'mAlertView'", TextView.class);
        target.mGroupInMatchView = Utils.findRequiredViewAsType(source, R.id.group_in_match_view, "field 'mGroupInMatchView'", GroupInMatchView.class);
        target.phoneBack = Utils.findRequiredViewAsType(source, R.id.phone_back, "field 'phoneBack'", RelativeLayout.class);
        target.mGiftRootLayout = Utils.findRequiredViewAsType(source, R.id.gift_root, "field 'mGiftRootLayout'", GiftRootLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the activity's views be released after unbind.
        target.audioButton = null;
        target.videoButton = null;
        target.mAlertView = null;
        target.mGroupInMatchView = null;
        target.phoneBack = null;
        target.mGiftRootLayout = null;
    }
}
