/*
 * Callbacks for the feedback/report screen: show the target's avatar and name from either a girl
 * or a user record, show the tag data, and react to a successful submit.
 */
package com.melrivel.sleep.module.comment.iView;

import com.garsatix.manager.base.IBaseView;
import com.android.baselibrary.bean.comment.CommentBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;

public interface ICommentView extends IBaseView {
    void refreshGirlInfo(SingleGirlInfo mSingleGirlInfo);

    void refreshUserInfo(SingleUserInfo mSingleUserInfo);

    void refreshCommentData(CommentBean commentBean);

    void commitSuccess();
}
