/*
 * Background task that fetches the active user's full profile through AccountManager and stores it
 * back as the active full user info, reporting success as a Boolean. It holds the context only
 * weakly, so a pending task does not keep the context alive, and it returns false once that
 * context has been collected.
 */
package com.sina.weibo.wcff.account.request;

import androidx.annotation.NonNull;

import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.account.AccountManager;

import java.lang.ref.WeakReference;

/**
 * @description : 完整用户信息获取 工具类
 */
public class GetFullUserInfoTask extends ExtendedAsyncTask<Boolean,Void,Boolean>{

    private WeakReference<AppContext> mRefrence;

    public GetFullUserInfoTask(@NonNull AppContext context) {
        mRefrence = new WeakReference<>(context);
    }


    @Override
    protected Boolean doInBackground(Boolean... booleans) {
        AppContext context = mRefrence.get();
        if(context == null){
            return false;
        }
        // The first argument is passed on as getFullActiveUser's flag, so execute needs at least
        // one value.
        Boolean doSync = booleans[0];
        boolean result = false;

        try {
            final AccountManager acntMgr = context.getAppCore().getAppManager(AccountManager.class);
            acntMgr.setActiveFullUserInfo(acntMgr.getFullActiveUser(doSync.booleanValue()));
            result = true;
        } catch (Throwable e){
            LogUtils.e(e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }
}
