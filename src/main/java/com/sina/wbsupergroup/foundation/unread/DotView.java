package com.sina.wbsupergroup.foundation.unread;

/**
 * A view that shows the unread mark of its node: a number, a dot, an icon, or nothing.
 */
public interface DotView {
    void showNumberTips(String numberTips, int version);

    void showDotTips(String dotTipsUrl);

    void showIcon(String iconName, String iconUrl);

    void disappearRemindTip(String sowerId);
}
