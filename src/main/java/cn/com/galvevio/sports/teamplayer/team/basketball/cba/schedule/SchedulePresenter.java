/*
 * Loads one team's schedule and routes the outcome to a ScheduleView. loadSchedule queues a
 * request parsed by CbaScheduleParser, and its callback picks onFailure, onEmpty or onSuccess from
 * the parser's code and list size. unBind clears the view reference, and findScrollPosition
 * separately picks the row a shown list should start from.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.cba.schedule;

import app.res.mvp.BasePresenter;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.team.basketball.teamdata.TeamDataApi;
import cn.com.galvevio.sports.teamplayer.team.bean.TeamScheduleBean;

import com.base.util.AppUtils3;

import java.util.List;

public class SchedulePresenter implements BasePresenter {
    private ScheduleView view;

    public SchedulePresenter(ScheduleView view) {
        this.view = view;
    }

    public void loadSchedule(String tid) {
        String url = TeamDataApi.getMoutanUrl(tid);
        RequestUtils.addParserRequest(new ParserRequest<>(url, new CbaScheduleParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Returns early whenever AppUtils3.isDestroyed reports the view, before any view
                // method is called.
                if (AppUtils3.isDestroyed(view)) {
                    return;
                }
                if (parser.getCode() == 0) {
                    List<TeamScheduleBean> beanList = ((CbaScheduleParser) parser).getList();
                    if (beanList == null || beanList.isEmpty()) {
                        view.onEmpty();
                    } else {
                        view.onSuccess(beanList);
                    }
                } else {
                    view.onFailure(parser.getMsg());
                }
            }
        }));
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
     * Takes the index of the last row whose status is "4", then pulls it back so six rows fit from
     * it to the end. Example: with 10 rows and the last "4" at index 8, 8 + 6 > 10 gives 4; with 3
     * rows, 3 - 6 = -3 is clamped to 0; with no "4" the result is 0.
     */
    public int findScrollPosition(List<TeamScheduleBean> beanList) {
        if (beanList == null || beanList.isEmpty()) {
            return 0;
        }
        int position = 0;
        for (int i = 0; i < beanList.size(); i++) {
            if ("4".equals(beanList.get(i).status)) {
                position = i;
            }
        }
        if (position + 6 > beanList.size()) {
            position = beanList.size() - 6;
        }
        if (position < 0) {
            position = 0;
        }
        return position;
    }
}
