/*
 * Reads switch results from the gk SDK by key. A key counts as hit only when a result with a
 * response exists and reports true.
 */
package cn.com.galvevio.sports.gk;

import com.sinanews.gklibrary.SinaGkSdk;
import com.sinanews.gklibrary.bean.GkItemBean;

import java.util.Map;

public class GkUtils {
    public static boolean isHit(String key) {
        GkItemBean.HitRes hitRes = SinaGkSdk.getInstance().getGkData(key);
        return isHit(hitRes);
    }

    /**
     * A null result or a null response counts as not hit.
     */
    public static boolean isHit(GkItemBean.HitRes hitRes) {
        if (hitRes != null && hitRes.response != null) {
            return hitRes.response.result;
        }
        return false;
    }

    /**
     * Returns null unless the key is hit and has a config map; otherwise returns the map's value
     * for subKey, which may be null.
     */
    public static String getConfig(String key, String subKey) {
        GkItemBean.HitRes hitRes = SinaGkSdk.getInstance().getGkData(key);
        if (hitRes != null && hitRes.response != null && hitRes.response.result) {
            Map<String, String> conf = hitRes.response.conf;
            if (conf != null) {
                return conf.get(subKey);
            }
        }
        return null;
    }
}
