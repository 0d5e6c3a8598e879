/*
 * Response wrapper over BaseBean whose data field nests a Data object listing MineRoomSkinInfo
 * entries; either level stays null when absent.
 */
package com.melrivel.common.entity.mine;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class MineRoomSkinListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<MineRoomSkinInfo> list;

        public List<MineRoomSkinInfo> getList() {
            return list;
        }
    }
}
