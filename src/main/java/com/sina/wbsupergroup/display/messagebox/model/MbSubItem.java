/*
 * Contract for a message tab: request path, unread id, and a loaded flag that load sets.
 */
package com.sina.wbsupergroup.display.messagebox.model;

import java.io.Serializable;

/**
 * Defines interface for MbSubItem.
 */
public interface MbSubItem extends Serializable {

    String getRequestPath();

    String getUnreadId();

    boolean isLoaded();

    void load();

}
