/*
 * An empty class with no fields, no methods and no BaseBean parent.
 */
package com.melrivel.common.entity.dynamic;

public class DynamicFocusBean {
}
