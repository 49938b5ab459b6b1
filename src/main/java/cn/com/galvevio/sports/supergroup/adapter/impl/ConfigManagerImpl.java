/*
 * Answers the SDK's configuration queries from app state: privacy consent, a fixed app key, AB
 * switches held in SuperGroupContext2, the an_config meta-data value and log output.
 */
package cn.com.galvevio.sports.supergroup.adapter.impl;

import android.util.Log;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.supergroup.adapter.SuperGroupContext2;
import cn.com.galvevio.sports.utils.PrivacyUtil;

import com.base.log.Config;
import com.sina.wbsupergroup.expose.api.ExternalConfigManager;
import com.sina.weibo.wcfc.utils.Utils;

public class ConfigManagerImpl implements ExternalConfigManager {

    @Override
    public boolean agreePrivacyPolicy() {
        return PrivacyUtil.isPrivacyAccepted(SportsApp.getContext());
    }

    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }


    @Override
    public boolean getABTest(String key) {

        // Unknown keys fall through to false; a null key would throw NullPointerException, as any
        // switch on a null String does.
        switch (key) {
            case "key_ab_feature_quick_login":
                return SuperGroupContext2.quickLoginEnabled;
            case "key_ab_sg_feature_show_dialog":
                return SuperGroupContext2.showDialogEnabled;
            case "key_ab_sg_feature_diff_show_dialog":
                return SuperGroupContext2.diffShowDialogEnabled;
        }

        return false;
    }

    @Override
    public String getAN() {
        String an = Utils.getMetaData(SportsApp.getInstance(), "an_config");
        Config.e("SuperGroup：an = " + an);
        return an;
    }


    @Override
    public void log(String tag, int priority, String message) {
        // Writes with the SDK's priority and tag unchanged, so priority must be one of the
        // android.util.Log level constants.
        Log.println(priority, tag, message);
    }

}
