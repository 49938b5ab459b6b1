/*
 * Loads one match's detail, hands it to a MatchDetailView and keeps it current with two pollers.
 * loadMatch picks the livecast id, and loadMatchDetail requests the detail. applyMatchItem then
 * stores the item, adjusts its video URL, shows it and restarts both pollers. The status poller
 * writes live status into that same MatchItem and reloads the detail whenever the status enum
 * value rises, which runs applyMatchItem again. Analytics events are sent on first display, and
 * watch duration is sent on release, which must be called to stop both pollers; the remaining
 * public methods query the current item or send one-off requests.
 */
package cn.com.galvevio.sports.match.detail;

import android.text.TextUtils;

import app.res.log.Logger;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.match.live.request.LiveRequestManager;
import cn.com.galvevio.sports.match.refresh.MatchDataListener;
import cn.com.galvevio.sports.match.refresh.MatchHighSpeedScheduler;
import cn.com.galvevio.sports.match.refresh.MatchStatusTimer;
import cn.com.galvevio.sports.match.refresh.MatchStatusUpdate;
import cn.com.galvevio.sports.match.refresh.TickListener;
import cn.com.galvevio.sports.model.StatisticsLogger;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchLiveChannelParser;
import cn.com.galvevio.sports.parser.PushNoticeParser;
import cn.com.galvevio.sports.request.MatchRequests;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.utils.AppSettings;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObnerenUtils;
import com.obneren.RequestBuilder;
import com.base.util.AppConfigStore;
import com.base.util.AppUtils3;
import com.base.util.DateUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 数据加载
 */
public class MatchDetailPresenter2 {

    /**
     * Used as the tag on the detail request, so requests from this class share one tag.
     */
    private final String TAG = MatchDetailPresenter2.class.getName();

    private MatchDetailView view;

    /**
     * Current match; loadMatch may set it from raw JSON before any request, and each
     * applyMatchItem replaces it.
     */
    private MatchItem matchItem;
    /**
     * Kept so a newer load can cancel an older request whose response has not been delivered yet.
     */
    private Request<BaseParser> matchRequest;
    /**
     * 比赛状态轮询器2.0
     */
    private MatchHighSpeedScheduler statusPoller;
    /**
     * 评论轮询器
     */
    private MatchStatusTimer commentPoller;

    /**
     * 直播渠道集合
     */
    private ArrayList<MatchLiveChannelParser.ChannelInfo> channelList;
    /**
     * Set when the presenter is built; logLiveTime measures watch duration from it.
     */
    private long startTime = 0;
    /**
     * applyMatchItem runs again on every status-triggered reload, so this flag keeps the enter
     * events to one send per presenter.
     */
    private boolean hasLoggedEnter = false;

    public MatchDetailPresenter2(MatchDetailView view) {
        this.view = view;
        startTime = System.currentTimeMillis();
    }

    private void applyMatchItem(MatchItem matchItem) {
        if (matchItem == null) {
            return;
        }
        // init runs before the item is stored or shown, so the view never gets an uninitialised
        // item.
        matchItem.init();
        this.matchItem = matchItem;
        // Runs before showView so the view sees the possibly filled-in video URL.
        this.fillVideoUrl(this.matchItem);
        view.showView(matchItem);
        view.refreshCommentCount(matchItem);
        // isSimpleDisplay reads the field, so it depends on the assignment above; simple-display
        // matches never get a vote update.
        if (!isSimpleDisplay()) {
            if (this.matchItem.roomInfo != null && !TextUtils.isEmpty(this.matchItem.roomInfo.room_id)) {
                view.updateVoteData(true);
            } else {
                view.updateVoteData(false);
            }
        }

        MatchItem.Status status = this.matchItem.getZbjztEnumValue();
        // Each apply cancels and recreates both pollers, so a reload never leaves duplicate
        // pollers running.
        startStatusPolling(this.matchItem);
        startCommentPolling(status);

        this.logEnterEvents(this.matchItem);
    }

    private void cancelCommentPoller() {
        // Nulling after cancel makes repeat calls no-ops and lets a new poller replace it.
        if (commentPoller != null) {
            commentPoller.cancel();
            commentPoller = null;
        }
    }

    private void cancelStatusPoller() {
        if (statusPoller != null) {
            statusPoller.stop();
            statusPoller = null;
        }
    }

    public MatchItem getMatchItem() {
        return matchItem;
    }

    public boolean isOnlineLive() {
        // Needs a room with a non-empty room_id and live_type exactly "2"; a null item gives
        // false.
        return matchItem != null && matchItem.roomInfo != null && !TextUtils.isEmpty(matchItem.roomInfo.room_id) && "2".equals(matchItem.roomInfo.live_type);
    }

    /**
     * 简单类型的比赛
     *
     * @return 类型
     */
    public boolean isSimpleDisplay() {
        return matchItem != null && matchItem.getDisplayType() == 1;
    }

    /**
     * @return 付费的活动页直播
     */
    public boolean hasPaidLiveH5() {
        return matchItem != null && "1".equals(matchItem.getPay()) && !TextUtils.isEmpty(matchItem.getH5_live_url());
    }

    /**
     * @return 付费的活动页回放
     */
    public boolean hasPaidPlaybackH5() {
        return matchItem != null && "1".equals(matchItem.getPay()) && !TextUtils.isEmpty(matchItem.getH5_playback_url());
    }

    /**
     * @return 是否有视频回放
     */
    public boolean hasAnyPlayback() {
        // && binds tighter than ||, so this reads as paid playback OR (item present AND rec_ovx
        // non-empty).
        return hasPaidPlaybackH5() || matchItem != null && !TextUtils.isEmpty(matchItem.getRec_ovx());
    }

    private void logEnterEvents(MatchItem matchItem) {
        if (matchItem == null || hasLoggedEnter) {
            return;
        }
        // sa logs
        StatisticsLogger.getInstance().logEvent("Matchinfoleague", matchItem.getLeagueType());
        StatisticsLogger.getInstance().logEvent("Matchinfo", matchItem.getLivecast_id());
        // sima
        Map<String, Object> map = new HashMap<>();
        // League ids outside the filterLeagueType whitelist are reported as "none".
        map.put("league_id", filterLeagueType(matchItem.getLeagueType()));
        map.put("tag", matchItem.getLivecast_id());
        SimaManager.getInstance().sendEventWithAttrs("SYS_live_enter", "system", "", "", "", "sinasports", map);

        //点击逻辑
        md5FromList(matchItem);
        hasLoggedEnter = true;
    }

    /**
     * Sends the match-card click event and the match-type event; it dereferences the item without
     * a check, so it relies on logEnterEvents having rejected null.
     */
    private void md5FromList(MatchItem matchItem) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("leaguetype", matchItem.getLeagueType());
        map.put("livecast_id", matchItem.getLivecast_id());
        SimaManager.getInstance().sendEventWithAttrs("CL_matchcard",
                "custom", "click", "matchcard", "newshomepage", "sinasports", map);
        SimaManager.getInstance().sendEventWithAttribute("match_type", "custom", "", "", "", "sinasports", "type", matchItem.getLeagueType_cn());
    }

    private void loadMatchDetail(String matchId) {
        // Only an undelivered request is cancelled; a delivered one needs no cancel.
        if (matchRequest != null && !matchRequest.hasHadResponseDelivered()) {
            matchRequest.cancel();
        }
        matchRequest = MatchRequests.matchInfoRequest(matchId, new BaseParser(), new ParserCallback() {

            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Success needs a live view, code 0 and a body; a body without "data" only shows
                // the error toast.
                if (!AppUtils3.isDestroyed(view) && parser != null && parser.getCode() == 0 && parser.getObj() != null) {
                    JSONObject json = parser.getObj().optJSONObject("data");
                    if (json != null) {
                        applyMatchItem(new MatchItem(json));
                    } else {
                        SportsToast.showErrorToast(R.string.request_failed);
                    }
                    return;
                }
                // Every other case shows the error toast, and the parser's code becomes the page
                // status when a parser exists.
                SportsToast.showErrorToast(R.string.request_failed);
                if (parser != null) {
                    view.setPageLoadedStatus(parser.getCode());
                }
            }
        });
        matchRequest.setTag(TAG);
        RequestUtils.addParserRequest(matchRequest);
    }

    public void refreshRefuelStatus(String matchId) {
        // Only online live rooms are queried; every other match is shown as refuel closed without
        // a request.
        if (!isOnlineLive()) {
            view.updateRefuelStatus(false);
            return;
        }
        LiveRequestManager.getInstance().requestIsOpen(matchId, new ParserCallback() {

            @Override
            public void onProgressUpdate(BaseParser t) {
                boolean isOpen = false;
                // Any response code other than 0 is treated as closed.
                if (t.getCode() == 0) {
                    isOpen = true;
                }
                view.updateRefuelStatus(isOpen);
            }
        });
    }

    public void loadMatch(String id, String leGouRawData) {
        // Parse failure clears matchItem, so a stale item cannot supply the id below.
        if (!TextUtils.isEmpty(leGouRawData)) {
            try {
                matchItem = new MatchItem(new JSONObject(leGouRawData));
            } catch (JSONException e) {
                e.printStackTrace();
                matchItem = null;
            }
        }
        // 未传入id时使用已有比赛数据的livecastId
        String livecastId = null;
        // A given id wins. With id empty and raw data whose livecast id is "123", "123" is
        // requested; with id "456", "456" is requested either way.
        if (matchItem != null && TextUtils.isEmpty(id)) {
            livecastId = matchItem.getLivecast_id();
        } else {
            livecastId = id;
        }
        if (TextUtils.isEmpty(livecastId)) {
            // No usable id at all: the view gets status -3 and no request is sent.
            view.setPageLoadedStatus(-3);
            return;
        } else {
            view.setPageLoading();
        }
        // Checked after setPageLoading, so a destroyed view never starts a request.
        if(AppUtils3.isDestroyed(view))
            return;
        loadMatchDetail(livecastId);
    }

    /**
     * Stops both pollers, then reports watch time for whatever item is current.
     */
    public void release() {
        cancelStatusPoller();
        cancelCommentPoller();
        logLiveTime(matchItem);
    }

    private void startStatusPolling(MatchItem match) {
        cancelStatusPoller();
        // The listener mutates the captured match, not the field, and pushes it to the view on
        // each update.
        statusPoller = new MatchHighSpeedScheduler(match, new MatchDataListener() {
            @Override
            public void onMatchData(MatchStatusUpdate status) {
                if (match == null || status == null)
                    return;
                if(AppUtils3.isDestroyed(view))
                    return;
                // Stays 0 when the old status is null, so a new status counts as an increase
                // whenever its Value() is above 0.
                int oldZbjztValue = 0;
                if (match.getZbjztEnumValue() != null)
                    oldZbjztValue = match.getZbjztEnumValue().Value();
                match.setStatus(status.status);
                match.setZbjzt(status.zbjzt);
                match.setNewTeam1Id(status.newTeam1Id);
                match.setNewTeam2Id(status.newTeam2Id);
                match.setTeam1(status.team1);
                match.setTeam2(status.team2);
                match.setScore1(status.score1);
                match.setScore2(status.score2);
                match.setDate(status.date);
                match.setTime(status.time);
                match.setPeriod_cn(status.periodCn);
                view.updateMatchStatus(match);
                // Only a rise in status value triggers a full reload; an equal or lower value just
                // updates the displayed status.
                if (match.getZbjztEnumValue() != null && match.getZbjztEnumValue().Value() > oldZbjztValue)
                    loadMatchDetail(match.getLivecast_id());
            }
        });
        statusPoller.start();
    }

    private void logLiveTime(MatchItem matchItem) {
        if (matchItem == null || TextUtils.isEmpty(matchItem.getLivecast_id())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("league_id", filterLeagueType(matchItem.getLeagueType()));
        map.put("tag", matchItem.getLivecast_id());
        // 观看时长
        long duration = System.currentTimeMillis() - startTime;
        double result = (double) duration / 1000;
        BigDecimal bigDecimal = BigDecimal.valueOf(result);
        bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        map.put("duration", bigDecimal.toString());
        SimaManager.getInstance().sendEventWithAttrs("SYS_live_livetime", "system", "", "", "", "sinasports", map);
    }

    /**
     * 是否有付费活动页直播或者视频直播
     */
    public boolean hasVideoLive() {
        // True for a paid page with an H5 live URL, or for any item with a non-empty video live
        // URL.
        return hasPaidLiveH5() || (matchItem != null && !TextUtils.isEmpty(matchItem.getVideoLiveUrl()));
    }

    /**
     * 如果已结束，则匹配是否需要填平视频数据
     */
    private void fillVideoUrl(MatchItem matchItem) {
        // Only finished matches are touched; all others keep their URL as it is.
        if (matchItem == null || matchItem.getZbjztEnumValue() != MatchItem.Status.FINISH)
            return;
        String url = matchItem.getVideoUrl();

        List<String> tags = AppSettings.getInstance().getPendingTags();
        // The focus URL replaces the video URL only when that URL is empty and the league type is
        // in the pending tags; a non-empty URL is never replaced.
        url = TextUtils.isEmpty(url) && (tags != null && tags.contains(matchItem.getLeagueType())) ? MatchRequests.matchFocusUrl(matchItem.getLivecast_id()) : url;
        matchItem.setVideoUrl(url);
    }

    /**
     * @return 获取直播渠道
     */
    public ArrayList<MatchLiveChannelParser.ChannelInfo> getChannelList() {
        return channelList;
    }

    /**
     * @param raw 比赛代号
     * @return 过滤后的有效比赛代号
     */
    private String filterLeagueType(String raw) {
        // Whitelist of league codes; empty input and any unlisted code both map to "none".
        if (TextUtils.isEmpty(raw)) {
            return "none";
        }
        if (raw.equals("nba") || raw.equals("cba_1") || raw.equals("1") || raw.equals("2") || raw.equals("3") || raw.equals("4") || raw.equals("5")
                || raw.equals("10") || raw.equals("328")) {
            return raw;
        }
        return "none";
    }

    private void startCommentPolling(MatchItem.Status status) {
        cancelCommentPoller();
        // The timer is chosen from the status when polling starts; each tick reads the field, not
        // a captured item, so it always uses the latest match.
        commentPoller = new MatchStatusTimer(status, new TickListener() {
            @Override
            public void onTick() {
                if (matchItem != null) {
                    if(AppUtils3.isDestroyed(view))
                        return;
                    view.refreshCommentCount(matchItem);
                }
            }
        });
        commentPoller.start();
    }

    /**
     * 加载直播渠道
     *
     * @param matchId 比赛id
     */
    public void loadLiveChannels(String matchId) {
        // Sends a one-off channel request; a response with a non-zero code leaves channelList and
        // the view unchanged.
        RequestUtils.addParserRequest(new ParserRequest<>("http://api.sports.example/api/match/video_live_info?match_id=" + matchId, new BaseParser(),
                new ParserCallback<BaseParser>() {
                    @Override
                    public void onProgressUpdate(BaseParser baseParser) {
                        final int TYPE_CHANNEL = 1;
                        final int TYPE_LIVE_URL = 2;
                        int liveType = -1;
                        String liveUrl = "";
                        MatchLiveChannelParser parser = new MatchLiveChannelParser();
                        if (baseParser.getCode() == 0) {
                            parser.parse(baseParser.getObj().toString());
                            // Stored before the view check, so getChannelList reflects the
                            // response even after the view is destroyed.
                            channelList = parser.getChannelList();
                            if (channelList != null && !channelList.isEmpty()) {
                                // The first non-null channel whose web URL contains the live
                                // marker wins, and its URL is shown as web live.
                                for (MatchLiveChannelParser.ChannelInfo channel : channelList) {
                                    if (channel == null)
                                        continue;
                                    String url = channel.webUrl;
                                    if (!TextUtils.isEmpty(url) && url.contains("youku.com/live/")) {
                                        liveType = TYPE_LIVE_URL;
                                        liveUrl = url;
                                        Logger.log("Match: YouKu live URL = " + url);
                                        break;
                                    }
                                }
                                // With no marker match the channel list is shown; an empty or null
                                // list leaves liveType at -1, so nothing is shown.
                                if (liveType == -1) {
                                    liveType = TYPE_CHANNEL;
                                }
                            }
                            if (AppUtils3.isDestroyed(view)) {
                                return;
                            }
                            if (TYPE_CHANNEL == liveType) {
                                view.showChannelLive();
                            } else if (TYPE_LIVE_URL == liveType) {
                                view.showWebLive(liveUrl);
                            }
                        }
                    }
                }));
    }

    public void requestPushNotice() {
        // No prompt is requested for a missing or finished match.
        if (matchItem == null || matchItem.getZbjztEnumValue() == MatchItem.Status.FINISH)
            return;
        // Continues only when the stored show time of the subscribe layer is at least 7 days old
        // according to DateUtil.
        if (!DateUtil.isDaysAgoAtLeast(AppConfigStore.getInstance().getString(SportsApp.getAppContext(), "MatchSubscribeLayerShowTime", ""), 7))
            return;
        final Map<String, String> map = new HashMap<>();
        if (matchItem != null) {
            map.put("id", matchItem.getLivecast_id());
            map.put("did", SportsApp.getAppDeviceId());
            // uid is sent only when logged in; id and did are always sent.
            if (AccountUtils.isLogin()) {
                map.put("uid", AccountUtils.getUid());
            }

            RequestBuilder builder2 = ObnerenUtils.newBatch();
            builder2.setMethod(Request.Method.GET);
            builder2.setUrl(DevelopOptionsFragment.httpDomainPrefix + "api.sports.example/api/match/pushnotice");
            builder2.addParams(map);
            builder2.setResponseParser(new PushNoticeParser());
            builder2.setListener(new Response.Listener<PushNoticeParser>() {
                @Override
                public void onResponse(PushNoticeParser response) {
                    if (AppUtils3.isDestroyed(view))
                        return;
                    if (response == null)
                        return;
                    if (response.getResponseCode() != 0)
                        return;
                    // The layer shows only for code 0 with both a team id and tips present.
                    if (!TextUtils.isEmpty(response.getTeamId()) && response.getTips() != null) {
                        PushNoticeParser.TeamTips tips = response.getTips();
                        view.showMatchSubscribeLayer(tips.head, tips.tail, tips.btn, response.getTeamId(), matchItem);
                    }
                }
            });
            // Errors are ignored, so a failed request simply shows no layer.
            builder2.setErrorListener(new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            builder2.sendRequest();
        }
    }


}
