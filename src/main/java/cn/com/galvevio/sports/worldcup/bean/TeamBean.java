/*
 * One team entry: decode fills only id and cn from JSON and returns this. group, logo and isHost
 * are left for the caller to set, as TeamListBean does for group and logo.
 */
package cn.com.galvevio.sports.worldcup.bean;

import com.base.bean.BaseBean;

import org.json.JSONObject;

public class TeamBean extends BaseBean {

    public String id;
    public String cn;
    public String group;
    public String logo;

    public boolean isHost;

    public int mViewHolderType = 0;

    public TeamBean decode(JSONObject data) {
        id = data.optString("id");
        cn = data.optString("cn");
        return this;
    }
}
