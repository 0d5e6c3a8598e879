/*
 * Wraps a response whose data is a list of channel entries, each with counts, ids, timestamps and
 * a list of joined members held as ChannelJoindJson. The getMsg and setMsg overrides only forward
 * to BaseBean, so message handling matches the base class. The list fields start null, and nothing
 * turns an unset list into an empty one, so callers that iterate must handle null. Data and
 * ChannelJoindJson are both inner classes tied to an outer instance.
 */
package com.android.baselibrary.bean.call;

import com.android.baselibrary.bean.BaseBean;

import java.util.List;

public class VideoListBean extends BaseBean{
    /**
     * This field is null until setData is called; getData returns the stored list itself, so
     * changes made through it show up in this bean.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
    /**
     * Both overrides call the BaseBean versions directly and add no behaviour of their own.
     */
    @Override
    public String getMsg() {
        return super.getMsg();
    }

    @Override
    public void setMsg(String msg) {
        super.setMsg(msg);
    }

    /**
     * Because Data is an inner class, creating one outside needs videoListBean.new Data(). Its
     * primitives default to 0, and its strings and list default to null.
     */
    public class Data{
        private int id;
        private int status;
        private String channelName;
        private int channelSize;
        /**
         * createTime and modifyTime are longs, unlike the string times in other beans here; this
         * class sets no unit for them.
         */
        private long createTime;
        private long modifyTime;
        /**
         * hasGirl is an int rather than a boolean, while ChannelJoindJson uses a boolean isGirl,
         * so any test on hasGirl must compare numbers.
         */
        private int hasGirl;
        private String ipLocationCity;
        private int createType;
        private int createId;
        /**
         * This holds the members listed for the channel; nothing here ties its length to
         * channelSize, so the two can differ.
         */
        private List<ChannelJoindJson> channelJoindJson;
        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getChannelName() {
            return channelName;
        }

        public int getChannelSize() {
            return channelSize;
        }

        public int getCreateId() {
            return createId;
        }

        public int getCreateType() {
            return createType;
        }

        public int getHasGirl() {
            return hasGirl;
        }

        public List<ChannelJoindJson> getChannelJoindJson() {
            return channelJoindJson;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public String getIpLocationCity() {
            return ipLocationCity;
        }
        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setChannelJoindJson(List<ChannelJoindJson> channelJoindJson) {
            this.channelJoindJson = channelJoindJson;
        }

        public void setChannelSize(int channelSize) {
            this.channelSize = channelSize;
        }

        public void setCreateId(int createId) {
            this.createId = createId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreateType(int createType) {
            this.createType = createType;
        }

        public void setHasGirl(int hasGirl) {
            this.hasGirl = hasGirl;
        }

        public void setIpLocationCity(String ipLocationCity) {
            this.ipLocationCity = ipLocationCity;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }
    }

    /**
     * ChannelJoindJson is also inner and holds a reference to its outer VideoListBean; instances
     * built by hand need outer.new ChannelJoindJson().
     */
    public class ChannelJoindJson{
        private String name;
        private int id;
        private boolean isGirl;
        private String headimg;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public boolean getIsGirl() {
            return isGirl;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setIsGirl(boolean isGirl) {
            this.isGirl = isGirl;
        }
    }
}
