/*
 * An empty class with no fields or methods, extending nothing but Object.
 */
package com.android.baselibrary.bean.recharge.first;

public class FirstRechargeBean {
}
