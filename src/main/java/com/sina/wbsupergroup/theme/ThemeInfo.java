/*
 * Holds theme values that ThemeManager parses from a JSON string with fastjson and that theme
 * readers then query field by field. Numeric fields are boxed Integers, so a key absent from the
 * JSON stays null, which ThemeManager's color getters treat as unset and replace with a fallback.
 */
package com.sina.wbsupergroup.theme;

import java.io.Serializable;

/**
 * 主题信息
 */
public class ThemeInfo implements Serializable {

    //该模式下dark为白色文本,其余为黑色文本
    public static final String DARK_STATUS_BAR_MODE = "white";
    //状态栏文本
    public String homeStateBarTextColor;
    //导航背景
    public String navBg;
    //导航背景色
    public Integer navBgColor;
    //未选中文本颜色
    public Integer navTextUnSelectColor;
    //选中文本颜色
    public Integer navTextSelectColor;
    //导航选中指示器背景色
    public Integer navIndicatorGradientStartColor;
    /**
     * End color of the indicator gradient whose start color is the field above.
     */
    public Integer navIndicatorGradientEndColor;
    //话题单tab选中的文字颜色
    public Integer titleTextColor;
    //搜索背景色
    public String homeSeachFrameBg;
    //搜索框背景色
    public Integer homeSeachFrameColor;
    //搜索文本颜色
    public Integer homeHotWordTextColor;
    //图标颜色
    public Integer homeIconFilterColor;
    public Integer homeSeachIconFilterColor;
    //选中字号
    public Integer navTextSizeSelect;
    //未选中字号
    public Integer navTextSizeUnSelect;
    //全局设置
    public GlobalInfo global;

    @Override
    public String toString() {
        return "ThemeInfo{" +
                "homeStateBarTextColor='" + homeStateBarTextColor + '\'' +
                ", navBg='" + navBg + '\'' +
                ", navBgColor=" + navBgColor +
                ", navTextUnSelectColor=" + navTextUnSelectColor +
                ", navTextSelectColor=" + navTextSelectColor +
                ", homeSeachFrameColor=" + homeSeachFrameColor +
                ", homeHotWordTextColor=" + homeHotWordTextColor +
                ", homeIconFilterColor=" + homeIconFilterColor +
                ", navTextSizeSelect=" + navTextSizeSelect +
                ", navTextSizeUnSelect=" + navTextSizeUnSelect +
                '}';
    }

    /**
     * Global values read by ThemeManager: getMainColor returns mainColor and getFilterColor
     * returns filterColor, each substituting a default when the value is null and the caller asks
     * for one.
     */
    public static class GlobalInfo {
        //主体背景色
        public Integer mainColor;
        //颜色滤镜
        public Integer filterColor;
    }
}
