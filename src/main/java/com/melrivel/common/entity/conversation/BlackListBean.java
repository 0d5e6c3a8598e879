/*
 * A BaseBean subtype whose nested ListBean holds one entry's type id, type and name, all readable
 * only through getters.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;

public class BlackListBean extends BaseBean {

    public static class ListBean {

        private int typeId;

        private int type;

        private String name;

        public int getTypeId() {
            return typeId;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
