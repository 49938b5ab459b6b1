/*
 * Abstract base for the Oly request beans that fixes the HTTP method value, response code and
 * response message, leaving each subclass to supply only its URL and parameters.
 */
package cn.com.galvevio.sports.oly_vedio.bean;

import com.rentarex.BaseHttpBean;

public abstract class OlyBaseGetBean extends BaseHttpBean {
    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public int getResponseCode() {
        return 0;
    }

    @Override
    public String getResponseMsg() {
        return "OlyBaseGetBean";
    }
}
