package com.sina.wbsupergroup.foundation.base;

/**
 * A page part that plays media and may take the back key first (to leave full screen).
 */
public interface MediaHandler {
    boolean intercepterBackPressed();
}
