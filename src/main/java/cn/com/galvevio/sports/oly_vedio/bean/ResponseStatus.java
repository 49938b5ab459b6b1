/*
 * Status part of a response, holding a numeric code and a message.
 */
package cn.com.galvevio.sports.oly_vedio.bean;

import com.base.bean.BaseBean;

public class ResponseStatus extends BaseBean {
    public int code;
    public String msg;
}
