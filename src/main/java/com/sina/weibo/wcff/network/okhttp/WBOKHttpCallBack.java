/*
 * OkHttp callback for asynchronous requests that turns each reply into a T for an IResult. On a
 * response it runs the API error check, then parses the body with BaseResponseHandler into the
 * type argument read from the result's class. Every outcome, failure or success, is posted to
 * MainHandler, so the IResult methods run there instead of on the OkHttp thread. Subclasses can
 * override checkAPIException to change the error check.
 */
package com.sina.weibo.wcff.network.okhttp;

import app.manager.MainHandler;

import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.IResponseHandler;
import com.sina.weibo.wcff.network.IResult;
import com.sina.weibo.wcff.network.base.BaseResponseHandler;
import com.sina.weibo.wcff.network.exception.APIException;
import com.sina.weibo.wcff.network.exception.ExceptionHandler;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WBOKHttpCallBack<T> implements Callback {

    protected WeiboContext mContext;
    protected IResult<T> mResult;
    protected IResponseHandler<T> mResponseHandler;

    public WBOKHttpCallBack(WeiboContext context, IResult<T> result) {
        mContext = context;
        mResult = result;
        mResponseHandler = new BaseResponseHandler<T>();
    }

    private Type getType() {
        // Reads T from the first interface of the result's own class, so that class must directly
        // implement a parameterized interface, such as an anonymous IResult<Foo>; otherwise the
        // cast or the index fails.
        ParameterizedType parameterizedType = (ParameterizedType) mResult.getClass().getGenericInterfaces()[0];
        return parameterizedType.getActualTypeArguments()[0];
    }

    protected void checkAPIException(WeiboContext context, IResponse response) throws APIException {
        // Passes false as the chaohua flag, so this base class always uses the non-chaohua check.
        ExceptionHandler.checkAIPException(mContext, response, false);
    }

    @Override
    public void onFailure(Call call, final IOException e) {

        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Transport failures reach the result wrapped in an APIException.
                APIException exception = new APIException(e);
                mResult.onFailure(exception);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        IResponse itemp = new OKHttpResponse(response);
        try {
            checkAPIException(mContext, itemp);
        } catch (final APIException e) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    mResult.onFailure(e);
                }
            });
            // Each failure path returns after posting, so a call never delivers both onFailure and
            // onResponse.
            return;
        }

        final T newT;
        try {
            // Parsing happens on the OkHttp thread; only the delivery of the result moves to the
            // main handler.
            newT = mResponseHandler.parse(itemp, getType());
        } catch (final Throwable throwable) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    mResult.onFailure(throwable);
                }
            });
            return;
        }

        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                mResult.onResponse(newT);
            }
        });
    }
}
