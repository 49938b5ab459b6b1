/*
 * Holds three nullable strings: the on/off switch, the click target and the picture URL.
 */
package cn.com.galvevio.sports.config.bean;

public class LiveWordTopAdBean {
    // 开关，on表示开启，off表示不开启
    public String switchAd;
    // URL实现点击跳转
    public String target_url;
    // 轮播图URL
    public String pic_url;
}
