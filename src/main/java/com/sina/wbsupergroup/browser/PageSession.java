/*
 * Holds string-keyed values for the page now shown; BrowserManager clears it at every page start,
 * so values last for one page load only.
 */
package com.sina.wbsupergroup.browser;

import java.util.HashMap;
import java.util.Map;

/**
 * a session store info of pages
 */

public class PageSession {

    private Map<String, Object> values = new HashMap<>();

    public void clear() {
        values.clear();
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object remove(String key) {
        return values.remove(key);
    }
}
