/*
 * Callback given the new and the previous user whenever the active user changes.
 */
package com.sina.weibo.wcff.account;

import com.sina.weibo.wcff.account.model.User;

/**
 * Told when the active user changes (login, logout, visitor).
 */
public interface AccountStateListener {
    void onUserChanged(User user, User oldUser);
}
