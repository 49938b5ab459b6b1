/*
 * Holds the switch, league list, name, subtitle, two button icons, page URL and ek string, all
 * empty by default; no parsing happens here.
 */
package cn.com.galvevio.sports.config.bean;

/**
 * 黄金联赛报名按钮数据bean
 */

public class SinaGoldSignUpBean {

    public String switchStatus = "";// 开关，on,off
    public String leagues = "";// 比赛ID列表，多个以逗号隔开，best为最热门的15个联赛
    public String name = "";// 名称
    public String slogan = "";// 副标题，默认“全场焦点”
    public String logo1 = "";// 报名按钮图标1
    public String logo2 = "";// 免费按钮图标2
    public String pageurl = "";// pageurl，直接使用此URL进行跳转
    public String ek = "";
}
