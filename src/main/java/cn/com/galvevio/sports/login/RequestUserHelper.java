/*
 * Refreshes the logged-in user's account data from the server. It posts the device id and login
 * source site as a UTF-8 form string, with the session token in a Cookie header, and queues the
 * request on HttpUtil. The listener saves the parsed info on success and logs the user out on
 * three server codes.
 */
package cn.com.galvevio.sports.login;

import app.res.log.Logger;

import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestUserHelper {

    /**
     * Returns right after queuing the request; the result arrives later in onProgressUpdate, not
     * to the caller.
     */
    public static void refreshLoginInfo() {
        // Without a login no refresh is sent at all.
        if (!AccountUtils.isLogin()) {
            return;
        }

        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("did", SportsApp.getAppDeviceId()));
        // getFrom() must be non-null here, or value() throws before any request is built.
        paramList.add(new BasicNameValuePair("site", SportsUserInfo.getInstance().getFrom().value()));

        // Parameters are sent as one encoded string, e.g. did=abc&site=x.
        SportRequest<BaseParser> parserRequest = new SportRequest<BaseParser>(RequestLoginUrl.URL_REFRESH_V2, URLEncodedUtils.format(paramList, "UTF-8"),
                new UserInfoParser(), new OnProtocolTaskListener<BaseParser>() {
                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                        // A null parser is ignored, leaving stored user info unchanged.
                        if(parser == null) return;
                        // The cast assumes the parser handed back is the UserInfoParser passed to
                        // the request.
                        if(parser.getCode() == 0){
                            AccountUtils.saveUserInfo((UserInfoParser) parser);
                        }else{
                            // these codes end the current login
                            if(1002 == parser.getRealCode()
                                    || 1003 == parser.getRealCode()
                                    || 1004 == parser.getRealCode()){
                                // Only real codes 1002, 1003 and 1004 end the session; any other
                                // nonzero code keeps the login and the stored info.
                                AccountUtils.logout();
                                // The reason carries the code, e.g.
                                // "refresh_user_info_error:1003".
                                SimaManager.getInstance().sendEventWithAttribute("SYS_Logout_Reason", "system", "", "", "", "appclient", "reason", "refresh_user_info_error:"+parser.getRealCode());
                                if(Logger.isDebug){
                                    SportsToast.showErrorToast("logout_1, code = "+parser.getRealCode());
                                }
                            }
                        }
                        // Runs for every non-null reply, success or failure.
                        Logger.log(parser.getObj());
                    }
                });
        HashMap<String, String> map = new HashMap<>(2);
        map.put("Referer", "http://portal.example");
        map.put("Cookie", "SUB=" + AccountUtils.getSubToken());

        // Headers must be set before addRequest queues the request.
        parserRequest.setHeader(map);
        HttpUtil.addRequest(parserRequest);
    }

}
