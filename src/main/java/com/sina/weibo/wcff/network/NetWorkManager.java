/*
 * Defines the network facade: blocking get, post and download calls, callback-based async variants
 * that return an ICall, typed results through a class argument, and init and update hooks.
 */
package com.sina.weibo.wcff.network;

public interface NetWorkManager {

    public void init();

    public IResponse get(IRequestParam params)throws Throwable;

    public <T> T get(IRequestParam params, Class<T> clazz)throws Throwable;

    public IResponse post(IRequestParam params)throws Throwable;

    public <T> T post(IRequestParam params, Class<T> clazz)throws Throwable;

    public <T> ICall getAsync(IRequestParam params,IResult<T> callback);

    public <T> ICall postAsync(IRequestParam params,IResult<T> callback);

    public void download(IRequestParam params, String saveFile) throws Throwable;

    public void update();

    public void updatePushEngine();

    public void updateDebugSettings();

    public void updateUserInfo();
}
