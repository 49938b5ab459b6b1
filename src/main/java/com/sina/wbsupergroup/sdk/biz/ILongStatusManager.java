/*
 * Contract for managing per-status extra data of type T, here the long text of a status, across
 * the network and a local database. It covers fetching one or many items from the network, reading
 * from the DB by status or by id, saving one or many items, deleting by id or item, and trimming
 * the DB. The network methods may throw WeiboParseException.
 */
package com.sina.wbsupergroup.sdk.biz;

import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.util.List;

public interface ILongStatusManager<T> {
    boolean deleteDataFromNet(WeiboContext weiboContext, String id) throws WeiboParseException;

    boolean deleteDataFromDB(WeiboContext weiboContext, String id);

    boolean deleteDataFromDB(WeiboContext weiboContext, T stamp);

    void clearOverloadDB(WeiboContext weiboContext);

    List<T> getDataByIdFromDB(WeiboContext weiboContext, List<String> ids, boolean dispatch);
    List<T> getDataFromDB(WeiboContext weiboContext, List<Status> statuses);
    T getDataFromDB(WeiboContext weiboContext, Status status);
    void saveData2DB(WeiboContext weiboContext, T data);
    T getDataFromNet(WeiboContext weiboContext, Status status) throws WeiboParseException;
    List<T> getDataFromNet(WeiboContext weiboContext, List<Status> statuses) throws WeiboParseException;
    List<T> getDataFromDB(WeiboContext weiboContext, List<Status> statuses, boolean dispatch);
    void saveData2DB(WeiboContext weiboContext, List<T> t);
}
