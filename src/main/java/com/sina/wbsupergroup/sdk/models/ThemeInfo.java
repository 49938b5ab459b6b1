/*
 * Holds theme values for the home screen and navigation bar, such as colors, text sizes, an
 * indicator gradient and the status-bar text color, as a Serializable object. darkStatusBar reads
 * only the status-bar text field to pick a status bar mode.
 */
package com.sina.wbsupergroup.sdk.models;

import android.text.TextUtils;

import java.io.Serializable;

public class ThemeInfo implements Serializable {

    public String homeStateBarTextColor;
    public String navBg;
    /**
     * Colors and sizes are boxed Integers, so an unset value stays null rather than zero.
     */
    public Integer navBgColor;
    public Integer navTextSelectColor;
    public Integer navTextUnSelectColor;

    public String homeSeachFrameBg;
    public Integer homeSeachFrameColor;
    public Integer homeHotWordTextColor;
    public Integer homeIconFilterColor;

    public Integer homeSeachIconFilterColor;
    public Integer navTextSizeSelect;
    public Integer navTextSizeUnSelect;

    public Integer navIndicatorGradientStartColor;
    public Integer navIndicatorGradientEndColor;

    public Integer titleTextColor;

    public static final String DARK_STATUS_BAR_MODE = "white";

    /**
     * Returns false for a null theme, and true whenever the text color is anything but "white",
     * including null; for example "black" gives true.
     */
    public static boolean darkStatusBar(ThemeInfo themeInfo) {
        if (themeInfo == null) {
            return false;
        }
        return !TextUtils.equals(themeInfo.homeStateBarTextColor, DARK_STATUS_BAR_MODE);
    }

    @Override
    public String toString() {
        // Prints only some fields; homeSeachFrameBg, the gradient colors and titleTextColor are
        // not included.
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
}
