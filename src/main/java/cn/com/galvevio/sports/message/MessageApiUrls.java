package cn.com.galvevio.sports.message;

import cn.com.galvevio.sports.net.RequestFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class MessageApiUrls extends RequestFactory {

    public static final Map<String, String> HEADERS = new HashMap<>(1);

    static {
        HEADERS.put("Referer", "http://user.portal.example");
    }

    public static String buildApiUrl(String nid) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("p", "sports"));
        params.add(new BasicNameValuePair("s", "sport_client"));
        params.add(new BasicNameValuePair("a", "index"));
        params.add(new BasicNameValuePair("_sport_t_", "basketball"));
        params.add(new BasicNameValuePair("_sport_s_", "nba"));
        params.add(new BasicNameValuePair("_sport_a_", "newid"));
        params.add(new BasicNameValuePair("id", nid));
        params.add(new BasicNameValuePair("dpc", "1"));
        return RequestFactory.format("https://api.portal.example", params);
    }
}
