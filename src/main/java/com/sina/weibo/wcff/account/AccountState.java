/*
 * Relays account changes to any number of listeners on the main thread. init hands the private
 * InternalAccountState listener to the AccountManager from AppCore. Each onUserChanged it receives
 * is posted through MainHandler, then delivered with the new and old user to every non-null
 * listener registered at delivery time. init must run before changes can be relayed, because until
 * then the manager holds no listener from this class.
 */
package com.sina.weibo.wcff.account;

import android.content.Context;

import app.manager.MainHandler;

import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.core.AppCore;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class AccountState {
    private static AccountState mInstance;

    private AccountStateListener mAccountStateListener;

    /**
     * Copy-on-write, so each dispatch iterates a snapshot: a listener added or removed inside
     * onUserChanged causes no error and takes effect from the next change.
     */
    private List<AccountStateListener> mListeners = new CopyOnWriteArrayList<>();

    private AccountState() {
        mAccountStateListener = new InternalAccountState();
    }

    public static AccountState getInstance() {
        if (mInstance == null) {
            mInstance = new AccountState();
        }
        return mInstance;
    }

    public void init(Context context) {
        AccountManager manager = AppCore.getInstance().getAppManager(AccountManager.class);
        manager.setAccountStateListener(mAccountStateListener);
    }

    private void dispatchAccountStateInMainThread(final User newUser, final User oldUser) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                dispatchAccountState(newUser, oldUser);
            }
        });
    }

    private void dispatchAccountState(User newUser, User oldUser) {
        for (AccountStateListener listener : mListeners) {
            if(listener != null) {
                listener.onUserChanged(newUser, oldUser);
            }
        }
    }

    /**
     * Duplicates are kept, so a listener registered twice is called twice per change, and each
     * unregister call removes one entry.
     */
    public void registerAccountStateListener(AccountStateListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterAccountStateListener(AccountStateListener listener) {
        mListeners.remove(listener);
    }

    private class InternalAccountState implements AccountStateListener {

        @Override
        public void onUserChanged(User user, User oldUser) {
            dispatchAccountStateInMainThread(user, oldUser);
        }
    }
}
