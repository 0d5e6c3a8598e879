/*
 * Callbacks through which a presenter hands the screen a loaded reply-message list and the result
 * of a switch, delete or edit request.
 */
package com.melrivel.sleep.module.chat.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.im.ReplyMsgListBean;

public interface IChatReplyView extends IBaseView {

    void refreshReplyList(ReplyMsgListBean results);

    void settingSuccess(boolean isChecked);

    void deleteSuccess(int position);

    void editSuccess();
}
