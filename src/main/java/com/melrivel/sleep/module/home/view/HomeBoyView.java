package com.melrivel.sleep.module.home.view;

import com.android.baselibrary.base.BaseView;

/**
 * Adds no methods to BaseView. Any BaseView can serve as this view.
 */
public interface HomeBoyView extends BaseView {
}
