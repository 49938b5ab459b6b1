/*
 * Turns a cookie lookup response into a name-to-value map. After BaseParser reads the JSON, the
 * code is set to -1 when no JSON object was read, and to 0 when retcode equals "20000000". On that
 * success, each entry of data.cookie is copied into the map that getCookieMap returns.
 */
package cn.com.galvevio.sports.login.cookie;

import com.lorlator.http.BaseParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieParser extends BaseParser {
    /**
     * Stays null unless a successful response carried a cookie key. SportsCookiesUtil treats a
     * null map as failure.
     */
    private Map<String, String> cookieMap;

    public Map<String, String> getCookieMap() {
        return cookieMap;
    }

    @Override
    public void parse(String str) {
        super.parse(str);
        JSONObject obj = this.getObj();
        if (obj == null) {
            setCode(-1);
            return;
        }
        String retCode = obj.optString("retcode");
        // Any other retcode leaves the code as BaseParser set it and leaves the map null.
        if ("20000000".equals(retCode)) {
            setCode(0);
            JSONObject data = obj.optJSONObject("data");
            if (data.has("cookie")) {
                JSONObject cookie = data.optJSONObject("cookie");
                Iterator<String> keys = cookie.keys();
                // The map is created once data has a cookie key, so an empty cookie object yields
                // an empty map rather than null.
                cookieMap = new HashMap<>();
                while (keys.hasNext()) {
                    String key = String.valueOf(keys.next());
                    String value = "";
                    try {
                        value = (String) cookie.get(key);
                    } catch (JSONException e) { }
                    cookieMap.put(key, value);
                }
            }
        }
    }
}
