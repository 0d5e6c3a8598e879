/*
 * Callbacks a presenter uses to report adding, removing and checking a match ban.
 */
package com.melrivel.match.module.card.iview;

import com.android.baselibrary.bean.match.MatchBannedBean;

public interface IMatchBannedView {

    void addBlackSuccess();

    void delBlackSuccess();

    void addBlackError();

    void delBlackError();

    void checkBlackSuccess(MatchBannedBean matchBannedBean);
}
