/*
 * Builds Volley GET requests for two video endpoints. Each method collects query parameters into a
 * list, turns them into a URL with the inherited format helper, and logs it. It then wraps the URL
 * in a SportRequest with the community flag off, so no cookie header is added. getCurrentVideo
 * looks up one video by id or page URL. getRelativeVideo pages through related videos and also
 * reports the network type, login uid and device id.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.BaseParser;

import com.android.volley.Request;

import custom.android.util.Config;
import custom.android.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestVideoUrl extends RequestUrl {

    public static Request<BaseParser> getCurrentVideo(String url, String new_id, BaseParser parser, OnProtocolTaskListener callBack){
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // A non-empty new_id wins over url; if both are empty the request carries no parameters at
        // all.
        if (!TextUtils.isEmpty(new_id)) {
            // Everything up to and including the first "comos:" or "comos-" marker is cut off, 6
            // being the marker length, so "comos:12345" becomes "12345".
            if (new_id.contains("comos:")) {
                new_id = new_id.substring(new_id.indexOf("comos:") + 6);
            } else if (new_id.contains("comos-")) {
                new_id = new_id.substring(new_id.indexOf("comos-") + 6);
            }
            parameters.add(new BasicNameValuePair("new_id", new_id));
        } else if (!TextUtils.isEmpty(url)) {
            try {
                // If encoding fails the parameter is simply left out; UTF-8 is a charset every
                // Java runtime must support, so this branch is not expected to run.
                parameters.add(new BasicNameValuePair("url", URLEncoder.encode(url, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String mUrl = format("http://api.host.example/api/video/info?", parameters);
        Config.d(mUrl);
        return new SportRequest(mUrl, parser, callBack, false);
    }
    public static Request<BaseParser> getRelativeVideo(String url, int mPage, BaseParser parser, OnProtocolTaskListener callBack) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();

        try {
            parameters.add(new BasicNameValuePair("url", URLEncoder.encode(url,"UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Pages hold 20 items: mPage 0 gives offset 0, mPage 3 gives offset 60.
        parameters.add(new BasicNameValuePair("offset", String.valueOf(mPage * 20)));
        String net_type = NetworkUtil.getNetworkType(SportsApp.getContext());
        // Maps the network type string to the numeric code sent to the endpoint: empty gives 0,
        // wifi 2, 2g 4, 3g 5, 4g 6, and any other value 3.
        if (TextUtils.isEmpty(net_type)) {
            net_type = "0";
        } else if ("wifi".equals(net_type)) {
            net_type = "2";
        } else if ("2g".equals(net_type)) {
            net_type = "4";
        } else if ("3g".equals(net_type)) {
            net_type = "5";
        } else if ("4g".equals(net_type)) {
            net_type = "6";
        } else {
            net_type = "3";
        }
        parameters.add(new BasicNameValuePair("net_type", net_type));
        // The uid is sent only while the Weibo session is valid; the device id is sent in every
        // case.
        if(WeiboModel.getInstance().isSessionValid(SportsApp.getContext())){
            parameters.add(new BasicNameValuePair("uid", WeiboModel.getInstance().getWeiboToken().getUid()));
        }
        parameters.add(new BasicNameValuePair("did", SportsApp.getAppDeviceId()));
        String mUrl = format("http://api.host.example/api/video/cre?", parameters);
        Config.d(mUrl);
        return new SportRequest(mUrl, parser, callBack, false);
    }
}
