/*
 * Wraps two lists of MatchCrossInfo in a non-static Data class. Each getter returns the stored
 * list itself.
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.info.MatchCrossInfo;

import java.util.ArrayList;
import java.util.List;

public class MatchCrossListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Both lists start as empty ArrayLists, so they read as empty rather than null. That lasts
     * until a setter replaces them; passing null brings null back.
     */
    public class Data {
        //被邀请连麦
        private List<MatchCrossInfo> link_room = new ArrayList<>();
        //邀请连麦
        private List<MatchCrossInfo> linked_room = new ArrayList<>();

        public List<MatchCrossInfo> getLink_room() {
            return link_room;
        }

        public void setLink_room(List<MatchCrossInfo> link_room) {
            this.link_room = link_room;
        }

        public List<MatchCrossInfo> getLinked_room() {
            return linked_room;
        }

        public void setLinked_room(List<MatchCrossInfo> linked_room) {
            this.linked_room = linked_room;
        }
    }
}
