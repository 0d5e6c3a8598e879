/*
 * Callbacks for showing a given GiftBottomView and for dismissing the gift view.
 */
package com.melrivel.gifts;

import com.melrivel.gifts.ui.nomal.GiftBottomView;

public interface GiftChatListener {

	void showGiftView(GiftBottomView giftBottomView);
	void dismissGiftView();

}
