/*
 * Holds sign-up module settings as public strings, each starting as an empty string instead of
 * null.
 */
package cn.com.galvevio.sports.config;

/**
 * 新浪金频道赛事报名配置信息
 */
public class SinaGoldSignUpBean {
    public String switchStatus = ""; // 显示标志
    public String leagues = "";  // 要显示的赛事
    public String name = "";  // 模块名称,字符串
    public String slogan = ""; // 标语，字符串
    public String logo1 = "";
    public String logo2 = "";
    public String pageurl = "";  // 响应的webview链接
    public String ek = "";
}
