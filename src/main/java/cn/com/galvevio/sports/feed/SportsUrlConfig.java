/*
 * Supplies the base query parameters for sports requests: a new map per call holding the app key,
 * the app version name and the OS name.
 */
package cn.com.galvevio.sports.feed;

import cn.com.galvevio.sports.utils.Variable;

import java.util.HashMap;
import java.util.Map;

public class SportsUrlConfig {

    public static Map<String, String> getSportsBaseParms() {
        // Each call builds a new map, so a caller can add its own parameters without changing what
        // other callers receive.
        Map<String, String> parm = new HashMap<String, String>(8);
        parm.put("app_key", "YOUR_APP_KEY");
        // The version name is read from the Variable singleton on every call.
        parm.put("_version__", Variable.getInstance().getVersionName());
        parm.put("__os__","android");
        return parm;
    }
}
