/*
 * onSelected and onDeselected come on refresh and selection; onLeave and onEnter come on every
 * scroll step with the pager offset.
 */
package com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab: told when it is selected, deselected, or entered and left while the pager scrolls.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
