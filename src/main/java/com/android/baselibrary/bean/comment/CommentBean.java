/*
 * Wraps a response whose Data part splits comment entries into two lists, good and bad, both
 * holding CommentData. Each CommentData holds an id, an order number, a type, a tag and two time
 * strings. Both nested classes are inner, so every instance keeps a reference to a CommentBean and
 * must be created through one. No getter replaces null, so unset lists come back null and must be
 * checked before iterating.
 */
package com.android.baselibrary.bean.comment;

import com.android.baselibrary.bean.BaseBean;

import java.util.List;

public class CommentBean extends BaseBean{

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        /**
         * The same CommentData type fills both lists; an entry's group comes only from the list it
         * is placed in.
         */
        private List<CommentData> good;
        private List<CommentData> bad;

        public List<CommentData> getBad() {
            return bad;
        }

        public List<CommentData> getGood() {
            return good;
        }

        public void setBad(List<CommentData> bad) {
            this.bad = bad;
        }

        public void setGood(List<CommentData> good) {
            this.good = good;
        }
    }

    public class CommentData{
        /**
         * seq, type and id default to 0 and the strings to null; no field is checked or parsed.
         */
        private int seq;
        private String create_time;
        private String tag;
        private String modify_time;
        private int type;
        private int id;

        public int getId() {
            return id;
        }

        public int getSeq() {
            return seq;
        }

        public int getType() {
            return type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getModify_time() {
            return modify_time;
        }

        public String getTag() {
            return tag;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
