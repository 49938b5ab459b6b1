package cn.com.galvevio.sports.inter;

import cn.com.galvevio.sports.parser.MatchItem;

/**
 * reload matchitem data after
 */
public interface OnMatchRefreshListener {
    /**
     * 刷新列表
     *
     * @param item 比赛
     */
    void onPostExecute(MatchItem item);
}
