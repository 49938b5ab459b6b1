/*
 * Caches card lists and grouping info per signed-in user on top of the shared page cache manager.
 * Each key is the caller's cache key with the current user's id appended, so the same key used by
 * different accounts maps to different file names. Card lists live in the PAGE module under the
 * card-list subdirectory and groupings in the CHANNEL_LIST module under the channel-list
 * subdirectory; reads return null when nothing of the expected type comes back.
 */
package com.sina.wbsupergroup.page.cache;

import android.content.Context;
import android.text.TextUtils;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.model.GroupingFragmentInfo;
import com.sina.wbsupergroup.expose.api.ExternalAccountManager;
import com.sina.wbsupergroup.expose.model.ExternalUser;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.utils.StaticInfo;

public class PageCacheCenter {
    private static final String PAGE_CACHE_CARDLIST_CACHE = "/cardlist/";
    private static final String PAGE_CACHE_SQUARE_CACHE = "/square/";
    private static final String PAGE_CACHE_HOME_SEARCH_CACHE = "/homesearch/";
    private static final String PAGE_CACHE_INFO_PAGE_CACHE = "/infopage/";
    private static final String PAGE_CACHE_CHANNELLIST_CACHE = "/channellist/";
    private static final FeedPageCacheManager.ModuleName PAGE_MODULE = FeedPageCacheManager.ModuleName.PAGE;
    private static final FeedPageCacheManager.ModuleName CHANNEL_MODULE = FeedPageCacheManager.ModuleName.CHANNEL_LIST;
    public static final String DEFAULT_UID_PREFIX = "default_user";

    /**
     * Takes the user id from the logged-in user when the SDK is initialised and from the external
     * account manager otherwise; a missing or empty id falls back to "default_user". Example: key
     * "home" with uid "123" gives "home123", and with no user gives "homedefault_user".
     */
    private static String createUserKey(String cacheKey) {
        String uid = "default_user";
        if (AppCore.isSDKInit()) {
            User accessUser = StaticInfo.getLoginUser();
            if (accessUser != null) {
                uid = accessUser.getUid();
            }
        } else {
            ExternalAccountManager accountManager = ExternalManagerHub.getInstance().getAccountManager();
            if (accountManager != null) {
                ExternalUser externalUser = accountManager.getUser();
                if (externalUser != null) {
                    uid = externalUser.uid;
                }
            }
        }
        if (TextUtils.isEmpty(uid)) {
            uid = DEFAULT_UID_PREFIX;
        }
        return cacheKey + uid;
    }

    /**
     * 获取缓存数据
     */
    public static CardList getCardList(Context context, String cacheKey) {
        Object o = FeedPageCacheManager.getInstance()
                .get(PAGE_MODULE, PAGE_CACHE_CARDLIST_CACHE,
                        createUserKey(cacheKey));
        // The instanceof check also turns a null or differently typed cache result into null.
        if (o instanceof CardList) {
            CardList cardList = (CardList) o;
            return cardList;
        }

        return null;
    }

    /**
     * 存储缓存数据
     */
    public static synchronized void saveCardList(Context context, String cacheKey, CardList cardList) {
        // Static synchronized, so saves through this class run one at a time across both save
        // methods; reads take no class lock.
        FeedPageCacheManager.getInstance()
                .save(PAGE_MODULE, PAGE_CACHE_CARDLIST_CACHE, createUserKey(cacheKey), cardList);
    }

    /**
     * 获取分组缓存
     */
    public static GroupingFragmentInfo getGrouping(String cacheKey) {
        Object o = FeedPageCacheManager.getInstance()
                .get(CHANNEL_MODULE, PAGE_CACHE_CHANNELLIST_CACHE, createUserKey(cacheKey));
        if (o instanceof GroupingFragmentInfo) {
            return (GroupingFragmentInfo) o;
        }
        return null;
    }

    /**
     * 用于分组缓存
     */
    public static synchronized void saveGrouping(String cacheKey, GroupingFragmentInfo groupingInfo) {
        FeedPageCacheManager.getInstance().save(CHANNEL_MODULE, PAGE_CACHE_CHANNELLIST_CACHE
                , createUserKey(cacheKey), groupingInfo);
    }
}
