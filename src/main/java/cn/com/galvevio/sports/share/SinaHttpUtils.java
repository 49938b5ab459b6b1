package cn.com.galvevio.sports.share;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.net.URLDecoder;
import java.util.List;

/**
 * Form helpers of the Weibo API calls: decode the URL-encoded texts of an error reply and build a
 * form body from parameters.
 */
public class SinaHttpUtils {

    /**
     * Null stays null; text that is not valid URL encoding is returned as it is.
     */
    public static String decodeURL(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static String getParams(List<NameValuePair> params) {
        return URLEncodedUtils.format(params, "UTF-8");
    }
}
