/*
 * A BaseBean subtype whose nested AudioBtnInfo class has no fields.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;

public class AudioBtnBean extends BaseBean {

    public static class AudioBtnInfo {
    }
}
