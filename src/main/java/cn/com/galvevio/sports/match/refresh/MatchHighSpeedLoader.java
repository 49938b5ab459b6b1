/*
 * Fetches a fast match-status snapshot for one match and passes it to a MatchDataListener. load
 * builds a tagged request from the match's discipline, data source and live id, queues it, and
 * turns the parsed JSON into a MatchStatusUpdate inside the callback. cancelTag detaches the
 * listener and cancels queued requests that carry the tag, so a response that arrives later is
 * dropped.
 */
package cn.com.galvevio.sports.match.refresh;

import android.text.TextUtils;

import cn.com.galvevio.sports.request.SportsUrls;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.request.RequestUtils;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MatchHighSpeedLoader {

    private MatchItem matchItem;
    private String tag;
    private MatchDataListener listener;

    public MatchHighSpeedLoader(MatchItem matchItem, String tag, MatchDataListener listener) {
        this.matchItem = matchItem;
        this.tag = tag;
        this.listener = listener;
    }

    public void load(){
        // The callback receives the parser filled from the response; parseResult may return null,
        // and that null is forwarded as is.
        Request<BaseParser> request = buildRequest(matchItem.getDiscipline(), matchItem.getData_from(), matchItem.getLivecast_id(), new BasicTableParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                if(listener != null){
                    listener.onMatchData(parseResult((BasicTableParser) baseParser));
                }
            }
        });
        // The tag lets cancelTag, and so the scheduler, cancel this request together with any
        // others that share the tag.
        request.setTag(tag);
        RequestUtils.addParserRequest(request);
    }

    public void cancelTag(String tag){
        // Clearing the listener first drops callbacks from requests that are already past the
        // point of cancellation.
        listener = null;
        RequestUtils.cancelRequestsByTag(tag);
    }

    private Request<BaseParser> buildRequest(String sportType, String dataSource, String matchId, BasicTableParser parser, ParserCallback callback){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
        params.add(new BasicNameValuePair("p", "sports"));
        params.add(new BasicNameValuePair("s", "sport_client"));
        params.add(new BasicNameValuePair("a", "index"));
        params.add(new BasicNameValuePair("_sport_t_", sportType));
        // The data source "nba" is sent as "radar"; every other value is sent unchanged.
        if("nba".equals(dataSource)){
            dataSource = "radar";
        }
        params.add(new BasicNameValuePair("_sport_s_", dataSource));
        params.add(new BasicNameValuePair("_sport_a_", "getMatchHighSpeed"));
        params.add(new BasicNameValuePair("id", matchId));

        String realUrl = SportsUrls.format("http://api.sports.example/?", params);
        return new ParserRequest<>(realUrl, parser, callback);
    }

    private MatchStatusUpdate parseResult(BasicTableParser parser){
        // Returns null for a missing parser, a nonzero code, or a response without a data object.
        if(parser == null || parser.getCode() != 0){
            return null;
        }
        JSONObject obj = parser.getObj();
        if(obj == null){
            return null;
        }
        JSONObject data = obj.optJSONObject("data");
        if(data == null){
            return null;
        }

        MatchStatusUpdate update = new MatchStatusUpdate();
        // A missing status becomes 0.
        update.status = data.optInt("status");
        // When zbjzt is absent it copies status, so a status of 2 also yields a zbjzt of 2.
        if(data.has("zbjzt")){
            update.zbjzt = data.optInt("zbjzt");
        }else{
            update.zbjzt = update.status;
        }
        // optString gives an empty string for a missing key rather than null.
        update.newTeam1Id = data.optString("Team1Id");
        update.newTeam2Id = data.optString("Team2Id");
        update.team1 = data.optString("Team1");
        update.team2 = data.optString("Team2");
        update.score1 = data.optString("Score1");
        update.score2 = data.optString("Score2");
        update.date = data.optString("date");
        update.time = data.optString("time");
        String period = data.optString("period_cn");
        // A JSON null can arrive as the text "null"; that text and empty text both become "".
        if(TextUtils.isEmpty(period) || "null".equals(period)){
            period = "";
        }
        update.periodCn = period;

        return update;
    }
}
