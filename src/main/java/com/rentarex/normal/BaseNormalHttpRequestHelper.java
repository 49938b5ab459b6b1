/*
 * Base for plain HTTP request helpers; it keeps the response code and message that the getters
 * return, and subclasses must parse a JSON string.
 */
package com.rentarex.normal;

import com.rentarex.helper.BaseHttpRequestHelper;

/**
 * 普通Http请求信息处理
 */
public abstract class BaseNormalHttpRequestHelper extends BaseHttpRequestHelper {

    public String mResponseMsg = "";
    public int mResponseCode;

    @Override
    public int getResponseCode() {
        return mResponseCode;
    }

    @Override
    public String getResponseMsg() {
        return mResponseMsg;
    }

    /**
     * 数据解析
     */
    public abstract void decode(String Json) throws Exception;

}
