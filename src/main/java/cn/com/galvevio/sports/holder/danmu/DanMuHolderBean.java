/*
 * Holds one holder item's text, empty until set, under the fixed tag "dan_mu".
 */
package cn.com.galvevio.sports.holder.danmu;

import com.base.aholder.AHolderBean;

public class DanMuHolderBean extends AHolderBean {
    private static final long serialVersionUID = -6180751760034630315L;
    public String tag = "dan_mu";
    public String text = "";
}
