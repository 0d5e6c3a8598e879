/*
 * Wraps a response whose Data part holds a list of GirlInfoBean entries, each with room, channel,
 * creator, type and id fields. Unlike the other beans here, Data starts its list as an empty
 * ArrayList rather than null. Both nested classes are static and can be built without an outer
 * GirlStatusBean.
 */
package com.android.baselibrary.bean.conversation;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class GirlStatusBean  extends BaseBean{

    /**
     * data itself has no initial value, so getData returns null until set, even though Data's own
     * list has a default.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    public  static  class  GirlInfoBean {
        private int room_id;
        private String channel_name;
        private int create_id;
        /**
         * type and room_type are separate ints with no range defined here; both read 0 when unset.
         */
        private int type;
        private int room_type;
        private int girl_id;

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public int getCreate_id() {
            return create_id;
        }

        public void setCreate_id(int create_id) {
            this.create_id = create_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getRoom_type() {
            return room_type;
        }

        public void setRoom_type(int room_type) {
            this.room_type = room_type;
        }

        public int getGirl_id() {
            return girl_id;
        }

        public void setGirl_id(int girl_id) {
            this.girl_id = girl_id;
        }
    }

    public static  class Data {
        /**
         * Example: new Data().getGirl_status().size() is 0, so a loop over a fresh Data runs zero
         * times instead of failing. setGirl_status replaces the list reference rather than copying
         * entries into it, so passing null brings null back.
         */
        private List<GirlInfoBean> girl_status=new ArrayList<>();

        public List<GirlInfoBean> getGirl_status() {
            return girl_status;
        }

        public void setGirl_status(List<GirlInfoBean> girl_status) {
            this.girl_status = girl_status;
        }
    }
}
