package com.sina.weibo.wcff.statistics.basic;

import com.sina.weibo.wcff.statistics.IStatistics;
import com.sina.weibo.wcff.statistics.StatisticsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The statistics of a page together with those of the page that opened it, pushed in that order.
 * Its info is the current page's, plus the previous page's uicode and fid as luicode and lfid.
 */
public class StackStatisticsInfo extends StatisticsInfo {
    private static final long serialVersionUID = 1L;

    private final ArrayList<StatisticsInfo> mStack = new ArrayList<StatisticsInfo>();

    /**
     * Null is pushed too, so that the current page stays on top even when it has no statistics.
     */
    public void push(StatisticsInfo info) {
        mStack.add(info);
    }

    /**
     * The info on top, or null when the stack is empty.
     */
    public StatisticsInfo peek() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    public StatisticsInfo getCurrentStatisticsInfo() {
        return peek();
    }

    private StatisticsInfo getPreviousStatisticsInfo() {
        return mStack.size() < 2 ? null : mStack.get(mStack.size() - 2);
    }

    @Override
    public Map<String, String> getInfo() {
        Map<String, String> info = super.getInfo();
        StatisticsInfo previous = getPreviousStatisticsInfo();
        if (previous != null) {
            Map<String, String> last = previous.getInfo();
            putIfPresent(info, IStatistics.KEY_LUICODE, last.get(IStatistics.KEY_UICODE));
            putIfPresent(info, IStatistics.KEY_LFID, last.get(IStatistics.KEY_FID));
        }
        StatisticsInfo current = peek();
        if (current != null) {
            info.putAll(current.getInfo());
        }
        return info;
    }

    @Override
    public Map<String, String> getExtras() {
        Map<String, String> extras = new HashMap<String, String>(super.getExtras());
        StatisticsInfo current = peek();
        if (current != null) {
            extras.putAll(current.getExtras());
        }
        return extras;
    }

    private static void putIfPresent(Map<String, String> map, String key, String value) {
        if (value != null && value.length() > 0) {
            map.put(key, value);
        }
    }
}
