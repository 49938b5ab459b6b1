/*
 * Asks the server whether the red-packet campaign is switched on and reports the answer as a
 * status string through SwitchCallback. Every HongbaoTaskApi call goes through this check first
 * and continues only when the status is "1". A network error reports "-1", and an unparseable,
 * unsuccessful or data-less reply reports an empty status. Otherwise the status field of the data
 * object is passed through unchanged.
 */
package cn.com.galvevio.sports.hongbao;

import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObneRen;
import com.obneren.parser.StringParser;
import com.base.log.Config;
import com.lorlator.http.Status;

import org.json.JSONObject;

/**
 * 红包活动开关接口
 */

public class HongbaoSwitchApi {

    public interface SwitchCallback {
        void onStatus(String status);
    }

    /**
     * Asynchronous: the call returns at once, and a non-null callback hears back from either the
     * error listener or the success listener.
     */
    public static void requestSwitch(SwitchCallback callback) {
        String url = DevelopOptionsFragment.httpsDomainPrefix + "credits.portal.example/hb/api/hongbao/switch?dpc=1";
        ObneRen.with().parser(new StringParser())
                .url(url)
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Config.e("active_switch error: " + error.getMessage());
                        if (callback != null) {
                            callback.onStatus("-1");
                        }
                    }
                }).success(new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Config.e("active_switch success " + result);
                // With a null callback the reply is only logged and never parsed.
                if (callback != null) {
                    Status status = Status.parse(result);
                    if (status == null || status.result == null || !status.isSuccess()) {
                        callback.onStatus("");
                        return;
                    }
                    JSONObject data = status.result.optJSONObject("data");
                    if (data == null) {
                        callback.onStatus("");
                        return;
                    }
                    // optString yields an empty value when status is absent, which callers treat
                    // like any other non-"1" value: the campaign counts as closed.
                    callback.onStatus(data.optString("status"));
                }
            }
        }).execute();
    }
}
