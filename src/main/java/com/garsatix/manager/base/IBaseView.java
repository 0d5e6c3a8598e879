package com.garsatix.manager.base;

/**
 * Fragment和Activity需要实现的接口的页面展示
 */
public interface IBaseView {

    void showNetError(String errorMsg,int type);

    /** a loading state over the whole page; views without one keep this */
    default void showPageLoading() {
    }

    /**
     * content is the dialog text; BasePresenter passes an empty string.
     */
    void showDialogLoading(String content);
    void hideDialogLoading();
}
