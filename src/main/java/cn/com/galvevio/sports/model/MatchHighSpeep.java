/*
 * Keeps one match item current by calling the getMatchHighSpeed action and handing the updated
 * item to a refresh listener. loadData records the item and sends a request. The request's
 * callback first merges the response into that same item in place, then passes the item to the
 * listener's onPostExecute. Requests are tagged with the class name, so clearListener can drop the
 * listener and cancel outstanding requests in one step.
 */
package cn.com.galvevio.sports.model;

import cn.com.galvevio.sports.inter.OnMatchRefreshListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.request.SportRequest;

import com.android.volley.Request;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MatchHighSpeep {
    private final static String TAG = MatchHighSpeep.class.getName();
    private OnMatchRefreshListener mListener;
    private MatchItem mInfo;

    public MatchHighSpeep(OnMatchRefreshListener mListener) {
        this.mListener = mListener;
    }

    public void loadData(MatchItem m) {
        if (m != null) {
            // When the new item equals the held one, the held instance is kept, so later merges
            // land on it. A refresh is sent either way, and a null item is ignored entirely.
            if (!m.equals(mInfo)) {
                mInfo = m;
            }
            refreshRequest();
        }
    }

    private void refreshRequest() {
        Request<BaseParser> request = getHighSpeedRequest(
                mInfo.getDiscipline(), mInfo.getData_from(),
                mInfo.getLivecast_id(), new BasicTableParser(),
                new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser result) {
                        // The merge runs before the notification, so the listener receives the
                        // item with the new score and status already applied.
                        parseMatchItem((BasicTableParser) result);
                        sendHandleMessage((BasicTableParser) result);
                    }
                });
        // The tag is the class name and is shared by every instance, so cancelling by it stops
        // requests from all instances.
        request.setTag(TAG);
        HttpUtil.addRequest(request);
    }

    private void parseMatchItem(BasicTableParser parser) {
        // Only a zero result code with a held item is merged; otherwise the item is passed on
        // unchanged.
        if (parser.getCode() == 0 && mInfo != null) {
            JSONObject jsonObject = parser.getObj();
            if (jsonObject != null) {
                jsonObject = jsonObject.optJSONObject("data");
                if (jsonObject != null) {
                    int status = jsonObject.optInt("status");
                    // Status only moves forward. With 1 held, a response of 2 gives 2; with 2
                    // held, a response of 1 leaves 2. A missing field reads as 0 and never lowers
                    // the status.
                    if (status > mInfo.getStatus().Value()) {
                        mInfo.setStatus(status);
                    }
                    // Scores and status_cn are always overwritten and become empty if absent.
                    // Date, time and period_cn below keep their old values when the response field
                    // is empty or missing.
                    mInfo.setScore1(jsonObject.optString("Score1"));
                    mInfo.setScore2(jsonObject.optString("Score2"));
                    String date = jsonObject.optString("date");
                    if (!"".equals(date))
                        mInfo.setDate(jsonObject.optString("date"));
                    String time = jsonObject.optString("time");
                    if (!"".equals(time))
                        mInfo.setTime(time);
                    mInfo.setStatus_cn(jsonObject.optString("status_cn"));
                    if (!"".equals(jsonObject.optString("period_cn"))) {
                        mInfo.setPeriod_cn(jsonObject.optString("period_cn"));
                    }

                }
            }
        }
    }

    private void sendHandleMessage(BasicTableParser baseParser) {
        if (mListener != null) {
            mListener.onPostExecute(mInfo);
        }
    }

    public void clearListener(OnMatchRefreshListener listener) {
        // Only the listener currently registered can clear itself, so a stale caller cannot detach
        // a newer listener or cancel its requests.
        if (listener == mListener) {
            mListener = null;
            HttpUtil.cancelRequestByTag(TAG);
        }
    }

    private Request<BaseParser> getHighSpeedRequest(String discipline,
                                                    String data_from, String livecast_id, BasicTableParser parser,
                                                    OnProtocolTaskListener callBack) {
        // The query carries the discipline, data source, action name and live-cast id, and
        // RequestUrl.format joins them onto the base address.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("_sport_s_", data_from));
        params.add(new BasicNameValuePair("_sport_a_", "getMatchHighSpeed"));
        params.add(new BasicNameValuePair("id", livecast_id));
        String url = RequestUrl.format("http://api.example/sports_all/client_api?", params);
        Config.i(url);
        SportRequest request = new SportRequest(url, parser, callBack);
        return request;
    }
}
