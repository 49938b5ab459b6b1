/*
 * Builds and queues the live page's network calls for one match: a prop deduct request and a
 * hot-count increment for a team. Both requests carry the same tag, the match id and a per-call
 * Referer header, and go through RequestUtils with a BaseParser. The team request needs a team
 * name, so setTeamBean must be called before loadTeamData.
 */
package cn.com.galvevio.sports.match.liveview;

import android.text.TextUtils;

import app.res.log.Logger;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.match.live.bean.LiveTeamBean;
import cn.com.galvevio.sports.match.live.bean.RewardBean;
import cn.com.galvevio.sports.match.live.request.LiveRequestFactory;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;

import com.android.volley.DefaultRetryPolicy;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播页 相关接口请求
 */
public class LiveDataRequester {

    private final String tag;
    private final String matchId;
    private final String sourceId;
    /**
     * Starts as an empty LiveTeamBean and can be replaced through setTeamBean.
     */
    private LiveTeamBean teamBean;

    public LiveDataRequester(String tag, String matchId, String sourceId) {
        this.tag = tag;
        this.matchId = matchId;
        this.sourceId = sourceId;
        teamBean = new LiveTeamBean();
    }

    public void loadLiveData(RewardBean bean, String giftId, ParserCallback callback) {
        String body = LiveRequestFactory.buildPropBody(matchId, giftId, sourceId, bean);
        ParserRequest request = new ParserRequest<>(LiveRequestFactory.DEDUCT_URL, body, new BaseParser(), callback);
        Map<String, String> header = new HashMap<>(2);
        // The cookie map may be null, hence the guard before copying it into the headers.
        Map<String, String> cookies = SportsCookiesUtil.getCookieHeaderByDomain("");
        if(cookies != null) {
            header.putAll(cookies);
        }
        // 设置referer
        header.put("Referer", "http://bonus.sports.example");
        request.setHeader(header);
        request.setTag(tag);
        // A 10 000 ms timeout with zero retries means the deduct request is sent at most once; the
        // 1.0 backoff multiplier never applies.
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1.0f));
        RequestUtils.addParserRequest(request);
    }

    public void loadTeamData(ParserCallback parserCallback) {
        // Each early return here only logs, so the callback is never invoked for that call.
        if(TextUtils.isEmpty(matchId)) {
            // 赛事id为空，上报日志
            Logger.error("");
            return;
        }

        if(TextUtils.isEmpty(teamBean.name)) {
            // 队伍名称未设置
            Logger.error("");
            return;
        }

        String body = LiveRequestFactory.buildMidBody(matchId, teamBean.name);
        // Unlike loadLiveData, this request keeps whatever retry policy ParserRequest sets by
        // default.
        ParserRequest request = new ParserRequest<>(LiveRequestFactory.INCR_HOT_URL, body, new BaseParser(), parserCallback);
        Map<String, String> header = new HashMap<>(1);
        header.put("Referer", "http://sports.example");
        request.setHeader(header);
        request.setTag(tag);
        RequestUtils.addParserRequest(request);
    }

    public void setTeamBean(LiveTeamBean teamBean) {
        this.teamBean = teamBean;
    }

    public LiveTeamBean getTeamBean() {
        return teamBean;
    }
}
