/*
 * Maps each manager interface class to a fetcher that builds one implementation on first request
 * and caches it for this registry. The constructor keeps the app context and registers six
 * fetchers, so lookups work as soon as construction ends. getManager finds the fetcher by exact
 * class key, and a cached fetcher checks the shared cache under a lock on that map, creating and
 * storing the instance only when it is absent. A class with no fetcher yields null.
 */
package com.sina.weibo.wcff.core;

import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.ab.ABManager;
import com.sina.weibo.wcff.ab.impl.ABMangerImpl;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.AccountManagerImpl;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.ConfigManagerImpl;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.NetWorkManagerImpl;
import com.sina.weibo.wcff.security.SecurityManager;
import com.sina.weibo.wcff.security.SecurityManagerImpl;
import com.sina.weibo.wcff.storage.StorageManager;
import com.sina.weibo.wcff.storage.impl.StorageManagerImpl;

import java.util.concurrent.ConcurrentHashMap;

/**
 * AppContext辅助类，用于实现Manager的注册和分发以及缓存
 */
public class ManagerRegistry {

    /**
     * Keyed by the interface class; filled only by registry() during construction.
     */
    private final ConcurrentHashMap<Class<?>, ManagerFetcher<?>> mManagerFetchers =
            new ConcurrentHashMap<Class<?>, ManagerFetcher<?>>();

    /**
     * Holds one instance per class key, shared by every fetcher of this registry, and also the
     * lock those fetchers synchronize on.
     */
    private final ConcurrentHashMap<Class<?>, Object> mManagerCaches =
            new ConcurrentHashMap<Class<?>, Object>();

    private AppContext mAppContext;

    public ManagerRegistry(AppContext appContext) {
        this.mAppContext = appContext;
        registry();
    }

    interface ManagerFetcher<T> {
        /**
         * Gets the manager.
         *
         * @param parentCompt the parent compt
         * @return the manager
         */
        T getManager(ManagerRegistry parentCompt);
    }

    abstract static class CachedManagerFetcher<T> implements ManagerFetcher<T> {

        private Class<T> mManagerClass;

        public CachedManagerFetcher(Class<T> klass) {
            mManagerClass = klass;
        }

        @Override
        public final T getManager(ManagerRegistry parentCompt) {
            ConcurrentHashMap<Class<?>, Object> map = parentCompt.mManagerCaches;
            // Locking the map makes check-then-create one step, so two threads asking for the same
            // class at once get one object and createManager runs once per class.
            synchronized (map) {
                Object obj = map.get(mManagerClass);
                if (obj == null) {
                    obj = createManager();
                    // createManager must not return null, since ConcurrentHashMap rejects null
                    // values with NullPointerException.
                    map.put(mManagerClass, obj);
                }
                // The cached object was made by this fetcher's createManager under mManagerClass,
                // so it is a T.
                return (T) obj;
            }
        }

        /**
         * Creates the manager.
         *
         * @return the t
         */
        public abstract T createManager();
    }

    private <T> void registerManager(final Class<T> clazz, ManagerFetcher<T> fetcher) {
        mManagerFetchers.put(clazz, fetcher);
    }

    private void registry() {
        // Registering builds nothing; each implementation is constructed on the first getManager
        // call for its class.
        registerManager(SecurityManager.class, new CachedManagerFetcher<SecurityManager>(SecurityManager.class) {
            @Override
            public SecurityManager createManager() {
                return new SecurityManagerImpl(mAppContext);
            }
        });
        registerManager(ConfigManager.class, new CachedManagerFetcher<ConfigManager>(ConfigManager.class) {
            @Override
            public ConfigManager createManager() {
                return new ConfigManagerImpl(mAppContext);
            }
        });
        registerManager(NetWorkManager.class, new CachedManagerFetcher<NetWorkManager>(NetWorkManager.class) {
            @Override
            public NetWorkManager createManager() {
                return new NetWorkManagerImpl(mAppContext);
            }
        });
        registerManager(AccountManager.class, new CachedManagerFetcher<AccountManager>(AccountManager.class) {
            @Override
            public AccountManager createManager() {
                return new AccountManagerImpl(mAppContext);
            }
        });
        registerManager(StorageManager.class, new CachedManagerFetcher<StorageManager>(StorageManager.class) {
            @Override
            public StorageManager createManager() {
                return new StorageManagerImpl();
            }
        });
        registerManager(ABManager.class, new CachedManagerFetcher<ABManager>(ABManager.class) {
            @Override
            public ABManager createManager() {
                return new ABMangerImpl(mAppContext);
            }
        });
    }

    /**
     * Lookup is by exact key, so an implementation class such as ConfigManagerImpl returns null;
     * callers must cast the result.
     */
    public Object getManager(Class<?> clazz) {
        ManagerFetcher<?> creator = mManagerFetchers.get(clazz);
        return creator == null ? null : creator.getManager(this);
    }
}
