/*
 * OkHttp callback that inherits all handling from WBOKHttpCallBack and replaces only the API error
 * check with ExceptionHandler's.
 */
package com.sina.weibo.wcff.network.okhttp;

import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.IResult;
import com.sina.weibo.wcff.network.exception.APIException;
import com.sina.weibo.wcff.network.exception.ExceptionHandler;

public class CHOKhttpCallBack<T> extends WBOKHttpCallBack {

    public CHOKhttpCallBack(WeiboContext mContext, IResult result) {
        super(mContext, result);
    }

    @Override
    protected void checkAPIException(WeiboContext context, IResponse response) throws APIException {
        // Uses the inherited mContext, not the context argument.
        ExceptionHandler.checkAIPException(mContext, response, true);
    }

}
