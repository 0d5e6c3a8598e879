/*
 * Drives a feedback screen that rates a chat partner: it loads the partner's profile and the good
 * and bad feedback tag lists from NetService, keeps the loaded tags, and then submits the chosen
 * tags with text and a path. targetId must be set first, because every request method reads it and
 * cuts off its first five characters to get the server id, and a "girl_" prefix selects the girl
 * lookup and target type. fetchFeedBackData must succeed before commit, or the selected indexes
 * cannot be mapped to tag ids. Results reach the ICommentView only through its refresh and commit
 * callbacks.
 */
package com.melrivel.sleep.module.comment.presenter;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.android.baselibrary.bean.comment.CommentBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.melrivel.sleep.module.comment.iView.ICommentView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CommentPresenter extends BasePresenter<ICommentView> {

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * 聊天对象的id
     */
    private String targetId;

    /**
     * Last tag lists loaded by fetchFeedBackData. It stays null until that request succeeds, and
     * commit then sends no tag ids.
     */
    private CommentBean mCommentBean;

    public CommentBean getmCommentBean() {
        return mCommentBean;
    }

    /**
     * 是好评还是差评
     */
    private boolean isBad = true;

    /**
     * Rebuilt on every commit from indexs, so callers see the ids that commit last sent.
     */
    private ArrayList<String> tagIds = new ArrayList<>();
    /**
     * Positions chosen in the current good or bad tag list, set by the view; as a HashSet it
     * collapses duplicates, and its iteration order is not the order of selection.
     */
    private Set<Integer> indexs = new HashSet<>();

    public ArrayList<String> getTagIds() {
        return tagIds;
    }

    public void setTagIds(ArrayList<String> tagIds) {
        this.tagIds = tagIds;
    }

    public Set<Integer> getIndexs() {
        return indexs;
    }

    public void setIndexs(Set<Integer> indexs) {
        this.indexs = indexs;
    }

    public void setBad(boolean bad) {
        isBad = bad;
    }

    public boolean getBad() {
        return isBad;
    }

    public void fetchGirlDataToServer() {
        // Nothing is requested unless the id has more than one character.
        if (targetId.length() > 1) {
            if (targetId.contains("girl_")) {
                // Drops the first five characters, so "girl_42" asks for girl 42.
                String tempId = targetId.substring(5);
                try {
                    AsyncBaseLogs.makeELog("获取妹子信息--->" + tempId + "--" + targetId);
                    // Failures and network errors are ignored, so the view changes only on
                    // success, when the result is cast to SingleGirlInfo.
                    requestDateNoLog(NetService.getInstance().getSingleGirlInfo(tempId, "1", false), new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            SingleGirlInfo girlInfo = (SingleGirlInfo) object;
                            iView.refreshGirlInfo(girlInfo);
                        }

                        @Override
                        public void onFaild(Object object) {

                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            } else {
                // The same five-character cut is applied to any other id before the user lookup.
                String tempId = targetId.substring(5);
                try {
                    AsyncBaseLogs.makeELog("获取用户信息--->" + tempId + "--" + targetId);
                    requestDateNoLog(NetService.getInstance().getSingleUserInfo(tempId, "1", false), new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            SingleUserInfo userInfo = (SingleUserInfo) object;
                            iView.refreshUserInfo(userInfo);
                        }

                        @Override
                        public void onFaild(Object object) {

                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public void fetchFeedBackData(boolean isGirl) {
        try {
            // Loads the tag lists for a girl or non-girl target while the "DIALOG_LOADING"
            // indicator is shown; the bean is stored before the view refresh so that commit can
            // resolve indexes against it.
            requestDateNew(NetService.getInstance().feedbackView(isGirl), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    CommentBean bean = (CommentBean) object;
                    mCommentBean = bean;
                    iView.refreshCommentData(bean);
                }


                @Override
                public void onFaild(Object erroMsg) {

                }

                @Override
                public void onNetWorkError(String erroMsg) {

                }
            });
        } catch (OpensnsException e1) {
            e1.printStackTrace();
        }
    }

    public void commit(String content, String path) {
        String id = targetId.substring(5);
        // Cleared first so ids from an earlier submit are not sent again.
        tagIds.clear();
        if (isBad) {
            // With no loaded bean or no selection, tagIds stays empty. Each index is looked up by
            // position, so it must lie within the bad list; for example, indexes {0, 2} over tags
            // with ids 7, 8 and 9 add "7" and "9".
            if (getmCommentBean() != null && getmCommentBean().getData() != null && getIndexs() != null && getIndexs().size() > 0) {
                for (Integer item : getIndexs()) {
                    CommentBean.CommentData commentData = getmCommentBean().getData().getBad().get(item);
                    tagIds.add(String.valueOf(commentData.getId()));
                }
            }
        } else {
            // Same mapping, made against the good list.
            if (getmCommentBean() != null && getmCommentBean().getData() != null && getIndexs() != null && getIndexs().size() > 0) {
                for (Integer item : getIndexs()) {
                    CommentBean.CommentData commentData = getmCommentBean().getData().getGood().get(item);
                    tagIds.add(String.valueOf(commentData.getId()));
                }
            }
        }
        // Selected ids are joined with a comma separator, and an empty selection sends an empty
        // string.
        String mTagIds = tagIds != null && tagIds.size() > 0 ? StringUtils.arrayList2String(getTagIds(), ",") : "";
        // Target type sent to the server: 1 for ids starting with "girl_", otherwise 0.
        int toType = (targetId.startsWith("girl_")) ? 1 : 0 ;
        // The view shows its own loading dialog here, so the request below passes an empty loading
        // tag.
        iView.showDialogLoading("提交中...");
        try {
            // On success the toast and commitSuccess let the view finish. A network error only
            // shows a failure toast, and other failures do nothing.
            requestDateNew(NetService.getInstance().feedbackAdd(id, toType, content, path, mTagIds), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    ToastUtil.showToast("提交成功");
                    iView.commitSuccess();
                }


                @Override
                public void onFaild(Object erroMsg) {

                }

                @Override
                public void onNetWorkError(String erroMsg) {
                    ToastUtil.showToast("提交失败，网络加载失败");
                }
            });
        } catch (OpensnsException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }
}
