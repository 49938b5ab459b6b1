/*
 * Declares the account operations: installing the active user from an external login or as a
 * visitor, reading the account type, loading the full profile, logging out, and reporting user
 * changes to a single listener. Methods that throw Throwable do their work in the calling thread,
 * while the Async variants start background work and return.
 */
package com.sina.weibo.wcff.account;

import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.network.IRequestParam;

public interface AccountManager {
    /**
     * Account type codes returned by getAccountType: invalid is 0, visitor 1 and formal user 2,
     * each defined as the previous one plus one.
     */
    int TYPE_INVALID_USER = 0;
    int TYPE_VISITOR_USER = TYPE_INVALID_USER + 1;
    int TYPE_ACTIVE_USER = TYPE_VISITOR_USER + 1;

    void init();

    /**
     * add
     */
    void addActiveUser(User user);

    /**
     * 检测游客账号是否可用
     */
    void checkVisitorAccount();

    /**
     * account type
     */
    int getAccountType();

    /**
     * 当前用户
     * @return 当前用户，无论正式登录还是游客用户
     */
    User getActiveUser();

    /**
     * 根据用户的登录状态，完整的用户信息有可能是游客信息，也可能是正式用户的信息。 通过这个接口可以获取当前的完整用户信息。
     * @return JsonUserInfo.
     */
    JsonUserInfo getFullActiveUser();

    /**
     * 根据用户的登录状态，完整的用户信息有可能是游客信息，也可能是正式用户的信息。 通过这个接口可以获取当前的完整用户信息。
     * @return JsonUserInfo.
     */
    JsonUserInfo getFullActiveUser(boolean network) throws Throwable;

    /**
     * asyncLoad
     */
    void loadFullActiveUserAsync(boolean network);

    /**
     * 用游客账户登录。
     */
    User loginWithVisitor(IRequestParam param) throws Throwable;

    /**
     * 用游客账户登录。
     */
    void loginWithVisitorAsync(IRequestParam param);

    /**
     * 退出登录，如有游客账号则切换为游客身份
     */
    void logout();

    /**
     * accountstateListener
     */
    void setAccountStateListener(AccountStateListener listener);

    /**
     * 设置active full userinfo
     */
    void setActiveFullUserInfo(JsonUserInfo info);

    /**
     * 尝试登录
     */
    void tryLogin();
}
