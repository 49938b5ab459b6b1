/*
 * Plain holder for two ad URLs and a PDPS list of strings.
 */
package cn.com.galvevio.sports.worldcup.bean;

import java.util.List;

public class WorldCupAdBean {

    public String matchbar_ad_url;
    public String userbar_ad_url;
    public List<String> PDPS;

    public WorldCupAdBean() {
    }
}
