/*
 * Builds the match page header and keeps it current with live data. On first use, render inflates
 * either a detail header or a head view with team voting, chosen by the item's display type, and
 * binds the match to it. startLive and startPolling both start a MatchHighSpeedLoader. Its
 * listener copies status, teams, scores and times into the shared matchItem, re-renders, then
 * fetches vote totals and pushes them into the head view. Vote taps come back through VoteCallback
 * and go to the server as one of two request kinds, chosen by the refreshing flag, while
 * onLikeShow plays the like animation.
 */
package cn.com.galvevio.sports.match.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.match.live.request.LiveRequestFactory;
import cn.com.galvevio.sports.match.refresh.MatchDataListener;
import cn.com.galvevio.sports.match.refresh.MatchHighSpeedLoader;
import cn.com.galvevio.sports.match.refresh.MatchStatusUpdate;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.request.MatchRequests;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.widget.slike.BitmapProvider;
import cn.com.galvevio.sports.widget.slike.SuperLikeLayout;

import com.base.util.AppUtils3;
import com.sina.wbsupergroup.main.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供界面渲染。
 * 如果当前得数据类型是对阵，比分头。如果当前数据类型是详情，数据头
 */
public class MatchDetailPresenter implements MatchHeadHolder.VoteCallback {

    /**
     * Passed to the loader as its tag; stopLive cancels requests by it.
     */
    private final String className = MatchDetailPresenter.class.getName();

    private final Context context;

    private final ViewGroup parent;
    private final View contentParent;

    private MatchItem matchItem;
    private MatchHeadHolder headHolder;
    private MatchHeaderHolder headerHolder;
    private View contentView;

    private MatchHighSpeedLoader liveTask;
    private MatchDataListener dataListener;

    /**
     * Latest host and visit vote totals from the server, kept so they can be reapplied when
     * setMatchItem rebinds the head view.
     */
    private String host = null;
    private String visit = null;

    /**
     * Chooses which request onVoteChanged sends.
     */
    private boolean isRefreshing = false;

    private SuperLikeLayout superLikeLayout;
    private BitmapProvider.Provider normalBitmapProvider;
    private BitmapProvider.Provider hotBitmapProvider;

    public MatchDetailPresenter(View contentParent, ViewGroup parent, Context context) {
        this.contentParent = contentParent;
        this.parent = parent;
        this.context = context;
    }

    /**
     * Picks headerHolder for display type 1 and headHolder otherwise; either may be null until
     * render has created it.
     */
    private MatchBaseHolder getCurrentHolder() {
        if (isDetailType()) {
            return headerHolder;
        } else {
            return headHolder;
        }
    }

    private String getMatchId() {
        if (matchItem == null) {
            return "";
        }
        // The item's own match id is used only when it is non-empty, not "0", and the data source
        // is "nba"; otherwise the livecast id is prefixed with "l_". For example, match id "123"
        // from a source other than "nba" with livecast id "456" gives "l_456".
        return !TextUtils.isEmpty(matchItem.getMatchId()) && !"0".equals(matchItem.getMatchId()) && "nba".equals(matchItem.getData_from()) ? matchItem.getMatchId() : "l_" + matchItem.getLivecast_id();
    }

    private boolean isDetailType() {
        return matchItem != null && matchItem.getDisplayType() == 1;
    }

    private void startLiveRequest() {
        // Each call builds a fresh loader over the current listener; only the latest one is kept
        // in liveTask for stopLive.
        liveTask = new MatchHighSpeedLoader(matchItem, className, dataListener);
        liveTask.load();
    }

    private void saveVoteResult() {
        // Needs both totals and a head view; only the head view receives totals.
        if (host != null && visit != null && headHolder != null) {
            headHolder.updateVotes(host, visit);
        }
    }

    /**
     * 更新订阅状态
     */
    public void refreshSubscribe() {
        MatchBaseHolder currentHolder = getCurrentHolder();

        // Null before the first render, in which case nothing is repainted.
        if (currentHolder != null) {
            currentHolder.updateSubscribeState(matchItem.getLivecast_id());
        }
    }

    /**
     * 开始拉取比赛状态，并在更新后查询点赞数
     */
    public void startLive() {
        if (matchItem == null || TextUtils.isEmpty(matchItem.getLivecast_id())) {
            return;
        }
        // The listener is created once and shared with startPolling, so whichever of the two runs
        // first decides which vote request follows each update.
        if (dataListener == null) {
            dataListener = new MatchDataListener() {
                @Override
                public void onMatchData(MatchStatusUpdate update) {
                    // Update is skipped without an item or an update, or when
                    // AppUtils3.isDestroyed says the context is gone.
                    if (matchItem == null || update == null || AppUtils3.isDestroyed(context)) {
                        return;
                    }
                    // Copies each field of the update into the shared item, then re-renders
                    // through updateMatch.
                    matchItem.setStatus(update.status);
                    matchItem.setZbjzt(update.zbjzt);
                    matchItem.setNewTeam1Id(update.newTeam1Id);
                    matchItem.setNewTeam2Id(update.newTeam2Id);
                    matchItem.setTeam1(update.team1);
                    matchItem.setTeam2(update.team2);
                    matchItem.setScore1(update.score1);
                    matchItem.setScore2(update.score2);
                    matchItem.setDate(update.date);
                    matchItem.setTime(update.time);
                    matchItem.setPeriod_cn(update.periodCn);
                    updateMatch(matchItem);
                    // Totals here are looked up by livecast id and the two new team ids set just
                    // above.
                    RequestUtils.addParserRequest(LiveRequestFactory.hotRequest(matchItem.getLivecast_id(), matchItem.newTeam1Id, matchItem.newTeam2Id, new BaseParser(), new ParserCallback() {
                        @Override
                        public void onProgressUpdate(BaseParser result) {
                            // Only a zero code with a non-null data object updates the totals;
                            // optString turns a missing key into an empty string.
                            if (result.getCode() == 0) {
                                if (result.getObj() == null) {
                                    return;
                                }
                                if (result.getObj().has("data")) {
                                    if (result.getObj().optJSONObject("data") == null) {
                                        return;
                                    }
                                    host = result.getObj().optJSONObject("data").optString("host");
                                    visit = result.getObj().optJSONObject("data").optString("visit");
                                    saveVoteResult();
                                }
                            }
                        }
                    }));
                }
            };
        }
        startLiveRequest();
    }

    public void render() {

        if (matchItem == null) {
            return;
        }

        // The header type is decided on the first render only; a later item with another display
        // type keeps the view built first.
        if (contentView == null) {
            contentView = createHeadView(isDetailType());
        }

        // Adds the view only into an empty parent, so repeated renders do not stack headers.
        if (parent.getChildCount() == 0) {
            parent.addView(contentView);
        }

        MatchBaseHolder holder = getCurrentHolder();
        if (holder != null) {
            holder.bind(context, matchItem);
        }
    }

    public void setMatchItem(MatchItem matchItem) {
        this.matchItem = matchItem;
        render();
        // Reapplies the cached vote totals to the freshly bound head view.
        saveVoteResult();
    }

    /**
     * 更新本地Data数据，然后重新渲染
     */
    public void updateMatch(MatchItem item) {
        if (matchItem == null) {
            return;
        }
        // Only status, zbjzt, scores and period_cn are copied from item; teams, dates and ids stay
        // as they were.
        matchItem.setStatus(item.getStatus().Value());
        matchItem.setZbjzt(item.getZbjzt());
        matchItem.setScore1(item.getScore1());
        matchItem.setScore2(item.getScore2());
        matchItem.setPeriod_cn(item.getPeriod_cn());
        render();
    }


    @Override
    public void onVoteChanged(String teamId, String likeNum) {
        // While refreshing, the team id goes to the increment request. Otherwise the second
        // argument, which MatchHeadHolder fills with "visit" or "host", is passed to
        // sendSupportRequest.
        if (isRefreshing) {
            sendVoteRequest(teamId);
        } else {
            sendSupportRequest(likeNum);
        }
    }

    @Override
    public void onLikeShow(boolean isLeft, int point_x, int point_y, int voteNum) {
        // Looked up in contentParent on each call; if that view is absent, no animation plays.
        superLikeLayout = contentParent.findViewById(R.id.v_like);
        if (superLikeLayout != null) {
            // Left taps use the normal bitmap set and right taps the hot one; both sets are built
            // only when the head view is created.
            superLikeLayout.setProvider(isLeft ? normalBitmapProvider : hotBitmapProvider);
            superLikeLayout.launch(voteNum, getLikeLevel(voteNum), point_x, point_y, 1000, isLeft);
        }
    }

    /**
     * 创建头部视图
     */
    private View createHeadView(boolean isDetail) {
        if (isDetail) {
            headerHolder = new MatchHeaderHolder();
            View headerView = LayoutInflater.from(context).inflate(R.layout.layout_match_info_detail_head_view, parent, false);

            headerHolder.bindView(headerView);
            return headerView;
        } else {

            headHolder = new MatchHeadHolder(this);
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.layout_match_livecast_detail_head, parent, false);

            headHolder.bindView(view);

            // Animation bitmaps are prepared only for the head view, the one that can trigger
            // onLikeShow.
            initBitmapProviders(context);

            return view;
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.isRefreshing = refreshing;
    }

    public void stopLive() {
        if (liveTask != null) {
            // Cancels requests tagged with className and clears the reference.
            liveTask.cancelTag(className);
            liveTask = null;
        }
    }


    public void startPolling() {
        if (dataListener == null) {
            dataListener = new MatchDataListener() {
                @Override
                public void onMatchData(MatchStatusUpdate update) {
                    if (matchItem == null || update == null || AppUtils3.isDestroyed(context)) {
                        return;
                    }
                    matchItem.setStatus(update.status);
                    matchItem.setZbjzt(update.zbjzt);
                    matchItem.setNewTeam1Id(update.newTeam1Id);
                    matchItem.setNewTeam2Id(update.newTeam2Id);
                    matchItem.setTeam1(update.team1);
                    matchItem.setTeam2(update.team2);
                    matchItem.setScore1(update.score1);
                    matchItem.setScore2(update.score2);
                    matchItem.setDate(update.date);
                    matchItem.setTime(update.time);
                    matchItem.setPeriod_cn(update.periodCn);
                    updateMatch(matchItem);
                    String matchId = getMatchId();
                    if (TextUtils.isEmpty(matchId)) {
                        return;
                    }
                    // Unlike startLive, totals here are fetched by the id from getMatchId.
                    RequestUtils.addParserRequest(MatchRequests.getVoteRequest(matchId, new BaseParser(), new ParserCallback() {
                        @Override
                        public void onProgressUpdate(BaseParser result) {
                            if (result.getCode() == 0) {
                                if (result.getObj() == null) {
                                    return;
                                }
                                if (result.getObj().has("data")) {
                                    if (result.getObj().optJSONObject("data") == null) {
                                        return;
                                    }
                                    host = result.getObj().optJSONObject("data").optString("host");
                                    visit = result.getObj().optJSONObject("data").optString("visit");
                                    saveVoteResult();
                                }
                            }
                        }
                    }));
                }
            };
        }
        startLiveRequest();
    }

    private void sendSupportRequest(String teamId) {
        if (matchItem == null) {
            return;
        }
        String matchId = getMatchId();
        // A missing match id is sent as "0".
        String one_id = TextUtils.isEmpty(matchItem.getMatchId()) ? "0" : matchItem.getMatchId();

        // The response is ignored; the on-screen count has already been raised locally by
        // MatchHeadHolder.addVote.
        RequestUtils.addParserRequest(MatchRequests.voteRequest(matchId, teamId, matchItem.getLivecast_id(), one_id, new BaseParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser result) {

            }
        }));
    }

    public void addVoteCount(boolean isLeft, long addCount) {
        // Requires the head view: headHolder is only created when render builds a non-detail
        // header, and is null before that.
        headHolder.addVote(isLeft, addCount);
    }


    private void sendVoteRequest(String teamId) {
        if (matchItem == null || TextUtils.isEmpty(matchItem.getLivecast_id())) {
            return;
        }
        // A one-way increment for the given team, keyed by livecast id; the callback ignores the
        // response.
        String body = LiveRequestFactory.buildMidBody(matchItem.getLivecast_id(), teamId);
        ParserRequest voteRequest = new ParserRequest<>(LiveRequestFactory.INCR_URL, body, new BaseParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser result) {

            }
        });
        // The Referer header is attached to this request only.
        Map<String, String> headerMap = new HashMap<>(1);
        headerMap.put("Referer", "http://www.example");
        voteRequest.setHeader(headerMap);
        RequestUtils.addParserRequest(voteRequest);
    }

    /**
     * 初始化动画素材
     */
    private void initBitmapProviders(Context context) {
        // The two providers share every array except the level background, which the hot set takes
        // from its own array and default.
        this.normalBitmapProvider = new BitmapProvider.Builder(context)
                .setDrawableArray(context.getResources().obtainTypedArray(R.array.livecast_supbot_bubble_res), R.drawable.ic_def_square)
                .setNumberDrawableArray(context.getResources().obtainTypedArray(R.array.livecast_supbot_num_res), R.drawable.live_heart_7)
                .setLevelDrawableArray(context.getResources().obtainTypedArray(R.array.livecast_supbot_level_res), R.drawable.icon_users_1)
                .setLevelBgDrawableArray(context.getResources().obtainTypedArray(R.array.livecast_supbot_level_bg_res), R.drawable.bg_level_default)
                .build();
        this.hotBitmapProvider = new BitmapProvider.Builder(context)
                .setDrawableArray(context.getResources().obtainTypedArray(R.array.livecast_supbot_bubble_res), R.drawable.ic_def_square)
                .setNumberDrawableArray(context.getResources().obtainTypedArray(R.array.livecast_supbot_num_res), R.drawable.live_heart_7)
                .setLevelDrawableArray(context.getResources().obtainTypedArray(R.array.livecast_supbot_level_res), R.drawable.icon_users_1)
                .setLevelBgDrawableArray(context.getResources().obtainTypedArray(R.array.livecast_supbot_level_bg_res_hot), R.drawable.bg_level_default_hot)
                .build();
    }

    private int getLikeLevel(int likeNum) {
        // Groups like counts into three levels: 1–20 gives 0, 21–40 gives 1, and 41 and above
        // gives 2. For example, 35 gives (35-1)/10 = 3, which falls in the middle band and returns
        // 1. A count of 0 also returns 0, since -1/10 is 0 in integer division.
        int level = (likeNum - 1) / 10;

        if (level < 2) {
            level = 0;
        } else if (level < 4) {
            level = 1;
        } else {
            level = 2;
        }
        return level;
    }

}
