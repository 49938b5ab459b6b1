/*
 * Holds one target app's name, package, action, service class and a single extra key/value pair,
 * all empty by default.
 */
package cn.com.galvevio.sports.config.bean;

import com.base.bean.BaseBean;

public class GrowthHackBean extends BaseBean{
    public String app_name = "";
    public String package_name = "";
    public String action = "";
    public String service_class = "";
    public String extra_key = "";
    public String extra_value = "";
}
