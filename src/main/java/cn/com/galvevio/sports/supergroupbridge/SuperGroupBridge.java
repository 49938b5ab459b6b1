/*
 * Wires the super-group SDK into the app. init registers SuperGroupContext as the SDK's host
 * context and pushes the current account's user when logged in. It then starts AppCore once, with
 * a context backed by SportsApp, and installs a handler for SDK button actions. syncWeiBoUser and
 * clearWeiBoUser keep the SDK's account manager in step with the app's login state, and
 * AccountManagerImpl also calls syncWeiBoUser.
 */
package cn.com.galvevio.sports.supergroupbridge;

import android.app.Application;
import android.content.Context;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.WeiBoSilentUtil;

import app.manager.ExternalManagerHub;
import base.common.log.Logger;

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

public class SuperGroupBridge {

    public static void init(Application application) {
        // Runs first, so the SDK has its host context before any user is pushed into it.
        SuperGroupSDK.init(application, SuperGroupContext.getInstance());

        if (AccountUtils.isLogin()) {
            syncWeiBoUser();
        }

        // Skipped when AppCore is already started, so a repeated init call leaves the existing
        // core in place.
        if (!AppCore.getInstance().isInit()) {
            // Every accessor returns either the AppCore singleton or the app instance, so this
            // context holds no state of its own.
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
        // picks for it and the calling context; JSON that fails to parse is printed and ignored.
        ActionHolder.register(new ActionHandler() {
            @Override
            public void handleAction(JSONObject json, WeiboContext section) {
                try {
                    ButtonActionModel buttonActionModel = new ButtonActionModel(json);
                    ButtonActionFactory.getAction(buttonActionModel, section).action(buttonActionModel);
                } catch (WeiboParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 同步微博用户信息
     */
    public static void syncWeiBoUser() {
        // The user arrives through a listener; on failure only a log line is written, and the SDK
        // user stays as it was.
        WeiBoSilentUtil.getWeiBoInfo(new WeiBoSilentUtil.OnWeiBoSilentInfoGetListener() {
            @Override
            public void failed(String errMessage) {
                Logger.log("SG_Wei_Bo_Silent_Failed：" + errMessage);
            }

            @Override
            public void success(WeiBoSilentUtil.WeiBoUserInfo info) {
                // Copies the token, uid, nickname and avatar into an ExternalUser before handing
                // it to the account manager.
                ExternalUser user = new ExternalUser();
                user.token = info.accessToken;
                user.uid = info.uid;
                user.screen_name = info.nickName;
                user.portrait_url = info.AvatarUrl;
                ExternalManagerHub.getInstance().getAccountManager().setUser(user);
            }
        });
    }

    /**
     * 清理微博用户信息
     */
    public static void clearWeiBoUser() {
        // Kept user data is cleared first, then the SDK user is set to null, which
        // AccountManagerImpl.setUser treats as a logout.
        WeiBoSilentUtil.clearWeiBoUserKeep();
        ExternalManagerHub.getInstance().getAccountManager().setUser(null);
    }
}
