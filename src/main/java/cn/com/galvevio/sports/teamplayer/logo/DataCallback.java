/*
 * Callback interface that delivers a list of parsed results and, separately, an integer count.
 */
package cn.com.galvevio.sports.teamplayer.logo;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.List;

public interface DataCallback {
    void onDataLoaded(List<BaseParser> data);
    void onDataCount(int count);
}
