/*
 * Deserializes the whole response body into the requested type with fastjson's JSON.parseObject
 * and no extra parser features. Errors from reading or parsing go to the caller.
 */
package com.sina.weibo.wcff.network.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.IResultParser;

import java.lang.reflect.Type;

public class GsonResultParser<T> implements IResultParser<T> {

    @Override
    public T parse(IResponse response, Type type) throws Throwable {
        return JSON.parseObject(response.getString(), type, new Feature[0]);
    }

}
