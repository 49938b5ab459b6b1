/*
 * Wires the app into the super-group SDK and keeps the SDK's user in step with the app's Weibo
 * login. init3 must run first: it starts the SDK with the shared SuperGroupContext2 and syncs the
 * Weibo user if the app is logged in. It then initializes AppCore only if nothing has done so yet,
 * and registers the handler for button actions. syncWeiBoUser and logout both set or clear the
 * user on ExternalManagerHub's account manager.
 */
package cn.com.galvevio.sports.supergroup.adapter;

import android.app.Application;
import android.content.Context;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.WeiBoSilentUtil;

import com.base.log.Config;
import com.sina.wbsupergroup.action.ActionHandler;
import com.sina.wbsupergroup.action.ActionHolder;
import com.sina.wbsupergroup.expose.model.ExternalUser;
import com.sina.wbsupergroup.foundation.widget.commonbutton.action.ButtonActionFactory;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel;
import com.sina.wbsupergroup.main.SuperGroupSDK;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

import app.manager.ExternalManagerHub;

public class SuperGroupInitializer {

    public static void init3(Application application){
        SuperGroupSDK.init(application, SuperGroupContext2.getInstance());
        if (AccountUtils.isLogin()) {
            syncWeiBoUser();
        }
        if(!AppCore.getInstance().isInit()){
            // Built only when AppCore is not yet initialized. The system-facing getters return the
            // SportsApp instance or its application context, and getAppContext defers to AppCore.
            AppContext appContext = new AppContext() {

                @Override
                public AppContext getAppContext() {
                    return AppCore.getInstance().getAppContext();
                }

                @Override
                public AppCore getAppCore() {
                    return AppCore.getInstance();
                }

                @Override
                public Application getSysApplication() {
                    return SportsApp.getInstance();
                }

                @Override
                public Context getSysApplicationContext() {
                    return SportsApp.getInstance().getApplicationContext();
                }

                @Override
                public Context getSysContext() {
                    return SportsApp.getInstance();
                }
            };
            AppCore.getInstance().init(appContext);
        }
        // Each action JSON is parsed into a ButtonActionModel and run by the action the factory
        // picks for that model and context; a parse failure prints the trace and the action is
        // dropped.
        ActionHolder.register(new ActionHandler() {
            @Override
            public void handleAction(JSONObject jsonObject, WeiboContext weiboContext) {
                try {
                    ButtonActionModel buttonActionModel = new ButtonActionModel(jsonObject);
                    ButtonActionFactory.getAction(buttonActionModel, weiboContext).action(buttonActionModel);
                } catch (WeiboParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void syncWeiBoUser() {
        // Runs asynchronously through the listener; on failure only an error is logged and the
        // current SDK user is left as it is.
        WeiBoSilentUtil.getWeiBoInfo(new WeiBoSilentUtil.OnWeiBoSilentInfoGetListener() {
            @Override
            public void failed(String msg) {
                Config.e("SG_Wei_Bo_Silent_Failed："+msg);
            }

            @Override
            public void success(WeiBoSilentUtil.WeiBoUserInfo weiBoUserInfo) {
                // Copies token, uid, nickname and avatar URL from the Weibo info into a new
                // ExternalUser.
                ExternalUser externalUser = new ExternalUser();
                externalUser.token = weiBoUserInfo.accessToken;
                externalUser.uid = weiBoUserInfo.uid;
                externalUser.screen_name = weiBoUserInfo.nickName;
                externalUser.portrait_url = weiBoUserInfo.AvatarUrl;

                ExternalManagerHub.getInstance().getAccountManager().setUser(externalUser);
            }
        });
    }

    public static void logout(){
        // Clears kept Weibo data before setting a null user.
        WeiBoSilentUtil.clearWeiBoUserKeep();
        ExternalManagerHub.getInstance().getAccountManager().setUser(null);
    }

}
