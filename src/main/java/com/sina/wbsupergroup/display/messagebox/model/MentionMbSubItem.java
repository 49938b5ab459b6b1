/*
 * Groups several SubMbSubItem sources behind one MbSubItem. Path, unread id and loaded calls are
 * forwarded to the sub-item at currentPosition, so changing the position changes which sub-item
 * answers.
 */
package com.sina.wbsupergroup.display.messagebox.model;

import java.util.ArrayList;
import java.util.List;

public class MentionMbSubItem implements MbSubItem {

    private int currentPosition = 0;
    private List<SubMbSubItem> subItems = new ArrayList<>();
    /**
     * Set by the first load on any sub-item and never cleared. isEverLoaded can therefore be true
     * while isLoaded is false for the current sub-item.
     */
    private boolean isLoad = false;

    public MentionMbSubItem(SubMbSubItem... items) {
        // With no items the list stays empty, and any method that reads the current sub-item then
        // throws IndexOutOfBoundsException.
        if (items == null || items.length < 1) {
            return;
        }

        for (SubMbSubItem subItem : items) {
            subItems.add(subItem);
        }
    }

    public SubMbSubItem getCurrentItem() {
        return subItems.get(currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public String getRequestPath() {
        return subItems.get(currentPosition).getRequestPath();
    }

    public List<SubMbSubItem> getSubItems() {
        return subItems;
    }

    @Override
    public String getUnreadId() {
        return subItems.get(currentPosition).getUnreadId();
    }

    public boolean isEverLoaded() {
        return this.isLoad;
    }

    @Override
    public boolean isLoaded() {
        return subItems.get(currentPosition).isLoaded();
    }

    @Override
    public void load() {
        subItems.get(currentPosition).load();
        isLoad = true;
    }

    /**
     * There is no range check; the value must be a valid index into subItems.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
