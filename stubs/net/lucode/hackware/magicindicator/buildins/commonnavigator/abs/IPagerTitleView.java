// Stand-in for MagicIndicator (library not served): IPagerTitleView.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's title view interface. CommonNavigator calls onSelected and
 * onDeselected when a page is selected, and, while the pager moves between page p and p + 1,
 * onLeave on title p and onEnter on title p + 1 with the scroll fraction.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
