/*
 * Declares only an empty nested VideoBtnInfo, and neither class adds fields or methods of its own.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;

public class VideoBtnBean extends BaseBean {

    public static class VideoBtnInfo {
    }
}
