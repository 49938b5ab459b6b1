/*
 * Describes one HTTP call as a bean. Subclasses supply the address, the form parameters, and the
 * code and message parsed from the reply. The method type and extra headers have defaults they may
 * override.
 */
package com.rentarex;

import android.content.Context;

import com.rentarex.helper.BaseHttpRequestHelper;
import com.rentarex.jsonreader.JsonReaderClass;

import java.util.Collections;
import java.util.Map;

@JsonReaderClass
public abstract class BaseHttpBean extends BaseHttpRequestHelper {

    /**
     * 具体子类bean的请求类型
     *
     * @return
     */
    public int getHttpMethod() {
        // Default method value for every subclass that does not override it.
        return 1;
    }

    /**
     * 具体子类bean的请求Address
     *
     * @param context 上下文
     * @return
     */
    public abstract String getURL(Context context);

    /**
     * 具体子类bean的请求参数 Key=Value
     *
     * @return
     */
    public abstract Map<String, String> getParams();

    /**
     * 要添加的请求头部
     *
     * @return
     */
    public Map<String, String> getHeader() {
        // No extra headers unless a subclass overrides this.
        return Collections.emptyMap();
    }

    /**
     * volley 解析后的服务器 返回码
     *
     * @return
     */
    public abstract int getResponseCode();

    /**
     * volley 解析后的服务器 返回信息
     *
     * @return
     */
    public abstract String getResponseMsg();
}
