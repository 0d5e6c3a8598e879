/*
 * An empty class with no fields or methods and no parent other than Object.
 */
package com.melrivel.common.entity.gifts;

public class GiftBagBean {
}
