package com.sina.weibo.player.annotation;

/**
 * One debug switch (strategy) of the player: its group (category), its index in the group, its
 * name and option (which together name its value in OptionsProvider), and the type of its value.
 */
public class StrategyInfo {
    public final String name;
    public final Class<?> type;
    public final int category;
    public String option;
    /** Set by StrategyValueHolder: the switch's place in its group. */
    public int index = -1;

    public StrategyInfo(String name, Class<?> type, int category) {
        this.name = name;
        this.type = type;
        this.category = category;
    }
}
