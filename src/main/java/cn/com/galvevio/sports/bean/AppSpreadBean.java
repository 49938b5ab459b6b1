/*
 * Holds public string fields for a promoted app, each starting as an empty string.
 */
package cn.com.galvevio.sports.bean;

import com.base.bean.BaseBean;

public class AppSpreadBean extends BaseBean {

    public String media = "";
    public String app_name = "";
    public String summary = "";
    public String image = "";
    public String url = "";
}
