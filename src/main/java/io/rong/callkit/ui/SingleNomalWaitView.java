/*
 * Shows the waiting screen of a normal call from single_nomal_wait_layout with the portrait, name
 * and random-call tag. It has no reminder text. Setters ignore null arguments and keep prior
 * content.
 */
package io.rong.callkit.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.rong.callkit.R;
import io.rong.imkit.widget.AsyncImageView;

public class SingleNomalWaitView extends FrameLayout {

  private TextView randomTextView;

  private AsyncImageView asyncImageView;
  private TextView userNameTextView;


  public SingleNomalWaitView(@NonNull Context context) {
    super(context);

    // The lookups that follow depend on this inflation having attached the layout's children.
    LayoutInflater.from(context).inflate(R.layout.single_nomal_wait_layout, this);
    asyncImageView = findViewById(R.id.rc_voip_user_portrait);
    userNameTextView = findViewById(R.id.rc_voip_user_name);
    randomTextView = (TextView) findViewById(R.id.random_text_view);
  }

  public void setUserName(String userName) {
    if (userName != null) {
      userNameTextView.setText(userName);
    }
  }

  /**
   * Passes rc_default_portrait as the fallback image to setResource.
   */
  public void setImageUri(String imageUri) {
    if (imageUri != null) {
      asyncImageView.setResource(imageUri, R.drawable.rc_default_portrait);
    }
  }

  /**
   * 显示随机通话标识
   * @param isShow
   */
  public void showRandomTag(boolean isShow){
    // GONE removes the tag from layout entirely instead of just hiding it.
    if(isShow){
      randomTextView.setVisibility(VISIBLE);
    }else{
      randomTextView.setVisibility(GONE);
    }
  }
}
