/*
 * Enum with one constant that checks whether the WeChat client is installed and starts WeChat
 * authorization through the API object held by SportsApp.
 */
package cn.com.galvevio.sports.login;

import android.content.pm.PackageInfo;

import cn.com.galvevio.sports.app.SportsApp;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

public enum WeChatHelper {
    IINSTANCE;

    /**
     * Asks the SDK first; when it answers no, scans every installed package for "com.tencent.mm"
     * as a fallback.
     */
    public boolean isWeChatAppInstalled() {
        if (SportsApp.getWxApi().isWXAppInstalled())
            return true;
        boolean isInstalled = false;

        List<PackageInfo> packageInfos = SportsApp.getInstance().getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equals("com.tencent.mm")) {
                    isInstalled = true;
                    break;
                }
            }
        }
        return isInstalled;
    }

    /**
     * Requests the snsapi_userinfo scope with a state value from AccountUtils and returns that
     * state, which the authorization response echoes back.
     */
    public String wxAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = AccountUtils.getWxState();
        SportsApp.getWxApi().sendReq(req);
        return req.state;
    }
}
