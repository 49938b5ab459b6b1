/*
 * Posts a message-box request and parses the reply into an MbRequestResult. It returns null when
 * no NetWorkManager is registered, and passes API and JSON errors up to the caller.
 */
package com.sina.wbsupergroup.display.messagebox.manager;

import android.content.Context;

import com.sina.wbsupergroup.display.messagebox.model.MbRequestResult;
import com.sina.wbsupergroup.display.messagebox.model.NetConstants;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.exception.APIException;
import com.sina.weibo.wcff.network.impl.RequestParam;

import org.json.JSONException;

public class MbNetRequestManager {

    public static MbRequestResult executeRequest(RequestParam.Builder builder, Context context) throws APIException, JSONException {
        try {
            NetWorkManager netWorkManager = AppCore.getInstance().getAppManager(NetWorkManager.class);
            if (netWorkManager == null) {
                return null;
            }
            // The caller's builder is changed in place: its URL is set to the base host plus
            // MB_REQUEST_URL, then it is built and posted.
            MbRequestResult parse = MbRequestResult.parse(netWorkManager.post(builder.setUrl("https://api.messagebox.example" + NetConstants.MB_REQUEST_URL).build()).getString());
            return parse;
        } catch (Throwable e) {
            // APIException and JSONException are rethrown with their own types; any other
            // throwable is printed, and the method returns null.
            if (e instanceof APIException) {
                throw (APIException) e;
            } else if (e instanceof JSONException) {
                throw (JSONException) e;
            }
            e.printStackTrace();
        }
        return null;
    }

}
