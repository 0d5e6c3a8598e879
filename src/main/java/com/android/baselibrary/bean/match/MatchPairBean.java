/*
 * Adds nothing to BaseBean; it carries only BaseBean's own members.
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchPairBean extends BaseBean {
}
