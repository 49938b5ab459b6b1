/*
 * Classifies the saved Weibo login into three states: no token, token present but not valid, or
 * valid token. It prefers the token held by the WeiboModel singleton and falls back to the one
 * serialized by SerializeTool.
 */
package cn.com.galvevio.sports.login.weibo;

import android.content.Context;

public class SinaLoginDataUtil {
    /**
     * WeiboDialog sets this to true when it finds an invalid token, and nothing in this class
     * resets it.
     */
    public static boolean canKickOffUserInfo = false;

    public static final int LOGINSTATE_NULL = 0;
    public static final int LOGINSTATE_TOKENINVALID = 1;
    public static final int LOGINSTATE_TOKENOK = 2;


    /**
     * 当应用启动的时候调用，检查登录状态，如果token过期的话就提示内容，如果有效则用这个SDK里面的函数获取用户信息。
     * token过期（WeiboException: {"request":"\/2\/friendships\/friends\/bilateral\/ids.json","error_code":"21327","error":"expired_token"}）
     *
     * @return
     */
    public static int checkLoginState(Context context) {
        WeiboToken mToken = WeiboModel.getInstance().mToken;
        if (mToken == null) {
            // The token read from disk is not stored back into WeiboModel, so every call made
            // while the singleton is empty reads the file again.
            mToken = SerializeTool.readWeiBoToken(context);
        }
        if (mToken == null) {
            return LOGINSTATE_NULL;
        }
        if (!mToken.isSessionValid()) {
            return LOGINSTATE_TOKENINVALID;
        }
        return LOGINSTATE_TOKENOK;
    }


}
