/*
 * Plain MbSubItem that holds an unread id, a request path and a loaded flag.
 */
package com.sina.wbsupergroup.display.messagebox.model;

/**
 * Define the default {@link MbSubItem} implement.
 */
public class DefaultMbSubItem implements MbSubItem {

    private String unreadId;
    private String requestPath;
    /**
     * Starts false. load sets it to true, and no method here resets it.
     */
    private boolean isLoaded = false;

    public DefaultMbSubItem(String unreadId, String requestPath) {
        this.unreadId = unreadId;
        this.requestPath = requestPath;
    }

    @Override
    public String getRequestPath() {
        return requestPath;
    }

    @Override
    public String getUnreadId() {
        return unreadId;
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void load() {
        isLoaded = true;
    }

}
