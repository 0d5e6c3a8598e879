/*
 * Carries a channel entry typed by the imported
 * com.melrivel.common.entity.match.info.MatchJoinDataInfo, not by the MatchJoinDataInfo in this
 * same package.
 */
package com.android.baselibrary.bean.match.info;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchJoinDataInfo;

public class MatchIsPairingBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private MatchJoinDataInfo channel;

        public MatchJoinDataInfo getChannel() {
            return channel;
        }
    }
}
