/*
 * Bean for a "more" row that carries menu text and a keyword.
 */
package cn.com.galvevio.sports.holder.more;

import com.base.aholder.AHolderBean;

public class MoreHolderBean extends AHolderBean {
    /**
     * Both fields start as empty strings rather than null.
     */
    public String menuText = "";
    public String keyWord = "";
}
