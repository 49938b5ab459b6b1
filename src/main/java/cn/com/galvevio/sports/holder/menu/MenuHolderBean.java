/*
 * Holds a text label, empty by default, and a bottom-line flag, off by default.
 */
package cn.com.galvevio.sports.holder.menu;

import com.base.aholder.AHolderBean;

public class MenuHolderBean extends AHolderBean {
    public String menuText = "";
    public boolean isShowBottomLine = false;
}
