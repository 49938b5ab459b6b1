/*
 * Holds the on/off switch, league id list, name, subtitle, icon and page URL for this entry, all
 * empty by default.
 */
package cn.com.galvevio.sports.config.bean;

public class MyLeaguesBean {

    public String switchStatus = "";// 开关，on,off
    public String leagues = "";// 比赛ID列表，多个以逗号隔开，best为最热门的15个联赛
    public String name = "";// 名称，默认“我的联赛”
    public String slogan = "";// 副标题，默认“比赛中状态”
    public String logo_2x = "";// 我的联赛图标（2X）
    public String pageurl = "";// pageurl，直接使用此URL进行跳转
}
