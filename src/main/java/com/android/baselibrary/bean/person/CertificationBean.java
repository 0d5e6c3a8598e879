/*
 * Declares nothing beyond BaseBean; it exists only as a named response type.
 */
package com.android.baselibrary.bean.person;

import com.android.baselibrary.bean.BaseBean;

public class CertificationBean extends BaseBean {
}
