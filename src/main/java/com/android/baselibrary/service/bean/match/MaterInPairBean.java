/*
 * Wraps a response whose data reports a girl's name and head image, whether she is in a pair, and
 * the pair room. The room type is the MatchRoomInfo from the bean.match.info package.
 */
package com.android.baselibrary.service.bean.match;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;

public class MaterInPairBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String girlName;
        private String girlHeadImg;
        /**
         * A boolean defaults to false, so isInPair() returns false when the value was never set.
         */
        private boolean inPair;

        public String getGirlName() {
            return girlName;
        }

        public void setGirlName(String girlName) {
            this.girlName = girlName;
        }

        public String getGirlHeadImg() {
            return girlHeadImg;
        }

        public void setGirlHeadImg(String girlHeadImg) {
            this.girlHeadImg = girlHeadImg;
        }

        public boolean isInPair() {
            return inPair;
        }

        public void setInPair(boolean inPair) {
            this.inPair = inPair;
        }

        public MatchRoomInfo getPairRoom() {
            return pairRoom;
        }

        public void setPairRoom(MatchRoomInfo pairRoom) {
            this.pairRoom = pairRoom;
        }

        /**
         * pairRoom is declared after its accessors but is an ordinary field. It stays null when
         * unset, and nothing ties it to inPair.
         */
        private MatchRoomInfo pairRoom;
    }
}
