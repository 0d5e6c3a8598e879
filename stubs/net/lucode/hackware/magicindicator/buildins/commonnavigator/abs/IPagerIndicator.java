// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): the mark under the
// current tab, moved by the pager's events. Implementations are Views laid over the titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The title views, in tab order, whose bounds the mark follows. */
    void setTitleViews(List<View> titleViews);
}
