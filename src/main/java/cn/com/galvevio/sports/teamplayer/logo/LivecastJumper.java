/*
 * Turns an event id into a match-video screen. It queues a request to the transfer URL for the
 * event, reads data.livecast_id from the parsed response and starts the activity that AppNavigator
 * builds. Nothing happens for an empty event, a non-zero response code, a missing or empty
 * livecast_id, or a null intent.
 */
package cn.com.galvevio.sports.teamplayer.logo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.teamplayer.request.TeamPlayerUrls;
import cn.com.galvevio.sports.utils.AppNavigator;

import org.json.JSONException;
import org.json.JSONObject;

public class LivecastJumper {

    public static void jumpToLivecast(Context context, String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }

        String url = TeamPlayerUrls.getTransferUrl(event);
        RequestUtils.addParserRequest(new ParserRequest<>(url, new BaseParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                if (baseParser.getCode() == 0) {
                    try {
                        // getJSONObject throws JSONException when data is absent or is not an
                        // object; the catch only prints it, so no screen opens.
                        JSONObject data = baseParser.getObj().getJSONObject("data");
                        if (data != null) {
                            String livecastUrl = data.optString("livecast_id");
                            if (!TextUtils.isEmpty(livecastUrl)) {
                                Intent intent = AppNavigator.newMatchVideoIntent(context, livecastUrl);
                                if (intent != null)
                                    context.startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }
}
