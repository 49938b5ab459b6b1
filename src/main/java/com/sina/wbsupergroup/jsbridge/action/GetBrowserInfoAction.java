/*
 * Gives the page a snapshot of client identity and statistics values. startAction builds an empty
 * JSON object, lets getBrowserInfo fill it, and then finishes with an OK response whatever was
 * filled. getBrowserInfo reads version, from, wm, oldwm, ua and c from AppConfig (config index 0).
 * It takes the uid from the AccountManager's active user. It copies the optional fid, lfid,
 * uicode, luicode and source_sight entries from the activity's statistics map.
 */
package com.sina.wbsupergroup.jsbridge.action;

import android.app.Activity;
import android.text.TextUtils;

import com.sina.wbsupergroup.jsbridge.JSBridgeStatusCode;
import com.sina.wbsupergroup.jsbridge.core.AbstractJSBridgeAction;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeResponseResult;
import com.sina.weibo.wcff.WeiboContextUtils;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.AppConfig;
import com.sina.weibo.wcff.core.AppCore;

import java.util.Map;

import org.json.JSONObject;

/**
 * 获取浏览器信息、通用头的相关信息
 */
public class GetBrowserInfoAction extends AbstractJSBridgeAction {

    @Override
    public void startAction(Activity activity, JSBridgeInvokeMessage jsMessage) {
        final JSBridgeResponseResult resultMessage = new JSBridgeResponseResult();
        JSONObject result = new JSONObject();
        getBrowserInfo(activity, result);
        resultMessage.setFailed(false);
        resultMessage.setParams(result);
        resultMessage.setStatusCode(JSBridgeStatusCode.STATUS_CODE_OK);
        setResultAndFinish(resultMessage);
    }

    /**
     * Fills result in place. Keys written before an exception in the try block stay in the
     * response, and the exception itself is discarded.
     */
    private void getBrowserInfo(Activity activity, JSONObject result) {
        AppCore core = AppCore.getInstance();
        ConfigManager configManager = (ConfigManager) core.getAppManager(ConfigManager.class);
        AppConfig appConfig = (AppConfig) configManager.getConfig(0);
        String clientVersion = appConfig.getVersionName();
        String wm = appConfig.getWM();
        String oldwm = appConfig.getOldWM();
        String from = appConfig.getFrom();
        String ua = appConfig.getUA();
        String c = appConfig.getC();
        AccountManager accountManager = core.getAppManager(AccountManager.class);
        User user = accountManager.getActiveUser();
        // Empty string rather than null, so "uid" is present even when there is no active user.
        String uid = "";
        if (user != null) {
            uid = user.getUid();
        }
        Map<String, String> map = WeiboContextUtils.getWeiboContext(activity).getFullStatisticsInfo().getInfo();
        try {
            // clientVersion is added only when it is non-empty. The six keys after it are written
            // unconditionally, but a null value drops its key, because JSONObject.put with null
            // removes the mapping.
            if (!TextUtils.isEmpty(clientVersion)) {
                result.put("clientVersion", clientVersion);
            }
            result.put("from", from);
            result.put("wm", wm);
            result.put("oldwm", oldwm);
            result.put("ua", ua);
            result.put("c", c);
            result.put("uid", uid);

            // Each statistics entry is copied only when it is present and non-empty. A null map
            // skips all five.
            if (map != null) {
                String fid = map.get("fid");
                if (!TextUtils.isEmpty(fid)) {
                    result.put("fid", fid);
                }
                String lfid = map.get("lfid");
                if (!TextUtils.isEmpty(lfid)) {
                    result.put("lfid", lfid);
                }
                String uicode = map.get("uicode");
                if (!TextUtils.isEmpty(uicode)) {
                    result.put("uicode", uicode);
                }
                String luicode = map.get("luicode");
                if (!TextUtils.isEmpty(luicode)) {
                    result.put("luicode", luicode);
                }
                String source_sight = map.get("source_sight");
                if (!TextUtils.isEmpty(source_sight)) {
                    result.put("source_sight", source_sight);
                }
            }

        } catch (Exception e) {

        }
    }

}
