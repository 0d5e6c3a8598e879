/*
 * Carries only BaseBean's fields; its nested DataList type declares no members.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class DiaryBean extends BaseBean {

    public static class DataList {
    }
}
