/*
 * Fetches one user's profile with a GET request carrying the user's gsid, uid and a signature from
 * SecurityManager.calculateSign over the uid, then parses the reply into JsonUserInfo. It returns
 * null when the user is null or no NetWorkManager is registered.
 */
package com.sina.weibo.wcff.account.request;

import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.exception.APIException;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.security.SecurityManager;

import org.json.JSONException;

public class UserInfoHelper {
    public static JsonUserInfo getUserInfo(WeiboContext context, User visitorUser) throws APIException, JSONException {
        if (visitorUser == null){
            return null;
        }
        try {
            NetWorkManager networkManager = AppCore.getInstance().getAppManager(NetWorkManager.class);
            if(networkManager == null){
                return null;
            }
            RequestParam param = new RequestParam.Builder(context).setUrl("https://api.weibo.cn/2/users/show")
                    .setHostCode(1007)
                    .addGetParam("gsid", visitorUser.getGsid())
                    .addGetParam("uid", visitorUser.getUid())
                    .addGetParam("s", AppCore.getInstance().getAppManager(SecurityManager.class).calculateSign(visitorUser.getUid()))
                    .build();
            return networkManager.get(param, JsonUserInfo.class);
        } catch (Throwable throwable) {
            if (throwable instanceof APIException) {
                throw (APIException)throwable;
            } else if (throwable instanceof JSONException) {
                throw (JSONException)throwable;
            }
        }
        return null;
    }
}
