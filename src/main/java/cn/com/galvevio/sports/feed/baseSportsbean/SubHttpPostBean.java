/*
 * Supplies request defaults for subclasses: method code 1 (marked POST), a null parameter map,
 * response code 0, and the concrete class's simple name as the response message.
 */
package cn.com.galvevio.sports.feed.baseSportsbean;

import com.rentarex.BaseHttpBean;

import java.util.Map;

public abstract class SubHttpPostBean extends BaseHttpBean {
    @Override
    public int getHttpMethod() {
        // 1 = POST
        return 1;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public int getResponseCode() {
        return 0;
    }

    @Override
    public String getResponseMsg() {
        return getClass().getSimpleName();
    }
}
