/*
 * A singleton that finds the points config, the live one first and the bundled one as fallback,
 * then builds signed requests through IntegrationRequestHelper. postIntegrationData returns its
 * request without queueing it, while getExperienceDesignation queues its own and pulls the
 * designation out of the raw answer.
 */
package cn.com.galvevio.sports.integation;

import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;

import com.android.volley.Request;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;

import org.json.JSONObject;

/**
 * Experience (经验) points, reported beside tili by IntegrationTool under their own action keys
 * (worldcup_share, focusteam, ...). A key the points config does not carry gives no request.
 */
public class ExperienceModel {
    private static final ExperienceModel model = new ExperienceModel();

    private ExperienceModel() {
    }

    public static ExperienceModel getInstance() {
        return model;
    }

    Request<BaseParser> postIntegrationData(String type, String point, OnProtocolTaskListener<IntegrationParser> callBack) {
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        // An empty key map counts as missing, so the bundled asset config is read instead.
        if (info == null || info.keys == null || info.keys.size() == 0) {
            info = ConfigModel.getInstance().readAssetsData();
        }
        // A type missing from the keys gives null, so a caller must check for null before
        // queueing.
        if (info == null || info.keys == null || info.keys.get(type) == null) {
            return null;
        }
        ConfigInfo.Key key = info.keys.get(type);
        // The action's ek and msg come from its key entry, while scope, kn (as a string) and
        // secret are shared by every action.
        return IntegrationRequestHelper.postIntegrationData(info.scope, String.valueOf(info.kn), info.secret,
                key.ek, key.msg, point, new IntegrationParser(), callBack);
    }

    /** Told the user's experience designation and points; both null when the answer has none. */
    public interface ExperienceDesignationGetListener {
        void showExperienceDesignation(DesignationBean designationBean, IntegrationBean integrationBean);
    }

    /**
     * Asks the logged-in user's experience points (the points request of the config's scope) and
     * hands the listener the designation that the answer carries with them.
     */
    public void getExperienceDesignation(final ExperienceDesignationGetListener listener) {
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if (info == null || info.keys == null || info.keys.size() == 0) {
            info = ConfigModel.getInstance().readAssetsData();
        }
        // Unlike postIntegrationData, this needs only a config and no particular key; with no
        // config the listener is never called.
        if (info == null) {
            return;
        }
        HttpUtil.addRequest(IntegrationRequestHelper.getIntegrationData(info.scope, String.valueOf(info.kn), info.secret,
                new IntegrationParser(), new OnProtocolTaskListener<IntegrationParser>() {
                    @Override
                    public void onProgressUpdate(IntegrationParser parser) {
                        DesignationBean designation = null;
                        // The designation sits beside the points in data and is read from the raw
                        // object because IntegrationBean does not keep it; a non-null bean means a
                        // success code with data present.
                        JSONObject data = parser.getBean() == null ? null : parser.getObj().optJSONObject("data");
                        if (data != null && data.optJSONObject("designation") != null) {
                            designation = new DesignationBean();
                            designation.parse(data.optJSONObject("designation"));
                        }
                        // The listener is called on every answer, so both arguments can be null
                        // after a failure.
                        listener.showExperienceDesignation(designation, parser.getBean());
                    }
                }));
    }
}
