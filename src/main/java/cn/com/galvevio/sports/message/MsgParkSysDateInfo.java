/*
 * A list row holding only the preformatted day text of the heading.
 */
package cn.com.galvevio.sports.message;

import com.base.bean.BaseBean;

/**
 * The date row placed before the system notices of one day.
 */
public class MsgParkSysDateInfo extends BaseBean {

    public String showTime;
}
