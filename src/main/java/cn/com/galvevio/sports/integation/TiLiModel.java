/*
 * Singleton entry point for the TiLi points service. Each method loads the config, falling back to
 * the asset copy when the loaded config is null or has no keys, takes scope, kn and secret from
 * it, and asks IntegrationRequestHelper for the signed request. postIntegrationData returns the
 * request for the caller to queue, as IntegrationTool does through its pool, while the read
 * methods queue theirs at once with HttpUtil.addRequest. When no config can be had, nothing is
 * built or sent.
 */
package cn.com.galvevio.sports.integation;

import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;

import com.android.volley.Request;

public class TiLiModel {
    private static final TiLiModel model = new TiLiModel();
    public static boolean isShowDialog = false;

    private TiLiModel() {
    }

    public static TiLiModel getInstance() {
        return model;
    }

    /**
     * 提交积分体力  type: 为配置中的key键，如签到为sign point：积分体力数
     */
    Request<BaseParser> postIntegrationData(String type, String point, OnProtocolTaskListener<IntegrationParser> callBack) {
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        // The fallback also covers an empty key map, because the action lookups below need those
        // keys.
        if (info == null || info.keys == null || info.keys.size() == 0) {
            info = ConfigModel.getInstance().readAssetsData();
        }
        com.android.volley.Request<BaseParser> request = null;
        if (info != null) {
            String scope = info.scope;
            // kn is sent as the decimal text of the config value.
            String kn = String.valueOf(info.kn);
            String secret = info.secret;
            String ek = "";
            String msg = "";
            // type selects the config key entry, as sign does for check-in.
            ConfigInfo.Key key = info.keys.get(type);
            if (key != null) {
                ek = key.ek;
                msg = key.msg;
            }
            request = IntegrationRequestHelper.postIntegrationData(scope, kn, secret, ek, msg, point, new IntegrationParser(), callBack);
        }
        return request;
    }

    /**
     * 获取体力接口
     */
    public void getIntegrationData(OnProtocolTaskListener<IntegrationParser> callBack) {
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if (info == null|| info.keys == null || info.keys.size() == 0) {
            info = ConfigModel.getInstance().readAssetsData();
        }
        if (info != null) {
            String scope = info.scope;
            String kn = String.valueOf(info.kn);
            String secret = info.secret;
            // This read uses the points address and the signed set of access_token, kn, scope,
            // timestamp and unique_id.
            com.android.volley.Request<BaseParser> request = IntegrationRequestHelper.getIntegrationData(scope, kn, secret, new IntegrationParser(), callBack);
            HttpUtil.addRequest(request);
        }
    }

    /**
     * 体力获取记录接口。
     */
    public void getIntegrationRecordData(String timeOffset, OnProtocolTaskListener<IntegrationRecordParser> callBack) {
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if (info == null || info.keys == null || info.keys.size() == 0) {
            info = ConfigModel.getInstance().readAssetsData();
        }
        if (info != null) {
            String scope = info.scope;
            String secret = info.secret;
            String kn = String.valueOf(info.kn);
            com.android.volley.Request<BaseParser> request = IntegrationRequestHelper.getIntegrationRecordData(scope, kn, secret, timeOffset, new IntegrationRecordParser(), callBack);
            HttpUtil.addRequest(request);
        }
    }

    /**
     * 签到记录接口
     */
    public void getCheckInRecordData(String type, String timeOffset, OnProtocolTaskListener<IntegrationRecordParser> callBack) {
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if (info == null || info.keys == null || info.keys.size() == 0) {
            info = ConfigModel.getInstance().readAssetsData();
        }
        if (info != null) {
            String scope = info.scope;
            String kn = String.valueOf(info.kn);
            String secret = info.secret;
            // getEk turns the action type into its ek; the check-in record request sends that ek
            // unsigned.
            com.android.volley.Request<BaseParser> request = IntegrationRequestHelper.getCheckInRecordData(scope, kn, secret, getEk(type,info), timeOffset, new IntegrationRecordParser(), callBack);
            HttpUtil.addRequest(request);
        }
    }

    /**
     * 签到状态
     */
    public void getCheckInStateData(String type, OnProtocolTaskListener<IntegrationStatusParser> callBack) {
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if (info == null || info.keys == null || info.keys.size() == 0) {
            info = ConfigModel.getInstance().readAssetsData();
        }
        if (info != null) {
            String scope = info.scope;
            String secret = info.secret;
            String kn = String.valueOf(info.kn);
            // Here the ek from getEk is part of the signature.
            com.android.volley.Request<BaseParser> request = IntegrationRequestHelper.getCheckInStateData(scope, kn, secret, getEk(type,info), new IntegrationStatusParser(), callBack);
            HttpUtil.addRequest(request);
        }
    }

    /**
     * Returns an empty string rather than null for an unknown type, so the ek parameter is still
     * sent, with an empty value.
     */
    private String getEk(String type,ConfigInfo info) {
        String ek = "";
        ConfigInfo.Key key = info.keys.get(type);
        if (key != null) {
            ek = key.ek;
        }
        return ek;
    }
}
