/*
 * Carries a girlName, a girlHeadImg, an inPair flag, a pairRoom MatchRoomInfo and an int inType in
 * a non-static Data class. Each method reads or writes one field.
 */
package com.android.baselibrary.bean.match;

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
         * Nothing ties inPair to pairRoom: inPair can be true while pairRoom is still null. A null
         * check on pairRoom is therefore needed even when the flag is set.
         */
        private boolean inPair;
        private MatchRoomInfo pairRoom;
        private int inType;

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

        public int getInType() {
            return inType;
        }

        public void setInType(int inType) {
            this.inType = inType;
        }
    }
}
