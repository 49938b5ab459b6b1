/*
 * Callback that hands over a list of year entries together with a current-year string.
 */
package cn.com.galvevio.sports.match.matchdata.request;

import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerYearBean;

import java.util.List;

/**
 * @包名 cn.com.galvevio.sports.match.matchdata.request
 */
public interface MatchDataYearCallback {
    public void getYearList(List<TeamPlayerYearBean> yearList, String currentYear);
}
