/*
 * Holder bean carrying the list of shortcut items that ShortcutHolder hands to its horizontal
 * adapter.
 */
package cn.com.galvevio.sports.feed.shortcut;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.ShortcutItemBean;

import java.util.List;

public class ShortcutViewHolderBean extends AHolderBean {
    /**
     * Stored and returned as the same reference, not copied.
     */
    private List<ShortcutItemBean> shortcutItemBeanList;

    public List<ShortcutItemBean> getShortcutItemBeanList() {
        return shortcutItemBeanList;
    }

    public void setShortcutItemBeanList(List<ShortcutItemBean> shortcutItemBeanList) {
        this.shortcutItemBeanList = shortcutItemBeanList;
    }
}
