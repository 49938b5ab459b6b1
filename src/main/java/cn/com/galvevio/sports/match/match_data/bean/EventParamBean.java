/*
 * Serializable holder for navigation parameters: two nav ids, a lid and a list of string pairs for
 * the second-level items.
 */
package cn.com.galvevio.sports.match.match_data.bean;

import cn.com.galvevio.sports.bean.SportPair;

import java.io.Serializable;
import java.util.ArrayList;

public class EventParamBean implements Serializable {
    private static final long serialVersionUID = 5332033382228680260L;
    public String firstNavId;
    public String secNavId;
    public String firstNavLid;
    public ArrayList<SportPair<String, String>> secNavItemBean;

    @Override
    public String toString() {
        // firstNavLid is left out of this text, and the pair list is appended through its own
        // toString.
        return "{" +
                "firstNavId='" + firstNavId + '\'' +
                ", secNavId='" + secNavId + '\'' + ',' +
                secNavItemBean +
                '}';
    }
}
