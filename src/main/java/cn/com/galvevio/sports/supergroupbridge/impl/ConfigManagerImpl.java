/*
 * Answers the SDK's configuration queries. AB-test keys map onto SuperGroupContext flags, the AN
 * value comes from the app's "an_config" meta-data, SDK log lines go to Android's log, and privacy
 * consent is read through PrivacyUtil.
 */
package cn.com.galvevio.sports.supergroupbridge.impl;

import android.util.Log;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.supergroupbridge.SuperGroupContext;
import cn.com.galvevio.sports.utils.PrivacyUtil;

import base.common.log.Logger;

import com.sina.wbsupergroup.expose.api.ExternalConfigManager;
import com.sina.weibo.wcfc.utils.Utils;

public class ConfigManagerImpl implements ExternalConfigManager {

    @Override
    public boolean getABTest(String s) {
        // Unknown keys answer false, and a null key throws, because a switch on a null String
        // does.
        switch (s) {
            case "key_ab_sg_feature_diff_show_dialog":
                return SuperGroupContext.diffShowDialogEnabled;
            case "key_ab_sg_feature_show_dialog":
                return SuperGroupContext.showDialogEnabled;
            case "key_ab_feature_quick_login":
                return SuperGroupContext.quickLoginEnabled;
            default:
                return false;
        }
    }

    @Override
    public String getAppKey() {
        return "YOUR_WEIBO_APP_KEY";
    }

    @Override
    public String getAN() {
        // Read on every call through Utils.getMetaData, then logged before it is returned.
        String an = Utils.getMetaData(SportsApp.getInstance(), "an_config");
        Logger.log("SuperGroup：an = " + an);
        return an;
    }

    @Override
    public void log(String s, int i, String s1) {
        // The SDK passes tag, level and message, while Log.println takes the level first, so the
        // arguments are reordered.
        Log.println(i, s, s1);
        //写日志逻辑 , s :tag , i: log等级 ,s1 日志内容
    }

    @Override
    public boolean agreePrivacyPolicy() {
        return PrivacyUtil.isAgreed(SportsApp.getAppContext());
    }
}
