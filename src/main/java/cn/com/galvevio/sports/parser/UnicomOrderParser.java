/*
 * Collects the pay, usermob, callback, channel and sign parameters from a URI's query string,
 * decoded as UTF-8.
 */
package cn.com.galvevio.sports.parser;

import custom.android.util.Config;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class UnicomOrderParser {
    
    private String pay;
    private String usermob;
    private String callback;
    private String channel;
    private String sign;
    
    public UnicomOrderParser(URI location) {
        List<NameValuePair> sl = URLEncodedUtils.parse(location, "utf-8");
        for (NameValuePair nvp : sl) {
            String name = nvp.getName();
            // Every pair is passed to Config.e as a name=value string before matching, including
            // parameters that are ignored below.
            Config.e(name + "=" + nvp.getValue());
            // When a name repeats, the last value wins. Absent parameters leave their getter
            // returning null.
            if ("pay".equals(name)) {
                pay = nvp.getValue();
            } else if ("usermob".equals(name)) {
                usermob = nvp.getValue();
            } else if ("callback".equals(name)) {
                callback = nvp.getValue();
            } else if ("channel".equals(name)) {
                channel = nvp.getValue();
            }else if ("sign".equals(name)) {
                sign = nvp.getValue();
            }
        }
    }

    public String getPay() {
        return pay;
    }

    public String getUsermob() {
        return usermob;
    }

    public String getCallback() {
        return callback;
    }

    public String getChannel() {
        return channel;
    }

    public String getSign() {
        return sign;
    }

}
