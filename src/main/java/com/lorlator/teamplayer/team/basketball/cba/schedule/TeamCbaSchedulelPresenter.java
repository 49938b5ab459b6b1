/*
 * Loads a team's CBA schedule and reports the outcome to a view held until unBind clears it.
 * requestData queues a request with a fresh parser, and its callback sends a non-empty list to
 * onSuccess, an empty one to onEmpty and any non-zero parser code to onFailure.
 * getFirstItemPosition picks the scroll target that the fragment uses.
 */
package com.lorlator.teamplayer.team.basketball.cba.schedule;

import com.base.mvp.IBasePresenter;
import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.team.basketball.cba.CbaTeamUrl;
import com.lorlator.teamplayer.team.bean.TeamScheduleBean;

import java.util.List;

public class TeamCbaSchedulelPresenter implements IBasePresenter {
    private TeamCbaScheduleView view;

    public TeamCbaSchedulelPresenter(TeamCbaScheduleView view) {
        this.view = view;
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * 获取要跳转的item index
     */
    public int getFirstItemPosition(List<TeamScheduleBean> data) {
        // Takes the last index whose status is "4", then moves it back so at least six items
        // follow; for example, size 20 with the last match at 17 gives 17 + 6 > 20, so the result
        // is 14, while size 4 gives -2, clamped to 0, and no match gives 0.
        int index = 0;
        if (data == null || data.isEmpty()) return 0;
        for (int i = 0; i < data.size(); i++) {
            if ("4".equals(data.get(i).status))
                index = i;
        }
        if (index + 6 > data.size()) //结束显示6个比赛
            index = data.size() - 6;
        if (index < 0)
            index = 0;
        return index;
    }
    public void requestData(String mTid) {
        // A new parser per request keeps each result list separate, because a parser's list only
        // grows.
        SDKSportRequest<CbaScheduleParser> scheduleRequest = new SDKSportRequest<>(CbaTeamUrl.getCbaScheduleUrl(mTid), new CbaScheduleParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Drops the result once ProcessUtil reports the view as destroyed.
                if (ProcessUtil.assertIsDestroy(view)) {
                    return;
                }
                if (parser.getCode() == 0) {
                    List<TeamScheduleBean> list = ((CbaScheduleParser) parser).getList();
                    // Code 0 with an empty data array reaches onEmpty, while a missing array (code
                    // -3) reaches onFailure.
                    if (list != null && !list.isEmpty()) {
                        view.onSuccess(list);
                    } else {
                        view.onEmpty();
                    }
                } else {
                    view.onFailure(parser.getMsg());
                }
            }
        });
        HttpUtil.addRequest(scheduleRequest);
    }
}
