/*
 * Answers a page's query about which bridge APIs it may call. startAction reads the "api_list"
 * array from the JSON params. checkApis tests each non-empty name with checkApiAvailablity and
 * records the verdict in the apis map. initResult then turns that map into {"result": {name:
 * boolean}} for an OK response. An API counts as available only if it is a registered action or
 * dispatcher and also passes the domain rule for the page URL. Empty params end with a
 * parameter-missing result, and malformed JSON ends with an internal-error result.
 */
package com.sina.wbsupergroup.jsbridge.action;

import android.app.Activity;
import android.text.TextUtils;

import com.sina.wbsupergroup.jsbridge.JSBridgeActionConfig;
import com.sina.wbsupergroup.jsbridge.JSBridgeStatusCode;
import com.sina.wbsupergroup.jsbridge.core.AbstractJSBridgeAction;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeInvokeMessage;
import com.sina.wbsupergroup.jsbridge.models.JSBridgeResponseResult;
import com.sina.wbsupergroup.jsbridge.security.JSBridgeSecurity;
import com.sina.wbsupergroup.jsbridge.security.SecurityManager;
import com.sina.weibo.wcfc.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckAvailablityAction extends AbstractJSBridgeAction {
    /**
     * Maps each API name to its verdict; checkApis fills it and initResult reads it. A name listed
     * twice maps to one key, which holds the later verdict.
     */
    private Map<String, Boolean> apis;

    public CheckAvailablityAction() {
        apis = new HashMap<String, Boolean>();
    }

    /**
     * Three gates, in order. The name must appear in one of the two registry lists, so an
     * unregistered name returns false without any security lookup. A URL judged a legal domain
     * then passes only for internal-bypass APIs. Any other URL passes only when
     * SecurityManager.check returns exactly 1.
     */
    private boolean checkApiAvailablity(String url, String api, List<String> actionList, List<String> dispacherList) {
        if (!actionList.contains(api) && !dispacherList.contains(api)) {
            return false;
        }
        if (JSBridgeSecurity.isLegalDomain(url)) {
            //可信域名，仅内部放行的api可以使用
            if (!JSBridgeSecurity.isInternalBypassApi(api)) {
                return false;
            }
        } else {
            //不可信域名，需通过安全检查
            int permit = SecurityManager.getInstance(getActivity()).check(url, api);
            if (permit != 1) {
                return false;
            }
        }
        return true;
    }

    private void checkApis(String url, JSONArray apiArray) {
        List<String> actionList = JSBridgeActionConfig.getAllActions();
        List<String> dispacherList = JSBridgeActionConfig.getAllDispatchers();

        for (int index = 0; index < apiArray.length(); ++index) {
            String api = apiArray.optString(index);
            // Empty entries are skipped and never appear in the result.
            if (!TextUtils.isEmpty(api)) {
                boolean isAvailable = checkApiAvailablity(url, api, actionList, dispacherList);
                apis.put(api, isAvailable);
            }
        }
        JSBridgeResponseResult jsBridgeResponseResult = new JSBridgeResponseResult();
        jsBridgeResponseResult.setStatusCode(JSBridgeStatusCode.STATUS_CODE_OK);
        // initResult can throw JSONException, in which case an internal-error failure is set
        // instead of the OK result.
        try {
            JSONObject params = initResult();
            jsBridgeResponseResult.setParams(params);
            setResultAndFinish(jsBridgeResponseResult);
        } catch (JSONException e) {
            LogUtils.e(e);
            setFailureResult(JSBridgeStatusCode.STATUS_CODE_INTERNAL_ERROR, e);
        }


    }

    private JSONObject initResult() throws JSONException {
        Iterator<Map.Entry<String, Boolean>> iterator = apis.entrySet().iterator();
        JSONObject json = new JSONObject();
        JSONObject result = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = iterator.next();
            // The Boolean is unboxed, so the JSON holds a plain true or false.
            result.put(entry.getKey(), entry.getValue().booleanValue());
        }
        json.put("result", result);
        return json;
    }

    @Override
    public void startAction(Activity activity, JSBridgeInvokeMessage jsMessage) {
        String params = jsMessage.getParams();

        if (TextUtils.isEmpty(params)) {
            setParamMissingResult(null);
        } else {
            // This URL is the one checkApiAvailablity judges for every listed API.
            String url = jsMessage.getRemovedFragmentCurWebUrl();
            try {
                JSONObject paramObject = new JSONObject(params);
                // getJSONArray throws when "api_list" is absent or not an array, which lands in
                // the internal-error branch.
                JSONArray apiArray = paramObject.getJSONArray("api_list");
                checkApis(url, apiArray);

            } catch (JSONException e) {
                setFailureResult(JSBridgeStatusCode.STATUS_CODE_INTERNAL_ERROR, e);
            }
        }
    }
}
