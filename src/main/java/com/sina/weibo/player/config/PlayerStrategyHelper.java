package com.sina.weibo.player.config;

import com.sina.weibo.player.annotation.StrategyInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The player's debug switches by group. Group 1 holds one Boolean switch for each index of
 * PlayerOptionConstant, named after its constant (lower case); an index no constant uses holds an
 * unnamed switch.
 */
public class PlayerStrategyHelper {

    public static HashMap<Integer, ArrayList<StrategyInfo>> getAll() {
        HashMap<Integer, String> names = new HashMap<>();
        int max = -1;
        for (Field f : PlayerOptionConstant.class.getFields()) {
            if (f.getType() == int.class && Modifier.isStatic(f.getModifiers())) {
                try {
                    int index = f.getInt(null);
                    names.put(index, f.getName().toLowerCase());
                    max = Math.max(max, index);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        ArrayList<StrategyInfo> group1 = new ArrayList<>(max + 1);
        for (int i = 0; i <= max; i++) {
            group1.add(new StrategyInfo(names.get(i), Boolean.class, 1));
        }
        HashMap<Integer, ArrayList<StrategyInfo>> all = new HashMap<>();
        all.put(1, group1);
        return all;
    }
}
