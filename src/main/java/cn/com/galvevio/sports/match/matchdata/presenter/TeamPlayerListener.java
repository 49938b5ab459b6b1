/*
 * Receives a team's player data: the year, top and item lists as parsed, with the URL they came
 * from, or the parse failure code.
 */
package cn.com.galvevio.sports.match.matchdata.presenter;

import com.lorlator.matchdata.bean.TeamPlayerItemBean;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerLeftBean;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerYearBean;

import app.res.mvp.BaseCallback;

import java.util.List;

public interface TeamPlayerListener extends BaseCallback {
    void onSuccess(List<TeamPlayerYearBean> yearList, List<TeamPlayerLeftBean> topList, List<TeamPlayerItemBean> itemList, String url);

    void onFailure(int code);
}
