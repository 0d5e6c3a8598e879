/*
 * Callback invoked with an integer action index when a gift animation ends.
 */
package com.melrivel.gifts.animview;

public interface GiftAnimListener {
    void giftAnimEnd(int action_index);
}
