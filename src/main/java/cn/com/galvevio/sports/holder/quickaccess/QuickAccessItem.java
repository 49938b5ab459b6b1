/*
 * Plain holder of four public strings, each starting empty rather than null.
 */
package cn.com.galvevio.sports.holder.quickaccess;

public class QuickAccessItem {

    public String title = "";
    public String iconUrl = "";
    public String jumpUrl = "";
    public String statId = "";

}
