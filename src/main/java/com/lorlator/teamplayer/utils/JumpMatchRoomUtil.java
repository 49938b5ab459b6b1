/*
 * Opens the match room page. JumpToMatchRoom builds a deep-link URI from a match id, reports an
 * event through SimaUtil, then routes to it. JumpToMatchRoomTransID first requests the livecast_id
 * for a transfer id, then calls JumpToMatchRoom with it.
 */
package com.lorlator.teamplayer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.selvolia.ARouter;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.request.NBARequestUrl;
import com.lorlator.util.SimaUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转比赛直播间工具类
 */

public class JumpMatchRoomUtil {


    /**
     * 跳转比赛直播间
     * @param mActivity
     * @param matchId
     */
    public static void JumpToMatchRoom(Context mActivity, String matchId) {
        if (TextUtils.isEmpty(matchId)) {
            return;
        }

        // The id is appended as given, so for matchId "123" the URI ends with "?id=123".
        String pagerUri = "sinasports://match.detail" + "?id=" + matchId;

        Map<String, Object> extsdmap = new HashMap<>();
        extsdmap.put("targeturi", pagerUri);
        Map<String, Object> contExtRole = new HashMap<>();
        contExtRole.put("contentid", matchId);
        // The event is reported before the jump, with the target URI as an extra and the match id
        // as the content id.
        SimaUtil.reportSima(mActivity, "A2", "O4367", extsdmap, contExtRole);

        ARouter.jump(mActivity, pagerUri);
    }

    /**
     * 先用transfer_id换取livecast_id，再跳转比赛直播间
     * @param mActivity
     * @param transid
     */
    public static void JumpToMatchRoomTransID(final Context mActivity, String transid) {
        if (TextUtils.isEmpty(transid)) {
            return;
        }
        String url = NBARequestUrl.getTransferIdRoom(transid);
        // A plain BaseParser is enough here, since the callback reads livecast_id straight from
        // the data object.
        SDKSportRequest execut = new SDKSportRequest(url, new BaseParser(), new OnProtocolTaskListener() {

            @Override
            public void onProgressUpdate(BaseParser parser) {
                // A nonzero code, an empty livecast_id or a missing data object leads to no jump
                // and nothing shown to the user. Only the missing data object is logged, through
                // the caught JSONException.
                if (parser.getCode() == 0) {
                    try {
                        JSONObject data = parser.getObj().getJSONObject("data");
                        if (data != null) {
                            String mid = data.optString("livecast_id");
                            if (!TextUtils.isEmpty(mid)) {
                                JumpToMatchRoom(mActivity, mid);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        HttpUtil.addRequest(execut);
    }
}
