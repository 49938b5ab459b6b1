/*
 * Describes one center tab's icon, title, link and open mode as public fields with empty-string or
 * zero defaults; the four constants hold the literal strings big, small, native and webview, the
 * first two matching the values noted for icon_size.
 */
package cn.com.galvevio.sports.config.bean;

public class CenterTabBean {
    public static final String BIG_ICON = "big";
    public static final String SMALL_ICON = "small";

    public static final String NATIVE = "native";
    public static final String WEB_VIEW = "webview";
    public int tabSwitch = 0; // 0显示小图标，1显示跳转页
    public String web_url = ""; // 跳转链接，跳转原生页面是标识
    public String icon_url = "";
    public String icon_seurl = "";
    public String icon_title = ""; // 标题文字
    public int isfocus = 0; // 1为选中，0为非选中
    public String opentype = "";
    public String icon_size = ""; //big大按钮，small小按钮
}
