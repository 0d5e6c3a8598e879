/*
 * Type with no fields or methods; its instances carry no data.
 */
package com.android.baselibrary.bean.call;

public class SetGiftBean {
}
