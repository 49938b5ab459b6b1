/*
 * Requests one team's football schedule, turns each parsed match into a display row, and reports
 * the result to a FootballScheduleView through at most one of its three callbacks per response.
 * The view is held from construction until unBind clears it, and each response checks it with
 * AppUtils3.isDestroyed before calling it. findScrollPosition is a separate helper the caller can
 * run on the delivered rows to choose where the list starts.
 */
package cn.com.galvevio.sports.teamplayer.team.football.schedule;

import android.text.TextUtils;

import app.res.mvp.BasePresenter;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.teamplayer.team.bean.TeamScheduleBean;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamScheduleParser;
import cn.com.galvevio.sports.teamplayer.team.football.request.TeamFootballApi;

import com.base.util.AppUtils3;

import java.util.ArrayList;
import java.util.List;

public class FootballSchedulePresenter implements BasePresenter {

    /**
     * Set in the constructor and nulled by unBind; the request callback reads this field when the
     * response arrives, not when loadSchedule was called.
     */
    private FootballScheduleView view;

    public FootballSchedulePresenter(FootballScheduleView view) {
        this.view = view;
    }

    @Override
    public void bind() {

    }

    /**
     * Queues the request through RequestUtils and returns at once; the outcome arrives later in
     * onProgressUpdate.
     */
    public void loadSchedule(String tid) {

        RequestUtils.addParserRequest(TeamFootballApi.getTeamSchedule(tid, new FBTeamScheduleParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Drops the response without calling the view when AppUtils3.isDestroyed(view)
                // reports true.
                if (AppUtils3.isDestroyed(view)) {
                    return;
                }
                // Any nonzero parser code counts as a failure, and the parser's message is passed
                // on unchanged.
                if (parser.getCode() != 0) {
                    view.onFailure(parser.getMsg());
                } else {
                    // The request above was built with an FBTeamScheduleParser, which this cast
                    // relies on.
                    FBTeamScheduleParser fbTeamScheduleParser = (FBTeamScheduleParser) parser;
                    List<FBTeamScheduleParser.MatchsBean> matchs = fbTeamScheduleParser.matchs;

                    // A null match list and an empty one both end in onEmpty.
                    if (matchs == null || matchs.isEmpty()) {
                        view.onEmpty();
                    } else {
                        List<TeamScheduleBean> mList = new ArrayList<>();
                        for (FBTeamScheduleParser.MatchsBean matchsBean : matchs) {
                            TeamScheduleBean teamScheduleBean = new TeamScheduleBean();
                            teamScheduleBean.away_name = matchsBean.awayName;
                            teamScheduleBean.away_url = matchsBean.awayLogo;
                            teamScheduleBean.home_name = matchsBean.homeName;
                            teamScheduleBean.home_url = matchsBean.homeLogo;
                            teamScheduleBean.mid = matchsBean.mid;
                            teamScheduleBean.open_type = matchsBean.openType;
                            teamScheduleBean.du = matchsBean.du;
                            String date = matchsBean.date;
                            String time = matchsBean.time;
                            teamScheduleBean.time = time;
                            teamScheduleBean.date = date;
                            // With a date, substring(5) drops its first five characters, so a
                            // yyyy-MM-dd value shows as MM-dd ahead of the time and league; a date
                            // shorter than five characters makes substring throw. Without a date,
                            // only time, league and round remain.
                            if (!TextUtils.isEmpty(date)) {
                                teamScheduleBean.date_type_after = date.substring(5) + " " + time + " " + matchsBean.league + matchsBean.roundCn;
                                // date_type_before is the same in both branches: league followed
                                // by round, with no separator.
                                teamScheduleBean.date_type_before = matchsBean.league + matchsBean.roundCn;
                            } else {
                                teamScheduleBean.date_type_after = time + " " + matchsBean.league + matchsBean.roundCn;
                                teamScheduleBean.date_type_before =  matchsBean.league + matchsBean.roundCn;
                            }

                            teamScheduleBean.status = matchsBean.status;
                            // The home score comes first, then the away score, joined by a colon.
                            teamScheduleBean.score = matchsBean.homeScore + ":" + matchsBean.awayScore;

                            mList.add(teamScheduleBean);
                        }
                        view.onSuccess(mList);

                    }


                }
            }
        }));
    }

    @Override
    public void unBind() {
        if (view != null) {
            view = null;
        }
    }


    /**
     * Picks the first row to scroll to: the last row whose status is "3", moved back so that eight
     * rows from it stay inside the list. Example: with 20 rows and the last "3" at index 15, 15 +
     * 8 = 23 > 20, so the result is 12. With 5 rows, 5 - 8 = -3 is clamped to 0. With no "3" row
     * the start is 0.
     */
    public int findScrollPosition(List<TeamScheduleBean> mList) {
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        int firstPosition = 0;
        for (int i = 0; i < mList.size(); i++) {
            if ("3".equals(mList.get(i).status)) {
                firstPosition = i;
            }
        }

        if (firstPosition + 8 > mList.size()) {
            firstPosition = mList.size() - 8;
        }

        if (firstPosition < 0) {
            firstPosition = 0;
        }
        return firstPosition;
    }
}
