package com.sina.weibo.wcff.statistics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of one page: the values sent with each request (uicode, fid, ...) and the extra
 * values ("ext") of its session log.
 */
public abstract class StatisticsInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    protected final HashMap<String, String> mInfo = new HashMap<String, String>();
    protected final HashMap<String, String> mExtras = new HashMap<String, String>();

    /**
     * Empty keys and null values are left out.
     */
    public void put(String key, String value) {
        if (key == null || key.length() == 0 || value == null) {
            return;
        }
        mInfo.put(key, value);
    }

    public void put(Map<String, String> items) {
        if (items == null) {
            return;
        }
        for (Map.Entry<String, String> entry : items.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public void putExtras(Map<String, String> items) {
        if (items == null) {
            return;
        }
        for (Map.Entry<String, String> entry : items.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                mExtras.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public String get(String key) {
        return getInfo().get(key);
    }

    /**
     * A copy: changing the map leaves this info as it is.
     */
    public Map<String, String> getInfo() {
        return new HashMap<String, String>(mInfo);
    }

    public Map<String, String> getExtras() {
        return new HashMap<String, String>(mExtras);
    }

    /**
     * Copies the other info's values over this one's; null is ignored.
     */
    public void merge(StatisticsInfo other) {
        if (other == null) {
            return;
        }
        put(other.getInfo());
        putExtras(other.getExtras());
    }
}
