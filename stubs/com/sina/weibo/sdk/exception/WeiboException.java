/*
 * Stand-in for the old Weibo SDK 3.x com.sina.weibo.sdk.exception.WeiboException: the type of an
 * auth failure (no Weibo client is reachable here, so none is ever raised).
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
