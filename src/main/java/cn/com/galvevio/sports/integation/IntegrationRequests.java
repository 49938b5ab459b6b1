/*
 * A singleton whose requestMatchedReward finds the points config the same way as the other points
 * requests, queues a badge request and forwards the two results of the nested BadgeParser to the
 * callback. Unlike ExperienceModel, it answers with two nulls even when no config exists.
 */
package cn.com.galvevio.sports.integation;

import android.text.TextUtils;

import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;

import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;

import org.json.JSONObject;

/**
 * The badge request of the points service: which badge grade the user's points have reached.
 * Like the points requests of IntegrationApi it is signed with the live points config (or the
 * bundled one), and it is not sent when neither is there.
 */
public class IntegrationRequests {

    private static final IntegrationRequests instance = new IntegrationRequests();

    private IntegrationRequests() {
    }

    public static IntegrationRequests getInstance() {
        return instance;
    }

    public interface MatchCallback {
        /**
         * @param item     the grade reached, null when none
         * @param response the answer, null when the request failed or could not be made
         */
        void onMatchResult(BadgeInfo item, BadgeResponse response);
    }

    public void requestMatchedReward(final MatchCallback callback) {
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if (info == null || info.keys == null || info.keys.size() == 0) {
            info = ConfigModel.getInstance().readAssetsData();
        }
        if (info == null) {
            // The callback is required: it is called without a null check both here and in the
            // answer handler.
            callback.onMatchResult(null, null);
            return;
        }
        HttpUtil.addRequest(IntegrationRequestHelper.getBadgeData(info.scope, String.valueOf(info.kn), info.secret,
                new BadgeParser(), new OnProtocolTaskListener<BadgeParser>() {
                    @Override
                    public void onProgressUpdate(BadgeParser parser) {
                        // Every answer reaches the callback, so a failure arrives as a null
                        // response and a null info.
                        callback.onMatchResult(parser.info, parser.response);
                    }
                }));
    }

    /**
     * Reads {"result":{"status":{"code"},"data":{"code","grade_name"}}}; response stays null unless
     * the status code is 0 and data is present, info unless a grade name is given too.
     */
    static class BadgeParser extends BaseParser {
        BadgeInfo info;
        BadgeResponse response;

        @Override
        public void parse(String json) {
            super.parse(json);
            JSONObject data = getObj() == null ? null : getObj().optJSONObject("data");
            // Both fields stay null on failure, so the callback cannot tell a failed answer from
            // one that was never sent.
            if (getCode() != SUCCESS || data == null) {
                return;
            }
            response = new BadgeResponse();
            // code is 0 when absent, the same value as no grade reached.
            response.code = data.optInt("code");
            // An empty grade_name leaves info null even on success; for example, code 0 with no
            // name gives a response but no grade.
            if (!TextUtils.isEmpty(data.optString("grade_name"))) {
                info = new BadgeInfo();
                info.gradeName = data.optString("grade_name");
            }
        }
    }
}
