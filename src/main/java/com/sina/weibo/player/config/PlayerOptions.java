/*
 * Keeps one StrategyValueHolder per group index, built when the class loads from the groups
 * PlayerStrategyHelper.getAll returns. allStrategies flattens every holder's strategies into one
 * new list, and of and exists look a group up by index. The single-argument readers always go to
 * group 1, so group 1 must be registered before any of them is called.
 */
package com.sina.weibo.player.config;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.sina.weibo.player.annotation.StrategyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放器SDK的所有调试开关静态类，调试开关分组在 {@link PlayerStrategyHelper} 中详见。
 */
public final class PlayerOptions {

    /**
     * Must stay declared above the static block: static initialisers run in source order, and
     * register would otherwise find holders still null.
     */
    private static SparseArray<StrategyValueHolder> holders = new SparseArray<>();

    static {
        HashMap<Integer, ArrayList<StrategyInfo>> all = PlayerStrategyHelper.getAll();
        for (Map.Entry<Integer, ArrayList<StrategyInfo>> entry : all.entrySet()) {
            register(entry.getKey(), entry.getValue());
        }
        // Clears only the map returned by getAll; the lists already handed to register are not
        // cleared.
        all.clear();
    }

    /**
     * 返回所有的调试开关
     */
    public static List<StrategyInfo> allStrategies() {
        // A SparseArray iterates its keys in ascending order, so groups are appended lowest index
        // first.
        final int size = holders.size();

        final List<StrategyInfo> allStrategies = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            StrategyValueHolder holder = holders.valueAt(i);
            if (holder != null) {
                List<StrategyInfo> strategies = holder.allStrategies();

                if (strategies != null && !strategies.isEmpty()) {
                    allStrategies.addAll(strategies);
                }
            }
        }

        return allStrategies;
    }

    /**
     * 判断指定的组是否存在调试开关，分组在 {@link PlayerStrategyHelper} 中详见
     */
    public static boolean exists(int groupIndex) {
        return holders.get(groupIndex) != null;
    }

    /**
     * 获取分组1中指定的调试开关的值。
     *
     * @param strategyType 调试开关类型
     * @return 如果存在则返回指定的调试开关的值，否则返回 -1F
     */
    public static float floatValue(int strategyType) {
        // Throws NullPointerException if group 1 was never registered, because of(1) then returns
        // null.
        return of(1).floatValue(strategyType, -1F);
    }

    /**
     * 获取分组1中指定的调试开关的值。
     *
     * @param strategyType 调试开关类型
     * @return 如果存在则返回指定的调试开关的值，否则返回 -1
     */
    public static int intValue(int strategyType) {
        return of(1).intValue(strategyType, -1);
    }

    public static boolean isEnable(int strategyType) {
        // Uses the same group 1 lookup as intValue and floatValue, with the same need for group 1
        // to exist.
        return of(1).isEnable(strategyType);
    }

    public static StrategyValueHolder of(int groupIndex) {
        // Returns null for a group that was never registered.
        return holders.get(groupIndex);
    }

    public static void register(int groupIndex, @NonNull List<StrategyInfo> strategies) {
        // Registering an index that is already present replaces its old holder.
        holders.put(groupIndex, new StrategyValueHolder(strategies));
    }

    public static String stringValue(int strategyType) {
        return of(1).stringValue(strategyType);
    }
}
