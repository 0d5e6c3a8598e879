/*
 * An empty class with no fields or methods.
 */
package com.melrivel.common.entity.conversation;

public class MakerReplyBean {
}
