package com.sina.weibo.player.config;

import com.sina.weibo.player.WBPlayerSDK;
import com.sina.weibo.player.annotation.StrategyInfo;

import java.util.List;

/**
 * The switches of one group, each at its index (its place in the list), with their values from
 * the app's OptionsProvider or else the default one. A switch that is absent or has no value is
 * off, and gives the caller's default.
 */
public class StrategyValueHolder {
    private final List<StrategyInfo> mStrategies;

    public StrategyValueHolder(List<StrategyInfo> strategies) {
        mStrategies = strategies;
        for (int i = 0; i < strategies.size(); i++) {
            strategies.get(i).index = i;
        }
    }

    public List<StrategyInfo> allStrategies() {
        return mStrategies;
    }

    private Object value(int index) {
        if (index < 0 || index >= mStrategies.size()) {
            return null;
        }
        OptionsProvider provider = WBPlayerSDK.globalConfig().getOptionsProvider();
        return (provider != null ? provider : OptionsProvider.DEFAULT).getValue(mStrategies.get(index));
    }

    public boolean isEnable(int index) {
        Object v = value(index);
        if (v instanceof Boolean) return (Boolean) v;
        return v instanceof Number && ((Number) v).intValue() != 0;
    }

    public int intValue(int index, int def) {
        Object v = value(index);
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        return def;
    }

    public float floatValue(int index, float def) {
        Object v = value(index);
        return v instanceof Number ? ((Number) v).floatValue() : def;
    }

    public String stringValue(int index) {
        Object v = value(index);
        return v != null ? String.valueOf(v) : null;
    }
}
