/*
 * Plain holder for navigation tab text colors, in active and default states, with and without a
 * background.
 */
package cn.com.galvevio.sports.config;

public class NavigateTabBean{
    public TabTextColor textColor;

    public static class TabTextColor {
        public String colorActive;
        public String colorDefault;
        public String colorActiveWithBg;
        public String colorDefaultWithBg;
    }
}
