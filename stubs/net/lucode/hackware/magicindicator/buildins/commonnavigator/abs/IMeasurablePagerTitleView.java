// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): a tab title that
// tells where its text lies inside it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
