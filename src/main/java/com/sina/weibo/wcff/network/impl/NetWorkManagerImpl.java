/*
 * Sends each request to a concrete engine chosen by the request's getNetEngineType, after a
 * visitor-login check. Engines live in a SparseArray that the constructor fills once, and only
 * OKHttpNetWorkManager is registered, under key 1. Request methods look up a single engine, while
 * init and the update hooks go to every registered engine in index order.
 */
package com.sina.weibo.wcff.network.impl;

import android.util.SparseArray;

import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.InternalWeiboContext;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.request.LoginHelper;
import com.sina.weibo.wcff.network.ICall;
import com.sina.weibo.wcff.network.IRequestParam;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.IResult;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.exception.UserInvalidException;
import com.sina.weibo.wcff.network.okhttp.OKHttpNetWorkManager;

public class NetWorkManagerImpl implements NetWorkManager {

    /**
     * Keyed by the engine type that IRequestParam.getNetEngineType returns.
     */
    private SparseArray<NetWorkManager> mNetWorkManagers = new SparseArray<>();
    private AppContext mAppContext;
    public NetWorkManagerImpl(AppContext appContext){
        mAppContext = appContext;
        createNetWorkManagers();
    }

    /**
     * When the account type is 0 and the request asks for the check, this starts a visitor login
     * through loginWithVisitorAsync with params from LoginHelper. The request then goes ahead
     * without using any result of that call.
     */
    private void checkUserValid(IRequestParam params) throws UserInvalidException {
        AccountManager accountManager = mAppContext.getAppCore().getAppManager(AccountManager.class);
        if(accountManager.getAccountType()==0&&params.isCheckUserValid()){
            accountManager.loginWithVisitorAsync(LoginHelper.getVisitorLoginParams(new InternalWeiboContext(mAppContext)));
        }
    }

    /**
     * Called once from the constructor, so the engines exist before init() runs. A new engine is
     * added here under its type key.
     */
    private void createNetWorkManagers(){
        NetWorkManager okHttpNetWorkManager = new OKHttpNetWorkManager(mAppContext);
        mNetWorkManagers.put(1,okHttpNetWorkManager);
    }

    @Override
    public void download(IRequestParam params,String saveFile) throws Throwable {
        checkUserValid(params);
        // Type 1 resolves to the OKHttp engine, and the check above runs first in every request
        // method.
        NetWorkManager netWorkManager = mNetWorkManagers.get(params.getNetEngineType());
        netWorkManager.download(params, saveFile);
    }

    @Override
    public IResponse get(IRequestParam params) throws Throwable {
        checkUserValid(params);
        NetWorkManager netWorkManager = mNetWorkManagers.get(params.getNetEngineType());
        return netWorkManager.get(params);
    }

    @Override
    public <T> ICall getAsync(IRequestParam params, IResult<T> callback) {
        // The async variants pass the check's UserInvalidException to callback.onFailure and
        // return a null ICall instead of throwing, so callers must allow for a null handle.
        try {
            checkUserValid(params);
        } catch (UserInvalidException e) {
            callback.onFailure(e);
            return null;
        }
        NetWorkManager netWorkManager = mNetWorkManagers.get(params.getNetEngineType());
        return netWorkManager.getAsync(params, callback);
    }

    @Override
    public void init() {
        // Loops by index with valueAt, which reaches each registered engine once whatever its key.
        for(int i = 0;i<mNetWorkManagers.size();i++){
            NetWorkManager netWorkManager = mNetWorkManagers.valueAt(i);
            netWorkManager.init();
        }
    }

    @Override
    public IResponse post(IRequestParam params) throws Throwable {
        checkUserValid(params);
        NetWorkManager netWorkManager = mNetWorkManagers.get(params.getNetEngineType());
        return netWorkManager.post(params);
    }

    @Override
    public <T> T get(IRequestParam params, Class<T> clazz) throws Throwable{
        checkUserValid(params);
        NetWorkManager netWorkManager = mNetWorkManagers.get(params.getNetEngineType());
        return netWorkManager.get(params,clazz);
    }

    @Override
    public <T> T post(IRequestParam params, Class<T> clazz) throws Throwable{
        checkUserValid(params);
        NetWorkManager netWorkManager = mNetWorkManagers.get(params.getNetEngineType());
        return netWorkManager.post(params,clazz);
    }

    /**
     * Handles failure the same way as getAsync: onFailure is called, then null is returned.
     */
    @Override
    public <T> ICall postAsync(IRequestParam params, IResult<T> callback) {
        try {
            checkUserValid(params);
        } catch (UserInvalidException e) {
            callback.onFailure(e);
            return null;
        }
        NetWorkManager netWorkManager = mNetWorkManagers.get(params.getNetEngineType());
        return netWorkManager.postAsync(params,callback);
    }

    @Override
    public void update() {
        // update and the hooks below it reach every engine in the same way as init.
        for(int i = 0;i<mNetWorkManagers.size();i++){
            NetWorkManager netWorkManager = mNetWorkManagers.valueAt(i);
            netWorkManager.update();
        }
    }

    @Override
    public void updatePushEngine() {
        for(int i = 0;i<mNetWorkManagers.size();i++){
            NetWorkManager netWorkManager = mNetWorkManagers.valueAt(i);
            netWorkManager.updatePushEngine();
        }
    }

    @Override
    public void updateDebugSettings() {
        for(int i = 0;i<mNetWorkManagers.size();i++){
            NetWorkManager netWorkManager = mNetWorkManagers.valueAt(i);
            netWorkManager.updateDebugSettings();
        }
    }

    @Override
    public void updateUserInfo() {
        for(int i = 0;i<mNetWorkManagers.size();i++){
            NetWorkManager netWorkManager = mNetWorkManagers.valueAt(i);
            netWorkManager.updateUserInfo();
        }
    }
}
