/*
 * Background task that performs a visitor login by handing the first request parameter to
 * AccountManager.loginWithVisitor. It returns true when that call finishes without throwing, and
 * false when it throws or when the parameter array is null.
 */
package com.sina.weibo.wcff.account.request;

import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.IRequestParam;

/**
 * @description : 游客登陆任务
 */
public class VisitorLoginTask extends ExtendedAsyncTask<IRequestParam,Void,Boolean> {


    @Override
    protected Boolean doInBackground(IRequestParam... iRequestParams) {

        if(iRequestParams == null){
            return false;
        }

        // Only the first parameter is used. An empty argument list fails on this read, outside the
        // try, instead of returning false.
        IRequestParam param = iRequestParams[0];

        try{
            AppCore appCore = AppCore.getInstance();
            AccountManager accountManager = appCore.getAppManager(AccountManager.class);
            accountManager.loginWithVisitor(param);
            return true;
        } catch (Throwable throwable){
            LogUtils.e(throwable);
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }
}
