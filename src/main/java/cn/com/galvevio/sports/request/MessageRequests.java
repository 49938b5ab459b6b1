/*
 * Builds the message box URL keyed by the uid AccountUtils reports.
 */
package cn.com.galvevio.sports.request;

import cn.com.galvevio.sports.login.AccountUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.res.Logger2;

public class MessageRequests extends SportsUrls {

    /**
     * Returns the string only, and the caller performs the request.
     */
    public static String messageBoxUrl() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("weibo_uid", AccountUtils.getUid()));

        String url = SportsUrls.format("http://api.sports.example/api/message/box", params);
        Logger2.debug(url);
        return url;
    }
}
