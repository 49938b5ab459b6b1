/*
 * Starts and stops the push service and forwards the Weibo consent flag. register needs a non-null
 * context, clears MpsReporter, and then checks a stored switch before calling
 * MpsPushManager.initPush with the app's from code and channel code. unregister stops push for the
 * context without checking the switch.
 */
package cn.com.galvevio.sports.push;

import android.content.Context;

import app.mps.MpsReporter;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.log.Config;
import com.mps.MpsPushManager;
import com.sina.weibo.core.WbSdk;
import com.lorlator.util.SharedPreferenceData;

public class PushHelper {

    public static void register(Context context) {
        Config.e("");
        if (context == null) {
            return;
        }

        // The clear runs before the switch check, so it happens even when push ends up disabled.
        MpsReporter.clear();

        // The default of true means a device with no stored preference registers as if the switch
        // were on.
        if (!SharedPreferenceData.getBooleanSp(context, R.string.key_push_switcher_status, true)) {
            Config.e("push_注册服务_失败，推送开关未开启");
            return;
        }

        MpsPushManager.initPush(context, AppUtils.getFromCode(context), AppUtils.getChannelCode(context));
    }

    public static void unregister(Context context) {
        Config.e("");
        if (context == null) {
            return;
        }

        MpsPushManager.stopPush(context);
    }

    /**
     * Passes the consent flag straight to the Weibo SDK with no context or null checks.
     */
    public static void setWeiboUserAgree(boolean agree) {
        WbSdk.setUserAgree(agree);
    }
}
