/*
 * Reads the integer values of option group 3 from PlayerOptions and returns them as an array in
 * the group's strategy order. If the group does not exist yet, it is first registered from the
 * given names, each as an Integer strategy.
 */
package com.sina.weibo.player.ijk;

import com.sina.weibo.player.annotation.StrategyInfo;
import com.sina.weibo.player.config.PlayerOptions;
import com.sina.weibo.player.config.StrategyValueHolder;

import java.util.ArrayList;
import java.util.List;

public class DownloaderOptions {

  /**
   * Registration happens only once. When group 3 already exists the names are ignored, so later
   * calls with different names still read the first set.
   */
  private static StrategyValueHolder ensure(String[] names) {
    if (!PlayerOptions.exists(3) && names != null) {
      List<StrategyInfo> sis = new ArrayList<>(names.length);
      for (String name : names) {
        sis.add(new StrategyInfo(name, Integer.class, 3));
      }
      PlayerOptions.register(3, sis);
    }
    return PlayerOptions.of(3);
  }

  public static int[] retrieveValues(String[] opt_ids) {
    StrategyValueHolder holder = ensure(opt_ids);
    List<StrategyInfo> source = holder != null ? holder.allStrategies() : null;
    if (source != null) {
      final int total = source.size();
      final int[] values = new int[total];
      final int default_value = 0;
      // Index k follows the allStrategies order, and 0 is passed as the fallback to intValue.
      for (int k = 0; k < total; k++) {
        values[k] = holder.intValue(k, default_value);
      }
      return values;
    }
    return null;
  }
}
