/*
 * Declares an empty class that has no fields or methods and carries no data.
 */
package com.android.baselibrary.service.bean.friend;

public class FriendExtraInfo {
}
