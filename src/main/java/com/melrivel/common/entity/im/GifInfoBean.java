/*
 * An empty class with no fields or methods of its own.
 */
package com.melrivel.common.entity.im;

public class GifInfoBean {
}
