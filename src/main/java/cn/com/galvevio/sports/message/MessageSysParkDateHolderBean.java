/*
 * Holder bean that carries only the date text for a date row.
 */
package cn.com.galvevio.sports.message;

import com.base.aholder.AHolderBean;

public class MessageSysParkDateHolderBean extends AHolderBean {

    public String showTime;
}
