/*
 * Reads and stores cached page objects by packing the module's name, a subdirectory, a file name
 * and a storage strategy into a parameter package under the KEY_ constants and handing it to a
 * single data source. That data source is built once in the private constructor and reached
 * through a lazily created shared instance. The overloads without a strategy fill in getStrategy's
 * result, which is LIMIT for every module. Calls on the same module wait on each other by locking
 * its enum constant, and any exception becomes null on a read or false on a save.
 */
package com.sina.wbsupergroup.page.cache;

import com.sina.wbsupergroup.card.sdk.datasource.DataSource;
import com.sina.wbsupergroup.card.sdk.datasource.FeedPageCacheDataSource;
import com.sina.wbsupergroup.card.sdk.datasource.ParamPackage;

/**
 * 页面缓存管理器
 */
public class FeedPageCacheManager {

    /**
     * Holds LIMIT (2), so the strategy getStrategy picks is the capacity-limited kind.
     */
    private static int STRATEGY_DEFAULT = FeedPageCacheManager.LIMIT;
    public static final String KEY_MODULE = "key_module";
    public static final String KEY_SUBDIR = "key_subdir";
    public static final String KEY_FILENAME = "key_filename";
    public static final String KEY_STRGU = "key_strgu";
    public static final String KEY_OBJECT = "key_object";

    /**
     * 临时文件
     */
    public static final int TEMP = 0;
    /**
     * 定时过期文件
     */
    public static final int EXPIRED = 1;
    /**
     * 容量限制文件
     */
    public static final int LIMIT = 2;

    /**
     * 常驻性文件
     */
    public static final int KEEP = 3;

    private static FeedPageCacheManager mInstance;

    private DataSource mDataSourceImpl;

    private FeedPageCacheManager() {
        mDataSourceImpl = new FeedPageCacheDataSource();
    }

    public static FeedPageCacheManager getInstance() {
        if (null == mInstance) {
            mInstance = new FeedPageCacheManager();
        }
        return mInstance;
    }

    /**
     * Each constant's string, not the enum name, reaches the data source under KEY_MODULE; because
     * enum constants are single instances, get and save can lock on them.
     */
    public enum ModuleName {

        FEED("feed"),
        PAGE("page"),
        CHANNEL_DETAIL_INFO("channel_detail_info"),//频道详情页面
        CHANNEL_LIST("channel_list"),
        CHANNEL_ITEM_INFO("channel_item_info"),
        INFO_PAGE("info_page_data"),//信息页
        SMALL_PAGE("small_page");

        private String moduleName;

        private ModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getModuleName() {
            return moduleName;
        }
    }

    /**
     * 获取文件存储策略
     */
    private int getStrategy(ModuleName module) {
        // The module argument is ignored, so all modules share the same strategy.
        return STRATEGY_DEFAULT;
    }

    /**
     * 读取缓存
     */
    public Object get(ModuleName module, String subDir, String filename) {
        return get(module, subDir, filename, getStrategy(module));
    }

    /**
     * 存储缓存
     */
    public boolean save(ModuleName module, String subDir, String filename, Object o) {
        return save(module, subDir, filename, o, getStrategy(module));
    }

    /**
     * 读取缓存数据
     */
    public Object get(ModuleName module,
                      String subDir,
                      String filename,
                      int strgu) {
        // Locking the enum constant makes reads and writes for one module wait on each other,
        // while other modules proceed in parallel.
        synchronized (module) {
            try {
                ParamPackage paramPackage = new ParamPackage();
                paramPackage.put(KEY_MODULE, module.getModuleName());
                paramPackage.put(KEY_SUBDIR, subDir);
                paramPackage.put(KEY_FILENAME, filename);
                paramPackage.put(KEY_STRGU, strgu);
                Object o = mDataSourceImpl.get(paramPackage);
                return o;
            } catch (Exception e) {
                // Any failure, including one thrown by the data source, is reported as a cache
                // miss.
                return null;
            }
        }
    }

    /**
     * 数据缓存
     */
    public boolean save(ModuleName module,
                        String subDir,
                        String filename,
                        Object o,
                        int strgu) {
        synchronized (module) {
            try {
                ParamPackage paramPackage = new ParamPackage();
                paramPackage.put(KEY_MODULE, module.getModuleName());
                paramPackage.put(KEY_SUBDIR, subDir);
                paramPackage.put(KEY_FILENAME, filename);
                paramPackage.put(KEY_STRGU, strgu);
                paramPackage.put(KEY_OBJECT, o);
                // The data source's add result becomes the return value; an exception yields false
                // instead.
                return mDataSourceImpl.add(paramPackage);
            } catch (Exception e) {
                return false;
            }
        }
    }
}
