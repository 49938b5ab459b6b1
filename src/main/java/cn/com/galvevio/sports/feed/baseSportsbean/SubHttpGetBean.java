/*
 * Gives its subclasses a shared BaseHttpBean setup: method code 0, response code 0, and the
 * concrete subclass's simple name as the response message. Each getParams call builds a new map
 * holding an app key, the running version name from Variable, and the os tag "android".
 */
package cn.com.galvevio.sports.feed.baseSportsbean;

import cn.com.galvevio.sports.utils.Variable;

import com.rentarex.BaseHttpBean;

import java.util.HashMap;
import java.util.Map;

public abstract class SubHttpGetBean extends BaseHttpBean {

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> parm = new HashMap<>(8);
        parm.put("app_key", "YOUR_APP_KEY");
        parm.put("_version__", Variable.getInstance().getVersionName());
        parm.put("__os__", "android");
        return parm;
    }

    @Override
    public int getResponseCode() {
        return 0;
    }

    @Override
    public String getResponseMsg() {
        return getClass().getSimpleName();
    }
}
