/*
 * Serializable holder for one navigation entry: its first- and second-level ids, a name and a list
 * of key/value parameters. toString prints the two ids and the parameter list but leaves out
 * navName.
 */
package cn.com.galvevio.sports.match.matchdata.bean;

import cn.com.galvevio.sports.bean.SportPair;

import java.io.Serializable;
import java.util.ArrayList;

public class EventParamBean implements Serializable{
    private static final long serialVersionUID = 5332033382228680260L;

    public String firstNavId;

    public String navName;

    public String secNavId;

    public ArrayList<SportPair<String, String>> navParams;

    @Override
    public String toString() {
        return "{" +
                "firstNavId='" + firstNavId + '\'' +
                ", secNavId='" + secNavId + '\'' +
                "," + navParams +
                '}';
    }
}
