/*
 * Converts a response into a typed result. A String target gets the raw body; any other class goes
 * to the IResultParser named by its Parser annotation, which is created fresh by reflection on
 * every parse call.
 */
package com.sina.weibo.wcff.network.base;

import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.exception.ParseException;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.IResponseHandler;
import com.sina.weibo.wcff.network.IResultParser;
import com.sina.weibo.wcff.network.parser.Parser;

import java.lang.reflect.Type;

public class BaseResponseHandler<T> implements IResponseHandler<T> {

    private IResultParser<T> getParser(Type type) throws Throwable {
        // The type must be a Class that carries @Parser, whose value names the parser class.
        Parser annotation = ((Class<?>) type).getAnnotation(Parser.class);
        return newInstance(annotation.value());
    }

    private IResultParser<T> newInstance(Class<?> parserClass) throws Throwable{
        try {
            // The parser is built through its no-arg constructor, and reflection failures are
            // logged and rethrown as ParseException.
            return (IResultParser<T>) parserClass.newInstance();
        } catch (InstantiationException e) {
            LogUtils.e(e);
            throw new ParseException(e);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
            throw new ParseException(e);
        }
    }

    @Override
    public T parse(IResponse response, Type type) throws Throwable{
        if (type == String.class) {
            return (T) response.getString();
        }
        IResultParser<T> parser = getParser(type);
        return parser.parse(response, type);
    }
}
