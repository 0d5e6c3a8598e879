/*
 * Declares an empty class with no fields or methods.
 */
package com.android.baselibrary.bean.friend;

public class FriendExtraInfo {
}
