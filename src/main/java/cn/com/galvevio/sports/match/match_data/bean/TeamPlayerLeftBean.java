/*
 * Plain model pairing an id with a display name.
 */
package cn.com.galvevio.sports.match.match_data.bean;

import com.base.bean.BaseBean;

public class TeamPlayerLeftBean extends BaseBean {
    public String id;
    public String name;
}
