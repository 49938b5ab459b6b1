/*
 * Generic store contract where every operation takes its arguments as a ParamPackage; add, delete
 * and update report success as a boolean and get returns the typed result, each able to throw the
 * API, IO or parse exceptions.
 */
package com.sina.wbsupergroup.card.sdk.datasource;

import com.sina.wbsupergroup.foundation.exception.WeiboApiException;
import com.sina.wbsupergroup.foundation.exception.WeiboIOException;
import com.sina.weibo.wcff.exception.WeiboParseException;

public interface DataSource<Result>{
    boolean add(ParamPackage paramPackage)
            throws WeiboIOException, WeiboParseException, WeiboApiException;

    Result get(ParamPackage paramPackage)
            throws WeiboParseException, WeiboIOException, WeiboApiException;

    boolean delete(ParamPackage paramPackage)
            throws WeiboIOException, WeiboParseException, WeiboApiException;

    boolean update(ParamPackage paramPackage)
            throws WeiboIOException, WeiboParseException, WeiboApiException;
}
