/*
 * Stand-in for the old Weibo SDK 3.x com.sina.weibo.sdk.api.share.BaseResponse: the type of a
 * share result (no Weibo client is reachable here, so none is ever delivered).
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
}
