/*
 * Fetches a real-time snapshot of one match over HTTP and hands it to a listener as a
 * MatchHighSpeedBean. start builds the URL from the match's discipline, data source and livecast
 * id, tags the request with requestTag and queues it through HttpUtil. When the parser reports
 * progress, parseNewMatchItem turns the JSON "data" object into a bean, or into null. cancel
 * clears the listener before cancelling by tag, so a response that still arrives is dropped
 * without parsing.
 */
package com.lorlator.match;

import android.text.TextUtils;

import com.base.bean.NameValuePair;
import com.lorlator.BasicTableParser;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.bean.MatchItem;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MatchHighSpeedRequest {
    public static final String NEW_HIGH_SPEED_URL = "https://saga.sports.galvevio.com.cn/sdk/api/match/realtime";

    private final MatchItem matchItem;
    private final String requestTag;
    private OnMatchHighSpeedRefreshCallbackListener mListener;


    public MatchHighSpeedRequest(MatchItem matchItem, String requestTag, OnMatchHighSpeedRefreshCallbackListener listener) {
        this.matchItem = matchItem;
        this.requestTag = requestTag;
        mListener = listener;
    }

    /**
     * Parameters are added in the order discip, league, id. start passes the match's data source
     * as leagueType, and "nba" is sent as league=radar while any other value is sent unchanged.
     */
    private SDKSportRequest<BaseParser> getNewHighSpeedRequest(String discipline, String leagueType, String matchId, BasicTableParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new NameValuePair("discip", discipline));
        // add nba 请求格式 radar
        String league = "nba".equals(leagueType) ? "radar" : leagueType;
        list.add(new NameValuePair("league", league));
        list.add(new NameValuePair("id", matchId));
        String url = HttpUtil.formatWithDpc(NEW_HIGH_SPEED_URL, list);
        return new SDKSportRequest<>(url, parser, listener);
    }

    /**
     * The listener is cleared whatever tag is given, even one that differs from requestTag.
     */
    public void cancel(String tag) {
        mListener = null;
        HttpUtil.cancelRequestByTag(tag);
    }

    public void start() {
        SDKSportRequest<BaseParser> request = getNewHighSpeedRequest(matchItem.getDiscipline(), matchItem.getData_from(), matchItem.getLivecast_id(), new BasicTableParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser basicParser) {
                if (mListener != null) {
                    mListener.onPostExecute(parseNewMatchItem((BasicTableParser) basicParser));
                }
            }
        });
        request.setTag(requestTag);
        HttpUtil.addRequest(request);
    }

    private MatchHighSpeedBean parseNewMatchItem(BasicTableParser parser) {
        // A non-zero code, a missing root or a missing "data" object all yield null, and the
        // listener still receives that null.
        if (parser == null || parser.getCode() != 0) {
            return null;
        }
        JSONObject obj = parser.getObj();
        if (obj == null) {
            return null;
        }

        JSONObject jsonObj = obj.optJSONObject("data");
        if (jsonObj == null) {
            return null;
        }
        MatchHighSpeedBean matchItem = new MatchHighSpeedBean();
        matchItem.status = jsonObj.optInt("status");
        // When "zbjzt" is absent it copies status, e.g. {"status":2} gives 2 for both. optInt
        // yields 0 for a missing status.
        if (jsonObj.has("zbjzt")) {
            matchItem.zbjzt = jsonObj.optInt("zbjzt");
        } else {
            matchItem.zbjzt = matchItem.status;
        }

        matchItem.newTeam1Id = jsonObj.optString("Team1Id");
        matchItem.newTeam2Id = jsonObj.optString("Team2Id");
        matchItem.team1 = jsonObj.optString("Team1");
        matchItem.team2 = jsonObj.optString("Team2");
        matchItem.score1 = jsonObj.optString("Score1");
        matchItem.score2 = jsonObj.optString("Score2");
        matchItem.matchDate = jsonObj.optString("date");
        matchItem.matchTime = jsonObj.optString("time");
        String periodCn = jsonObj.optString("period_cn");

        // Both an empty value and the literal text "null" become "", so callers can show periodCn
        // directly.
        if (TextUtils.isEmpty(periodCn) || "null".equals(periodCn)) {
            periodCn = "";
        }
        matchItem.periodCn = periodCn;
        return matchItem;
    }
}
